/*
 * Starts loading one news item's content through a new NewsContentProvider, with this loader as
 * its holder.
 */
package unnamed;

import android.content.Context;

public class NewsContentLoader  extends BaseNewsLoader{

	public NewsContentLoader(final Context context, final MessageReceiver receiver, final int requestId){
		super(context, receiver, requestId);
	}

	public void loadContent(final int requestType, final String nid){
		this.requestType = requestType;
		// The loader's requestId, not requestType, becomes the task's request id.
		new NewsContentProvider(context, this).loadNews(this.requestId, nid);
	}
}
