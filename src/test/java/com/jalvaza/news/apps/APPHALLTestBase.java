/*
 * Shared helpers for the APPHALL tests: the Robolectric application as context, database 0 from
 * the DatabaseHelper singleton, fake installed packages, stored apps and a bounded wait on the
 * main looper. install registers a package with Robolectric's shadow package manager and also a
 * launcher activity for it. store writes an AppResource into the "apps" table. idleUntil is how
 * tests wait for work that ends by posting to the main looper.
 */
package com.jalvaza.news.apps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.jalvaza.news.model.AppResource;

import unnamed.DatabaseHelper;

/** Shared set-up of the APPHALL tests: installed packages and stored apps. */
abstract class APPHALLTestBase {

    /**
     * Every helper goes through this one application context, so all of them reach the same
     * package manager and DatabaseHelper instance.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SQLiteDatabase db() {
        // All APPHALL helpers use database 0 of the helper.
        return DatabaseHelper.getInstance(context()).getDatabase(0);
    }

    /** Installs a launchable package with the given category. */
    static void install(String pkg, String label, int category) {
        // The label is set as both name and nonLocalizedLabel, so code that reads either one gets
        // it.
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        ai.category = category;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        // Every installed package gets the fixed version code 10 and version name "1.0".
        pi.versionCode = 10;
        pi.versionName = "1.0";
        pi.applicationInfo = ai;
        // installPackage makes the package known to PackageManager queries; the ResolveInfo below
        // also makes it appear as a launcher app.
        shadowOf(context().getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        // The launcher activity name is the package plus ".Main", for example com.a.b.Main.
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = ai;
        // The resolve info is tied to a MAIN intent with the LAUNCHER category, so only queries
        // for launcher activities return it.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(main, ri);
    }

    /** Stores an app in a category of the local store. */
    static AppResource store(String pkg, int classId, int versionCode, int serverVersionCode) {
        // The name equals the package, and categoryId is the class id as text, so class 3 is
        // stored as "3".
        AppResource r = new AppResource();
        r.packageName = pkg;
        r.name = pkg;
        r.categoryId = String.valueOf(classId);
        r.installed = true;
        r.versionCode = versionCode;
        r.serverVersionCode = serverVersionCode;
        // Writes to the "apps" table; the returned resource lets the caller compare against what
        // it stored.
        DatabaseHelper.getInstance(context()).saveApp(db(), "apps", r);
        return r;
    }

    /** Runs the main looper until the condition holds (background work posts to it). */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of 20 ms, about four seconds, and stops early once the condition
        // holds; it never fails by itself, so callers must assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the loop runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
