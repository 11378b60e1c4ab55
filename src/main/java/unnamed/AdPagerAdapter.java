/*
 * Supplies the ad pager's pages, each built by AdFragmentFactory from the page position and the
 * full ad list.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 广告Pager
 */
public  class AdPagerAdapter extends FragmentPagerAdapter {
    
    final GameHallFragment fragment;

    List items;
    
    public AdPagerAdapter(GameHallFragment fragment, FragmentManager fm, List items) {
        super(fm);
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return AdFragmentFactory.createFragment(position, items);
    }
    
    @Override
    public int getCount() {
        // The count comes from adPageCount, not items.size(), so 5 ads report 3 pages.
        return fragment.adPageCount;
    }
}
