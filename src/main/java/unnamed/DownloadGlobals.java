/*
 * The downloads of this process: every started download, the game ones among them, and the
 * package name hash codes of the downloads not yet finished.
 */
package unnamed;

import com.jalvaza.news.model.AppResource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadGlobals {
    public static ArrayList<AppResource> downloads = new ArrayList<AppResource>();
    public static List<AppResource> gameDownloads = new ArrayList<AppResource>();
    public static Set<Integer> pendingIds = new HashSet<Integer>();

    public static IconCacheManager getImageCache() {
        return IconCacheManager.getInstance();
    }
}
