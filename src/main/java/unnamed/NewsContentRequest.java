/*
 * Carries the news id that NewsContentProvider sends as the nid parameter.
 */
package unnamed;

import com.jalvaza.news.model.request.DefaultModelRequest;

public class NewsContentRequest extends DefaultModelRequest {

	public String nid;

	public NewsContentRequest(final String nid) {
		this.nid = nid;
	}

}
