/*
 * Starts a news list request for a category and timestamp through a new NewsListProvider,
 * recording the request type first.
 */
package unnamed;

import android.content.Context;

public class NewsListLoader extends BaseNewsLoader {

	public NewsListLoader(final Context context,
			final MessageReceiver receiver, final int requestId) {
		super(context, receiver, requestId);
	}

	public void loadNewsList(final int requestType, final String category,
			final String timestamp) {
		this.requestType = requestType;
		// Its requestId becomes the task's request id.
		new NewsListProvider(context, this).loadNewsList(this.requestId,
				category, timestamp);
	}

}
