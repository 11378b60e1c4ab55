/*
 * Tests the search home's options menu and related behaviour: the version check and its
 * download-and-install path, the about page, exit, back pressed twice, the first-run tip, and
 * network changes reaching the download page. Update requests go to the shared StubServer. The
 * unreachable-server and bad-version cases instead point ServerConfig's private static properties
 * at another address and restore them afterwards. Work started from the menu finishes off the main
 * thread, so the tests wait with await, which idles the main looper between polls. reset clears
 * the static config, mounts storage and marks today as already checked, so launching the activity
 * starts no check of its own.
 */
package com.jalvaza.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.StubServer;
import com.jalvaza.news.game.hall.Game_DownLoadActivity;
import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.news.ui.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Properties;

import unnamed.AppData;
import unnamed.ByteRequest;
import unnamed.NavigateConfig;
import unnamed.PrefUtils;
import unnamed.ScreenConfig;
import unnamed.ServerConfig;

/** The search home's options menu: update check and download, about, exit; back twice; the first-run tip. */
@RunWith(RobolectricTestRunner.class)
public class SEARCHUpdateTest {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The stub server is started first, so every check in this class has a server to reach.
     */
    @Before
    public void reset() throws Exception {
        StubServer.ensureStarted();
        AppData.reset();
        NavigateConfig.initialized = false;
        NavigateConfig.updateState = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PrefUtils.put(context(), "send_record", "send_navigate_update_time", System.currentTimeMillis());
    }

    private MutiSearch_MainActivity start() {
        return Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds or 5 s have passed. */
    private static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms give the 5 s limit. The looper is idled before each test of the
        // condition, so posted results count even on the first round.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void refreshVersionShowsNewerVersionAndConfirmDownloadsAndOffersInstall() throws Exception {
        MutiSearch_MainActivity home = start();
        shadowOf(home).clickMenuItem(R.id.menu_refreshversion);
        assertTrue(await(() -> MutiSearch_MainActivity.getUpdateDialog(home) != null));
        AlertDialog dialog = MutiSearch_MainActivity.getUpdateDialog(home);
        assertTrue(dialog.isShowing());
        // The dialog shows the description from the version reply in its download_appname view.
        assertEquals("新版本：更快的搜索，修复问题。",
                ((TextView) dialog.getWindow().findViewById(R.id.download_appname)).getText().toString());

        // Confirm closes the dialog and starts the download. When it ends, an install intent with
        // the APK MIME type points at the saved file.
        dialog.getWindow().findViewById(R.id.download_confirm).performClick();
        assertFalse(dialog.isShowing());
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found.
        assertTrue(await(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // The saved file must have 200000 bytes, and updateState ends at 2.
        assertEquals(200000, apk.length());
        assertEquals(2, NavigateConfig.updateState);

        // updateState is cleared before the second check, and the same dialog object is shown
        // again. Cancel only closes it and leaves the activity running.
        NavigateConfig.updateState = 0;
        shadowOf(home).clickMenuItem(R.id.menu_refreshversion);
        assertTrue(await(() -> dialog.isShowing()));
        dialog.getWindow().findViewById(R.id.download_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void refreshVersionReportsUpToDateAndUnreachableServer() throws Exception {
        MutiSearch_MainActivity home = start();
        // Raising versionCode to 200 makes the reply count as not newer, so only a toast appears.
        ScreenConfig.versionCode = 200;
        shadowOf(home).clickMenuItem(R.id.menu_refreshversion);
        assertTrue(await(() -> ShadowToast.showedToast("未检测到新版本")));
        assertNull(MutiSearch_MainActivity.getUpdateDialog(home));

        ServerConfig.getUrl(home, 11);
        // Reads ServerConfig's private static properties by reflection and points the base URL at
        // port 1 of the loopback address, so the request fails and shows ByteRequest's error
        // toast. The finally block restores the URL, so the later checks and tests reach the stub
        // server again.
        Field f = ServerConfig.class.getDeclaredField("properties");
        f.setAccessible(true);
        Properties p = (Properties) f.get(null);
        String base = p.getProperty("server.base_url");
        p.setProperty("server.base_url", "http://127.0.0.1:1");
        try {
            shadowOf(home).clickMenuItem(R.id.menu_refreshversion);
            assertTrue(await(() -> ShadowToast.showedToast(ByteRequest.ERROR_MESSAGE)));
        } finally {
            p.setProperty("server.base_url", base);
        }
        assertNull(MutiSearch_MainActivity.getUpdateDialog(home));
        // After the failure, updateCheckState is back to 0, so a later check can run.
        assertEquals(0, NavigateConfig.updateCheckState);

        // A reply whose version is not a whole number counts as no newer version.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = "{\"code\":\"1\",\"version\":\"1.2.0\",\"dateTime\":\"\",\"description\":\"\",\"downloadUrl\":\"\",\"isForce\":null}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        p.setProperty("server.base_url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // The same toast was already shown earlier in this test, so the record is cleared
            // first. Without this, the wait would pass before the new reply is handled.
            ShadowToast.reset();
            shadowOf(home).clickMenuItem(R.id.menu_refreshversion);
            assertTrue(await(() -> ShadowToast.showedToast("未检测到新版本")));
        } finally {
            p.setProperty("server.base_url", base);
            server.stop(0);
        }
        assertNull(MutiSearch_MainActivity.getUpdateDialog(home));
    }

    @Test
    public void aboutShowsNameAndVersionExitAndBackTwiceFinish() {
        MutiSearch_MainActivity home = start();
        shadowOf(home).clickMenuItem(R.id.menu_about);
        Intent about = shadowOf(home).getNextStartedActivity();
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        TextView version = page.findViewById(R.id.about_version_text);
        // The about page shows "版本 1.0", and the version text's parent has the app name as its
        // first child.
        assertEquals("版本 1.0", version.getText().toString());
        assertEquals(page.getString(R.string.app_name),
                ((TextView) ((ViewGroup) version.getParent()).getChildAt(0)).getText().toString());

        shadowOf(home).clickMenuItem(R.id.menu_exit);
        assertTrue(home.isFinishing());

        MutiSearch_MainActivity other = start();
        // The first back press only shows a toast and keeps the activity. The second one finishes
        // it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        other.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(other.isFinishing());
        other.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(other.isFinishing());
    }

    @Test
    public void firstRunTipShowsOnceAndTapRemovesIt() {
        MutiSearch_MainActivity home = start();
        // The tip is the last child of the view that holds R.id.lv. Tapping it removes it, so the
        // parent loses exactly one child.
        ViewGroup root = (ViewGroup) home.findViewById(R.id.lv).getParent();
        View tip = root.getChildAt(root.getChildCount() - 1);
        assertEquals(View.VISIBLE, tip.getVisibility());
        TextView text = (TextView) ((ViewGroup) tip).getChildAt(0);
        assertEquals(home.getString(R.string.search_tip), text.getText().toString());
        int withTip = root.getChildCount();
        tip.performClick();
        assertEquals(withTip - 1, root.getChildCount());

        // A second launch never adds the tip, so the parent starts with one child fewer.
        MutiSearch_MainActivity again = start();
        ViewGroup root2 = (ViewGroup) again.findViewById(R.id.lv).getParent();
        assertEquals(withTip - 1, root2.getChildCount());
    }

    @Test
    public void connectivityChangeUpdatesNetworkTypeAndTellsTheDownloadPage() {
        Game_DownLoadActivity page = Robolectric.buildActivity(Game_DownLoadActivity.class).setup().get();
        ListView list = page.findViewById(R.id.downlistview);
        int[] changes = new int[1];
        // Counts how many times the download list's adapter reports a change.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Each connectivity broadcast sets networkType (2 for wifi, -1 for no network) and
        // refreshes the list once, so the count rises from 1 to 2.
        connect(page, true);
        assertEquals(2, NavigateConfig.networkType);
        assertEquals(1, changes[0]);

        connect(page, false);
        assertEquals(-1, NavigateConfig.networkType);
        assertEquals(2, changes[0]);
    }

    /** Connects wifi, or drops the network, and tells the registered receivers as the system does. */
    public static void connect(Context context, boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all.
        shadowOf(cm).setActiveNetworkInfo(wifi ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Idling runs the receivers before this returns, so the caller can check their effects
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
