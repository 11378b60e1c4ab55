package com.jalvaza.news.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * One round button of the floating menu.
 */
public class SpiritImage extends ImageView {

    public SpiritImage(Context context) {
        super(context);
    }
}
