/*
 * Passes every message the hall handler receives on to GameHallFragment.handleMessage after the
 * base Handler processing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class HallMessageHandler extends Handler {
    final GameHallFragment fragment;

    HallMessageHandler( GameHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.handleMessage(msg);
    }
}
