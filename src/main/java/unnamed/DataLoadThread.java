/*
 * Runs AppSyncTask.start off the calling thread, passing the activity's context, its handler, the
 * activity itself and its table name.
 */
package unnamed;

import com.jalvaza.news.ui.App_CategoryNavigateActivity;

public class DataLoadThread extends Thread
{

	final App_CategoryNavigateActivity activity;

	public DataLoadThread(App_CategoryNavigateActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		super.run();
		AppSyncTask.start(App_CategoryNavigateActivity.contextOf(activity), App_CategoryNavigateActivity.getHandler(activity), activity, App_CategoryNavigateActivity.getTableName(activity));
	}

}
