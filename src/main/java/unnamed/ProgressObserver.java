/*
 * A ResourceListener that receives ProgressEvents.
 */
package unnamed;

public interface ProgressObserver extends ResourceListener {
}
