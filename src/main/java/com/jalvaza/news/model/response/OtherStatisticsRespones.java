package com.jalvaza.news.model.response;

/**
 * Reply to an other-statistics request: the server's success value.
 */
public class OtherStatisticsRespones extends DefaultModelResponse {

    public String success;

    public OtherStatisticsRespones(String success) {
        this.success = success;
    }
}
