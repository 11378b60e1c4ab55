/*
 * Boots the app's launcher activity under Robolectric and prints a text outline of its visible
 * screen. The test finds the launch intent through the package manager and builds and sets up that
 * activity class by its name. It then drains the main looper and prints the title before walking
 * the decor view tree. print goes depth first, adding one space of indent per level. It prints
 * input hints and non-empty texts, and for each tab host a labels line with the current tab in
 * brackets.
 */
package com.jalvaza.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app in its host: the launcher activity that the manifest names, under Robolectric, and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the test then stops
        // with an exception on the next line.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Lets handlers and runnables posted during setup finish before the screen is read.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TabHost) {
            // Under Robolectric a TabHost keeps its tabs as specs, not as views: print their labels.
            TabHost tabs = (TabHost) view;
            int current = tabs.getCurrentTab();
            StringBuilder labels = new StringBuilder();
            // Tabs are probed by index until reading a spec throws IndexOutOfBoundsException, so
            // at most 20 labels are listed.
            for (int i = 0; i < 20; i++) {
                tabs.setCurrentTab(i);
                try {
                    labels.append(i == current ? " [" : " ")
                            .append(Shadows.shadowOf(Shadows.shadowOf(tabs).getCurrentTabSpec()).getIndicatorLabel())
                            .append(i == current ? "]" : "");
                } catch (IndexOutOfBoundsException end) {
                    break;
                }
            }
            // Reselects the tab that was current before the probe, so the walk leaves the same tab
            // selected.
            tabs.setCurrentTab(current);
            System.out.println(indent + "tabs:" + labels);
        }
        // EditText is itself a TextView, so it has to be tested first. It prints its hint rather
        // than its text.
        if (view instanceof EditText) {
            System.out.println(indent + "[input] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + " ");
            }
        }
    }
}
