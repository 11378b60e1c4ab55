/*
 * Told how many sites the game website pagers hold, so the host can size their pages.
 */
package unnamed;

public interface PageCountListener {
    void onSecondCount(int count);

    void onThirdCount(int count);
}
