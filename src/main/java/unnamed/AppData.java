/*
 * The search home's shared data: its site list, the chosen engine and the display metrics.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AppData {

    public static List<NavigateItem> sites = new ArrayList<NavigateItem>();
    public static String currentEngine = SearchEngineKeys.BAIDU;
    /** Whether an empty site table is filled with the default sites. */
    public static boolean loadDefaultSites = true;
    public static int widthPixels;
    public static int heightPixels;
    public static float density = 1f;

    public static void reset() {
        sites.clear();
        loadDefaultSites = true;
    }
}
