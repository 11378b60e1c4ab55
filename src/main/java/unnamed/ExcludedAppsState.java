/*
 * The apps left out of the category being shown (keyed by package name hash code) and the
 * installed apps the add dialog offers.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalvaza.news.model.AppResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExcludedAppsState {

    public static Map excludedApps = new HashMap();
    public static ArrayList<AppResource> installedApps = new ArrayList<AppResource>();

    /**
     * Any exception from the lookup, such as an unknown package, is reported as not installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Stores the app in the given table of the local store. */
    public static void saveResource(Context context, AppResource resource, String table) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // Uses database index 0, the same one DownloadTask writes downloads to.
        helper.saveApp(helper.getDatabase(0), table, resource);
    }

    /** Reads the launchable installed apps, other than this one, into installedApps. */
    public static void init(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // One result per launcher activity, so a package with several launcher activities appears
        // several times here.
        List<ResolveInfo> launchable = pm.queryIntentActivities(main, 0);
        ArrayList<AppResource> apps = new ArrayList<AppResource>();
        List<String> seen = new ArrayList<String>();
        for (ResolveInfo info : launchable) {
            String pkg = info.activityInfo.packageName;
            // The seen list keeps one entry per package, and this app's own package is left out.
            if (pkg.equals(context.getPackageName()) || seen.contains(pkg)) {
                continue;
            }
            seen.add(pkg);
            apps.add(toResource(pm, pkg));
        }
        // The field is swapped for a new list rather than appended to, so code still holding the
        // old list keeps seeing the old contents.
        installedApps = apps;
    }

    static AppResource toResource(PackageManager pm, String pkg) {
        AppResource res = new AppResource();
        res.packageName = pkg;
        res.installed = true;
        // Every app read from the package manager gets resource type "1" and is marked installed.
        res.resourceType = "1";
        try {
            PackageInfo pi = pm.getPackageInfo(pkg, 0);
            res.versionCode = pi.versionCode;
            res.version = pi.versionName;
            ApplicationInfo ai = pi.applicationInfo;
            // The label falls back to the package name when applicationInfo is null or the lookup
            // throws.
            res.name = ai != null ? String.valueOf(pm.getApplicationLabel(ai)) : pkg;
        } catch (Exception e) {
            res.name = pkg;
        }
        return res;
    }
}
