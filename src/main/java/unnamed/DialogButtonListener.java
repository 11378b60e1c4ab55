/*
 * Handles the cancel and exit buttons of the navigation update dialog; the action code chosen at
 * construction decides which.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.game.hall.Game_DownLoadActivity;

/**
 * 导航信息更新 提示窗体 取消或退出 按钮监听器
 * 
 */
public class DialogButtonListener implements View.OnClickListener {

    final Game_DownLoadActivity activity;
    private final int buttonAction;

    public DialogButtonListener(Game_DownLoadActivity activity, int buttonAction) {
        this.activity = activity;
        this.buttonAction = buttonAction;
    }

    @Override
    public void onClick(View v) {
        // Action 0 resets NavigateConfig.jumpMode and dismisses the dialog; any other value calls
        // Game_DownLoadActivity.setJumpMode(activity, 0) and then finishes the activity.
        if (buttonAction == 0) {
            NavigateConfig.jumpMode = 0;
            Game_DownLoadActivity.getUpdateDialog(activity).dismiss();
        } else {
            Game_DownLoadActivity.setJumpMode(activity, 0);
            activity.finish();
        }
    }

}
