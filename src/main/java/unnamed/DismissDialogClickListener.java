/*
 * On click, the activity's "more" dialog is closed; the dialog must already exist when the
 * listener fires.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.ui.App_CategoryNavigateActivity;

public class DismissDialogClickListener implements View.OnClickListener
{

	final App_CategoryNavigateActivity activity;

	public DismissDialogClickListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		App_CategoryNavigateActivity.getMoreDialog(activity).dismiss();
	}

}
