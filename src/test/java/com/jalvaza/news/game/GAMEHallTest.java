/*
 * Exercises Game_MainActivity as opened from the floating menu, with its hall, detail, download
 * manager, search and find screens served by StubServer. gamesIntent clicks a view in the menu and
 * takes the intent that click starts. next() follows each started intent into the activity it
 * names, so the tests move from screen to screen as a user would. Installed packages are faked
 * through Robolectric's package manager, and waitFor polls the main looper until a condition holds
 * or fails the test. The last test also sets networkType to -1.
 */
package com.jalvaza.news.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.StubServer;
import com.jalvaza.news.game.hall.Game_DetailActivity;
import com.jalvaza.news.game.hall.Game_DownLoadActivity;
import com.jalvaza.news.game.hall.Game_SearchActivity;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppInitializer;
import unnamed.DownloadGlobals;
import unnamed.NavigateConfig;
import unnamed.PrefUtils;

/** The game screen from the floating menu: hall, detail and download, search, find. */
@RunWith(RobolectricTestRunner.class)
public class GAMEHallTest {

    /**
     * GAMEWebsiteTest reuses these helpers as well.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        // Called before each test; the offline test calls it again after changing networkType.
        AppInitializer.init(context());
    }

    /**
     * Unlike APPHALLTestBase.install, this registers only the package and its label, with no
     * launcher activity and no category.
     */
    static void install(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(context().getPackageManager()).installPackage(pi);
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Idles first and then sleeps 50 ms, for up to 100 rounds or about five seconds; after a
        // last idle it asserts the condition, so a timeout fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Opens the game screen as the floating menu's game button does. */
    static Game_MainActivity openGames() {
        return Robolectric.buildActivity(Game_MainActivity.class, gamesIntent()).setup().get();
    }

    static Intent gamesIntent() {
        // The menu is built without extras, and the intent its click starts, rather than a
        // hand-made one, is what opens the game screen.
        FloatingSpiritMenuActivity menu = Robolectric.buildActivity(FloatingSpiritMenuActivity.class).setup().get();
        // Clicks the view with id 0x06; the assertion below checks that this click starts
        // Game_MainActivity.
        menu.findViewById(0x06).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Game_MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent the source activity started, so each call consumes one intent; it
        // fails if that intent targets another class, and it throws a NullPointerException when no
        // intent was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void hallClassifiesInstalledGamesOpensDetailAndDownloads() throws Exception {
        install("org.example.tanks", "Tank Battle");
        install("org.example.notes", "Notes");
        Game_MainActivity main = openGames();
        ListView list = (ListView) main.findViewById(R.id.game_hall_listview);
        // Two packages are installed, but the hall is expected to list only one of them, the tanks
        // package.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView with a null convert view builds a fresh row, and the later clicks use that row
        // directly.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Tank Battle", text(row, R.id.game_name));
        assertEquals("2.0MB", text(row, R.id.game_size));
        assertEquals(View.VISIBLE, row.findViewById(R.id.game_installed_layout).getVisibility());

        row.findViewById(R.id.game_detail_layout).performClick();
        Game_DetailActivity detail = next(main, Game_DetailActivity.class);
        // The detail text is filled in after a server answer, so the test polls for it.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.game_detail_text).equals("坦克对战游戏。"));
        detail.findViewById(R.id.game_detail_download).performClick();
        AppResource game = null;
        for (Object o : DownloadGlobals.downloads) {
            // Keeps the last download whose package is the tanks one; if none matches, game stays
            // null and the next line throws.
            game = ((AppResource) o).packageName.equals("org.example.tanks") ? (AppResource) o : game;
        }
        // The download records where it was started; origin 3 is what a start from the detail page
        // sets here.
        assertEquals(3, game.origin);
        final AppResource started = game;
        // The finished download is removed from the shared list, and that removal is what this
        // line waits for.
        waitFor(() -> !DownloadGlobals.downloads.contains(started));

        main.findViewById(R.id.game_btn_download).performClick();
        Intent downloads = shadowOf(main).getNextStartedActivity();
        // The download button opens the manager with jump2management 2, and a manager built from
        // that intent lists the finished game on its downloaded tab.
        assertEquals(2, downloads.getIntExtra("jump2management", 0));
        Game_DownLoadActivity manager = Robolectric.buildActivity(Game_DownLoadActivity.class, downloads).setup().get();
        manager.findViewById(R.id.btn_downloaded).performClick();
        ListView done = (ListView) manager.findViewById(R.id.downlistview);
        assertEquals("org.example.tanks", ((AppResource) done.getAdapter().getItem(0)).packageName);

        // the guide button opens the guide section of the detail page
        row.findViewById(R.id.game_guide_layout).performClick();
        Game_DetailActivity guide = next(main, Game_DetailActivity.class);
        waitFor(() -> text(guide.getWindow().getDecorView(), R.id.game_detail_text).equals("先占领高地。"));
    }

    @Test
    public void searchFindsMatchingGamesAndEmptyQueryAsksForAWord() throws Exception {
        Game_MainActivity main = openGames();
        main.findViewById(R.id.game_btn_search).performClick();
        Game_SearchActivity search = next(main, Game_SearchActivity.class);
        ListView results = (ListView) search.findViewById(R.id.game_search_list);

        // With an empty field the search only shows a toast and leaves the list empty.
        search.findViewById(R.id.game_search_btn).performClick();
        assertEquals(search.getString(R.string.str_game_search_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, results.getAdapter().getCount());

        ((TextView) search.findViewById(R.id.game_search_edit)).setText("cube");
        search.findViewById(R.id.game_search_btn).performClick();
        // The match for "cube" arrives from the server, so the count is polled for.
        waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals("Puzzle Cube", text(results.getAdapter().getView(0, null, results), R.id.game_result_name));

        ((TextView) search.findViewById(R.id.game_search_edit)).setText("nothing-like-this");
        search.findViewById(R.id.game_search_btn).performClick();
        // A query with no match must both clear the list and show the no-result status text.
        waitFor(() -> results.getAdapter().getCount() == 0
                && text(search.getWindow().getDecorView(), R.id.game_search_status).equals(search.getString(R.string.str_game_search_none)));
    }

    @Test
    public void findTabListsServerGamesAndNoGamesPromptSwitchesToFind() throws Exception {
        // The auto-classify preference is turned off before the screen is built; with no package
        // installed, the hall then shows its no-data view.
        PrefUtils.put(context(), "sys_parameter", "isShowAutoClassified", false);
        Game_MainActivity main = openGames();
        View prompt = main.findViewById(R.id.game_hall_listview_nodata_tex2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.game_hall_listview_nodata).getVisibility());
        long t = SystemClock.uptimeMillis();
        // Sends only an ACTION_DOWN at (1, 1), so the switch to the find tab must happen on the
        // down event; a click would also need an ACTION_UP.
        prompt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("find") != null);
        // Checks that the find tab button's background was created from bg_tab_selected, using the
        // resource id the drawable was made from.
        assertEquals(R.drawable.bg_tab_selected, shadowOf(main.findViewById(R.id.game_find).getBackground()).getCreatedFromResId());

        main.findViewById(R.id.game_hall_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching back to the hall removes the find fragment instead of hiding it, so the tag
        // lookup finds nothing.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("find"));
        main.findViewById(R.id.game_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.game_find_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Clicking position 1 starts the detail screen with that game's id, "12", and with "find"
        // as its from extra.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("12", detail.getStringExtra("id"));
        assertEquals("find", detail.getStringExtra("from"));
    }

    @Test
    public void withoutNetworkRowButtonsOnlyToastAndUnknownGameShowsCantConnect() throws Exception {
        install("org.example.racer", "Speed Racer");
        Game_MainActivity main = openGames();
        ListView list = (ListView) main.findViewById(R.id.game_hall_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // Set after the hall is filled, so only the row button's behavior happens offline.
        NavigateConfig.networkType = -1;
        row.findViewById(R.id.game_detail_layout).performClick();
        AppInitializer.init(context());
        // Offline, the detail button starts no activity and only shows the can't-connect toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.str_game_cant_connect), ShadowToast.getTextOfLatestToast());

        // Id 999 names no game the stub server knows, so the detail screen shows the can't-connect
        // text and keeps its download button disabled.
        Intent unknown = new Intent(main, Game_DetailActivity.class).putExtra("id", "999").putExtra("name", "x");
        Game_DetailActivity detail = Robolectric.buildActivity(Game_DetailActivity.class, unknown).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.game_detail_text).equals(main.getString(R.string.str_game_cant_connect)));
        assertFalse(detail.findViewById(R.id.game_detail_download).isEnabled());
    }
}
