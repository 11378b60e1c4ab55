/*
 * Checks the statistics requests that FloatingSpiritMenuActivity sends to StubServer each time it
 * is opened. Requests are counted from the server's received list, a JSON array of records that
 * each have a path and a body. Every check compares against a count taken before the menu is
 * opened. waitFor polls the main looper until the expected count is reached and then asserts it
 * exactly, so one request too many also fails. The active-user flag and its time are read from
 * PrefUtils to show that the report is sent only once.
 */
package com.jalvaza.news.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalvaza.news.StubServer;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefUtils;

/** The statistics that the floating menu sends reach the app's server, as often as the code schedules them. */
@RunWith(RobolectricTestRunner.class)
public class COREStatisticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started in setUp because every test reads what the server received.
        StubServer.ensureStarted();
    }

    /**
     * Counts received requests on path; when key is given, the body's value for key must also
     * equal value, and optString turns a missing key into the empty string. value must not be null
     * when key is given, because value.equals is called on it.
     */
    private static int count(String path, String key, String value) throws Exception {
        JSONArray all = new JSONArray(StubServer.received());
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("path").equals(path) && (key == null || value.equals(r.getJSONObject("body").optString(key)))) {
                n++;
            }
        }
        return n;
    }

    private void openMenu(String longAction) {
        // taskId "floating" and islongaction describe how the menu was opened; a null extra stands
        // for a plain tap.
        Intent intent = new Intent(context, FloatingSpiritMenuActivity.class)
                .putExtra("taskId", "floating").putExtra("islongaction", longAction);
        Robolectric.buildActivity(FloatingSpiritMenuActivity.class, intent).setup();
    }

    private static void waitFor(int expected, String path, String key, String value) throws Exception {
        // Runs up to 250 rounds of 20 ms, about five seconds, each followed by a looper idle so
        // that posted work and callbacks run.
        for (int i = 0; i < 250 && count(path, key, value) < expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The check is exact equality, so more requests than expected fail the test too.
        assertEquals(expected, count(path, key, value));
    }

    @Test
    public void menuOpensAreCountedByKindAndTheActiveUserIsReportedOncePerDay() throws Exception {
        // Sets the flag that makes the next open report an active user.
        PrefUtils.put(context, "send_record", "isActiveUser", true);
        // Baseline counts, so requests the shared server has already recorded do not affect the
        // result; the later checks expect each count to grow by exactly one.
        int longPresses = count("/stat/spirit/longpress", "count", "1");
        int secondTaps = count("/stat/spirit/tap", "count", "2");
        int thirdTaps = count("/stat/spirit/tap", "count", "3");
        int active = count("/stat/other", null, null);

        // "true" marks a long press, which is expected on the longpress path with count 1.
        openMenu("true");
        waitFor(longPresses + 1, "/stat/spirit/longpress", "count", "1");
        waitFor(active + 1, "/stat/other", null, null);
        // After the report the flag is cleared and a positive send time is stored; these are what
        // prevent a second report.
        assertFalse((Boolean) PrefUtils.get(context, "send_record", "isActiveUser", true));
        assertTrue((Long) PrefUtils.get(context, "send_record", "send_active_user_time", -1L) > 0);

        // each open sends the stored count plus one, and a tap goes to its own path
        openMenu(null);
        waitFor(secondTaps + 1, "/stat/spirit/tap", "count", "2");
        openMenu(null);
        waitFor(thirdTaps + 1, "/stat/spirit/tap", "count", "3");
        // Gives a possible second active-user report time to arrive before checking that there is
        // still only one.
        Thread.sleep(300);
        assertEquals(active + 1, count("/stat/other", null, null));
    }
}
