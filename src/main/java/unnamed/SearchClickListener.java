/*
 * Opens the game search screen from the title search button, using the fragment's stored context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.game.hall.Game_SearchActivity;

/**
 * 搜索游戏按钮
 * 
 */
class SearchClickListener implements View.OnClickListener {
    final GameHallFragment fragment;

    SearchClickListener(GameHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, Game_SearchActivity.class);
        fragment.startActivity(intent);
    }
}
