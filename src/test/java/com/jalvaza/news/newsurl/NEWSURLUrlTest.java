/*
 * Robolectric tests cover the site navigation grid and its add and edit screens, run against the
 * stub server. openGrid builds the grid activity and waits until an entry from the server's site
 * list shows. name and names read cell labels by building each cell from the adapter. The last
 * grid cell is the "add" entry, and the other cells match the stored URL list in order. This lets
 * the tests compare grid positions with queryUrls indices. Each test works through clicks and
 * dialogs and then checks the toast text, the grid and the database.
 */
package com.jalvaza.news.newsurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jalvaza.news.R;
import com.jalvaza.news.StubServer;
import com.jalvaza.news.url.Url_AddUrlActivity;
import com.jalvaza.news.url.Url_EditActivity;
import com.jalvaza.news.url.Url_NavigateActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;
import unnamed.UrlEntry;

@RunWith(RobolectricTestRunner.class)
public class NEWSURLUrlTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        // The application is kept for database lookups and for reading started activities from its
        // shadow.
        app = RuntimeEnvironment.getApplication();
    }

    private static String name(GridView grid, int i) {
        // Builds the cell from the adapter with no recycled view, so any position can be read
        // whether or not it is laid out.
        View cell = grid.getAdapter().getView(i, null, grid);
        return ((TextView) cell.findViewById(R.id.name)).getText().toString();
    }

    private static List<String> names(GridView grid) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            list.add(name(grid, i));
        }
        return list;
    }

    private ActivityController<Url_NavigateActivity> openGrid() {
        ActivityController<Url_NavigateActivity> c = Robolectric.buildActivity(Url_NavigateActivity.class).setup();
        final GridView grid = (GridView) c.get().findViewById(R.id.url_custom_gridview);
        // Reuses the news test's polling wait until a site from the server's list shows in the
        // grid.
        NEWSURLNewsTest.waitFor(() -> names(grid).contains("新浪"));
        return c;
    }

    @Test
    public void gridFromServerKeepsTheUsersSites() throws Exception {
        ActivityController<Url_NavigateActivity> c = openGrid();
        GridView grid = (GridView) c.get().findViewById(R.id.url_custom_gridview);
        // The last cell is the add entry, and the number of cells before it equals the number of
        // stored URLs.
        assertEquals("添加网址", name(grid, grid.getAdapter().getCount() - 1));
        assertEquals(grid.getAdapter().getCount() - 1, DatabaseHelper.getInstance(app).queryUrls().size());
        // a tap opens the site
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.url_custom_root).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The opened address is the stored URL of the first site with
        // "?from=clickcustomlink&channel=" appended; the channel value itself is not checked.
        assertTrue(intent.getDataString().startsWith(DatabaseHelper.getInstance(app).queryUrls().get(0).url + "?from=clickcustomlink&channel="));

        // an added and an edited site survive reopening with the server up
        final UrlEntry mine = new UrlEntry();
        mine.name = "旧站";
        // nanoTime makes the address unique on each run, so finding it in the server's received
        // requests points at this test's request only.
        mine.url = "http://old" + System.nanoTime() + ".example";
        DatabaseHelper.getInstance(app).addUrl(mine);
        UrlEntry edited = DatabaseHelper.getInstance(app).queryUrls().get(0);
        edited.name = "改过";
        DatabaseHelper.getInstance(app).updateUrl(0, edited);
        // The first grid activity is destroyed before the second is built, so only the new one's
        // requests are waited on.
        c.pause().stop().destroy();
        grid = (GridView) Robolectric.buildActivity(Url_NavigateActivity.class).setup().get().findViewById(R.id.url_custom_gridview);
        // The executor is cast to ThreadPoolExecutor so its active count can show when all
        // requests have finished.
        final java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) unnamed.HttpPoster.EXECUTOR;
        NEWSURLNewsTest.waitFor(() -> {
            try {
                // Ready once the server has received a request containing the added URL and no
                // request is still running.
                return StubServer.received().contains(mine.url) && requests.getActiveCount() == 0;
            } catch (Exception e) {
                // Any error while reading the received requests counts as "not yet", so the
                // polling goes on until the timeout.
                return false;
            }
        });
        // The last reply is posted to the main looper, so it is drained before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("改过", name(grid, 0));
        assertTrue(names(grid).contains("旧站"));
        // After the reopening, the added site is the fourth stored entry.
        assertEquals(mine.url, DatabaseHelper.getInstance(app).queryUrls().get(3).url);
    }

    @Test
    public void addSiteIncludingEmptyField() {
        ActivityController<Url_NavigateActivity> c = openGrid();
        GridView grid = (GridView) c.get().findViewById(R.id.url_custom_gridview);
        // Clicking the last cell, the add entry, starts the add-site activity.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.url_custom_root).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Url_AddUrlActivity.class.getName(), intent.getComponent().getClassName());
        int stored = DatabaseHelper.getInstance(app).queryUrls().size();
        Url_AddUrlActivity add = Robolectric.buildActivity(Url_AddUrlActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.url_edit_url)).setText("example.org");
        // Saving with an empty name is refused with a toast, and no row is stored.
        add.findViewById(R.id.url_edit_save).performClick();
        assertEquals("网站名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, DatabaseHelper.getInstance(app).queryUrls().size());
        ((EditText) add.findViewById(R.id.url_edit_name)).setText("例子");
        add.findViewById(R.id.url_edit_save).performClick();
        // A save with both fields filled finishes the add activity.
        assertTrue(add.isFinishing());
        // Pausing and resuming the grid activity makes it show the new site, which sits just
        // before the add cell at the end.
        c.pause().resume();
        List<String> shown = names(grid);
        assertEquals("例子", shown.get(shown.size() - 2));
        assertEquals("http://example.org", DatabaseHelper.getInstance(app).queryUrls().get(stored).url);
    }

    @Test
    public void editSaveAndCancel() {
        ActivityController<Url_NavigateActivity> c = openGrid();
        GridView grid = (GridView) c.get().findViewById(R.id.url_custom_gridview);
        // A long press on a cell opens the edit activity, whose intent is taken from the
        // application.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.url_custom_root).performLongClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Url_EditActivity edit = Robolectric.buildActivity(Url_EditActivity.class, intent).setup().get();
        // The edit screen's site list is the first child of the content view.
        ListView sites = (ListView) ((android.view.ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        String first = name(grid, 0);
        // cancel leaves the site as it was
        sites.performItemClick(null, 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.url_edit_name)).setText("改过");
        // Cancel closes the dialog without saving, so the stored name stays as it was.
        d.findViewById(R.id.url_edit_cancel).performClick();
        assertTrue(!d.isShowing());
        assertEquals(first, DatabaseHelper.getInstance(app).queryUrls().get(0).name);
        // save keeps the change, in the database and the grid
        sites.performItemClick(null, 0, 0);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.url_edit_name)).setText("改过");
        ((EditText) d.findViewById(R.id.url_edit_url)).setText("changed.example");
        d.findViewById(R.id.url_edit_save).performClick();
        assertEquals("改过", DatabaseHelper.getInstance(app).queryUrls().get(0).name);
        assertEquals("http://changed.example", DatabaseHelper.getInstance(app).queryUrls().get(0).url);
        // The grid shows the new name without a resume, so saving in the dialog also refreshes the
        // grid.
        assertEquals("改过", name(grid, 0));
        // an emptied address is refused
        sites.performItemClick(null, 0, 0);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.url_edit_url)).setText("");
        // An empty address is refused with a toast, and the dialog stays open for correction.
        d.findViewById(R.id.url_edit_save).performClick();
        assertEquals("网站url不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }
}
