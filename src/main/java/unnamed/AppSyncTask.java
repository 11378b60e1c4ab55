/*
 * Sorts the installed apps into the twelve categories of the local store. Apps already stored in a
 * category keep it; a new app gets its category from what it declares of itself (game, social,
 * media, news, maps, productivity, system). Progress goes to the handler as 1010 with the percent
 * in arg1, the end as 1011.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;

import java.util.ArrayList;
import java.util.List;

public class AppSyncTask {

    public static void start(Context context, Handler handler, App_CategoryNavigateActivity activity, String table) {
        classify(context, handler, context, DatabaseHelper.getInstance(context).getDatabase(0));
    }

    public static void classify(Context context, Handler handler, Context activity, SQLiteDatabase db) {
        NavigateConfig.isClassifying = true;
        try {
            ExcludedAppsState.init(context);
            List<AppResource> apps = new ArrayList<AppResource>(ExcludedAppsState.installedApps);
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            PackageManager pm = context.getPackageManager();
            for (int i = 0; i < apps.size(); i++) {
                AppResource app = apps.get(i);
                if (helper.getClassOf(db, app.packageName) == 0) {
                    app.categoryId = String.valueOf(classOf(pm, app.packageName));
                    app.type = 6;
                    helper.saveApp(db, App_CategoryNavigateActivity.TABLE_NAME, app);
                }
                Message msg = handler.obtainMessage(1010);
                msg.arg1 = (i + 1) * 100 / apps.size();
                handler.sendMessage(msg);
            }
        } finally {
            NavigateConfig.isClassifying = false;
            handler.sendEmptyMessage(1011);
        }
    }

    /** The category id (1-12, see CategoryInfo) the app declares itself to belong to. */
    static int classOf(PackageManager pm, String pkg) {
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(pkg, 0);
        } catch (Exception e) {
            return 12;
        }
        if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return 5;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            switch (ai.category) {
            case ApplicationInfo.CATEGORY_GAME:
                return 2;
            case ApplicationInfo.CATEGORY_SOCIAL:
                return 3;
            case ApplicationInfo.CATEGORY_AUDIO:
            case ApplicationInfo.CATEGORY_VIDEO:
            case ApplicationInfo.CATEGORY_IMAGE:
                return 6;
            case ApplicationInfo.CATEGORY_MAPS:
                return 7;
            case ApplicationInfo.CATEGORY_NEWS:
                return 8;
            case ApplicationInfo.CATEGORY_PRODUCTIVITY:
                return 10;
            default:
                break;
            }
        }
        return 12;
    }
}
