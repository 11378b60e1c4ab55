/*
 * The parsed news column listing: channel key -> that channel's entries.
 */
package com.jalvaza.news.model.response;

import java.util.List;
import java.util.Map;

public class NewsColumnListResponse {
    public Map<String, List<NewsColumnInfo>> columns;

    public NewsColumnListResponse(Map<String, List<NewsColumnInfo>> columns) {
        this.columns = columns;
    }
}
