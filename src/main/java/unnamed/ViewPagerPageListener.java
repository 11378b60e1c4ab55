/*
 * Keeps the activity's current page and page indicator in step with the pager.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.jalvaza.news.news.SpiritTodayNewsActivity2;

public class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final SpiritTodayNewsActivity2 activity;

    public ViewPagerPageListener(SpiritTodayNewsActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        SpiritTodayNewsActivity2.setCurrentPosition(activity, position);
        SpiritTodayNewsActivity2.updatePageIndicator(activity);

        // On the last page, the container scrolls right by its measured width. Example: with 4
        // pages this runs at position 3.
        if (position == SpiritTodayNewsActivity2.getPages(activity).size() - 1) {
            SpiritTodayNewsActivity2.getContainerView(activity).scrollTo(
                    SpiritTodayNewsActivity2.getContainerView(activity).getMeasuredWidth(), 0);
        }
    }

}
