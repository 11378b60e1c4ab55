/*
 * When the add-app dialog closes, the activity's stored reference to it is cleared, so the next
 * AddAppClickListener click builds a new dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalvaza.news.ui.App_CategoryNavigateActivity;

class AddAppDismissListener implements DialogInterface.OnDismissListener
{

	final AddAppClickListener parent;

	AddAppDismissListener(AddAppClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		App_CategoryNavigateActivity.setAddAppDialog(parent.activity, null);
	}
}
