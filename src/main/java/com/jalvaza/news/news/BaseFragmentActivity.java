/*
 * Base of the news screens: a support-library FragmentActivity whose handler passes every message
 * to processMessage (the FragmentActivity twin of ui.BaseActivity).
 */
package com.jalvaza.news.news;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import unnamed.NewsMessageHandler;
import unnamed.UiCallback;

public abstract class BaseFragmentActivity extends FragmentActivity implements UiCallback {

    public Handler handler = new NewsMessageHandler(this);

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void processMessage(Message msg) {
    }
}
