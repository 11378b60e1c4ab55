/*
 * The host of the download lists (the app centre or the game downloads page): told when downloads
 * change or finish, with a Handler for messages from the download tasks.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public interface DownloadCallback {
    Handler getHandler();

    void handleMessage(Message msg);

    void onDownloadUpdated();

    void onDownloadFinished();
}
