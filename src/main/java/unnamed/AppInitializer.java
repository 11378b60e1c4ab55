/*
 * The global setup BaseActivity runs once: network and SD card state, the app's version code, and
 * the floating window, which starts with the app.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.jalvaza.news.receiver.NetWorkChangeReceiver;
import com.jalvaza.news.service.FloatingWindowService;

public class AppInitializer {

    public static void init(Context context) {
        NavigateConfig.networkType = NetWorkChangeReceiver.currentType(context);
        NavigateConfig.sdCardState = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? NavigateConfig.sdCardMounted : NavigateConfig.sdCardUnavailable;
        try {
            ScreenConfig.versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.startService(new Intent(context, FloatingWindowService.class));
    }
}
