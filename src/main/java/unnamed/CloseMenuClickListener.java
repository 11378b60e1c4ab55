/*
 * On click, the activity's menu popup is dismissed. The popup must already exist, because the
 * getter's result is used directly.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.ui.App_CategoryNavigateActivity;

/**
 * 事件处理类：关闭Menu
 */
public class CloseMenuClickListener implements View.OnClickListener
{

	final App_CategoryNavigateActivity activity;

	public CloseMenuClickListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		App_CategoryNavigateActivity.getMenuPopup(activity).dismiss();
	}

}
