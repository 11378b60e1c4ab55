/*
 * Turns the game hall's ad pages every few seconds through the fragment's ad handler, until the
 * fragment drops its reference to this thread.
 */
package unnamed;

class GameLoadThread extends Thread {
    static final long PAGE_DELAY = 4000;
    final GameHallFragment fragment;

    GameLoadThread(GameHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (fragment.loadThread == this) {
            try {
                Thread.sleep(PAGE_DELAY);
            } catch (InterruptedException e) {
                return;
            }
            int pages = fragment.adPageCount;
            if (pages > 1 && fragment.adPager != null) {
                fragment.adHandler.sendEmptyMessage((fragment.adPager.getCurrentItem() + 1) % pages);
            }
        }
    }
}
