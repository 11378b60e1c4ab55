/*
 * Which page hosts the download manager: 2 the game downloads page, else the app centre.
 */
package unnamed;

public class EntryMode {
    public static int current;
}
