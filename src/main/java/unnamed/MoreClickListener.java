/*
 * Handles the "more" click. It records a ClassMoreClick for the more class id with a download
 * count of 1, starts a new request id, sends a report, and then closes the more dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.model.request.ClassMoreClick;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;

public class MoreClickListener implements View.OnClickListener
{

	final App_CategoryNavigateActivity activity;

	public MoreClickListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ClassMoreClick classMoreClick = new ClassMoreClick();
		classMoreClick.setClassId(String.valueOf(CategoryInfo.moreClassId));
		classMoreClick.setDownCount(1);
		App_CategoryNavigateActivity.setMoreClick(activity, classMoreClick);

		App_CategoryNavigateActivity.setRequestId(activity,(int)System.currentTimeMillis());
		// A failure while building or sending the report is only printed, so the dialog is still
		// dismissed.
		try
		{
			ReportTask task = new ReportTask(9, 0, GlobalAppState.reportChannel, "应用中心", activity);
			task.send();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		App_CategoryNavigateActivity.getMoreDialog(activity).dismiss();
	}

}
