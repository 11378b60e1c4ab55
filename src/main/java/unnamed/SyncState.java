/*
 * Set once the installed apps have been synced into the local store, so the hall may classify.
 */
package unnamed;

public class SyncState {
    public static volatile boolean syncFinished;
}
