/*
 * Forwards each progress event to its holder as message 1, so the rating bar update runs on the
 * holder's handler thread.
 */
package unnamed;

import java.util.EventObject;

class ProgressListener implements ProgressObserver { 
    final AppItemHolder holder;
   
   ProgressListener(AppItemHolder holder)
    {
        this.holder = holder;
    }
    
   @Override
   public void onEvent(EventObject e) { 
            ProgressEvent progressEvent = (ProgressEvent) e;
            holder.sendMessage(1, progressEvent.getProgress()); 
    }
}
