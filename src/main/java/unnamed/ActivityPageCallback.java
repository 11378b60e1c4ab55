/*
 * Adapts the category navigation activity to the GridChangeCallback interface; the activity is
 * fixed at construction and every onChanged call reaches it.
 */
package unnamed;

import com.jalvaza.news.ui.App_CategoryNavigateActivity;

/**
 * Passes the count straight to the activity's onGridChanged.
 */
public class ActivityPageCallback implements GridChangeCallback
{

	final App_CategoryNavigateActivity activity;

	public ActivityPageCallback(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onChanged(int count)
	{
		activity.onGridChanged(count);
	}

}
