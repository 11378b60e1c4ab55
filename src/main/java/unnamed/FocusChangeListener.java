package unnamed;

import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

/**
 * While the search field has focus the floating button hides; it shows again when focus leaves.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

    final MutiSearch_MainActivity activity;

    public FocusChangeListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        MutiSearch_MainActivity.getFloatingButton(activity).setVisibility(hasFocus ? View.GONE : View.VISIBLE);
    }
}
