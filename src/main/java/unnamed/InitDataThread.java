/*
 * Runs ExcludedAppsState.init off the calling thread, then writes isInitAppData as false in the
 * sys_parameter preferences. Because of that order, the flag is cleared only after init returns
 * normally.
 */
package unnamed;

import com.jalvaza.news.ui.App_CategoryNavigateActivity;

public class InitDataThread extends Thread
{

	final App_CategoryNavigateActivity activity;

	private InitDataThread(App_CategoryNavigateActivity activity)
	{
		super();
		this.activity = activity;
	}
	public InitDataThread(App_CategoryNavigateActivity activity, InitDataThread marker)
	{
		this(activity);
	}

	@Override
	public void run()
	{
		super.run();
		ExcludedAppsState.init(App_CategoryNavigateActivity.contextOf(activity));
		PrefUtils.put(App_CategoryNavigateActivity.contextOf(activity), "sys_parameter", "isInitAppData", false);
	}

}
