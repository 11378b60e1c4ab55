/*
 * Robolectric tests drive the news screen, the game hall ads and the news image loader against a
 * local stub server, which is started before every test. Activities load their data
 * asynchronously, so each test builds its activity and then calls waitFor. That method polls a
 * condition while draining the main looper until the results reach the views. The page helpers
 * read the pager's ListViews and count news rows net of the footer and header rows. Some tests
 * change the static ServerConfig properties or NavigateConfig.networkType to simulate a bad reply,
 * an unreachable server or a network type, and they restore the old value in a finally block.
 */
package com.jalvaza.news.newsurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.StubServer;
import com.jalvaza.news.game.Game_MainActivity;
import com.jalvaza.news.news.SpiritTodayNewsActivity2;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppInitializer;
import unnamed.DatabaseHelper;
import unnamed.NavigateConfig;
import unnamed.NewsImageLoader;
import unnamed.NewsItem;
import unnamed.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class NEWSURLNewsTest {

    @Before
    public void setUp() throws Exception {
        // Every test here sends requests to the stub server, so it must be listening before any
        // activity is built.
        StubServer.ensureStarted();
    }

    /**
     * Checks the condition first, so a condition that already holds returns at once without
     * idling; otherwise it drains the main looper, fails with "timed out" once 15 seconds have
     * passed, and sleeps 20 ms so background threads can make progress.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Robolectric's main looper runs posted callbacks only when it is idled, so without
            // this step, results posted from worker threads would never reach the views.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked because the lambdas and callers pass
                // around a plain BooleanSupplier and declare no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    private SpiritTodayNewsActivity2 open() {
        // setup() takes the activity through create, start and resume, so its loading has begun by
        // the time this returns.
        return Robolectric.buildActivity(SpiritTodayNewsActivity2.class).setup().get();
    }

    private static ListView page(SpiritTodayNewsActivity2 a, int i) {
        return (ListView) SpiritTodayNewsActivity2.getPages(a).get(i);
    }

    /** Rows of a page (the footer "more" row and channel 0's focus header aside). */
    private static int rows(SpiritTodayNewsActivity2 a, int i) {
        // For example, channel 0 with three news rows has five adapter items (focus header, three
        // rows, "more" footer), so this returns 3; other channels subtract only the footer.
        return page(a, i).getAdapter().getCount() - (i == 0 ? 2 : 1);
    }

    private static String rowTitle(SpiritTodayNewsActivity2 a, int page, int position) {
        ListView lv = page(a, page);
        // The row is built from the adapter with no recycled view rather than read from laid-out
        // children, so it also works for positions that are not on screen.
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(R.id.news_listitem_title)).getText().toString();
    }

    private SpiritTodayNewsActivity2 openLoaded() {
        return loaded(open());
    }

    private static SpiritTodayNewsActivity2 loaded(final SpiritTodayNewsActivity2 a) {
        // Waits for all nine channel pages and for rows on both channel 0 and channel 1, because
        // the tests read rows from both.
        waitFor(() -> SpiritTodayNewsActivity2.getPages(a).size() == 9 && rows(a, 0) > 0 && rows(a, 1) > 0);
        return a;
    }

    @Test
    public void channelsAndRowsFromServer() {
        // opened by the floating menu's news button
        FloatingSpiritMenuActivity menu = Robolectric.buildActivity(FloatingSpiritMenuActivity.class).setup().get();
        menu.findViewById(0x07).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The intent captured from the menu click builds the news activity, so this covers the
        // launch path from the floating menu rather than a bare start.
        SpiritTodayNewsActivity2 a = loaded(Robolectric.buildActivity(SpiritTodayNewsActivity2.class, intent).setup().get());
        ViewPager pager = (ViewPager) a.findViewById(R.id.news_pager);
        assertEquals(9, pager.getAdapter().getCount());
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.news_channel_tabs);
        assertEquals("头条", ((TextView) tabs.getChildAt(0)).getText().toString());
        // channel 0: focus header first, then the rows with title, site and time
        ListView lv = page(a, 0);
        // On channel 0, position 0 is the focus header, so the first news row is at position 1.
        View header = lv.getAdapter().getView(0, null, lv);
        assertNotNull(header.findViewById(R.id.news_listitem_first_text));
        assertTrue(((TextView) header.findViewById(R.id.news_listitem_first_text)).getText().length() > 0);
        View row = lv.getAdapter().getView(1, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.news_listitem_title)).getText().length() > 0);
        assertTrue(((TextView) row.findViewById(R.id.news_listitem_site)).getText().length() > 0);
        // swiping moves the indicator
        pager.setCurrentItem(3);
        // Idling lets the page-change handling run before the tab colours are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The selected tab turns blue and the previously selected first tab goes back to dark
        // grey.
        assertEquals(android.graphics.Color.BLUE, ((TextView) tabs.getChildAt(3)).getCurrentTextColor());
        assertEquals(android.graphics.Color.DKGRAY, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        // the menu button opens the floating menu at the left edge
        a.findViewById(R.id.news_menu).performClick();
        intent = shadowOf(a).getNextStartedActivity();
        assertEquals(FloatingSpiritMenuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("x", -1));
    }

    private static Properties config() throws Exception {
        // Reads the private static "properties" field (hence the null target); the tests change
        // the returned Properties object in place, so the app code that reads the same field sees
        // the change.
        Field f = ServerConfig.class.getDeclaredField("properties");
        f.setAccessible(true);
        return (Properties) f.get(null);
    }

    /**
     * The nid "old" plus the category lets the assertions tell this stored row apart from the rows
     * the server sends.
     */
    private static NewsItem oldRow(String category) {
        NewsItem item = new NewsItem();
        item.category = category;
        item.nid = "old" + category;
        item.timestamp = "1";
        return item;
    }

    @Test
    public void fullPageReplacesStoredRowsShortOneAddsBadReplyToasts() throws Exception {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Both stored rows go into database 0 before the activity opens, so each of channels 0 and
        // 1 starts with one stored row.
        db.saveNewsList(db.getDatabase(0), Arrays.asList(oldRow("0")));
        db.saveNewsList(db.getDatabase(0), Arrays.asList(oldRow("1")));
        SpiritTodayNewsActivity2 a = openLoaded();
        // channel 0 gets 3 rows (kept with the stored one), channel 1 a full page of 15 (replaces it)
        HashMap news = db.queryNews(db.getDatabase(0), 0, 1000);
        LinkedList ch0 = (LinkedList) news.get("0");
        LinkedList ch1 = (LinkedList) news.get("1");
        // The 3 new rows plus the 1 stored row give 4, and the stored row stays first.
        assertEquals(4, ch0.size());
        assertEquals("old0", ((NewsItem) ch0.getFirst()).nid);
        assertEquals(15, ch1.size());
        for (Object o : ch1) {
            assertTrue(!"old1".equals(((NewsItem) o).nid));
        }
        // the focus item heads channel 0
        ListView lv = page(a, 0);
        TextView focus = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.news_listitem_first_text);
        assertEquals("头条焦点", focus.getText().toString());
        // below it each of the three new rows shows, the last one just above the "more" footer
        assertEquals(3 + 2, lv.getAdapter().getCount());
        // Positions 1 to 3 hold the three new rows, so position 3 is the third one, whose nid ends
        // in index 2.
        View last = lv.getAdapter().getView(3, null, lv);
        assertEquals("n0_2", ((NewsItem) last.findViewById(R.id.news_listitem_title).getTag()).nid);
        // a reply that is no news list
        Properties p = config();
        // The original path is kept so the finally block can restore it; pointing the key at
        // another stub path makes the reply something other than a news list.
        String path = p.getProperty("server.path.20001");
        p.setProperty("server.path.20001", "/stat/other");
        try {
            open();
            // The failure appears only as a toast, so the wait is on the toast text rather than on
            // the pages.
            waitFor(() -> "加载数据有误，请重新试一下！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored so that the tests run after this one send their requests to the original
            // path again.
            p.setProperty("server.path.20001", path);
        }
    }

    @Test
    public void hallAdsTwoAPageWithDots() {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        Game_MainActivity main = Robolectric.buildActivity(Game_MainActivity.class).setup().get();
        final ViewGroup dots = (ViewGroup) main.findViewById(R.id.game_ad_point_root);
        // the server's 3 ads make 2 pages
        waitFor(() -> dots.getChildCount() == 2);
        // While page 0 is shown, its dot uses game_point1; after the move to page 1, the two dots
        // swap drawables.
        assertEquals(R.drawable.game_point1, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        ViewPager pager = (ViewPager) main.findViewById(R.id.game_ad_viewPager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.game_point0, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.game_point1, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        // The fragment is found by the tag format "android:switcher:<pager id>:<position>", which
        // the support FragmentPagerAdapter uses, here for position 1.
        View second = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").getView();
        assertEquals("Speed Racer", ((TextView) second.findViewById(R.id.game_ad_name1)).getText().toString());
        // The second page holds only the third ad, so its second slot is hidden but keeps its
        // space.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.game_ad_icon2).getVisibility());
    }

    @Test
    public void moreAppendsRows() {
        final SpiritTodayNewsActivity2 a = openLoaded();
        final int before = rows(a, 1);
        ListView lv = page(a, 1);
        ListAdapter adapter = lv.getAdapter();
        // The last adapter item is the "more" footer; clicking it requests another batch for
        // channel 1.
        adapter.getView(adapter.getCount() - 1, null, lv).performClick();
        // Passes as soon as channel 1 has more rows than before, and fails only through the
        // 15-second timeout in waitFor.
        waitFor(() -> rows(a, 1) > before);
    }

    @Test
    public void rowShowsStoredContentsOrUrl() {
        final SpiritTodayNewsActivity2 a = openLoaded();
        ListView lv = page(a, 1);
        View row = lv.getAdapter().getView(0, null, lv);
        // Clicking the first row of channel 1 has to end in a visible dialog; the test does not
        // check which content the dialog shows.
        lv.performItemClick(row, 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineShowsStoredNews() throws Exception {
        SpiritTodayNewsActivity2 online = openLoaded();
        // The title is taken from an online run, which also stores the rows, so the offline run
        // must show the same first row from storage.
        String title = rowTitle(online, 1, 0);
        Properties p = config();
        String base = p.getProperty("server.base_url");
        // Nothing answers at this address, so every request fails and the activity has only stored
        // news to show.
        p.setProperty("server.base_url", "http://127.0.0.1:1");
        try {
            final SpiritTodayNewsActivity2 a = open();
            // Waits only for channel 1 rows, since that is the only page compared.
            waitFor(() -> SpiritTodayNewsActivity2.getPages(a).size() == 9 && rows(a, 1) > 0);
            assertEquals(title, rowTitle(a, 1, 0));
        } finally {
            p.setProperty("server.base_url", base);
        }
    }

    @Test
    public void imageFetchedOnceThenCached() {
        SpiritTodayNewsActivity2 a = open();
        final NewsImageLoader loader = new NewsImageLoader(a);
        ListView lv = new ListView(a);
        String url = "http://127.0.0.1:8765/files/news1.png";
        // The wait is for the cache size to change from this value, not for a fixed count.
        final int before = loader.imageCache.size();
        // The first call finds nothing in the cache and returns null while the fetch runs in the
        // background.
        assertNull(loader.loadIntoListView("nid-img", url, lv));
        waitFor(() -> loader.imageCache.size() != before);
        Bitmap cached = loader.loadIntoListView("nid-img", url, lv);
        assertNotNull(cached);
        // assertSame shows that the third call returns the cached Bitmap instance rather than a
        // newly decoded one.
        assertSame(cached, loader.loadIntoListView("nid-img", url, lv));
    }

    /** With network type 3 and no proxy set, images still load, directly. */
    @Test
    public void imageLoadsWithoutProxySettingsOnNetworkType3() {
        // networkType is static and shared by every test, so its old value is saved here and put
        // back in the finally block.
        int type = NavigateConfig.networkType;
        NavigateConfig.networkType = 3;
        try {
            NewsImageLoader loader = new NewsImageLoader(RuntimeEnvironment.getApplication());
            // loadBitmap returns the bitmap directly, so a non-null result means the direct fetch
            // worked under network type 3.
            assertNotNull(loader.loadBitmap("http://127.0.0.1:8765/files/news1.png"));
        } finally {
            NavigateConfig.networkType = type;
        }
    }

    @Test
    public void newerVersionOffersItsUpdateAndCancelClosesIt() {
        final SpiritTodayNewsActivity2 a = open();
        // The dialog comes from the version check, so the test waits until the activity has
        // created it.
        waitFor(() -> SpiritTodayNewsActivity2.getDialog(a) != null);
        android.app.Dialog dialog = SpiritTodayNewsActivity2.getDialog(a);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.download_appname)).getText().toString().startsWith("新版本"));
        dialog.findViewById(R.id.download_cancel).performClick();
        // Cancel only dismisses the update dialog; the news activity itself must keep running.
        assertTrue(!dialog.isShowing() && !a.isFinishing());
    }
}
