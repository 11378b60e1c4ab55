/*
 * Removes the given tip layout from the given root frame when the clicked view fires. The root and
 * the tip are fixed at construction, so one listener instance serves exactly one tip.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

/**
 * A tap on the first-run tip removes it.
 */
public class TipDismissListener implements View.OnClickListener {

    final MutiSearch_MainActivity activity;
    private final FrameLayout root;
    private final RelativeLayout tip;

    public TipDismissListener(MutiSearch_MainActivity activity, FrameLayout root, RelativeLayout tip) {
        this.activity = activity;
        this.root = root;
        this.tip = tip;
    }

    @Override
    public void onClick(View v) {
        root.removeView(tip);
    }
}
