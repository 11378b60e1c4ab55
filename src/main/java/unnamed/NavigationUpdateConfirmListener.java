/*
 * Starts the navigation update download when the update dialog's confirm button is tapped, then
 * closes that dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.R;
import com.jalvaza.news.game.hall.Game_DownLoadActivity;
import com.jalvaza.news.model.response.CheckUpdateResponse;

/**
 * 导航信息更新 提示窗体 确定按钮监听器
 * 
 */
public class NavigationUpdateConfirmListener implements View.OnClickListener {

    final Game_DownLoadActivity activity;
    private final CheckUpdateResponse response;

    public NavigationUpdateConfirmListener(Game_DownLoadActivity activity, CheckUpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds the task from 11, 0, the response's download URL, a localized title and the
            // value of Game_DownLoadActivity.getContext(activity).
            DownloadTask task = new DownloadTask(11, 0, response.downloadUrl,
                    activity.getString(R.string.str_game_3g_navigation),
                    Game_DownLoadActivity.getContext(activity));
            task.start();

            // Dismissal comes after start, so if anything above throws, the exception is only
            // printed and the dialog stays open.
            Game_DownLoadActivity.getUpdateDialog(activity).dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
