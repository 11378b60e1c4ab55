/*
 * One page of the game website pagers: a grid that keeps its page view and its text or image adapter.
 */
package com.jalvaza.news.game.website;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.GameWebsiteImageAdapter;
import unnamed.GameWebsiteTextAdapter;

/**
 * Grid that only carries references set from outside: the page view it sits in and a text or image
 * adapter, none of which it uses itself.
 */
public class Game_WebsiteGridView extends GridView {

    private View parentView;
    private GameWebsiteTextAdapter textAdapter;
    private GameWebsiteImageAdapter imageAdapter;

    public Game_WebsiteGridView(Context context) {
        super(context);
    }

    public Game_WebsiteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public View getParentView() {
        return parentView;
    }

    /**
     * Only stores the adapter and never calls setAdapter; the two overloads fill separate fields,
     * so each getter returns null until its own bind runs.
     */
    public void bindAdapter(GameWebsiteTextAdapter adapter) {
        textAdapter = adapter;
    }

    public void bindAdapter(GameWebsiteImageAdapter adapter) {
        imageAdapter = adapter;
    }

    public GameWebsiteTextAdapter getTextAdapter() {
        return textAdapter;
    }

    public GameWebsiteImageAdapter getImageAdapter() {
        return imageAdapter;
    }
}
