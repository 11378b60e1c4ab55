/*
 * Response type for URL data that adds nothing to DefaultModelResponse.
 */
package unnamed;

import com.jalvaza.news.model.response.DefaultModelResponse;

public class UrlModelResponse extends DefaultModelResponse {

}
