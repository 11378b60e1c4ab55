/*
 * Holds the views of one row in the finished-downloads list and restyles them from the row's
 * AppResource. The constructor passes context, view and data to ResourceViewHolder and then looks
 * up the child views. DownloadedAdapter calls bindViews again after it swaps a recycled view into
 * the holder. updateState picks the button drawable, button label and size text from res.state.
 * For state 5 it first drops the resource from DownloadGlobals.pendingIds and gameDownloads, and
 * progress callbacks do nothing here.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

public class DownloadItemViewHolder extends ResourceViewHolder {
   public ImageView iconImage;
   public TextView nameText;
   public TextView versionText;
   public TextView sizeText;
   public Button actionButton;
   public TextView buttonText;
   public LinearLayout downLayout;

   public DownloadItemViewHolder(Context context, View itemView, AppResource data) {
      super(context, itemView, data);
      this.bindViews();
   }

   @Override
   public void updateState(int position) {
      AppResource res = (AppResource)this.data;
      // States 2 and 4 look the same, and state 5 ends up looking like them too. State 3 changes
      // only the button and leaves sizeText as it was. Any value not listed, such as 0 or 6,
      // leaves the row untouched.
      switch(res.state) {
      case 1:
         this.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
         this.buttonText.setText(this.context.getResources().getString(R.string.down_start));
         this.sizeText.setText(this.context.getResources().getString(R.string.down_wait));
         break;
      case 5:
         // Pending entries are matched by packageName.hashCode(), not by the resource object
         // itself.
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
         this.sizeText.setText(this.context.getResources().getString(R.string.down_pause));
         break;
      case 3:
         this.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_stop));
         this.buttonText.setText(this.context.getResources().getString(R.string.down_pause));
         break;
      case 4:
         this.actionButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.icon_xiazai));
         this.buttonText.setText(this.context.getResources().getString(R.string.down_continue));
         this.sizeText.setText(this.context.getResources().getString(R.string.down_pause));
         break;
      default:
         break;
      }
   }

   /**
    * Both progress hooks are empty because this row binds no progress bar, so progress and start
    * notifications leave it unchanged.
    */
   @Override
   public void updateProgress(int position) {
   }

   @Override
   public void startProgress(int position) {
   }

   /**
    * Must run again whenever itemView is replaced, since every field caches a child of the current
    * itemView.
    */
   public void bindViews() {
      this.iconImage = (ImageView)this.findView(R.id.res_icon);
      this.nameText = (TextView)this.findView(R.id.res_name);
      this.actionButton = (Button)this.findView(R.id.btn);
      this.buttonText = (TextView)this.findView(R.id.btn_text);
      this.sizeText = (TextView)this.findView(R.id.text_appsize);
      this.versionText = (TextView)this.findView(R.id.text_appversion);
      this.downLayout = (LinearLayout)this.findView(R.id.down_layout);
   }

   /**
    * All three tracks methods report true, yet only updateState has a body in this holder.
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
