/*
 * Reports an active user once a day: when send_record/isActiveUser is set (BaseActivity and the
 * main screen set it when send_active_user_time is not today), it sends the other-statistics
 * request and records the send time.
 */
package unnamed;

import android.content.Context;

public class ActiveUserReporter {

    public static final int ACTIVE_USER_TYPE = 41;

    public static void report(Context context, MessageReceiver receiver) {
        if (!(Boolean) PrefUtils.get(context, "send_record", "isActiveUser", false)) {
            return;
        }
        new OtherStatisticsTask(context, new ResourceLoader(context, receiver, ACTIVE_USER_TYPE))
                .requestStatistics(ACTIVE_USER_TYPE);
        PrefUtils.put(context, "send_record", "send_active_user_time", System.currentTimeMillis());
        PrefUtils.put(context, "send_record", "isActiveUser", false);
    }
}
