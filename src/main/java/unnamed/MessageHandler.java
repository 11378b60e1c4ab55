/*
 * A Handler that passes every message it receives to MutiSearch_MainActivity.handleMessage, so the
 * activity's logic runs on the looper this Handler was created on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

/**
 * Hands the search home's messages to its handleMessage.
 */
public class MessageHandler extends Handler {

    final MutiSearch_MainActivity activity;

    public MessageHandler(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
