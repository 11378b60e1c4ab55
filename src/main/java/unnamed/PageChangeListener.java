/*
 * The pager page listener the paging screens implement: the support library's
 * ViewPager.OnPageChangeListener.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
