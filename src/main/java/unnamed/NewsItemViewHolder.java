/*
 * Caches one row's views for reuse by getView; imageView2 is the placeholder over imageView.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NewsItemViewHolder {
	public TextView titleView;
	public TextView siteView;
	public RelativeLayout imageRoot;
	public ImageView imageView;
	public TextView timeView;
	public ImageView imageView2;
}
