/*
 * A screen that takes messages from its tasks, widened from MessageReceiver so that it can be
 * handed to loaders too: it is told when a task starts and ends, when it is shown or hidden, and
 * gets the messages its Handler passes on. Each screen overrides the callbacks it uses.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public interface UiCallback extends MessageReceiver {

    @Override
    default Handler getHandler() {
        return getHallHandler();
    }

    default Handler getHallHandler() {
        return null;
    }

    default void onTaskStart() {
    }

    default void onTaskEnd() {
    }

    default void onShow() {
    }

    default void onHide() {
    }

    default void dispatchMessage(Message msg) {
    }

    default void onAdRefresh() {
    }

    default void onHallRefresh() {
    }
}
