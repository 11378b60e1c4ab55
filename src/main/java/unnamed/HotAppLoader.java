package unnamed;

import android.content.Context;

public class HotAppLoader extends ResourceLoader
{

	public HotAppLoader(Context mContext, MessageReceiver messageReceiver, int type)
	{
		super(mContext, messageReceiver, type);
	}
	/**
	 * Each call starts a new task using the type given to the constructor.
	 */
	public void loadHotApps()
	{
		HotAppTask task = new HotAppTask(context, this);
		task.request(type);
	}
}
