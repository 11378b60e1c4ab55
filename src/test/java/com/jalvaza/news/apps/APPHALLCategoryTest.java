/*
 * Drives the category screen end to end under Robolectric, using apps installed and stored through
 * the base-class helpers and, where needed, the local stub server. Each test builds the activity
 * with a classId extra and waits until the isInitAppData preference turns false. It then works
 * through the activity's static accessors: the add-app chooser, paging with load more, the menu's
 * list and hot website entries, and the more dialog. The more dialog's confirm is checked by
 * reading back the request body the stub server received.
 */
package com.jalvaza.news.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.GridView;

import com.jalvaza.news.R;
import com.jalvaza.news.StubServer;
import com.jalvaza.news.apps.App_CatAppItemActivity;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;
import com.jalvaza.news.view.AppScrollLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppAddDialog;
import unnamed.DatabaseHelper;
import unnamed.PrefUtils;

/** A category screen: its pages from the server, adding installed apps, its menu and "more". */
@RunWith(RobolectricTestRunner.class)
public class APPHALLCategoryTest extends APPHALLTestBase {

    /**
     * Two social apps are installed, and only com.chat.two is already filed under category 3. So
     * the grid starts with one app, and the chooser offers the other one.
     */
    @Test
    public void addAppsSavesTickedInstalledAppsIntoTheCategory() throws Exception {
        install("com.chat.one", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        install("com.chat.two", "Chat Two", ApplicationInfo.CATEGORY_SOCIAL);
        store("com.chat.two", 3, 10, 10);
        Intent intent = new Intent(context(), App_CategoryNavigateActivity.class).putExtra("classId", 3);
        App_CategoryNavigateActivity activity = Robolectric.buildActivity(App_CategoryNavigateActivity.class, intent).setup().get();
        // The preference is read with a default of true, so the wait ends only once the app data
        // setup has written false.
        idleUntil(() -> !(Boolean) PrefUtils.get(context(), "sys_parameter", "isInitAppData", true));
        assertEquals(1, App_CategoryNavigateActivity.getGridAdapter(activity).getCount());

        activity.findViewById(R.id.category_menu).performClick();
        App_CategoryNavigateActivity.getMenuPopup(activity).getContentView().findViewById(R.id.menu_add_app).performClick();
        AppAddDialog dialog = App_CategoryNavigateActivity.getAddAppDialog(activity);
        assertTrue(dialog.isShowing());
        // only the installed app not yet in the category is offered
        GridView page = (GridView) ((AppScrollLayout) dialog.findViewById(R.id.scrolllayout)).getChildAt(0);
        assertEquals(1, page.getAdapter().getCount());
        // Clicking item 0 ticks the only offered app before confirming.
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        dialog.findViewById(R.id.confirm).performClick();
        // The always-true condition is there only to give the work queued by confirm a pass before
        // the checks run.
        idleUntil(() -> true);

        // After confirming, com.chat.one reads back as category 3, the grid has grown from 1 to 2
        // apps, and the activity no longer holds the dialog.
        assertEquals(3, DatabaseHelper.getInstance(context()).getClassOf(db(), "com.chat.one"));
        assertEquals(2, App_CategoryNavigateActivity.getGridAdapter(activity).getCount());
        assertEquals(null, App_CategoryNavigateActivity.getAddAppDialog(activity));
    }

    /**
     * Same setup as the add test but with nothing stored. Ticking an app and then cancelling must
     * leave it unsaved.
     */
    @Test
    public void cancelledChooserSavesNothing() throws Exception {
        install("com.chat.one", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        Intent intent = new Intent(context(), App_CategoryNavigateActivity.class).putExtra("classId", 3);
        App_CategoryNavigateActivity activity = Robolectric.buildActivity(App_CategoryNavigateActivity.class, intent).setup().get();
        idleUntil(() -> !(Boolean) PrefUtils.get(context(), "sys_parameter", "isInitAppData", true));

        activity.findViewById(R.id.category_menu).performClick();
        App_CategoryNavigateActivity.getMenuPopup(activity).getContentView().findViewById(R.id.menu_add_app).performClick();
        AppAddDialog dialog = App_CategoryNavigateActivity.getAddAppDialog(activity);
        GridView page = (GridView) ((AppScrollLayout) dialog.findViewById(R.id.scrolllayout)).getChildAt(0);
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        dialog.findViewById(R.id.cancel).performClick();

        // The app reads back as 0 and the grid stays empty, just as before the chooser opened.
        assertEquals(0, DatabaseHelper.getInstance(context()).getClassOf(db(), "com.chat.one"));
        assertEquals(0, App_CategoryNavigateActivity.getGridAdapter(activity).getCount());
    }

    /**
     * position is always one less than classId, so open(1) passes position 0 and open(3) passes
     * position 2.
     */
    private App_CategoryNavigateActivity open(int classId) throws Exception {
        Intent intent = new Intent(context(), App_CategoryNavigateActivity.class).putExtra("position", classId - 1).putExtra("classId", classId);
        App_CategoryNavigateActivity activity = Robolectric.buildActivity(App_CategoryNavigateActivity.class, intent).setup().get();
        idleUntil(() -> !(Boolean) PrefUtils.get(context(), "sys_parameter", "isInitAppData", true));
        return activity;
    }

    @Test
    public void loadMoreAddsServerPagesUntilAnEmptyPage() throws Exception {
        StubServer.ensureStarted();
        App_CategoryNavigateActivity activity = open(1);
        AppScrollLayout pages = App_CategoryNavigateActivity.getCategoryContainer(activity);
        View more = activity.findViewById(R.id.category_load_more);
        more.performClick();
        // The first click appends a second page that holds three apps from the server.
        idleUntil(() -> pages.getChildCount() == 2);
        GridView server = (GridView) pages.getChildAt(1).findViewById(R.id.appgrid);
        assertEquals(3, server.getAdapter().getCount());

        // The second request gets an empty page. The button then hides and the "no more" toast
        // shows, and no third page is added.
        more.performClick();
        idleUntil(() -> more.getVisibility() == View.GONE);
        assertEquals(View.GONE, more.getVisibility());
        assertEquals("暂时没有更多资源", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pages.getChildCount());
    }

    /**
     * Builds the hot website screen from the given intent, takes the url its WebView last loaded,
     * and fetches that url from the stub server to get the HTML the screen would display.
     */
    private static String hotPage(Intent intent) throws Exception {
        App_HotWebsiteActivity hot = Robolectric.buildActivity(App_HotWebsiteActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) hot.findViewById(android.R.id.content)).getChildAt(0);
        return StubServer.get(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void menuListsTheCategoryAndMoreReportsTheClick() throws Exception {
        StubServer.ensureStarted();
        // One app is stored in category 3, so the list screen opened from the menu has exactly one
        // row.
        store("com.chat.two", 3, 10, 10);
        App_CategoryNavigateActivity activity = open(3);
        activity.findViewById(R.id.category_menu).performClick();
        App_CategoryNavigateActivity.getMenuPopup(activity).getContentView().findViewById(R.id.menu_app_list).performClick();
        // The list intent carries category id 3 under "id" and the category screen's title text
        // under "name".
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, list.getIntExtra("id", 0));
        assertEquals(App_CategoryNavigateActivity.getTitleView(activity).getText(), list.getStringExtra("name"));
        App_CatAppItemActivity items = Robolectric.buildActivity(App_CatAppItemActivity.class, list).setup().get();
        assertEquals(1, ((ListView) items.findViewById(R.id.cat_app_list)).getAdapter().getCount());

        // hot websites: general sites here, game sites for category 1
        activity.findViewById(R.id.category_menu).performClick();
        App_CategoryNavigateActivity.getMenuPopup(activity).getContentView().findViewById(R.id.menu_hot_website).performClick();
        String general = hotPage(shadowOf(activity).getNextStartedActivity());
        assertTrue(general.contains("<a href=\"http://www.sina.com.cn\">新浪</a>"));
        // Category 1's hot page lists game sites and none of the general ones.
        App_CategoryNavigateActivity games = open(1);
        games.findViewById(R.id.category_menu).performClick();
        App_CategoryNavigateActivity.getMenuPopup(games).getContentView().findViewById(R.id.menu_hot_website).performClick();
        String game = hotPage(shadowOf(games).getNextStartedActivity());
        assertTrue(game.contains("<a href=\"http://www.7k7k.com\">7k7k小游戏</a>"));
        assertTrue(!game.contains("新浪"));

        // The more dialog closes on confirm and sends a stat report to the stub server.
        activity.findViewById(R.id.category_more).performClick();
        assertTrue(App_CategoryNavigateActivity.getMoreDialog(activity).isShowing());
        App_CategoryNavigateActivity.getMoreDialog(activity).findViewById(R.id.more_confirm).performClick();
        assertTrue(!App_CategoryNavigateActivity.getMoreDialog(activity).isShowing());
        JSONObject report = null;
        // The report may arrive after the click returns, so received is polled up to 100 times at
        // 20 ms, about 2 seconds. The last /stat/report body found is kept.
        for (int i = 0; i < 100 && report == null; i++) {
            Thread.sleep(20);
            JSONArray got = new JSONArray(StubServer.received());
            for (int j = 0; j < got.length(); j++) {
                if ("/stat/report".equals(got.getJSONObject(j).getString("path"))) {
                    report = got.getJSONObject(j).getJSONObject("body");
                }
            }
        }
        assertEquals(9, report.getInt("type"));
        assertEquals("应用中心", report.getString("page"));
    }
}
