/*
 * Loads one category page. loadPage stores the page number in the inherited page field, then a new
 * CategoryPageTask requests the loader's type.
 */
package unnamed;

import android.content.Context;

public class CategoryPageLoader extends ResourceLoader
{

	public CategoryPageLoader(Context mContext, MessageReceiver messageReceiver, int type)
	{
		super(mContext, messageReceiver, type);
	}

	public void loadPage(int pageNum)
	{
		page = pageNum;
		CategoryPageTask task = new CategoryPageTask(context, this);
		task.request(type);
	}
}
