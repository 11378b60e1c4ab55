package unnamed;

import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;

/**
 * The update dialog's close button: closes the dialog, and the app too when the update is forced.
 */
public class UpdateCancelListener implements View.OnClickListener {

    final MutiSearch_MainActivity activity;
    private final int isForce;

    public UpdateCancelListener(MutiSearch_MainActivity activity, int isForce) {
        this.activity = activity;
        this.isForce = isForce;
    }

    @Override
    public void onClick(View v) {
        MutiSearch_MainActivity.getUpdateDialog(activity).dismiss();
        if (isForce == 1) {
            activity.finish();
        }
    }
}
