/*
 * Forwards each status event to its holder as message 2, where setState acts only on states 5 and
 * 7.
 */
package unnamed;

import java.util.EventObject;

class StatusListener implements StatusObserver {
    final AppItemHolder holder;
    StatusListener(AppItemHolder holder)
    {
        this.holder = holder;
    }
    
   @Override
   public void onEvent(EventObject object) {
       StatusEvent event =(StatusEvent)object; 
       holder.sendMessage(2,event.getStatus());
    }

}
