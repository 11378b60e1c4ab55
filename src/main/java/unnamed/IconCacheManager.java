/*
 * The in-memory icon cache shared by the app and site grids, and the local apps of the open
 * category (package name -> AppResource).
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class IconCacheManager {

    public static Map localApps = new HashMap();

    private static IconCacheManager instance;
    private final Map<String, Drawable> icons = new HashMap<String, Drawable>();

    public static synchronized IconCacheManager getInstance() {
        if (instance == null) {
            instance = new IconCacheManager();
        }
        return instance;
    }

    public synchronized Drawable get(String key) {
        return icons.get(key);
    }

    public synchronized void put(String key, Drawable icon) {
        icons.put(key, icon);
    }
}
