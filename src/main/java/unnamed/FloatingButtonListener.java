/*
 * Opens the floating menu activity next to the tapped button, telling it which screen edge the
 * button sits on and how far down.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;

/**
 * The search home's floating button opens the floating menu around the button.
 */
public class FloatingButtonListener implements View.OnClickListener {

    final MutiSearch_MainActivity activity;

    public FloatingButtonListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        Intent intent = new Intent(activity, FloatingSpiritMenuActivity.class);
        // The x extra is snapped to an edge rather than the button's own x: on a 1080-wide screen
        // a button at x 700 sends 1080 and one at x 300 sends 0.
        intent.putExtra("x", xy[0] >= ScreenConfig.screenWidth / 2 ? ScreenConfig.screenWidth : 0);
        intent.putExtra("y", xy[1]);
        activity.startActivity(intent);
    }
}
