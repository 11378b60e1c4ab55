/*
 * Closes the menu popup, then opens the hot website activity, using the what extra to tell it
 * whether the current category is 1 or 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.apps.App_HotWebsiteActivity;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;

/**
 * 事件处理类：热门网址
 */
 
public class WebsiteClickListener implements View.OnClickListener
{

	final App_CategoryNavigateActivity activity;

	public WebsiteClickListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		App_CategoryNavigateActivity.getMenuPopup(activity).dismiss();
		Intent hotWebsiteIntent = new Intent(activity, App_HotWebsiteActivity.class);
		// Categories 1 and 2 send what as game; every other category id sends an empty string.
		if (App_CategoryNavigateActivity.getCategoryId(activity) == 1 || App_CategoryNavigateActivity.getCategoryId(activity) == 2)
		{
			hotWebsiteIntent.putExtra("what","game");
		}
		else
		{
			hotWebsiteIntent.putExtra("what","");
		}
		activity.startActivity(hotWebsiteIntent);
	}

}
