/*
 * Requests hot apps through a new HotAppTask built on the inherited context, passing this loader
 * and its type.
 */
package unnamed;

import android.content.Context;

public class HotAppLoader extends ResourceLoader
{

	public HotAppLoader(Context context, MessageReceiver messageReceiver, int type)
	{
		super(context, messageReceiver, type);
	}
	public void loadHotApps()
	{
		HotAppTask task = new HotAppTask(context, this);
		task.request(type);
	}
}
