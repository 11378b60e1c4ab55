package com.jalvaza.news.model;

/**
 * Click count of one item (app or class) sent by AppClickStatisticsTask.
 */
public class ClassClickInfo {

    public String type;
    public String id;
    public int clickCount;
}
