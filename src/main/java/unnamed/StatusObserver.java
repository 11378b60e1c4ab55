/*
 * A ResourceListener that receives StatusEvents.
 */
package unnamed;

public interface StatusObserver extends ResourceListener {
}
