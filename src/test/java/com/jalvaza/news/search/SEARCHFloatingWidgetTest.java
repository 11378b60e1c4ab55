/*
 * Robolectric tests cover the floating button, the floating menu, the settings page, the two
 * home-screen widgets and the floating window service. Several tests set static flags on
 * NavigateConfig, GlobalAppState and ScreenConfig directly, to start a component from a known
 * state. ProviderWidgetManager extends Robolectric's widget shadow so that an update addressed to
 * a provider reaches each widget created for it. The touch helper builds motion events, and the
 * idle helper advances the main looper's clock so delayed messages run, such as the fling
 * animation and the long-press timeout.
 */
package com.jalvaza.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.news.service.FloatingWindowService;
import com.jalvaza.news.service.WidgetUrlNavigateService;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;
import com.jalvaza.news.url.Url_NavigateActivity;
import com.jalvaza.news.widget.NavigateWidgetBig;
import com.jalvaza.news.widget.NavigateWidgetMiddle;
import com.jalvaza.news.widget.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.GlobalAppState;
import unnamed.NavigateConfig;
import unnamed.PrefUtils;
import unnamed.ScreenConfig;

import java.time.Duration;

/** The floating menu, the settings page and the home-screen widgets. */
@RunWith(RobolectricTestRunner.class)
public class SEARCHFloatingWidgetTest {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void floatingButtonOpensMenuWhoseButtonsOpenTheScreens() {
        PrefUtils.put(context(), "send_record", "send_navigate_update_time", System.currentTimeMillis());
        MutiSearch_MainActivity home = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
        // The floating button on the search home starts the floating menu activity; that intent
        // then builds the menu.
        home.findViewById(R.id.floating).performClick();
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(FloatingSpiritMenuActivity.class.getName(), menuIntent.getComponent().getClassName());

        FloatingSpiritMenuActivity menu = Robolectric.buildActivity(FloatingSpiritMenuActivity.class, menuIntent).setup().get();
        menu.findViewById(0x05).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Url_NavigateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("&vt=5", next.getStringExtra("NAVIGATE_VT"));
        // The menu finishes itself once it has started the next screen.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void appStartStartsTheFloatingWindowAndSettingsSwitchAutoClassify() {
        // With the flag cleared before the home activity is built, the home's next started service
        // is the floating window service.
        NavigateConfig.initialized = false;
        MutiSearch_MainActivity home = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
        assertEquals(FloatingWindowService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_auto_classify).performClick();
        // The stored default is true, so reading false proves the click wrote the setting.
        assertEquals(false, PrefUtils.get(settings, "sys_parameter", "isShowAutoClassified", true));
    }

    /** Robolectric's widget manager, also taking an update for all widgets of a provider. */
    @Implements(AppWidgetManager.class)
    public static class ProviderWidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards the provider-wide call to the id-list overload, using every widget id
            // created for that provider.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private static void assertEngine(View widget, int iconId, int icon, int hintId, int hint) {
        // Compares the resource id the icon background was created from, and the hint text against
        // the string resource.
        assertEquals(icon, shadowOf(widget.findViewById(iconId).getBackground()).getCreatedFromResId());
        assertEquals(context().getString(hint), ((TextView) widget.findViewById(hintId)).getHint().toString());
    }

    @Test
    @Config(shadows = ProviderWidgetManager.class)
    public void widgetsShowTheSavedEngineAndOpenTheSearchHomeWithTheirTaskId() {
        PrefUtils.put(context(), "send_record", "send_navigate_update_time", System.currentTimeMillis());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context()));
        widgets.setAlwaysRecreateViewsDuringUpdate(true); // each update replaces the whole widget
        int big = widgets.createWidget(NavigateWidgetBig.class, R.layout.widget_big_new);
        int middle = widgets.createWidget(NavigateWidgetMiddle.class, R.layout.widget_middle);
        // the home pushes the chosen engine; a later update (the service, taskId 108) keeps it
        MutiSearch_MainActivity home = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
        home.findViewById(R.id.search_icon).performClick();
        // Choosing an engine in the home's popup is what pushes the update to the widgets.
        MutiSearch_MainActivity.getPopupWindow(home).getContentView().findViewById(R.id.sogou_tp_TV).performClick();
        // A short idle lets the posted widget update run.
        idle(10);
        // Earlier starts are cleared, so the reads below see only the activities started by the
        // widget clicks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The loop body ends with the service run, so the second pass checks that the widgets keep
        // the chosen engine after that update.
        for (int pass = 0; pass < 2; pass++) {
            assertEngine(widgets.getViewFor(big), R.id.big_search_icon1, R.drawable.sogou, R.id.widgetbig_search_edit, R.string.sogou_search_hint);
            assertEngine(widgets.getViewFor(middle), R.id.widgetmiddle_search_icon, R.drawable.sogou_tp, R.id.widgetmiddle_search_edit_m, R.string.tp_sogou_search_hint);

            widgets.getViewFor(big).findViewById(R.id.widgetbig_search_edit).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MutiSearch_MainActivity.class.getName(), open.getComponent().getClassName());
            // Each widget opens the search home with its own taskId extra.
            assertEquals(2005, open.getIntExtra("taskId", 0));
            widgets.getViewFor(middle).findViewById(R.id.widgetmiddle_search_icon).performClick();
            assertEquals(2004, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("taskId", 0));
            // No further start is queued, so each widget click started exactly one activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Robolectric.buildService(WidgetUrlNavigateService.class, new Intent().putExtra("taskId", 108)).create().startCommand(0, 1);
        }
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward by the given time and runs every message that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void floatingWindowDragsFlingsToTheEdgeAndOpensOrClosesTheMenu() {
        NavigateConfig.menuActive = false;
        GlobalAppState.menuOpen = false;
        ScreenConfig.screenWidth = 0;
        FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class).create().get();
        ImageView view = FloatingWindowService.getFloatView(service);
        WindowManager.LayoutParams params = FloatingWindowService.getFloatParams(service);
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // Creating the service adds the floating view to the window manager.
        assertTrue(wm.getViews().contains(view));

        touch(view, MotionEvent.ACTION_DOWN, 10, 400);
        touch(view, MotionEvent.ACTION_MOVE, 200, 300);
        // During a drag, the window's position is the touch point minus the view's width and
        // height.
        assertEquals(200 - view.getWidth(), params.x);
        assertEquals(300 - view.getHeight(), params.y);
        // Releasing after a rightward move queues the fling animation on the service's handler.
        touch(view, MotionEvent.ACTION_UP, 260, 300);
        assertTrue(FloatingWindowService.getAnimHandler(service).hasMessages(3));
        // Five seconds is enough for the animation to finish, leaving the view at the right edge,
        // which is the screen width minus the view width.
        idle(5000);
        int maxX = ScreenConfig.screenWidth - view.getWidth();
        assertEquals(maxX, params.x);
        assertEquals(maxX, FloatingWindowService.getMenuX(service));

        touch(view, MotionEvent.ACTION_DOWN, maxX + 5, 300);
        // A press and release at the same point is a tap; it opens the menu at the screen width
        // with no long-press extra.
        touch(view, MotionEvent.ACTION_UP, maxX + 5, 300);
        idle(10);
        Intent tap = shadowOf(service).getNextStartedActivity();
        assertEquals(FloatingSpiritMenuActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(ScreenConfig.screenWidth, tap.getIntExtra("x", 0));
        assertNull(tap.getStringExtra("islongaction"));

        GlobalAppState.menuOpen = false; // the menu closed again
        touch(view, MotionEvent.ACTION_DOWN, 30, 30);
        // Holding past the long-press timeout starts the menu with "islongaction" set to "true"
        // before the finger is lifted.
        idle(ViewConfiguration.getLongPressTimeout() + 10);
        Intent longPress = shadowOf(service).getNextStartedActivity();
        assertEquals("true", longPress.getStringExtra("islongaction"));
        touch(view, MotionEvent.ACTION_UP, 30, 30);
        idle(10);
        // The starts caused by the long press are cleared, so the final check sees only what the
        // next tap does.
        shadowOf(service).clearNextStartedActivities();

        // With the menu activity running, a tap on the floating view starts nothing and closes the
        // menu instead.
        FloatingSpiritMenuActivity menu = Robolectric.buildActivity(FloatingSpiritMenuActivity.class, tap).setup().get();
        touch(view, MotionEvent.ACTION_DOWN, 30, 30);
        touch(view, MotionEvent.ACTION_UP, 30, 30);
        idle(500);
        assertNull(shadowOf(service).getNextStartedActivity());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuReceiverStartsThePageItsBroadcastNames() {
        Intent open = new Intent(context(), FloatingSpiritMenuActivity.class).putExtra("x", 0).putExtra("y", 300);
        FloatingSpiritMenuActivity menu = Robolectric.buildActivity(FloatingSpiritMenuActivity.class, open).setup().get();
        // The menu's receiver reacts to this action; the "web" value of the "activity" extra
        // selects the navigation page.
        context().sendBroadcast(new Intent("com.jalvaza.news.receiver.startactivity").putExtra("activity", "web"));
        // Idling delivers the broadcast and runs the menu's handling of it.
        idle(200);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Url_NavigateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }
}
