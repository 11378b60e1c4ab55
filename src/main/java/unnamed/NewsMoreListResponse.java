/*
 * Wraps the parsed further-page data; data is null after a parse failure or with the no-argument
 * constructor.
 */
package unnamed;

import com.jalvaza.news.model.response.DefaultModelResponse;

public class NewsMoreListResponse extends DefaultModelResponse {

	private NewsMoreListData data;

	public NewsMoreListResponse() {
	}

	public NewsMoreListResponse(final NewsMoreListData data) {
		this.data = data;
	}

	public NewsMoreListData getData() {
		return data;
	}
	
}
