/*
 * The app centre: four tabs over a pager - the hall of category folders, the recommended
 * (necessary) apps, updates and the download manager. On creation it reads the installed apps,
 * which the hall waits for before it classifies them.
 */
package com.jalvaza.news.apps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalvaza.news.R;

import unnamed.AppHallFragment;
import unnamed.AppState;
import unnamed.AppUpdateFragment;
import unnamed.DownloadCallback;
import unnamed.DownloadGlobals;
import unnamed.DownloadManageFragment;
import unnamed.EntryMode;
import unnamed.ExcludedAppsState;
import unnamed.GlobalAppState;
import unnamed.NecessaryAppFragment;
import unnamed.SyncState;

/**
 * The activity is also the download callback, so download events and handler messages all end in
 * onDownloadUpdated, which keeps the download tab's label in step with the number of downloads.
 */
public class App_SpiritMainActivity extends FragmentActivity implements DownloadCallback {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed, so an older instance that is destroyed late does not clear a newer one.
     */
    public static App_SpiritMainActivity currentActivity;

    /**
     * The order of these ids is the page order: tab i shows pager page i, and getCount returns the
     * array's length, 4.
     */
    private static final int[] TAB_IDS = { R.id.apps_tab_hall, R.id.apps_tab_necessary, R.id.apps_tab_update,
            R.id.apps_tab_download };

    private ViewPager pager;
    /**
     * Created while the activity is constructed on the main thread, so messages are handled there;
     * every message, whatever its content, only refreshes the download label.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            App_SpiritMainActivity.this.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value already holds while super.onCreate restores any
        // saved fragments.
        EntryMode.current = 1;
        super.onCreate(savedInstanceState);
        currentActivity = this;
        AppState.appsActive = true;
        ExcludedAppsState.init(this);
        GlobalAppState.initialized = true;
        SyncState.syncFinished = true;
        setContentView(R.layout.app_spirit_main);
        pager = (ViewPager) findViewById(R.id.apps_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TAB_IDS.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Positions 1 to 3 map to their fragments; any other position, including 0, gives
                // the hall.
                switch (position) {
                case 1:
                    return new NecessaryAppFragment();
                case 2:
                    return new AppUpdateFragment();
                case 3:
                    return new DownloadManageFragment();
                default:
                    return new AppHallFragment();
                }
            }
        });
        // A swipe changes the page without a tab click, so the highlight is updated here as well.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A final copy of the loop index is needed for the anonymous listener to capture.
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a tab also works when its page is already showing, since switchTab
                    // sets the highlight itself instead of waiting for onPageSelected.
                    switchTab(tab);
                }
            });
        }
        // The pager starts on page 0, so the hall tab is highlighted to match.
        selectTab(0);
        // Shows the current download count as soon as the screen opens, before any download event
        // arrives.
        onDownloadUpdated();
    }

    public void switchTab(int tab) {
        pager.setCurrentItem(tab);
        selectTab(tab);
    }

    private void selectTab(int tab) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
    }

    /** Shows the number of downloads on the download tab. */
    @Override
    public void onDownloadUpdated() {
        int count = DownloadGlobals.downloads.size();
        TextView tab = (TextView) findViewById(R.id.apps_tab_download);
        String label = getString(R.string.apps_tab_download);
        // With 3 downloads the label reads the tab text followed by "(3)"; with none it is the
        // bare text.
        tab.setText(count > 0 ? label + "(" + count + ")" : label);
    }

    @Override
    public void onDownloadFinished() {
        onDownloadUpdated();
    }

    public void onDownloadsEmpty() {
        onDownloadUpdated();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        onDownloadUpdated();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy; the shared flag marks the app centre as no longer
        // active.
        AppState.appsActive = false;
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }
}
