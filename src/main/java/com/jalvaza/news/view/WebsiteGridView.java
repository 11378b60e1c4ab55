package com.jalvaza.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Site grid of the search home; it lays out all its rows, since it sits inside a scrolling page.
 */
public class WebsiteGridView extends GridView {

    public WebsiteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
