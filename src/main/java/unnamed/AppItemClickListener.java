/*
 * Handles clicks on a row's update and ignore controls: it reads the clicked row's AppResource
 * from the icon's tag into adapter.selectedApp, then starts a download or toggles the ignore state
 * through the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

public class AppItemClickListener implements View.OnClickListener {
      final AppListAdapter adapter;  
      AppItemHolder holder;
     public AppItemClickListener(AppListAdapter adapter, AppItemHolder holder)
      {
          this.adapter=adapter;
          this.holder = holder; 
      }

    @Override
    public void onClick(View v) {
           // The clicked view's parent must be a RelativeLayout holding the res_icon view, whose
           // tag is the row's AppResource; with no parent, selectedApp is cleared and nothing else
           // happens.
           RelativeLayout parent = (RelativeLayout) v.getParent();
           if (parent != null) {
                adapter.selectedApp = (AppResource) parent.findViewById(R.id.res_icon).getTag();
                }
           else
           {
               adapter.selectedApp = null;
               }
           if (adapter.selectedApp != null) {
               
               if (v.getId() == R.id.up_layout||v.getId() == R.id.up_btn) {
                // When updateState is 5 the download starts without the network and storage checks below;
                // otherwise a network state of -1 or unavailable storage shows a message and
                // stops.
                if (adapter.selectedApp.updateState == 5) {
                    adapter.startDownload(adapter.selectedApp, holder);
                } else {
                     if(NavigateConfig.networkType==-1)
                         ToastUtils.showToast(adapter.context, "没有可用网络无法下载！");
                     else
                      { 
                         if(NavigateConfig.sdCardState==NavigateConfig.sdCardUnavailable)
                         {
                             ToastUtils.showError(adapter.context, "SD卡不可用，请检查") ;
                             return;
                         }   
                    adapter.startDownload(adapter.selectedApp, holder);
                  } 
                }
            } else if (v.getId() == R.id.ignore_layout||v.getId() == R.id.btn) {
                 adapter.toggleIgnore(adapter,adapter.selectedApp); 
                }
        }
     }
}
