/*
 * One entry of a news channel listing: its channel key (classid), link, title and publish date.
 */
package com.jalvaza.news.model.response;

public class NewsColumnInfo {
    public String classid;
    public String link;
    public String title;
    public String pubDate;
}
