/*
 * A list row's holder bound to one AppResource: told of its state, progress and start.
 */
package unnamed;

public interface ResourceHolder {
    void updateState(int position);

    void updateProgress(int position);

    void startProgress(int position);

    boolean tracksState();

    boolean tracksProgress();

    boolean tracksStart();
}
