/*
 * App-wide settings and device state shared by the activities and tasks: the chosen engine, the
 * network and SD card state that AppInitializer and NetWorkChangeReceiver keep current, the
 * connection timeouts, and the update-check and floating-menu flags.
 */
package unnamed;

public class NavigateConfig {

    /** Network types: -1 none, 1 mobile, 2 wifi, 3 and 4 mobile through a proxy. */
    public static int networkType = -1;

    public static int connectTimeout = 10000;
    public static int readTimeout = 20000;

    public static final int sdCardMounted = 1;
    public static final int sdCardUnavailable = 0;
    public static int sdCardState = sdCardUnavailable;

    public static String engineCode = "bd";
    public static String searchUrl = "";
    /** The search address; engine (or channel) code, navigateVt and "&q=" follow it. */
    public static String searchBase = "http://navigate.example/search?e=";
    public static String navigateVt = "";

    public static boolean initialized;
    public static boolean needRefresh;
    public static boolean isClassifying;
    public static int jumpMode;

    /** 0 idle, 1 an update download is running, 2 an update has been downloaded. */
    public static int updateState;
    /** 1 while an update check request is out, else 0. */
    public static int updateCheckState;
    public static int reportState;

    /** True while FloatingSpiritMenuActivity shows; a tap on the floating window then closes it. */
    public static boolean menuActive;
    public static boolean menuLaunched;
    public static boolean menuVisible;
}
