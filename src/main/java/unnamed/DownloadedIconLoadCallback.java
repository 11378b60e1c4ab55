/*
 * Receives an icon that IconLoader finishes loading later and sets it on the ImageView captured
 * when DownloadedAdapter.loadIcon made the request; the url argument is not consulted.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class DownloadedIconLoadCallback implements IconLoadListener {
   final DownloadedAdapter adapter;
   private final ImageView iconView;

   DownloadedIconLoadCallback(DownloadedAdapter adapter, ImageView iconView) {
      this.adapter = adapter;
      this.iconView = iconView;
   }

   @Override
   public void onIconLoaded(Drawable d, String url) {
      this.iconView.setImageDrawable(d);
   }
}
