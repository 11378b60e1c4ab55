/*
 * Tests the game websites tab of Game_MainActivity, its add and edit activities, and the progress
 * bar of WidgetGuideActivity's WebView. cell() reads tiles from the first page of a ViewPager's
 * GridView; the tests click them and check the intents they start. sites() reads back, from
 * database 1, the sites saved by the add and edit screens. editDialog fills in and confirms the
 * latest dialog of the edit screen. The WebView test calls the client callbacks directly through
 * the shadow WebView.
 */
package com.jalvaza.news.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.game.website.Game_WebsiteAddUrlActivity;
import com.jalvaza.news.game.website.Game_WebsiteEditUrlActivity;
import com.jalvaza.news.ui.WidgetGuideActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;
import unnamed.PrefUtils;
import unnamed.WebsiteItem;

/** The game websites tab (open, add, edit) and the guide WebView's progress. */
@RunWith(RobolectricTestRunner.class)
public class GAMEWebsiteTest {

    static void idle() {
        // Runs the tasks queued on the main looper, such as fragment changes after a tab click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View cell(Game_MainActivity main, int pagerId, int index) {
        ViewPager pager = (ViewPager) main.findViewById(pagerId);
        // Only the pager's first child page is searched, so this helper cannot reach cells on
        // later pages.
        GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.game_website_gridview);
        // A null convert view makes the adapter build a fresh cell on each call, and the click
        // target is the cell's url_custom_root.
        return grid.getAdapter().getView(index, null, grid).findViewById(R.id.url_custom_root);
    }

    static List sites(String category) {
        DatabaseHelper db = DatabaseHelper.getInstance(GAMEHallTest.context());
        // Sites are stored in database 1, not the database 0 used by the APPHALL tests, and are
        // filtered by category name.
        return db.getSavedWebsites(db.getDatabase(1), category);
    }

    static void editDialog(String name, String url, int button) {
        // Acts on whichever dialog was shown last, so it must be called right after the click that
        // opens the edit dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.game_website_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.game_website_url)).setText(url);
        dialog.findViewById(button).performClick();
    }

    @Test
    public void websiteTilesOpenSitesAddAndEdit() throws Exception {
        // Set before the activity is built, as in the other game tests.
        PrefUtils.put(GAMEHallTest.context(), "sys_parameter", "isShowAutoClassified", false);
        ActivityController<Game_MainActivity> controller = Robolectric.buildActivity(Game_MainActivity.class,
                GAMEHallTest.gamesIntent()).setup();
        Game_MainActivity main = controller.get();
        main.findViewById(R.id.game_website_tab).performClick();
        idle();

        // The first tile of the second pager opens its site with ACTION_VIEW, with source
        // parameters appended to the address.
        cell(main, R.id.game_website_second_pager, 0).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.4399.com?from=gamewebsite&source=navigate", site.getDataString());

        cell(main, R.id.game_website_third_pager, 1).performClick();
        // A tile of the third pager starts a screen with className "page", the category under
        // which the add screen stores sites.
        assertEquals("page", shadowOf(main).getNextStartedActivity().getStringExtra("className"));
        cell(main, R.id.game_website_second_pager, 3).performClick();
        // Cell 3 of the second pager opens the add screen.
        Game_WebsiteAddUrlActivity add = GAMEHallTest.next(main, Game_WebsiteAddUrlActivity.class);
        ((TextView) add.findViewById(R.id.game_website_name)).setText("Mine");
        ((TextView) add.findViewById(R.id.game_website_url)).setText("mine.example.com");
        add.findViewById(R.id.game_website_save).performClick();
        // A valid save finishes the add screen.
        assertTrue(add.isFinishing());

        controller.pause().resume();
        idle();
        cell(main, R.id.game_website_second_pager, 0).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("http://mine.example.com?"));
        // an empty cell drawn into a recycled site cell opens nothing
        GridView grid = (GridView) ((ViewPager) main.findViewById(R.id.game_website_second_pager)).getChildAt(0)
                .findViewById(R.id.game_website_gridview);
        // Cell 0 holds a site, so this view carries a click target; reusing the view for the empty
        // cell 5 must clear that target.
        View recycled = grid.getAdapter().getView(0, null, grid);
        grid.getAdapter().getView(5, recycled, grid).findViewById(R.id.url_custom_root).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // A long click on a site tile is handled and opens the edit screen.
        assertTrue(cell(main, R.id.game_website_second_pager, 1).performLongClick());
        Game_WebsiteEditUrlActivity edit = GAMEHallTest.next(main, Game_WebsiteEditUrlActivity.class);
        ListView list = (ListView) edit.findViewById(R.id.game_website_edit_list);
        // Editing item 0 opens a dialog, and saving stores the new name and the https address
        // unchanged as the first "common" site.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        editDialog("Mine2", "https://m2.example.com", R.id.game_website_save);
        WebsiteItem saved = (WebsiteItem) sites("common").get(0);
        assertEquals("Mine2", saved.name);
        assertEquals("https://m2.example.com", saved.url);

        // cancel keeps the stored site; an empty address is refused and the dialog stays
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        editDialog("Other", "other.example.com", R.id.game_website_cancel);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Saving with an empty address is refused with a toast, and the dialog stays open.
        editDialog("Third", "", R.id.game_website_save);
        assertEquals("网站url不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Neither the cancelled edit nor the refused one changed the stored site, and no second
        // site was added.
        assertEquals("Mine2", ((WebsiteItem) sites("common").get(0)).name);
        assertEquals(1, sites("common").size());
    }

    @Test
    public void addWithoutNameSavesNothing() {
        // className chooses the category the new site would be saved under.
        Intent intent = new Intent(GAMEHallTest.context(), Game_WebsiteAddUrlActivity.class).putExtra("className", "page");
        Game_WebsiteAddUrlActivity add = Robolectric.buildActivity(Game_WebsiteAddUrlActivity.class, intent).setup().get();
        ((TextView) add.findViewById(R.id.game_website_url)).setText("a.example.com");
        add.findViewById(R.id.game_website_save).performClick();
        assertEquals("网站名称不能为空", ShadowToast.getTextOfLatestToast());
        // Without a name the save shows a toast, the screen stays open and nothing is stored under
        // "page".
        assertFalse(add.isFinishing());
        assertEquals(0, sites("page").size());
    }

    @Test
    public void guideWebViewShowsProgressWhileLoading() {
        WidgetGuideActivity guide = Robolectric.buildActivity(WidgetGuideActivity.class).setup().get();
        WebView web = (WebView) guide.findViewById(R.id.widget_guide_web);
        ProgressBar progress = (ProgressBar) guide.findViewById(R.id.widget_guide_progress);
        // Calls the WebView's client callbacks directly through its shadow, as a page load would.
        shadowOf(web).getWebViewClient().onPageStarted(web, "file:///android_asset/widget_guide.html", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        // shouldOverrideUrlLoading returns true and loads the address in the same WebView itself,
        // which the shadow records as the last loaded URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/hot?what=x"));
        assertEquals("http://127.0.0.1:8765/hot?what=x", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:8765/hot?what=x");
        // When the page finishes, the progress bar is hidden again.
        assertEquals(View.GONE, progress.getVisibility());
    }
}
