/*
 * Reacts to broadcasts according to their "activity" string extra and drives the floating menu's
 * buttons. A plain name such as "search" highlights that button. It then posts the matching code,
 * 10001 to 10005, to the activity's UI handler after getDelay milliseconds, and that handler
 * launches the screen. A name ending in "_1" only moves the highlight: the earlier pressed button
 * is reset and the new one is stored. "finish" starts the close animation, and "nothing" schedules
 * code 10006 at twice the delay so that the stored button is reset.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.news.R;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;

public class FloatingMenuReceiver extends BroadcastReceiver {

    final FloatingSpiritMenuActivity activity;

    public FloatingMenuReceiver(FloatingSpiritMenuActivity ac) {
        activity = ac;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without this extra is ignored, and a value that matches no branch below does
        // nothing.
        String action = intent.getStringExtra("activity");
        if (action == null) {
            return;
        }
        if (action.equals("finish")) {

            // Hands the root layout, a duration argument of 300, the start coordinates and the UI
            // handler to MenuAnimator. This branch does not finish the activity itself.
            MenuAnimator.animateClose(FloatingSpiritMenuActivity.getRootLayout(activity), 300,
                    FloatingSpiritMenuActivity.getStartX(activity), FloatingSpiritMenuActivity.getStartY(activity), FloatingSpiritMenuActivity.getUiHandler(activity));

        } else if (action.equals("search")) {

            // The highlight is set at once and the launch is posted only after the delay, so the
            // highlighted button is visible before handler code 10001 opens the search screen.
            FloatingSpiritMenuActivity.getSearchButton(activity).setBackgroundResource(R.drawable.floating_guangquan);
            FloatingSpiritMenuActivity.getUiHandler(activity).sendEmptyMessageDelayed(10001,
                    FloatingSpiritMenuActivity.getDelay(activity));// 启动新界面

        } else if (action.equals("app")) {
            FloatingSpiritMenuActivity.getAppButton(activity).setBackgroundResource(R.drawable.floating_guangquan);
            FloatingSpiritMenuActivity.getUiHandler(activity).sendEmptyMessageDelayed(10002,
                    FloatingSpiritMenuActivity.getDelay(activity));// 启动新界面

        } else if (action.equals("web")) {
            FloatingSpiritMenuActivity.getUrlButton(activity).setBackgroundResource(R.drawable.floating_guangquan);
            FloatingSpiritMenuActivity.getUiHandler(activity).sendEmptyMessageDelayed(10003,
                    FloatingSpiritMenuActivity.getDelay(activity));// 启动新界面

        } else if (action.equals("location")) {
            // The "location" action maps to the game button and to code 10004, which opens the
            // game screen.
            FloatingSpiritMenuActivity.getGameButton(activity).setBackgroundResource(R.drawable.floating_guangquan);
            FloatingSpiritMenuActivity.getUiHandler(activity).sendEmptyMessageDelayed(10004,
                    FloatingSpiritMenuActivity.getDelay(activity));// 启动新界面

        } else if (action.equals("info")) {
            FloatingSpiritMenuActivity.getNewsButton(activity).setBackgroundResource(R.drawable.floating_guangquan);
            FloatingSpiritMenuActivity.getUiHandler(activity).sendEmptyMessageDelayed(10005,
                    FloatingSpiritMenuActivity.getDelay(activity));// 启动新界面

        }
        else if (action.equals("search_1")) {

            // The reset has to happen before setPressedButton overwrites the field, or the old
            // button would keep its highlight. On the first "_1" broadcast the field is still
            // null, so the reset is skipped. The same steps repeat for each "_1" action below.
            if (FloatingSpiritMenuActivity.getPressedButton(activity) != null) {
                FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_selector);// 先恢复item
            }
            FloatingSpiritMenuActivity.setPressedButton(activity, FloatingSpiritMenuActivity.getSearchButton(activity));// 将点击的item记录在tempbtn，方便后面恢复
            FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_guangquan);// 再让预设的item淡入

        } else if (action.equals("app_1")) {

            if (FloatingSpiritMenuActivity.getPressedButton(activity) != null) {
                FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_selector);// 先恢复item
            }
            FloatingSpiritMenuActivity.setPressedButton(activity, FloatingSpiritMenuActivity.getAppButton(activity));// 将点击的item记录在tempbtn，方便后面恢复
            FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_guangquan);// 再让预设的item淡入

        } else if (action.equals("web_1")) {

            if (FloatingSpiritMenuActivity.getPressedButton(activity) != null) {
                FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_selector);// 先恢复item
            }
            FloatingSpiritMenuActivity.setPressedButton(activity, FloatingSpiritMenuActivity.getUrlButton(activity));// 将点击的item记录在tempbtn，方便后面恢复
            FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_guangquan);// 再让预设的item淡入

        } else if (action.equals("location_1")) {

            if (FloatingSpiritMenuActivity.getPressedButton(activity) != null) {
                FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_selector);// 先恢复item
            }
            FloatingSpiritMenuActivity.setPressedButton(activity, FloatingSpiritMenuActivity.getGameButton(activity));// 将点击的item记录在tempbtn，方便后面恢复
            FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_guangquan);// 再让预设的item淡入

        } else if (action.equals("info_1")) {

            if (FloatingSpiritMenuActivity.getPressedButton(activity) != null) {
                FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_selector);// 先恢复item
            }
            FloatingSpiritMenuActivity.setPressedButton(activity, FloatingSpiritMenuActivity.getNewsButton(activity));// 将点击的item记录在tempbtn，方便后面恢复
            FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_guangquan);// 再让预设的item淡入

        } else if (action.equals("nothing")) {
            // For example, if getDelay gives 400, the reset arrives after 800 ms, later than any
            // launch code posted at 400 ms.
            FloatingSpiritMenuActivity.getUiHandler(activity).sendEmptyMessageDelayed(10006,
                    2L * FloatingSpiritMenuActivity.getDelay(activity));// 延迟两倍时间发送消息

        }

    }
}
