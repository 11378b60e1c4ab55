/*
 * A grid page of app icons that knows the page view holding it and its adapter.
 */
package com.jalvaza.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.AppGridAdapter;

/**
 * A GridView that carries two references set from outside, the page view holding it and an app
 * adapter; both stay null until setParent and bindAdapter are called.
 */
public class AppGridView extends GridView {

    private View parentView;
    private AppGridAdapter gridAdapter;

    public AppGridView(Context context) {
        super(context);
    }

    public AppGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParent(View parent) {
        this.parentView = parent;
    }

    public View getParentView() {
        return parentView;
    }

    /**
     * Only stores the adapter for getGridAdapter; it does not call setAdapter, so the adapter the
     * grid displays is set on its own.
     */
    public void bindAdapter(AppGridAdapter adapter) {
        this.gridAdapter = adapter;
    }

    public AppGridAdapter getGridAdapter() {
        return gridAdapter;
    }
}
