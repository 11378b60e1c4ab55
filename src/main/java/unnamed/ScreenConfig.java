/*
 * Screen size and the app's own version code, filled at start.
 */
package unnamed;

public class ScreenConfig {

    public static int screenWidth;
    public static int screenHeight;
    public static int width;
    public static int height;
    public static int versionCode;
}
