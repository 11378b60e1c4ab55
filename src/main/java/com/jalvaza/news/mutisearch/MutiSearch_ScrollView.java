/*
 * The scroll view that holds the game hall's ad strip and game list.
 */
package com.jalvaza.news.mutisearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MutiSearch_ScrollView extends ScrollView {

    public MutiSearch_ScrollView(Context context) {
        super(context);
    }

    public MutiSearch_ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
