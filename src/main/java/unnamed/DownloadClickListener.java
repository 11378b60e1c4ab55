/*
 * Opens the download activity from the title download button with extra jump2management set to 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.game.hall.Game_DownLoadActivity;

/**
 * 下载管理按钮
 * 
 */
class DownloadClickListener implements View.OnClickListener {
    final GameHallFragment fragment;

    DownloadClickListener(GameHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.context, Game_DownLoadActivity.class)
        .putExtra("jump2management", 2));
    }
}
