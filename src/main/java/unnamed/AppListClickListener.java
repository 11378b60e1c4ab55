/*
 * Closes the menu popup, then opens the category's app-item activity with the category id and name
 * as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.apps.App_CatAppItemActivity;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;

public class AppListClickListener implements View.OnClickListener
{

	final App_CategoryNavigateActivity activity;

	public AppListClickListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		App_CategoryNavigateActivity.getMenuPopup(activity).dismiss();
		Intent intent = new Intent(activity, App_CatAppItemActivity.class);
		intent.putExtra("id", App_CategoryNavigateActivity.getCategoryId(activity));
		// The id is treated as one-based against the zero-based names array, so id 3 reads
		// categoryNames[2].
		intent.putExtra("name", CategoryInfo.categoryNames[ App_CategoryNavigateActivity.getCategoryId(activity) - 1]);
		activity.startActivity(intent);
	}

}
