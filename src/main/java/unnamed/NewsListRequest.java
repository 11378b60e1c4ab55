/*
 * Parameters of a first-page list request. DEFAULT_ROWS also sets the full-page threshold in
 * NewsListProvider, and the constructor replaces the default timestamp "0".
 */
package unnamed;

import com.jalvaza.news.model.request.DefaultModelRequest;

public class NewsListRequest extends DefaultModelRequest {

	public static String DEFAULT_ROWS = "15";
	public static String DEFAULT_PAGE = "1";

	public String category;
	public String page = DEFAULT_PAGE;
	public String rows = DEFAULT_ROWS;
	public String timestamp = "0";

	public NewsListRequest(final String category, final String timestamp) {
		this.category = category;
		this.timestamp = timestamp;
	}

}
