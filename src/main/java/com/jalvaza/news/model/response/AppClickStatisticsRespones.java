package com.jalvaza.news.model.response;

/**
 * Reply to an app click statistics upload.
 */
public class AppClickStatisticsRespones extends DefaultModelResponse {

    public String success;

    public AppClickStatisticsRespones() {
    }

    public AppClickStatisticsRespones(String success) {
        this.success = success;
    }
}
