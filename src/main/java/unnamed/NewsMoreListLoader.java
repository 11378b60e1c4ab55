/*
 * Starts loading a further page for a category and timestamp through a new NewsMoreListProvider.
 * It records the request type and sends its requestId as the task id.
 */
package unnamed;

import android.content.Context;

public class NewsMoreListLoader  extends BaseNewsLoader{
	
	public NewsMoreListLoader(final Context context, final MessageReceiver receiver, final int requestId){
		super(context, receiver, requestId);
	}

	public void loadMoreNews(final int requestType, final String category, final String timestamp){
		this.requestType = requestType;
		new NewsMoreListProvider(context, this).loadMoreNews(this.requestId, category, timestamp);
	}

}
