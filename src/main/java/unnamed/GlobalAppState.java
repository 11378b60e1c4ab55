/*
 * Floating-window and page state shared by the floating service, its listeners and the pages it
 * opens, with the query parameters appended to site links.
 */
package unnamed;

public class GlobalAppState {

    public static boolean initialized;
    public static boolean menuOpen;
    public static boolean flingEnabled = true;
    public static int spiritState = 1;

    public static String reportChannel = "jalvaza";
    public static int socketBufferSize = 8192;

    public static String queryParamKey = "channel=";
    public static String queryParamValue = reportChannel;
    public static String sourceParam = "source=";
    public static String versionParam = "navigate";
}
