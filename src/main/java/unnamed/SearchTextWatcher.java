package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

/**
 * Shows the scan icon while the search field is empty and hides it once text is typed.
 */
public class SearchTextWatcher implements TextWatcher {

    final MutiSearch_MainActivity activity;

    public SearchTextWatcher(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        MutiSearch_MainActivity.getScanIcon(activity).setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
