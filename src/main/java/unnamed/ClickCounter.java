/*
 * Counts clicks on the app hall's category folders.
 */
package unnamed;

public class ClickCounter {
    public static int clickCount;
}
