/*
 * If the grid is being edited, edit mode is switched off on both the grid manager and the
 * activity, then the apps are reloaded. With no grid manager, the click only reloads.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.ui.App_CategoryNavigateActivity;

public class RefreshClickListener implements View.OnClickListener
{

	final App_CategoryNavigateActivity activity;

	public RefreshClickListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (App_CategoryNavigateActivity.getGridManager(activity) != null && App_CategoryNavigateActivity.getGridManager(activity).isEditing())
		{
			App_CategoryNavigateActivity.getGridManager(activity).setEditing(false);
			activity.setEditing(false);
		}
		App_CategoryNavigateActivity.reloadApps(activity);
	}

}
