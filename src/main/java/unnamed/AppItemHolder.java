/*
 * Holds the views and state of one row in the app update list and turns events from its
 * AppResource into view changes. The constructor creates an AppItemHandler, registers a
 * ProgressListener and a StatusListener through resource.addListener when updateState is 0 or 3, and then looks up the
 * row's views. Listener events call sendMessage with what 1 for progress or 2 for state. The
 * handler later runs setProgress or setState on the thread whose Looper it was bound to.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;
import com.jalvaza.news.view.VerticalRatingBar;

class AppItemHolder {
   final AppListAdapter adapter; 
  public AppResource resource;
   Handler handler;
   public  View itemView;
   public Button upButton;

   public LinearLayout upLayout;
   public VerticalRatingBar processRatingBar;
   public LinearLayout ignoreLayout;
   public TextView appName;
   public TextView textSize;
   public TextView upText;
   public TextView currentVersion,newVersion;
   public   int iconRes;
   public ImageView icon;

  public AppItemHolder(   final AppListAdapter adapter ,   View itemView, AppResource resource) {
          this.adapter=adapter;
          // Created before showActions so listeners registered there can post at once; with no
          // arguments the handler binds to the constructing thread's Looper.
          handler = new AppItemHandler(this);
          this.itemView=itemView;
          this.resource=resource;
           // Listeners are registered before findViews fills the view fields; they only post
           // messages, so views are touched only when the handler runs.
           if(resource.updateState==3||resource.updateState==0){
              showActions();
          } 
            iconRes=R.drawable.app_icon; 
          findViews();
  }

  /**
   * Only states 5 and 7 act; any other value leaves the row unchanged. State 5 sets updateState to 0 and
   * state 7 sets updateState to 5, and both hide the rating bar, show the button with a new label and ask
   * the adapter to redraw.
   */
  final void setState(int state) {
      int text;
        switch (state) {
        
         case 5:
           resource.updateState=0;
           processRatingBar.setVisibility(View.GONE);
           upButton.setVisibility(View.VISIBLE);
            text = R.string.update;
           upText.setText(adapter.context.getResources().getString(text));
          adapter.notifyDataSetChanged();
              break;
            case 7: 
             resource.updateState=5;
             processRatingBar.setVisibility(View.GONE); 
             upButton.setVisibility(View.VISIBLE);
             text = R.string.down_anzhuang;
            upText.setText(adapter.context.getResources().getString(text));
             adapter.notifyDataSetChanged();
             break;
          }
     }

  final  void findViews() {
      icon = (ImageView) itemView.findViewById(R.id.res_icon);
      appName = (TextView) itemView.findViewById(R.id.res_name);
      ignoreLayout = (LinearLayout) itemView.findViewById(R.id.ignore_layout);
      upLayout = (LinearLayout) itemView.findViewById(R.id.up_layout);
      currentVersion = (TextView) itemView.findViewById(R.id.current);
      newVersion = (TextView) itemView.findViewById(R.id.newversion);
      textSize = (TextView) itemView.findViewById(R.id.text_size);
      upButton = (Button) itemView.findViewById(R.id.up_btn);
      upText = (TextView) itemView.findViewById(R.id.up_text);
      processRatingBar = (VerticalRatingBar) itemView.findViewById(R.id.process_ratingbar);
}


     /**
      * The rating is progress divided by 1024 and then by resource.sizeKb; for example progress 2048
      * with sizeKb of 4 gives a rating of 0.5.
      */
     public void setProgress(int  progress) {
      float process =(float) (progress / 1024 * 1.0 / resource.sizeKb);
       processRatingBar.setRating(process);
    }

  public void sendMessage(int what, Object obj) {
       Message msg=handler.obtainMessage();
       msg.what=what;
       msg.obj=obj;
      handler.sendMessage(msg);
  }
    public  void setListener(ResourceListener observer)
    {
          resource.addListener(observer);
    }
  /**
   * Both checks return true, so every call registers one ProgressListener and one StatusListener
   * on the resource.
   */
  public void showActions() {
          if(isUpdateVisible())
           {
              showUpdateButton();
          }

          if(isIgnoreVisible())
          {
              showIgnoreButton();
          }  
       }
      
    public boolean isIgnoreVisible() {
        return true;
    }
    
   public boolean isUpdateVisible() {
        return true;
    }
   public  void showUpdateButton() {
          setListener(new ProgressListener(this));
         
   }
  public  void showIgnoreButton() {
        ResourceListener listener = new StatusListener(this);
        setListener(listener); 
    }
}
