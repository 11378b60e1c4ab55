/*
 * Tests the search home screen end to end under Robolectric: choosing an engine and searching, the
 * search box's URL-or-query choice, the channel buttons, the site grid and its editor, the ticket
 * tabs, and the daily update check. Each test builds a fresh MutiSearch_MainActivity and follows
 * the intents it starts into the next activity, which it builds from that same intent. Static
 * fields in AppData, NavigateConfig and TicketConfig carry state from one activity to the next and
 * from one test to the next, so reset puts them back to known values before every test. The saved
 * time of the last update check is also set to now, so no network check runs unless a test clears
 * it.
 */
package com.jalvaza.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.StubServer;
import com.jalvaza.news.mutisearch.MutiSearch_AddQueryEdit;
import com.jalvaza.news.mutisearch.MutiSearch_Citylist_gn;
import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.news.mutisearch.MutiSearch_SubInput_Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppData;
import unnamed.NavigateConfig;
import unnamed.PrefUtils;
import unnamed.TicketConfig;

/** The search home: engine choice and search, the site grid and its editor, the ticket tabs, the update check. */
@RunWith(RobolectricTestRunner.class)
public class SEARCHHomeTest {

    /**
     * Gives the application context, so preferences can be written before any activity exists.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs before each test, because the static config survives between tests in the same JVM and
     * would otherwise leak choices such as the picked city or update state into later tests.
     */
    @Before
    public void reset() {
        AppData.reset();
        NavigateConfig.initialized = false;
        NavigateConfig.navigateVt = "";
        NavigateConfig.updateState = 0;
        // Start each ticket test from the same route: from city id 0 to city id 1, which the swap
        // test later depends on.
        TicketConfig.fromCity = "北京";
        TicketConfig.toCity = "上海";
        TicketConfig.fromCityId = 0;
        TicketConfig.toCityId = 1;
        // no update check unless a test asks for it: today counts as checked
        PrefUtils.put(context(), "send_record", "send_navigate_update_time", System.currentTimeMillis());
    }

    /**
     * setup drives the activity through create, start and resume, so views, adapters and any check
     * started on launch are live when it returns.
     */
    private MutiSearch_MainActivity start() {
        return Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
    }

    @Test
    public void pickedEngineIsSavedAndItsInputPageSearchesWithIt() {
        MutiSearch_MainActivity home = start();
        // The search icon opens a popup of engines; tapping one saves the choice under
        // sys_parameter/search_engine, closes the popup and starts the input page.
        home.findViewById(R.id.search_icon).performClick();
        MutiSearch_MainActivity.getPopupWindow(home).getContentView().findViewById(R.id.google_TV).performClick();

        assertEquals("google", PrefUtils.get(home, "sys_parameter", "search_engine", ""));
        assertFalse(MutiSearch_MainActivity.getPopupWindow(home).isShowing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MutiSearch_SubInput_Main.class.getName(), next.getComponent().getClassName());

        // The input page is built from the started intent, so whatever engine the intent carries
        // decides the URL it opens.
        MutiSearch_SubInput_Main input = Robolectric.buildActivity(MutiSearch_SubInput_Main.class, next).setup().get();
        ((EditText) input.findViewById(R.id.subinput_edit)).setText("a b");
        input.findViewById(R.id.subinput_search).performClick();
        Intent view = shadowOf(input).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The chosen engine is "gg", and the space in "a b" is encoded as "+".
        assertEquals(NavigateConfig.searchBase + "gg&q=a+b", view.getDataString());
    }

    @Test
    public void searchButtonOpensDomainsDirectlyAndSearchesOtherText() {
        MutiSearch_MainActivity home = start();
        EditText edit = home.findViewById(R.id.search_edit2);

        edit.setText("news.example.com/page");
        home.findViewById(R.id.search_btn2).performClick();
        assertEquals("http://news.example.com/page", shadowOf(home).getNextStartedActivity().getDataString());
        // Text that already has a scheme is opened exactly as typed, query string included.
        edit.setText("https://news.example.com/a?b=1");
        home.findViewById(R.id.search_btn2).performClick();
        assertEquals("https://news.example.com/a?b=1", shadowOf(home).getNextStartedActivity().getDataString());

        // A domain inside other words does not count, so the whole text is sent as a query.
        edit.setText("learn python.org today");
        home.findViewById(R.id.search_btn2).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("q=learn+python.org+today"));

        // No engine is picked in this test, so the query uses the "bd" prefix. Non-ASCII words are
        // percent-encoded and the space between the words becomes "+".
        edit.setText("天气 北京");
        home.findViewById(R.id.search_btn2).performClick();
        String url = shadowOf(home).getNextStartedActivity().getDataString();
        assertTrue(url, url.startsWith(NavigateConfig.searchBase + "bd&q="));
        assertTrue(url, url.endsWith("+%E5%8C%97%E4%BA%AC"));

        // Text that is only whitespace starts no activity at all.
        edit.setText("   ");
        home.findViewById(R.id.search_btn2).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void channelButtonsSearchTheirChannel() {
        MutiSearch_MainActivity home = start();
        // Each channel button opens the input page set to its own channel. For button_kd the query
        // goes to "kuaidi".
        home.findViewById(R.id.button_kd).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        MutiSearch_SubInput_Main input = Robolectric.buildActivity(MutiSearch_SubInput_Main.class, next).setup().get();
        ((EditText) input.findViewById(R.id.subinput_edit)).setText("SF123");
        input.findViewById(R.id.subinput_search).performClick();
        assertEquals(NavigateConfig.searchBase + "kuaidi&q=SF123", shadowOf(input).getNextStartedActivity().getDataString());
    }

    @Test
    public void defaultSitesFillTheGridAndEditedSitesComeBackOnResume() {
        // The controller is kept so the test can pause and resume the same activity later.
        org.robolectric.android.controller.ActivityController<MutiSearch_MainActivity> c =
                Robolectric.buildActivity(MutiSearch_MainActivity.class).setup();
        MutiSearch_MainActivity home = c.get();
        GridView grid = home.findViewById(R.id.url_custom_gridview);
        // With no saved sites, the grid holds the 7 default entries.
        assertEquals(7, grid.getAdapter().getCount());

        // A long click on the grid opens the site editor. Add puts the typed name and URL in the
        // list, and save stores it and closes the editor.
        home.onLongClick(grid);
        Intent edit = shadowOf(home).getNextStartedActivity();
        MutiSearch_AddQueryEdit editor = Robolectric.buildActivity(MutiSearch_AddQueryEdit.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.addquery_name)).setText("Example");
        ((EditText) editor.findViewById(R.id.addquery_url)).setText("www.example.org");
        editor.findViewById(R.id.addquery_add).performClick();
        editor.findViewById(R.id.addquery_save).performClick();
        assertTrue(editor.isFinishing());

        c.pause().resume();
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("http://www.example.org", ((unnamed.NavigateItem) grid.getAdapter().getItem(7)).url);
    }

    @Test
    public void ticketTabPicksSwapsAndOpensWithCityIds() {
        org.robolectric.android.controller.ActivityController<MutiSearch_MainActivity> c =
                Robolectric.buildActivity(MutiSearch_MainActivity.class).setup();
        MutiSearch_MainActivity home = c.get();
        TextView from = home.findViewById(R.id.ticket_from_city);
        assertNotNull(from);
        // Tapping the departure city opens the city list with Type "huoche".
        from.performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals("huoche", list.getStringExtra("Type"));
        MutiSearch_Citylist_gn cities = Robolectric.buildActivity(MutiSearch_Citylist_gn.class, list).setup().get();
        // Picking list row 2 sets the from-city to "广州" with id 2 and clears trainFromCityFlag.
        // The label shows the new city only after a pause and resume.
        shadowOf(cities.getListView()).performItemClick(2);
        assertEquals("广州", TicketConfig.fromCity);
        assertEquals(2, TicketConfig.fromCityId);
        assertFalse(TicketConfig.trainFromCityFlag);
        c.pause().resume();
        assertEquals("广州", from.getText().toString());

        // Swap exchanges the names and ids: from (广州, 2) / to (上海, 1) becomes from (上海, 1) / to
        // (广州, 2).
        home.findViewById(R.id.ticket_swap).performClick();
        assertEquals("上海", TicketConfig.fromCity);
        assertEquals("广州", TicketConfig.toCity);
        assertEquals(1, TicketConfig.fromCityId);
        assertEquals(2, TicketConfig.toCityId);
        home.findViewById(R.id.ticket_12306).performClick();
        String url = shadowOf(home).getNextStartedActivity().getDataString();
        // The ticket site URL carries the city ids, not the names.
        assertTrue(url, url.contains("site=12306&from=1&to=2"));
    }

    @Test
    public void dailyUpdateCheckShowsDialogForNewerVersion() throws Exception {
        StubServer.ensureStarted();
        // A last-check time of -1 is older than any day, so the check runs on launch.
        PrefUtils.put(context(), "send_record", "send_navigate_update_time", -1L);
        // Storage has to be mounted for the dialog to appear. The next test shows the removed
        // case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MutiSearch_MainActivity home = start();
        // Polls for up to 100 × 50 ms = 5 s. The sleep lets the request to the stub server finish
        // off the main thread, and idle runs the callbacks it posts to the main looper.
        for (int i = 0; i < 100 && MutiSearch_MainActivity.getUpdateDialog(home) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(MutiSearch_MainActivity.getUpdateDialog(home));
        assertTrue(MutiSearch_MainActivity.getUpdateDialog(home).isShowing());
        // A newer version found on launch is recorded as navigate_new_version = 1.
        assertEquals(1, PrefUtils.get(home, "sys_parameter", "navigate_new_version", 0));
    }

    @Test
    public void updateCheckWithoutStorageOnlyWarns() {
        PrefUtils.put(context(), "send_record", "send_navigate_update_time", -1L);
        // With storage removed, the launch check shows only the toast and opens no dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        start();
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("sd卡不可用请检查"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
