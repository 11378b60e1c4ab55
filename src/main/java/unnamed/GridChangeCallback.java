/*
 * Told when the pages of a category grid have been rebuilt.
 */
package unnamed;

public interface GridChangeCallback {
    void onChanged(int count);
}
