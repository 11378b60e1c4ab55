/*
 * Passes every message to the fragment's dispatchMessage on the thread whose Looper was current
 * when the fragment was constructed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
    final AppUpdateFragment fragment;
    
    FragmentHandler(AppUpdateFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) { 
      fragment.dispatchMessage(msg);
     }
}
