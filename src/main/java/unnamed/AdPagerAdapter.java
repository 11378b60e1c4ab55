/*
 * Supplies the ad pager's pages, each built by AdFragmentFactory from the page position and the
 * full ad list.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * 广告Pager
 */
public  class AdPagerAdapter extends v {
    
    final GameHallFragment fragment;

    List items;
    
    public AdPagerAdapter(GameHallFragment fragment, p fm, List items) {
        super(fm);
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public Fragment a(int position) {
        return AdFragmentFactory.createFragment(position, items);
    }
    
    @Override
    public int b() {
        // The count comes from adPageCount, not items.size(), so 5 ads report 3 pages.
        return fragment.adPageCount;
    }
}
