/*
 * One dot per page of an AppScrollLayout; the dot of the page shown is the active one.
 */
package com.jalvaza.news.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvaza.news.R;

public class PageControlView extends LinearLayout implements ViewPager.OnPageChangeListener {

    public PageControlView(Context context) {
        super(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the dots, one per child of the layout, then registers this view as the layout's
     * single page listener, replacing any earlier one, and marks the current page at once; 3 pages
     * showing page 1 give dim, active, dim. The dots have no image until that call.
     */
    public void setPages(AppScrollLayout layout, String category) {
        removeAllViews();
        for (int i = 0; i < layout.getChildCount(); i++) {
            ImageView dot = new ImageView(getContext());
            addView(dot);
        }
        layout.setPageListener(this);
        onPageSelected(layout.getCurrentPage());
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset, so exactly one is active when position is in range and none when it
        // is not.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? R.drawable.pagecontrol_active : R.drawable.pagecontrol_dim);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
