/*
 * Opens a game's detail page on its guide section, or shows a cannot-connect toast while the
 * network status is -1.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.R;

/**
 * <p>
 * 游戏攻略按钮
 * 
 */
class GuideClickListener implements View.OnClickListener {
    private final GameStateItem stateItem;
    final GameHallFragment fragment;

    GuideClickListener(GameHallFragment fragment, GameStateItem stateItem) {
        this.fragment = fragment;
        this.stateItem = stateItem;
    }

    @Override
    public void onClick(View v) {
        if (NavigateConfig.networkType == -1) {
            ToastUtils.show(fragment.context, fragment.getString(R.string.str_game_cant_connect));
        } else {
            // The "guide" sub-tag goes out as the detail page's "append" extra, along with the
            // game's id, name and the fragment's fromTag.
            fragment.openGameDetail(stateItem.gameId, fragment.fromTag, stateItem.gameName, "guide");
        }
    }
}
