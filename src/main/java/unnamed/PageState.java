/*
 * The page shown in the category grid.
 */
package unnamed;

public class PageState {
    public static int currentPage;
}
