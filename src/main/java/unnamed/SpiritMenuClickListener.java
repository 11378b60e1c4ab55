/*
 * Opens the floating menu activity, placed relative to the menu view's position on screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.news.SpiritTodayNewsActivity2;
import com.jalvaza.news.ui.FloatingSpiritMenuActivity;

public class SpiritMenuClickListener implements View.OnClickListener {
    final SpiritTodayNewsActivity2 activity;

    public SpiritMenuClickListener(SpiritTodayNewsActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, FloatingSpiritMenuActivity.class);
        final int[] xy = new int[2];
        SpiritTodayNewsActivity2.getMenuView(this.activity).getLocationOnScreen(xy);
        intent.putExtra("x", 0);
        // y is the menu's screen top minus half its height, and x is always 0. Example: a top of
        // 300 and a height of 80 give y 260.
        intent.putExtra("y", xy[1] - (SpiritTodayNewsActivity2.getMenuHeight(this.activity) / 2));

        activity.startActivity(intent);
    }
}
