/*
 * Wraps the parsed list data; data is null when parsing failed or when the no-argument constructor
 * was used.
 */
package unnamed;

import com.jalvaza.news.model.response.DefaultModelResponse;

public class NewsListResponse extends DefaultModelResponse {

	private NewsListData data;

	public NewsListResponse() {
	}

	public NewsListResponse(final NewsListData data) {
		this.data = data;
	}

	public NewsListData getData() {
		return data;
	}
	
}
