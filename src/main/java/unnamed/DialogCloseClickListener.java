/*
 * Closes either the news activity's dialog or the activity itself on a click, depending on the
 * action given at construction.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.news.SpiritTodayNewsActivity2;

public class DialogCloseClickListener implements View.OnClickListener {
    final SpiritTodayNewsActivity2 activity;
    private final int action;

    public DialogCloseClickListener(SpiritTodayNewsActivity2 activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(final View v) {
        // Action 0 resets the shared spiritState to 0 and dismisses the dialog; any other value
        // sets result code 0 and finishes the activity.
        if (action == 0) {
            GlobalAppState.spiritState = 0;
            SpiritTodayNewsActivity2.getDialog(activity).dismiss();
        } else {
            SpiritTodayNewsActivity2.setResultCode(activity,0);
            activity.finish();
        }
    }
}
