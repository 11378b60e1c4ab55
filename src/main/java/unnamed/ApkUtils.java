/*
 * Package manager helpers: installed packages and apps, apk file info and the install Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalvaza.news.model.AppResource;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ApkUtils {

    /**
     * A NameNotFoundException means the package is not installed, so the answer is false.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The installed app as a resource (installed, state 6 left to the caller); name etc. empty when unknown. */
    public static AppResource getAppResource(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        AppResource res = new AppResource();
        res.packageName = packageName;
        // Every resource built here gets resourceType "1", whether or not the package is found.
        res.resourceType = "1";
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            res.version = info.versionName;
            res.versionCode = info.versionCode;
            // installed is set only on this path; an unknown package leaves it as the new object
            // had it.
            res.installed = true;
            if (info.applicationInfo != null) {
                CharSequence label = pm.getApplicationLabel(info.applicationInfo);
                res.name = label == null ? packageName : label.toString();
                if (info.applicationInfo.sourceDir != null) {
                    // Integer division rounds down, so a 2,500,000-byte apk gives 2441; size holds
                    // the same number as text.
                    res.sizeKb = (int) (new File(info.applicationInfo.sourceDir).length() / 1024);
                    res.size = String.valueOf(res.sizeKb);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // For an unknown package only the name is filled in, and it is the package name
            // itself.
            res.name = packageName;
        }
        return res;
    }

    public static Set<String> getInstalledPackages(Context context) {
        // A set drops duplicate names and gives quick membership tests.
        Set<String> set = new HashSet<String>();
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : list) {
            set.add(info.packageName);
        }
        return set;
    }

    public static PackageInfo getApkPackageInfo(Context context, String apkPath) {
        // Reads an apk file that need not be installed; the package manager returns null when the
        // archive cannot be parsed.
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }

    /** This app's version code. */
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public static Intent getInstallIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        return intent;
    }
}
