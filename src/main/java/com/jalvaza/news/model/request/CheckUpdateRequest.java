package com.jalvaza.news.model.request;

import android.os.Build;

import unnamed.ScreenConfig;

/**
 * Update check request: the device model, the client type, the screen size and the running
 * version code.
 */
public class CheckUpdateRequest {

    public String machine;
    public String type;
    public String screen;
    public int code;

    public CheckUpdateRequest(int code) {
        this.code = code;
        this.machine = Build.MODEL;
        this.type = "android";
        this.screen = ScreenConfig.screenWidth + "*" + ScreenConfig.screenHeight;
    }
}
