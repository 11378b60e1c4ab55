/*
 * A game's state as the server knows it: its id ("0" when unknown), name, comment count, icon
 * url and size in KB.
 */
package unnamed;

public class GameStateItem {
    public String gameId = "0";
    public String gameName;
    public String commentCount;
    public String iconUrl;
    public String size;
}
