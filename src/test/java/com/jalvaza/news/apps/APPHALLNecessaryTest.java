/*
 * Tests the necessary-apps tab of App_SpiritMainActivity in three cases: apps already saved
 * through DatabaseHelper, nothing saved and no network, and a StubServer answering while
 * networkType is 2. Each test builds the activity through start(), which turns off the
 * auto-classify preference before setup and switches to tab 1. It then polls the main looper with
 * the inherited idleUntil until the grid or the no-network view exists. The server case also reads
 * the store back to show that the fetched apps were saved.
 */
package com.jalvaza.news.apps;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.jalvaza.news.R;
import com.jalvaza.news.StubServer;
import com.jalvaza.news.model.AppResource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import unnamed.DatabaseHelper;
import unnamed.NavigateConfig;
import unnamed.PrefUtils;

/** The necessary-apps tab: from the store, else from the server (type 201), else no network. */
@RunWith(RobolectricTestRunner.class)
public class APPHALLNecessaryTest extends APPHALLTestBase {

    /**
     * Runs after every test so that the 2 set by the server test does not carry over, through the
     * static field, into the next test.
     */
    @After
    public void offline() {
        NavigateConfig.networkType = -1;
    }

    private App_SpiritMainActivity start() {
        // The preference has to be written before setup(), because the activity is created inside
        // that same call.
        PrefUtils.put(context(), "sys_parameter", "isShowAutoClassified", false);
        App_SpiritMainActivity main = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        // Tab 1 is the tab whose views, lv_hot and nonetwork, these tests read.
        main.switchTab(1);
        return main;
    }

    @Test
    public void storedNecessaryAppsShowWithoutNetwork() throws Exception {
        // One category, id 7, maps to its name in one map and to a list of two apps in the other;
        // the shared key ties the two maps together for saveNecessaryApps.
        Map names = new LinkedHashMap();
        Map apps = new LinkedHashMap();
        names.put(7, "常用");
        LinkedList list = new LinkedList();
        for (String pkg : new String[] { "com.n.one", "com.n.two" }) {
            AppResource r = new AppResource();
            r.packageName = pkg;
            r.name = pkg;
            list.add(r);
        }
        apps.put(7, list);
        DatabaseHelper.getInstance(context()).saveNecessaryApps(db(), names, apps);

        App_SpiritMainActivity main = start();
        // lv_hot may appear only after background work posts to the main looper, so the test polls
        // instead of reading it at once.
        idleUntil(() -> main.findViewById(R.id.lv_hot) != null);
        // Expects one grid cell per stored app, which is 2 here, and the no-network view hidden.
        assertEquals(2, ((GridView) main.findViewById(R.id.lv_hot)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.nonetwork).getVisibility());
    }

    @Test
    public void noNetworkAndNothingStoredShowsTheNoNetworkView() throws Exception {
        // Nothing is saved first and networkType is not set here, so the tab has neither stored
        // nor fetched apps.
        App_SpiritMainActivity main = start();
        idleUntil(() -> main.findViewById(R.id.nonetwork) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nonetwork).getVisibility());
        // In this case the grid is hidden instead of being shown empty.
        assertEquals(View.GONE, main.findViewById(R.id.lv_hot).getVisibility());
    }

    @Test
    public void necessaryAppsComeFromTheServerAndAreKept() throws Exception {
        // ensureStarted starts the shared stub server if it is not already running.
        StubServer.ensureStarted();
        NavigateConfig.networkType = 2;
        App_SpiritMainActivity main = start();
        // Waits for a non-empty adapter and not just for the view, because the grid can exist
        // before the server answer fills it.
        idleUntil(() -> main.findViewById(R.id.lv_hot) != null
                && ((GridView) main.findViewById(R.id.lv_hot)).getAdapter().getCount() > 0);

        GridView grid = (GridView) main.findViewById(R.id.lv_hot);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid size must equal the number of apps read back from the store, which shows that
        // the fetched list was saved.
        assertEquals(grid.getAdapter().getCount(), countStored());
    }

    /**
     * Sums the stored apps over every necessary category, looking apps up by the category's name
     * (the map's value) rather than by its key; with the first test's data this is one name with
     * two apps, giving 2.
     */
    private int countStored() {
        int n = 0;
        Map names = DatabaseHelper.getInstance(context()).getNecessaryCategories(db());
        for (Object name : names.values()) {
            n += DatabaseHelper.getInstance(context()).getNecessaryApps(db(), (String) name).size();
        }
        return n;
    }
}
