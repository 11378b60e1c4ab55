/*
 * One news entry parsed from the list JSON; contents is cleared once the item is stored.
 */
package unnamed;

public class NewsItem {
	
	public String nid;
	public String timestamp;
	public String category;
	public String title;
	public ImageInfo image;
	public String contents;
	public String site;
	public String sourceTimestamp;
	public String url;
}
