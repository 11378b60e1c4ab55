/*
 * Holds a LinkedList of resource items; the no-argument constructor leaves items null.
 */
package unnamed;

import com.jalvaza.news.model.response.DefaultModelResponse;

import java.util.LinkedList;

public class ResourceListBackupResponse extends DefaultModelResponse {
	
	public LinkedList items;
	
	public ResourceListBackupResponse() {
	}
	
	public ResourceListBackupResponse(LinkedList items) {
		this.items = items;
	}
}
