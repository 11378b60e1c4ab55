/*
 * Ties a TabHost and a ViewPager together so that tab i and page i always refer to the same entry.
 * Each addTab call appends a fragment class and its argument bundle, registers a tab with an empty
 * placeholder view and refreshes the pager. The pager then creates each page on demand through
 * getItem. Page swipes are fed back into the tab host through onPageSelected. The constructor
 * makes this object both the pager's adapter and its page-change listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

import java.util.ArrayList;

/**
 * Joins the search home's tabs to its pager: each tab is one fragment page, and swiping a page
 * selects its tab.
 */
public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private final Context context;
    private final MutiSearch_MainActivity activity;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    private final ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
    private final ArrayList<Bundle> args = new ArrayList<Bundle>();

    public TabPagerAdapter(FragmentActivity fa, MutiSearch_MainActivity activity, TabHost tabHost, ViewPager viewPager) {
        super(fa.getSupportFragmentManager());
        this.context = fa;
        this.activity = activity;
        this.tabHost = tabHost;
        this.viewPager = viewPager;
        // The pager starts with zero pages here, and each later addTab grows it by one.
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec spec, Class<?> clss, Bundle bundle) {
        spec.setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                // The tab host needs a content view for each tab, but the real content lives in
                // the pager, so every tab gets an empty view with no minimum size.
                View v = new View(context);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        });
        // Both lists are appended together, so one index finds both the tab's fragment class and
        // its bundle in getItem.
        classes.add(clss);
        args.add(bundle);
        tabHost.addTab(spec);
        // Without this call the pager would keep its old count and never show the new page.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment from the stored class name and that tab's bundle whenever the
        // pager asks for this position.
        return Fragment.instantiate(context, classes.get(position).getName(), args.get(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swiping to page 2 selects tab 2, so the tab bar follows the pager.
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
