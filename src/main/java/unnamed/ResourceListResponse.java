/*
 * Holds a LinkedList of resource items; the no-argument constructor leaves items null.
 */
package unnamed;

import com.jalvaza.news.model.response.DefaultModelResponse;

import java.util.LinkedList;

public class ResourceListResponse extends DefaultModelResponse {
	
	public LinkedList items;
	
	public ResourceListResponse() {
		super();
	}
	
	public ResourceListResponse(LinkedList items) {
		this.items = items;
	}
}
