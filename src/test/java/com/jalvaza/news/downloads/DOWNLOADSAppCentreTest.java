/*
 * Drives the updates, ignored and downloading tabs of App_SpiritMainActivity against
 * DatabaseHelper, the static DownloadGlobals lists and StubServer. app() saves apps as update
 * candidates, openTab opens a tab, its page is found from a tab button, and rows are built by
 * forcing a layout of the list. Clicks on row and tab buttons then move apps between lists. The
 * tests check the adapters, the stored ignored and downloaded rows, and the files on disk.
 * Downloads run in the background and are awaited by polling each resource's state field.
 */
package com.jalvaza.news.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.StubServer;
import com.jalvaza.news.apps.App_SpiritMainActivity;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.search.SEARCHUpdateTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppCache;
import unnamed.DatabaseHelper;
import unnamed.DownloadGlobals;
import unnamed.NavigateConfig;
import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class DOWNLOADSAppCentreTest {

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        // networkType is static; 1 is the value these tests start from, and one test checks that a
        // connect changes it to 2.
        NavigateConfig.networkType = 1;
        // DownloadGlobals and AppCache hold static lists that outlive a test, so they are emptied
        // here; otherwise a download from an earlier test would change the counts.
        DownloadGlobals.downloads.clear();
        DownloadGlobals.pendingIds.clear();
        AppCache.ignoredPackages.clear();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static SQLiteDatabase db() {
        return DatabaseHelper.getInstance(context()).getDatabase(0);
    }

    /**
     * Builds an installed app whose serverVersionCode 2 is above its versionCode 1, which is the
     * state the updates tab lists; size holds the same number as sizeKb, as text.
     */
    private static AppResource app(String pkg, int sizeKb) {
        AppResource r = new AppResource();
        r.packageName = pkg;
        r.name = pkg;
        r.version = "1.0";
        r.installed = true;
        r.versionCode = 1;
        r.serverVersionCode = 2;
        r.sizeKb = sizeKb;
        r.size = String.valueOf(sizeKb);
        r.resourceType = "1";
        // The download URL asks StubServer for a file with a size query ten times sizeKb, so 2048
        // gives size=20480.
        r.downloadUrl = StubServer.BASE + "/files/" + pkg + ".apk?size=" + (sizeKb * 10);
        return r;
    }

    private static App_SpiritMainActivity openTab(int tab) {
        App_SpiritMainActivity activity = Robolectric.buildActivity(App_SpiritMainActivity.class).setup().get();
        activity.switchTab(tab);
        // One idle lets the work posted during setup and the tab switch run before the test reads
        // any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page (fragment view) holding the tab button. */
    private static View page(App_SpiritMainActivity activity, int tabButton) {
        // Relies on the tab button sitting exactly two levels below the page view, so any change
        // to that layout nesting breaks this lookup.
        return (View) activity.findViewById(tabButton).getParent().getParent();
    }

    private static View row(View page, int index) {
        ListView list = (ListView) page.findViewById(R.id.downlistview);
        // Under Robolectric a ListView creates no child rows until it is measured and laid out, so
        // without these calls getChildAt returns null; 480 by 800 leaves room for the rows used
        // here.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(index);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs 300 rounds of 20 ms, about six seconds, with no assertion here, so callers check
        // the condition afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Updates tab: bar with the total size, ignoring one app, update-all downloads the rest. */
    @Test
    public void updatesTabIgnoreAndUpdateAll() throws Exception {
        final AppResource a = app("com.example.ua", 2048);
        AppResource b = app("com.example.ub", 3072);
        // Saved through the two-argument saveApp, unlike the "apps" table form used in
        // APPHALLTestBase.
        DatabaseHelper.getInstance(context()).saveApp(db(), a);
        DatabaseHelper.getInstance(context()).saveApp(db(), b);
        App_SpiritMainActivity activity = openTab(2);
        View page = page(activity, R.id.btn_update);
        // The two sizes, 2048 and 3072 KB, add up to 5120 KB, which the bar is expected to show as
        // 5M.
        assertEquals("全部更新需5M", ((TextView) page.findViewById(R.id.all_update)).getText().toString());

        // ignore b: it leaves the update list for the ignored list
        ListView list = (ListView) page.findViewById(R.id.downlistview);
        // Row 1 is b, the second saved app; its button ignores b, which leaves one row in the
        // updates list.
        row(page, 1).findViewById(R.id.btn).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The ignored tab then holds b alone, and that same single row is stored as ignored.
        page.findViewById(R.id.btn_ignore).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, DatabaseHelper.getInstance(context()).queryIgnored(db()).size());

        // after a restart, un-ignore takes b back into the updates
        AppCache.ignoredPackages.clear();
        activity = openTab(2);
        page = page(activity, R.id.btn_update);
        page.findViewById(R.id.btn_ignore).performClick();
        // On the ignored tab b is row 0, and its button removes it from the stored ignored rows.
        row(page, 0).findViewById(R.id.btn).performClick();
        assertEquals(0, DatabaseHelper.getInstance(context()).queryIgnored(db()).size());
        page.findViewById(R.id.btn_update).performClick();
        assertEquals(2, ((ListView) page.findViewById(R.id.downlistview)).getAdapter().getCount());
        // Ignores b again, so the update-all below starts only a.
        row(page, 1).findViewById(R.id.btn).performClick();

        page.findViewById(R.id.btn_update).performClick();
        page.findViewById(R.id.btn_allupdate).performClick();
        // After update-all the bar is hidden and exactly one download, a, has been started.
        assertEquals(View.GONE, page.findViewById(R.id.all_update_layout).getVisibility());
        assertEquals(1, DownloadGlobals.downloads.size());
        final AppResource started = DownloadGlobals.downloads.get(0);
        assertEquals(a.packageName, started.packageName);
        // Waits until the download's state reaches 5, then expects the file, named package plus
        // ".apk", in the downloaded directory.
        idleUntil(() -> started.state == 5);
        assertTrue(new File(StorageUtils.getDownloadedDir(), a.packageName + ".apk").exists());
    }

    /** An updates page opened off wifi follows the switch to wifi: its tab then lists the installed updates. */
    @Test
    public void updatesPageOpenedOffWifiFollowsTheSwitchToWifi() {
        DatabaseHelper.getInstance(context()).saveApp(db(), app("com.example.uw", 1024));
        App_SpiritMainActivity activity = openTab(2);
        View page = page(activity, R.id.btn_update);
        // connect is a helper of SEARCHUpdateTest, and the next line shows that it leaves
        // networkType at 2.
        SEARCHUpdateTest.connect(activity, true);
        assertEquals(2, NavigateConfig.networkType);
        page.findViewById(R.id.btn_update).performClick();
        // The page that was already open picks up the change and lists the one saved update.
        assertEquals(1, ((ListView) page.findViewById(R.id.downlistview)).getAdapter().getCount());
    }

    /** Downloading tab: a paused download continues to the end; cancel deletes the partial file and the row. */
    @Test
    public void downloadingTabContinueAndCancel() throws Exception {
        final AppResource paused = app("com.example.dp", 20);
        AppResource cancelled = app("com.example.dc", 20);
        for (AppResource r : new AppResource[] { paused, cancelled }) {
            // Both downloads start in state 2, sit in the in-memory download list and are saved,
            // as a paused download left behind would be.
            r.state = 2;
            DownloadGlobals.downloads.add(r);
            DatabaseHelper.getInstance(context()).saveApp(db(), r);
        }
        // A 100-byte partial file exists for the cancelled app only, so the test can check that
        // cancel deletes it.
        File part = new File(StorageUtils.getDownloadingDir(), cancelled.packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(new byte[100]);
        }
        App_SpiritMainActivity activity = openTab(3);
        View page = page(activity, R.id.btn_downloading);
        assertEquals(View.VISIBLE, page.findViewById(R.id.downlistview).getVisibility());

        // Row 1 is the cancelled app, because it was added second.
        row(page, 1).findViewById(R.id.btn_cancle).performClick();
        assertFalse(part.exists());
        assertFalse(DownloadGlobals.downloads.contains(cancelled));

        // Clicking the paused row continues its download, and the test then waits for state 5.
        row(page, 0).findViewById(R.id.down_layout).performClick();
        idleUntil(() -> paused.state == 5);
        assertEquals(5, paused.state);
        // Once it finishes, the download leaves the list, the empty-tasks view is shown and one
        // downloaded row is stored.
        assertEquals(0, DownloadGlobals.downloads.size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_task_layout).getVisibility());
        assertEquals(1, DatabaseHelper.getInstance(context()).queryDownloaded(db()).size());
    }
}
