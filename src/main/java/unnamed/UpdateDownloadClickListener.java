/*
 * Starts downloading the update from the response's downloadUrl and closes the update dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.news.model.response.CheckUpdateResponse;
import com.jalvaza.news.news.SpiritTodayNewsActivity2;

public class UpdateDownloadClickListener implements View.OnClickListener {
    final SpiritTodayNewsActivity2 activity;
    private final CheckUpdateResponse response;

    public UpdateDownloadClickListener(SpiritTodayNewsActivity2 activity, CheckUpdateResponse response){
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(final View v) {
        try {
            // The dialog closes only if the task starts without throwing; any exception is printed
            // and the dialog stays open.
            new DownloadTask(11, 0, response.downloadUrl, "精灵视野", SpiritTodayNewsActivity2.getAppContext(activity)).start();
            SpiritTodayNewsActivity2.getDialog(activity).dismiss();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
