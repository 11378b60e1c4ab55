/*
 * Lets the keyboard start a search. The search or go action, or an enter key event, clicks the
 * activity's search button, so the button's own handler does the work. Returning true consumes the
 * action, and other actions fall through.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

/**
 * The keyboard's search or enter key searches like the search button.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final MutiSearch_MainActivity activity;

    public SearchEditorActionListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, so it is checked before reading its key code.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            MutiSearch_MainActivity.getSearchButton(activity).performClick();
            return true;
        }
        return false;
    }
}
