/*
 * Supplies GridPageManager with the category activity's local app pages. Each createGridView
 * inflates a fresh layout, tags its grid with "local" plus the page number, and attaches a new
 * AppGridAdapter over that page's list.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalvaza.news.R;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;
import com.jalvaza.news.ui.BaseActivity;
import com.jalvaza.news.view.AppGridView;

import java.util.HashMap;
import java.util.List;

public class LocalGridViewFactory extends GridPageManager
{

	final App_CategoryNavigateActivity activity;
	public LocalGridViewFactory(App_CategoryNavigateActivity activity,Context context, BaseActivity baseActivity, HashMap mapGridViewList, int columns, boolean focusable)
	{
		super(context, baseActivity, mapGridViewList, columns, focusable);
		this.activity = activity;
	}

	@Override
	public AppGridView createGridView(List list, int tag)
	{
		// 创建一个GridView
		String viewTag = "local" + tag;
		LinearLayout localView = (LinearLayout)App_CategoryNavigateActivity.getInflater(activity).inflate(R.layout.local_gridview_list, null);
		AppGridView gridView = (AppGridView)localView.findViewById(R.id.appgrid);
		gridView.setTag(viewTag);
		gridView.setParent(localView);
		// The new adapter replaces the activity's stored grid adapter, so after several pages are
		// built the activity holds only the adapter of the last page created.
		App_CategoryNavigateActivity.setGridAdapter(activity, new AppGridAdapter(activity, activity, activity, R.layout.gridapplist, list, true));
		App_CategoryNavigateActivity.getGridAdapter(activity).setGridManager(App_CategoryNavigateActivity.getGridManager(activity));
		App_CategoryNavigateActivity.getGridAdapter(activity).setPageIndex(tag);
		// The grid receives the adapter twice, through bindAdapter and as its standard adapter.
		gridView.bindAdapter(App_CategoryNavigateActivity.getGridAdapter(activity));
		gridView.setAdapter(App_CategoryNavigateActivity.getGridAdapter(activity));
		return gridView;
	}
}
