package com.jalvaza.news.model.request;

import android.os.Build;

import unnamed.ScreenConfig;

/**
 * Statistics request fields: the device model, the client type and the screen size.
 */
public class OtherStatisticsRequest extends DefaultModelRequest {

    public String machine = Build.MODEL;
    public String type = "android";
    public String screen = ScreenConfig.screenWidth + "*" + ScreenConfig.screenHeight;
}
