/*
 * Switches to the find page when the no-games prompt written by loadGameList is touched, acting on
 * ACTION_DOWN alone.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.news.R;
import com.jalvaza.news.game.Game_MainActivity;
import com.jalvaza.news.game.find.Find_SpiritGameFindFragment;

/**
 * <p>
 * 没有游戏时的切换listener
 * 
 */
class FindGameTouchListener implements View.OnTouchListener {
    final GameHallFragment fragment;

    FindGameTouchListener(GameHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Game_MainActivity ma = (Game_MainActivity) fragment.getActivity();
            RelativeLayout findButton = (RelativeLayout) ma.findViewById(R.id.game_find);
            // The find tab is tagged "game_find" and passed to changeButton before the container
            // content changes.
            findButton.setTag("game_find");
            ma.changeButton(findButton);

            // The container id, a new Find_SpiritGameFindFragment and the tag "find" go to replace on
            // the FragmentTransaction; commit then runs. Returning false leaves the touch
            // unconsumed.
            FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.game_replace_root,
                    new Find_SpiritGameFindFragment(), "find");
            ft.commit();
        }
        return false;
    }
}
