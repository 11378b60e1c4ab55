/*
 * Gives the category activity a GridChangeCallback form; the activity reference is set once in the
 * constructor and then receives every onChanged count.
 */
package unnamed;

import com.jalvaza.news.ui.App_CategoryNavigateActivity;

/**
 * Passes the count straight to the activity's onGridChanged.
 */
public class ActivityRefreshCallback implements GridChangeCallback
{

	final App_CategoryNavigateActivity activity;

	public ActivityRefreshCallback(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onChanged(int count)
	{
		activity.onGridChanged(count);
	}

}
