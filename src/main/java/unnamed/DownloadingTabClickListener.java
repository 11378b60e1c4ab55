/*
 * Switches the download manager back to its in-progress tab when the other tab is showing. It
 * reattaches the downloading adapter and shows either the list or the no-task layout, depending on
 * whether the mode's list is empty. It then restyles both tab buttons and records tab 1.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.jalvaza.news.R;

class DownloadingTabClickListener implements View.OnClickListener {
   final DownloadManageFragment fragment;

   DownloadingTabClickListener(DownloadManageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      if(this.fragment.currentTab != 1) {
         this.fragment.listView.setAdapter(this.fragment.downloadingAdapter);
         // Emptiness is judged on the list the mode shows, so in game mode the game list is
         // rebuilt first.
         if(this.fragment.isGameMode()) {
            this.fragment.refreshDownloadingList();
         }
         if((this.fragment.isGameMode() ? DownloadGlobals.gameDownloads : DownloadGlobals.downloads).size() == 0) {
            this.fragment.noTaskLayout.setVisibility(View.VISIBLE);
            this.fragment.noTaskLayout2.setVisibility(View.GONE);
            this.fragment.listView.setVisibility(View.GONE);
            if(!this.fragment.isGameMode()) {
               // In main mode, mainActivity was set in onCreate, and here it is told the list is
               // empty.
               this.fragment.mainActivity.onDownloadsEmpty();
            }
         } else {
            this.fragment.noTaskLayout.setVisibility(View.GONE);
            this.fragment.noTaskLayout2.setVisibility(View.GONE);
            this.fragment.listView.setVisibility(View.VISIBLE);
            if(this.fragment.isGameMode()) {
               // The adapter gets the freshly rebuilt gameDownloads in game mode and the full
               // downloads list otherwise.
               this.fragment.refreshDownloadingList();
               this.fragment.downloadingAdapter.setItems(DownloadGlobals.gameDownloads);
            } else {
               this.fragment.downloadingAdapter.setItems(DownloadGlobals.downloads);
            }
         }

         // Mirrors the styling in showDownloadedTab, marking the in-progress tab as selected.
         this.fragment.downloadingButton.setBackgroundResource(R.drawable.app_left_focus);
         this.fragment.downloadedButton.setBackgroundResource(R.drawable.app_right_normal);
         this.fragment.downloadingButton.setTextColor(Color.WHITE);
         this.fragment.downloadedButton.setTextColor(this.fragment.context.getResources().getColor(R.drawable.title_text_normal));
         this.fragment.currentTab = 1;
      }

   }
}
