/*
 * Turns the menu's message codes into actions. 10000 runs FloatingSpiritHelper.onClose and then
 * finishes the menu activity. Codes 10001 to 10005 each start one target screen and then finish
 * the menu. 10006 puts the stored pressed button back to its normal background.
 * FloatingMenuReceiver posts codes 10001 to 10006 with a delay after a broadcast, and this handler
 * carries them out on the handler's thread.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalvaza.news.R;
import com.jalvaza.news.apps.App_SpiritMainActivity;
import com.jalvaza.news.game.Game_MainActivity;
import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.news.news.SpiritTodayNewsActivity2;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;
import com.jalvaza.news.url.Url_NavigateActivity;

public class FloatingMenuHandler extends Handler {

    /**
     * Menu activity that supplies the launch context, owns the buttons and is finished after each
     * launch.
     */
    final FloatingSpiritMenuActivity activity;

    public FloatingMenuHandler(FloatingSpiritMenuActivity ac) {
        activity = ac;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

        // The helper's onClose is called before finish, while the activity is still running.
        case 10000:

            FloatingSpiritHelper.onClose(activity);
            activity.finish();

            break;

            // 打开多功能搜索
        case 10001:

            // Every launch follows the same pattern: take the context from
            // FloatingSpiritMenuActivity.getContext, set FLAG_ACTIVITY_NEW_TASK, start the screen,
            // then finish the menu. A new target screen needs a new code here and a matching
            // sender in FloatingMenuReceiver.
            FloatingSpiritMenuActivity.getContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getContext(activity), MutiSearch_MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // 本Acitivity退出
            activity.finish();

            break;

            // 应用中心
        case 10002:

            FloatingSpiritMenuActivity.getContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getContext(activity), App_SpiritMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            activity.finish();

            break;

            // 网址导航
        case 10003:

            FloatingSpiritMenuActivity.getContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getContext(activity), Url_NavigateActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            activity.finish();

            break;

            // 乐玩游戏
        case 10004:
            FloatingSpiritMenuActivity.getContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getContext(activity), Game_MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            activity.finish();

            break;

        // 信息资讯
        case 10005:
            FloatingSpiritMenuActivity.getContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getContext(activity), SpiritTodayNewsActivity2.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            activity.finish();

            break;

        // 恢复button
        case 10006:

            // pressedButton is only set by a "_1" broadcast, so it may still be empty here. Other
            // message codes fall through the switch and are ignored.
            if (FloatingSpiritMenuActivity.getPressedButton(activity) != null) {
                FloatingSpiritMenuActivity.getPressedButton(activity).setBackgroundResource(R.drawable.floating_selector);
            }
            break;

        }

    }

}
