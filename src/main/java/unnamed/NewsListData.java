/*
 * Result of a list request: the parsed items plus an optional focus item, columnInfo.
 */
package unnamed;

import java.util.List;

public class NewsListData {
	
	public List list;
	public NewsItem columnInfo;
	
}
