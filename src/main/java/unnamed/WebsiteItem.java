/*
 * One game website tile: a saved or default site of a category ("common" or "page"), or the add tile ("add1").
 */
package unnamed;

public class WebsiteItem {
    public long id = -1;
    public String type = "";
    public String name = "";
    public String url = "";
    public String logo = "";
    public int position;
}
