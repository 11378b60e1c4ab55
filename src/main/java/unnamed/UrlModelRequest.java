/*
 * Request type for URL data that adds nothing to DefaultModelRequest.
 */
package unnamed;

import com.jalvaza.news.model.request.DefaultModelRequest;

public class UrlModelRequest extends DefaultModelRequest {

}
