package com.jalvaza.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvaza.news.R;
import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.news.service.FloatingWindowService;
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
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.NavigateConfig;
import unnamed.PrefUtils;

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
        home.findViewById(R.id.floating).performClick();
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(FloatingSpiritMenuActivity.class.getName(), menuIntent.getComponent().getClassName());

        FloatingSpiritMenuActivity menu = Robolectric.buildActivity(FloatingSpiritMenuActivity.class, menuIntent).setup().get();
        menu.findViewById(0x05).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Url_NavigateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("&vt=5", next.getStringExtra("NAVIGATE_VT"));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void appStartStartsTheFloatingWindowAndSettingsSwitchAutoClassify() {
        NavigateConfig.initialized = false;
        MutiSearch_MainActivity home = Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().get();
        assertEquals(FloatingWindowService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_auto_classify).performClick();
        assertEquals(false, PrefUtils.get(settings, "sys_parameter", "isShowAutoClassified", true));
    }

    @Test
    public void widgetsOpenTheSearchHomeWithTheirTaskId() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context()));
        int big = widgets.createWidget(NavigateWidgetBig.class, R.layout.widget_big_new);
        int middle = widgets.createWidget(NavigateWidgetMiddle.class, R.layout.widget_middle);

        widgets.getViewFor(big).findViewById(R.id.widgetbig_search_edit).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MutiSearch_MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2005, open.getIntExtra("taskId", 0));

        widgets.getViewFor(middle).findViewById(R.id.widgetmiddle_search_icon).performClick();
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2004, open.getIntExtra("taskId", 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
