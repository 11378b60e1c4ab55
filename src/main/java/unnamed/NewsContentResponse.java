/*
 * Response type for news content; it adds nothing to DefaultModelResponse.
 */
package unnamed;

import com.jalvaza.news.model.response.DefaultModelResponse;

public class NewsContentResponse extends DefaultModelResponse {
	
}
