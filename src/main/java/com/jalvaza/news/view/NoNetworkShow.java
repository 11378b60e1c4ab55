/*
 * The "no network" panel: a message and a button to open the network settings.
 */
package com.jalvaza.news.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvaza.news.R;

public class NoNetworkShow extends LinearLayout {

    public NoNetworkShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after the children are inflated, so the button can be looked up here; a layout without
     * that button gets no click handler.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View button = findViewById(R.id.setnonetbutton);
        if (button != null) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system wireless settings screen through the context that holds
                    // this panel.
                    getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
    }
}
