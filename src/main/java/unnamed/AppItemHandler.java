/*
 * Routes holder messages on its Looper thread: what 1 carries an Integer progress for setProgress,
 * what 2 an Integer state for setState; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class AppItemHandler extends Handler {
    final AppItemHolder holder;
    
    AppItemHandler(AppItemHolder holder)
    {
        super();
       this.holder = holder;
    }
    
   @Override
   public void handleMessage(Message msg) {
       super.handleMessage(msg);
       switch (msg.what) {
           case 1:
               holder.setProgress((Integer)msg.obj);
               break;
           case 2:
              holder.setState((Integer)msg.obj);
               break;
       } 
   }
}
