/*
 * Sends a main-mode host to its tab 1 when the recommend button is clicked; in game mode the click
 * is ignored, matching the button being hidden there.
 */
package unnamed;

import android.view.View;

class GotoRecommendClickListener implements View.OnClickListener {
   final DownloadManageFragment fragment;

   GotoRecommendClickListener(DownloadManageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      if(!this.fragment.isGameMode()) {
         this.fragment.mainActivity.switchTab(1);
      }

   }
}
