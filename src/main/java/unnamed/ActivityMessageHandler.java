package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.news.ui.BaseActivity;

/**
 * Hands every message to the activity's onMessage after the base Handler has processed it.
 */
public class ActivityMessageHandler extends Handler {

    final BaseActivity activity;

    public ActivityMessageHandler(BaseActivity ac) {
        activity = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.onMessage(msg);
    }

}
