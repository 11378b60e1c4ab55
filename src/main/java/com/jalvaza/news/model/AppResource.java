/*
 * One app (or game) as the hall, the categories, the update list and the download manager see it:
 * its identity, versions, size, download state and the listeners that follow its progress and
 * status.
 */
package com.jalvaza.news.model;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import unnamed.DownloadTask;
import unnamed.ProgressEvent;
import unnamed.ProgressObserver;
import unnamed.ResourceListener;
import unnamed.StatusEvent;
import unnamed.StatusObserver;

public class AppResource {

    public String name;
    public String packageName;
    public String iconUrl;
    public String version;
    public int versionCode;
    public int serverVersionCode;
    /** Size in KB, as text. */
    public String size;
    public String categoryId;
    /** "1" app, "2" game. */
    public String resourceType;
    public String downloadUrl;
    public int type;
    /** 3 = game. */
    public int origin;
    public boolean installed;
    /** Ticked in the add-apps chooser. */
    public boolean checked;
    public boolean added;
    /** Download state 0-6: 5 downloaded, 6 installed. */
    public int state;
    public int downloadedSize;
    public int totalSize = -1;
    public boolean useRequest;
    public DownloadTask task;

    /** Update state: 0 none, 3 downloading, 5 downloaded. */
    public int updateState;
    /** Size in KB. */
    public int sizeKb;
    /** Download count. */
    public int downloadCount;

    private final List<ResourceListener> listeners = new ArrayList<ResourceListener>();

    /** Adds a progress or status listener. */
    public void addListener(ResourceListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void setDownloadState(int state) {
        this.state = state;
        fire(new StatusEvent(this, state));
    }

    public void setStatus(int status) {
        setDownloadState(status);
    }

    public void setProgress(int downloadedSize) {
        this.downloadedSize = downloadedSize;
        fire(new ProgressEvent(this, downloadedSize));
    }

    private void fire(EventObject event) {
        List<ResourceListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<ResourceListener>(listeners);
        }
        for (ResourceListener l : copy) {
            if (event instanceof StatusEvent ? l instanceof StatusObserver : l instanceof ProgressObserver) {
                l.onEvent(event);
            }
        }
    }
}
