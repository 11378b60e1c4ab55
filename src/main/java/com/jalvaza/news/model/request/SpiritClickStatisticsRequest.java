package com.jalvaza.news.model.request;

import android.os.Build;

import unnamed.ScreenConfig;

/**
 * Floating-spirit click statistics: the device fields and the click count.
 */
public class SpiritClickStatisticsRequest extends DefaultModelRequest {

    public String machine = Build.MODEL;
    public String type = "android";
    public String screen = ScreenConfig.screenWidth + "*" + ScreenConfig.screenHeight;
    public String count;

    public SpiritClickStatisticsRequest(String count) {
        this.count = count;
    }
}
