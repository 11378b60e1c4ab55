package unnamed;

import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.news.model.response.CheckUpdateResponse;

/**
 * The update dialog's confirm button on the search home: downloads the new APK like the news
 * page's UpdateDownloadClickListener, then closes the dialog.
 */
public class UpdateConfirmListener implements View.OnClickListener {

    final MutiSearch_MainActivity activity;
    private final CheckUpdateResponse response;

    public UpdateConfirmListener(MutiSearch_MainActivity activity, CheckUpdateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        try {
            new DownloadTask(11, 0, response.downloadUrl, "精灵视野", MutiSearch_MainActivity.getContext(activity)).start();
            MutiSearch_MainActivity.getUpdateDialog(activity).dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
