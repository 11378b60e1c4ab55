/*
 * Lets the game hall list inside its scroll view leave vertical scrolling to the scroll view.
 */
package unnamed;

public class GameListControl {
    public boolean scrollLocked = true;
}
