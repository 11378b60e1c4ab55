/*
 * Sizes in KB of the pending updates: all of them, and those of installed apps only.
 */
package unnamed;

public class UpdateSize {
    public static int filteredSize;
    public static int totalSize;
}
