/*
 * Sends the given app resource list through a new ResourceListTask, passing this loader and its
 * type along with the list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class ResourceListLoader extends ResourceLoader
{

	public ResourceListLoader(Context context, MessageReceiver messageReceiver, int type)
	{
		super(context, messageReceiver, type);
	}

	public void loadResources(ArrayList appResources)
	{
		ResourceListTask task = new ResourceListTask(context, this);
		task.request(type, appResources);
	}
}
