/*
 * Which of the app's pages are open.
 */
package unnamed;

public class AppState {

    public static boolean searchActive;
    public static boolean appsActive;
    public static boolean gameActive;
    public static boolean newsActive;
    public static boolean urlNavigateActive;
}
