/*
 * Handles clicks inside a finished-downloads row. It looks up the row's resource from the btn
 * child's tag, then uses the clicked view's id to either try an install or delete the resource
 * through DownloadedAdapter.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

public class ItemButtonClickListener implements View.OnClickListener {
   final DownloadedAdapter adapter;
   DownloadItemViewHolder holder;

   public ItemButtonClickListener(DownloadedAdapter adapter, DownloadItemViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public void onClick(View v) {
      // The row's root must be a RelativeLayout, or the cast throws. The resource comes from the
      // btn tag set in bindView, so it matches the data last bound to this row even after
      // recycling.
      View relativeLayout = (RelativeLayout)v.getParent();
      if(relativeLayout != null) {
         this.adapter.selectedResource = (AppResource)relativeLayout.findViewById(R.id.btn).getTag();
      } else {
         this.adapter.selectedResource = null;
      }

      if(this.adapter.selectedResource != null) {
         if(v.getId() == R.id.down_layout || v.getId() == R.id.btn) {
            // States 6 and 5 go to installApk without the network and SD card checks. Other states
            // must pass those checks first, and installApk then does nothing for them.
            if(this.adapter.selectedResource.state != 6 && this.adapter.selectedResource.state != 5) {
               if(NavigateConfig.networkType == -1) {
                  ToastUtils.show(this.adapter.context, "没有可用网络无法下载！");
               } else if(NavigateConfig.sdCardState == NavigateConfig.sdCardUnavailable) {
                  ToastUtils.showAlert(this.adapter.context, "SD卡不可用，请检查");
               } else {
                  this.adapter.installApk(this.adapter.selectedResource, this.holder);
               }
            } else {
               this.adapter.installApk(this.adapter.selectedResource, this.holder);
            }
         } else if(v.getId() == R.id.cancel_layout || v.getId() == R.id.btn_cancle) {
            this.adapter.deleteResource(this.adapter.selectedResource);
         }
      }

   }
}
