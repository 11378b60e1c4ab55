/*
 * Handles messages for the category navigation activity on the looper of the thread that
 * constructed it, choosing by msg.what. It can refresh the local grid adapter, start a server page
 * load under a new request id, show that load's reply, or close the loading and progress dialogs.
 * It also updates progress text, reloads the category after arranging, sets the title, and hides
 * the load-more view when nothing more exists.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvaza.news.R;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;

public class CategoryNavigateHandler extends Handler
{

	final App_CategoryNavigateActivity activity;

	public CategoryNavigateHandler(App_CategoryNavigateActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case -10:
				App_CategoryNavigateActivity.getGridManager(activity).getLocalAdapter().updateApps(IconCacheManager.localApps);
				break;
			case 1004:
				// Each load gets a fresh id from the low 32 bits of the clock, so replies that
				// carry an older id fail the code-1 check.
				App_CategoryNavigateActivity.setRequestId(activity,(int)System.currentTimeMillis());
				Bundle b = msg.getData();
				AsyncResourceLoader task = new AsyncResourceLoader(App_CategoryNavigateActivity.contextOf(activity), activity, 1, App_CategoryNavigateActivity.getRequestId(activity));
				// The bundle is read for classId, page and offset; a missing key reads as 0.
				task.load(b.getInt("classId"), b.getInt("page"), b.getInt("offset"));
				break;
			case 1:
				// Code 1 is the reply of the 1004 request (arg1 its request id, arg2 its page).
				if (msg.arg1 == App_CategoryNavigateActivity.getRequestId(activity))
				{
					// In this case msg.obj must be a ResourceListResponse.
					activity.showServerPage(((ResourceListResponse) msg.obj).items, msg.arg2);
				}
				break;
			case 1009:
				if (App_CategoryNavigateActivity.getLoadingDialog(activity) != null)
				{
					App_CategoryNavigateActivity.getLoadingDialog(activity).dismiss();
				}
				if (App_CategoryNavigateActivity.getGridManager(activity) != null)
				{
					App_CategoryNavigateActivity.getGridManager(activity).setArranging(false);
				}
				break;
			case 1010:
				if (App_CategoryNavigateActivity.getProgressDialog(activity) != null && App_CategoryNavigateActivity.getProgressDialog(activity).isShowing())
				{
					// The text is the autoCapacity string followed by arg1 and a percent sign;
					// arg1 45 yields that string plus 45%.
					App_CategoryNavigateActivity.getProgressDialog(activity).setMessage(activity.getResources().getString(R.string.autoCapacity) + msg.arg1 + "%");
				}
				break;
			case 1011:
				if (App_CategoryNavigateActivity.getProgressDialog(activity) != null && App_CategoryNavigateActivity.getProgressDialog(activity).isShowing())
				{
					App_CategoryNavigateActivity.getProgressDialog(activity).dismiss();
				}

				ToastUtils.show(App_CategoryNavigateActivity.contextOf(activity),"智能整理完成，欢迎使用~");
				
				// After arranging, the category is reloaded and redrawn at page 1, then arranging
				// is switched off and the activity is told it finished.
				activity.loadCategory(App_CategoryNavigateActivity.getCategoryId(activity));
				App_CategoryNavigateActivity.showCategory(activity, App_CategoryNavigateActivity.getCategoryId(activity), 1, App_CategoryNavigateActivity.getCategoryContainer(activity), new CategoryPageIndexCallback(this));
				App_CategoryNavigateActivity.getGridManager(activity).setArranging(false);

				App_CategoryNavigateActivity.onArrangeFinished(activity);

				break;
				
			case 2010:
				// titleIndex is used directly as the names index, whereas AppListClickListener
				// subtracts one from the category id.
				App_CategoryNavigateActivity.getTitleView(activity).setText(CategoryInfo.categoryNames[App_CategoryNavigateActivity.getTitleIndex(activity)]);
				break;
				
			case AsyncResourceLoader.NO_MORE:
				App_CategoryNavigateActivity.getLoadMoreView(activity).setVisibility(View.GONE);
				ToastUtils.show(App_CategoryNavigateActivity.contextOf(activity), "暂时没有更多资源");
				break;
			default:
				break;

		}
	}
}
