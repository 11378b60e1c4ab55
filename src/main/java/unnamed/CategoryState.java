/*
 * The class id of the category folder last opened from the app hall.
 */
package unnamed;

public class CategoryState {
    public static int currentClassId;
}
