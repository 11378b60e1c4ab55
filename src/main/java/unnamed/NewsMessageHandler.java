/*
 * Forwards every message it receives to the activity's processMessage, on the thread whose looper
 * was current when the handler was created.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.news.news.BaseFragmentActivity;

public class NewsMessageHandler extends Handler {
	final BaseFragmentActivity activity;

    public NewsMessageHandler(BaseFragmentActivity activity){
		super();
        this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		activity.processMessage(msg);
	}
}
