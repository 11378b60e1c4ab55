/*
 * Handles a click on the finished tab: unless that tab is already current, it reloads and shows
 * the finished list and only then records tab 2.
 */
package unnamed;

import android.view.View;

class DownloadedTabClickListener implements View.OnClickListener {
   final DownloadManageFragment fragment;

   DownloadedTabClickListener(DownloadManageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      if(this.fragment.currentTab != 2) {
         this.fragment.showDownloadedTab();
         this.fragment.currentTab = 2;
      }

   }
}
