package unnamed;

import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

/**
 * The search button: runs the search home's own search branch.
 */
public class SearchButtonListener implements View.OnClickListener {

    final MutiSearch_MainActivity activity;

    public SearchButtonListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
