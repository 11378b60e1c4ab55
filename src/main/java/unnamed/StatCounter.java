/*
 * Counts of user actions kept for the statistics.
 */
package unnamed;

public class StatCounter {
    public static int installClicks;
}
