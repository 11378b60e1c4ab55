/*
 * Opens a game's detail page on its comment section, or shows a cannot-connect toast while the
 * network status is -1.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.R;

/**
 * <p>
 * 游戏讨论按钮
 * 
 */
class CommentClickListener implements View.OnClickListener {
    final GameHallFragment fragment;
    private final GameStateItem stateItem;

    CommentClickListener(GameHallFragment fragment, GameStateItem stateItem) {
        this.fragment = fragment;
        this.stateItem = stateItem;
    }

    @Override
    public void onClick(View v) {
        if (NavigateConfig.networkType == -1) {
            ToastUtils.show(fragment.context, fragment.getString(R.string.str_game_cant_connect));
        } else {
            // The "comment" sub-tag goes out as the "append" extra, together with the game's id,
            // name and the fragment's fromTag.
            fragment.openGameDetail(stateItem.gameId, fragment.fromTag, stateItem.gameName,
                    "comment");
        }
    }

}
