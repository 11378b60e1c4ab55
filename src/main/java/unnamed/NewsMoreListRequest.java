/*
 * Parameters of a further-page request. page is always "1" and rows copies DEFAULT_ROWS when the
 * object is built; only category and timestamp vary.
 */
package unnamed;

import com.jalvaza.news.model.request.DefaultModelRequest;

public class NewsMoreListRequest  extends DefaultModelRequest{
	
	public String category;
	public String page = "1";
	public String rows = NewsListRequest.DEFAULT_ROWS;
	public String timestamp;

	public NewsMoreListRequest(final String category,final String timestamp) {
		this.category = category;
		this.timestamp = timestamp;
	}

}
