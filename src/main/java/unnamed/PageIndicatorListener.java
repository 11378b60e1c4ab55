/*
 * Keeps the page indicator dots in step with the ViewPager. The selected page's dot becomes active
 * and the previous one dim, and the position is also stored in PageState.currentPage.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvaza.news.R;
import com.jalvaza.news.ui.App_CategoryNavigateActivity;

public class PageIndicatorListener implements ViewPager.OnPageChangeListener
{

	final App_CategoryNavigateActivity activity;
	int currentPage;

	public PageIndicatorListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
		// Starting at 0 treats the first dot as the previously active one.
		currentPage = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// If the new position has no dot, the dots and currentPage stay unchanged, but PageState
		// still takes the position.
		if (App_CategoryNavigateActivity.getPageIndicator(activity).getChildAt(position) != null)
		{
			((ImageView)App_CategoryNavigateActivity.getPageIndicator(activity).getChildAt(position)).setImageResource(R.drawable.pagecontrol_active);
			//设置前页圆点背景
			if (App_CategoryNavigateActivity.getPageIndicator(activity).getChildCount() > currentPage)
				((ImageView)App_CategoryNavigateActivity.getPageIndicator(activity).getChildAt(currentPage)).setImageResource(R.drawable.pagecontrol_dim);
			currentPage = position;

		}

		PageState.currentPage = position;
	}

}
