/*
 * Holds one update check reply as text fields; the news reader parses currentVersion as an
 * integer, compares it with the running version code, and treats an isForce of "1" as a forced
 * update.
 */
package com.jalvaza.news.model.response;

/**
 * Update check reply: the server's latest version and where to download it.
 */
public class CheckUpdateResponse {

    public String code;
    public String currentVersion;
    public String dateTime;
    public String description;
    public String downloadUrl;
    public String isForce;

    public CheckUpdateResponse(String code, String version, String dateTime, String description,
            String downloadUrl, String isForce) {
        this.code = code;
        this.currentVersion = version;
        this.dateTime = dateTime;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.isForce = isForce;
    }
}
