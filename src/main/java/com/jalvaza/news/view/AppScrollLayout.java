/*
 * Lays its children side by side, one page each, and shows one page at a time; a horizontal
 * swipe moves to the next or previous page and tells the page listener.
 */
package com.jalvaza.news.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class AppScrollLayout extends ViewGroup {

    private int currentPage;
    private float downX;
    private ViewPager.OnPageChangeListener pageListener;

    public AppScrollLayout(Context context) {
        super(context);
    }

    public AppScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Clamps to the child range, scrolls so the page's left edge sits at page * width, then
     * reports the page; with 5 pages, 7 becomes 4 and -1 becomes 0. The listener is told even when
     * the page has not changed.
     */
    public void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        if (page < 0) {
            page = 0;
        }
        currentPage = page;
        scrollTo(page * getWidth(), 0);
        if (pageListener != null) {
            pageListener.onPageSelected(page);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured with this layout's own specs, so every page is as wide and tall
        // as the layout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width; with a width of 480 the third page (i = 2)
            // spans 960 to 1440.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Re-applies the scroll after every layout so that a change of width keeps the current
        // page in view.
        scrollTo(currentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down event usually goes on to a child, so the start point is recorded here as
            // well as in onTouchEvent.
            downX = ev.getX();
        }
        // Takes over the gesture once a move passes an eighth of the width (60 px at a width of
        // 480), so taps and short moves still reach the page's views.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            return true;
        case MotionEvent.ACTION_UP:
            float dx = ev.getX() - downX;
            // A finger moving left by more than a quarter of the width (120 px at 480) goes to the
            // next page, and moving right goes back; shorter swipes leave the page as it is, since
            // nothing scrolls during the drag itself.
            if (dx < -getWidth() / 4) {
                snapToPage(currentPage + 1);
            } else if (dx > getWidth() / 4) {
                snapToPage(currentPage - 1);
            }
            return true;
        default:
            // Returning true for every action keeps this view receiving the rest of the gesture.
            return true;
        }
    }
}
