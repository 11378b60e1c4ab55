/*
 * Opens a game's detail page with no section sub-tag, or shows a cannot-connect toast while the
 * network status is -1.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.R;

/**
 * <p>
 * 游戏介绍按钮
 * 
 */

class DetailClickListener implements View.OnClickListener {
    private final GameStateItem stateItem;
    final GameHallFragment fragment;

    DetailClickListener(GameHallFragment fragment, GameStateItem stateItem) {
        this.fragment = fragment;
        this.stateItem = stateItem;
    }

    @Override
    public void onClick(View v) {
        if (NavigateConfig.networkType == -1) {
            ToastUtils.show(fragment.context, fragment.getString(R.string.str_game_cant_connect));
        } else {
            // Passing null as subTag leaves the "append" extra null, unlike the guide and comment
            // buttons.
            fragment.openGameDetail(stateItem.gameId, fragment.fromTag, stateItem.gameName, null);
        }
    }

}
