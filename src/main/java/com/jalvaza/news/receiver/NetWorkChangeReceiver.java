/*
 * Keeps NavigateConfig.networkType current on connectivity changes and lets the update or
 * download page that registered it refresh its lists for the new network.
 */
package com.jalvaza.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.AppUpdateFragment;
import unnamed.DownloadManageFragment;
import unnamed.NavigateConfig;

public class NetWorkChangeReceiver extends BroadcastReceiver {

    private AppUpdateFragment updateFragment;
    private DownloadManageFragment downloadFragment;

    public NetWorkChangeReceiver(AppUpdateFragment fragment) {
        updateFragment = fragment;
    }

    public NetWorkChangeReceiver(DownloadManageFragment fragment) {
        downloadFragment = fragment;
    }

    /** -1 no connection, 2 wifi, 1 any other connected network (NavigateConfig.networkType). */
    public static int currentType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NavigateConfig.networkType = currentType(context);
        if (updateFragment != null) {
            updateFragment.refreshLists();
        }
        if (downloadFragment != null) {
            downloadFragment.onDownloadUpdated();
        }
    }
}
