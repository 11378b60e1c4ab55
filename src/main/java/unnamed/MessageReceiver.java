/*
 * Receives what a loader or task delivers: results are posted as Messages to getHandler(), whose
 * Handler passes them on to the receiver; the start and end of a request are announced. Each
 * receiver overrides the callbacks it uses.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public interface MessageReceiver {

    Handler getHandler();

    default void handleMessage(Message msg) {
    }

    default void onMessage(Message msg) {
    }

    default void onRequestStart() {
    }

    default void onRequestEnd() {
    }

    default void onLoadStart() {
    }

    default void onLoadFinish() {
    }
}
