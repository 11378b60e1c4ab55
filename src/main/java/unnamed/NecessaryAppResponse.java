/*
 * Carries a necessary-apps reply: a category-id-to-name map and a category-id-to-app-list map,
 * read by NecessaryAppFragment in the same shape as its cache.
 */
package unnamed;

import com.jalvaza.news.model.response.DefaultModelResponse;

import java.util.Map;

public class NecessaryAppResponse extends DefaultModelResponse {
	public Map categoryNames;
	public Map categoryApps;
	
	public NecessaryAppResponse() {
		super();
	}
	
	public NecessaryAppResponse(Map categoryNames, Map categoryApps) {
		this.categoryNames = categoryNames;
		this.categoryApps = categoryApps;
	}
}
