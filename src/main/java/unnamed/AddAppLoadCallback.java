/*
 * Handles confirmation from the add-app dialog. Each checked app that is still installed is marked
 * added, tagged with the current category id, saved, put into the shared localApps map if absent,
 * and collected. The collected list is then saved to the activity's table in one batch, and the
 * grid is refreshed from localApps. Cancelling does nothing.
 */
package unnamed;

import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;

import java.util.ArrayList;

class AddAppLoadCallback implements AppAddCallback
{

	final AddAppClickListener parent;

	AddAppLoadCallback(AddAppClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onConfirm(ArrayList selectedApps)
	{
		// A null or empty selection skips everything, including the grid refresh.
		if (selectedApps != null && selectedApps.size() != 0)
		{
			ArrayList savedApps = new ArrayList();
			int count = selectedApps.size();
			String categoryId = String.valueOf(App_CategoryNavigateActivity.getCategoryId(parent.activity));
			for (int i = 0; i < count; i++)
			{
				AppResource resource = (AppResource)selectedApps.get(i);
				// Unchecked apps and apps that are no longer installed are skipped.
				if (!(resource.checked && ExcludedAppsState.isInstalled(App_CategoryNavigateActivity.contextOf(parent.activity), resource.packageName)))
					continue;
				resource.added = true;
				resource.type = 6;
				resource.categoryId = categoryId;
				ExcludedAppsState.saveResource(App_CategoryNavigateActivity.contextOf(parent.activity), resource, App_CategoryNavigateActivity.getTableName(parent.activity));
				if (!(IconCacheManager.localApps.containsKey(resource.packageName)))
				{
					IconCacheManager.localApps.put(resource.packageName, resource);
				}
				savedApps.add(resource);
			}
			DatabaseHelper.getInstance(App_CategoryNavigateActivity.contextOf(parent.activity)).saveApps(App_CategoryNavigateActivity.getTableName(parent.activity), savedApps);
			savedApps.clear();
			App_CategoryNavigateActivity.getGridManager(parent.activity).updateApps(IconCacheManager.localApps);
			// The count passed on is the size of the whole localApps map, not the number of apps
			// just added.
			parent.activity.onGridChanged(IconCacheManager.localApps.size());
		}
	}

	@Override
	public void onCancel()
	{
	}
}
