/*
 * Listens for app install broadcasts and records each newly installed package as an app entry in
 * the database, then refreshes the cached list of installed packages.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.news.game.hall.Game_DownLoadActivity;
import com.jalvaza.news.model.AppResource;

/**
 * 应用安装广播接收器，记录新安装的应用
 */
public class PackageAddedReceiver extends BroadcastReceiver {
    final Game_DownLoadActivity activity;

    public PackageAddedReceiver(Game_DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // Everything after the first eight characters of the intent's data string is taken as
            // the package name.
            String pkgName = intent.getDataString().substring(8);
            Logger.info("AppsActivity", "InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED   "
                    + pkgName);
            AppResource app = ApkUtils.getAppResource(context, pkgName);
            // Status 6 is set before saving, so the stored entry carries it.
            app.setStatus(6);
            DatabaseHelper.getInstance(Game_DownLoadActivity.getContext(activity)).saveApp(
                    Game_DownLoadActivity.getDatabase(activity), app);
            // The cache is rebuilt from the installed package list after each install, not patched
            // with the one new package.
            AppCache.selectedPackages = ApkUtils.getInstalledPackages(activity);
        }

    }
}
