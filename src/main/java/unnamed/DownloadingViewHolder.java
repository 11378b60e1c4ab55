/*
 * Holds the views of one row in the in-progress list and keeps them in step with the row's
 * AppResource. Construction passes the data to ResourceViewHolder and binds the child views,
 * syncing the progress bar with the resource's sizes. updateState picks the button look and status
 * text from res.state, and first drops a state-5 resource from the pending ids and the game list.
 * startProgress and updateProgress show the byte counts as megabytes with one decimal. State
 * changes and progress updates both write statusText, so whichever runs last decides its text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

import java.text.DecimalFormat;

public class DownloadingViewHolder extends ResourceViewHolder {
   public ImageView iconImage;
   public TextView nameText;
   public Button actionButton;
   public Button cancelButton;
   public ProgressBar progressBar;
   public TextView statusText;
   public TextView buttonText;
   public LinearLayout downLayout;
   public LinearLayout cancelLayout;

   public DownloadingViewHolder(Context context, View itemView, AppResource data) {
      super(context, itemView, data);
      this.bindViews();
   }

   @Override
   public void updateState(int position) {
      AppResource res = (AppResource)this.data;
      // State 3 changes only the button, so the status text keeps the last progress figures.
      // States 2, 4 and 5 show down_pause, and unlisted states change nothing.
      switch(res.state) {
      case 1:
         this.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
         this.buttonText.setText(this.context.getResources().getString(R.string.down_start));
         this.statusText.setText(this.context.getResources().getString(R.string.down_wait));
         break;
      case 5:
         // Matched by the package name's hash rather than by the resource object.
         if(DownloadGlobals.pendingIds.contains(res.packageName.hashCode())) {
            DownloadGlobals.pendingIds.remove(res.packageName.hashCode());
         }

         if(DownloadGlobals.gameDownloads.contains(res)) {
            DownloadGlobals.gameDownloads.remove(res);
         }
         // falls through: shown like a paused download
      case 2:
         this.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_xiazai));
         this.buttonText.setText(this.context.getResources().getString(R.string.down_continue));
         this.statusText.setText(this.context.getResources().getString(R.string.down_pause));
         break;
      case 3:
         this.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_stop));
         this.buttonText.setText(this.context.getResources().getString(R.string.down_pause));
         break;
      case 4:
         this.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_xiazai));
         this.buttonText.setText(this.context.getResources().getString(R.string.down_continue));
         this.statusText.setText(this.context.getResources().getString(R.string.down_pause));
         break;
      default:
         break;
      }
   }

   @Override
   public void startProgress(int position) {
      // Sizes are in bytes, and dividing by 1048576 gives megabytes. Example: a totalSize of
      // 5242880 shows 0M/5.0 M, with the pattern's trailing space just before the M.
      this.progressBar.setMax(((AppResource)this.data).totalSize);
      double size = ((AppResource)this.data).totalSize / 1048576.0D;
      DecimalFormat df = new DecimalFormat("###0.0 ");
      String sizeString = df.format(size);
      this.statusText.setText("0M/" + sizeString + "M");
   }

   @Override
   public void updateProgress(int position) {
      // The maximum is set again on each update, so a changed totalSize is picked up before the
      // new progress value is applied.
      this.progressBar.setMax(((AppResource)this.data).totalSize);
      this.progressBar.setProgress(((AppResource)this.data).downloadedSize);
      this.updateSizeText();
   }

   public void bindViews() {
      this.progressBar = (ProgressBar)this.findView(R.id.pb);
      this.iconImage = (ImageView)this.findView(R.id.res_icon);
      this.nameText = (TextView)this.findView(R.id.res_name);
      this.actionButton = (Button)this.findView(R.id.btn);
      this.buttonText = (TextView)this.findView(R.id.btn_text);
      this.cancelButton = (Button)this.findView(R.id.btn_cancle);
      this.statusText = (TextView)this.findView(R.id.text_status);
      this.downLayout = (LinearLayout)this.findView(R.id.down_layout);
      this.cancelLayout = (LinearLayout)this.findView(R.id.cancel_layout);
      // These two lines read this.data, so data must already be in place; the constructor passes
      // it to super before it calls bindViews.
      this.progressBar.setMax(((AppResource)this.data).totalSize);
      this.progressBar.setProgress(((AppResource)this.data).downloadedSize);
   }

   private void updateSizeText() {
      // Example: 2621440 of 5242880 bytes shows 2.5 M/5.0 M.
      double totalSize = ((AppResource)this.data).totalSize / 1048576.0D;
      double downSize = ((AppResource)this.data).downloadedSize / 1048576.0D;
      DecimalFormat df = new DecimalFormat("###0.0 ");
      String totalSizeString = df.format(totalSize);
      String downSizeString = df.format(downSize);
      this.statusText.setText(downSizeString + "M/" + totalSizeString + "M");
   }

   /**
    * All three report true, and each of the matching hooks has a body in this holder.
    */
   @Override
   public boolean tracksState() {
      return true;
   }

   @Override
   public boolean tracksProgress() {
      return true;
   }

   @Override
   public boolean tracksStart() {
      return true;
   }
}
