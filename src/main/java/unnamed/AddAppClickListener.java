/*
 * Opens the add-app dialog for the navigation activity's current category. A click first closes
 * the menu popup if there is one, then builds the dialog lazily over the installed-app list.
 * AddAppDismissListener clears the stored dialog when it closes, so the next click builds a fresh
 * one, and AddAppLoadCallback handles the confirmed selection.
 */
package unnamed;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jalvaza.news.R;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;

/**
 * 事件处理类：添加应用
 */
public class AddAppClickListener implements View.OnClickListener
{

	final App_CategoryNavigateActivity activity;

	public AddAppClickListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (App_CategoryNavigateActivity.getMenuPopup(activity) != null)
		{
			App_CategoryNavigateActivity.getMenuPopup(activity).dismiss();
		}
		if (App_CategoryNavigateActivity.getAddAppDialog(activity) == null)
		{
			App_CategoryNavigateActivity.setAddAppDialog(activity,new AppAddDialog(App_CategoryNavigateActivity.contextOf(activity), "添加应用", ExcludedAppsState.installedApps, 1, new AddAppLoadCallback(this), R.style.app_add_dialog_style, App_CategoryNavigateActivity.getDialogCategory(activity)));
			App_CategoryNavigateActivity.getAddAppDialog(activity).setOnDismissListener(new AddAppDismissListener(this));
		}
		// Before showing, the dialog window is sized to the full default display. If the dialog is
		// already visible, a further click does nothing.
		if (!App_CategoryNavigateActivity.getAddAppDialog(activity).isShowing())
		{
			WindowManager wm = activity.getWindowManager();
			Display d = wm.getDefaultDisplay();
			WindowManager.LayoutParams p = App_CategoryNavigateActivity.getAddAppDialog(activity).getWindow().getAttributes();
			p.width = d.getWidth();
			p.height = d.getHeight();
			App_CategoryNavigateActivity.getAddAppDialog(activity).getWindow().setAttributes(p);
			App_CategoryNavigateActivity.getAddAppDialog(activity).show();
		}
	}

}
