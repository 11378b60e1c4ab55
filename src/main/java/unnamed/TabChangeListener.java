/*
 * Moves the activity's pager to the page whose index equals the newly selected tab, then hands the
 * tab host to the activity's static styleTabsOf helper.
 */
package unnamed;

import android.widget.TabHost;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

/**
 * Selecting a tab shows its page and restyles the tabs.
 */
public class TabChangeListener implements TabHost.OnTabChangeListener {

    final MutiSearch_MainActivity activity;

    public TabChangeListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        TabHost tabHost = MutiSearch_MainActivity.getTabHost(activity);
        // Tab index and page index line up one to one, because TabPagerAdapter adds exactly one
        // page for each tab it adds.
        MutiSearch_MainActivity.getViewPager(activity).setCurrentItem(tabHost.getCurrentTab());
        MutiSearch_MainActivity.styleTabsOf(activity, tabHost);
    }
}
