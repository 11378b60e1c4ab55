/*
 * Moves the hall fragment's ad pager for each message by passing the message's what value and true
 * to the pager's setCurrentItem.
 */
package unnamed;

import android.os.Handler;

class AdMessageHandler extends Handler {
    final GameHallFragment fragment;
    
    AdMessageHandler(GameHallFragment gameHallFragment) {
        this.fragment = gameHallFragment;
    }
    
    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        
        fragment.adPager.setCurrentItem(msg.what, true);
        
    }
}
