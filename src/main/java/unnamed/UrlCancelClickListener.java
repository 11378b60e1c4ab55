/*
 * Click listener for a cancel button. It only dismisses the dialog it was given and leaves the
 * entry being edited and the activity unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.news.url.Url_EditActivity;

/**
 * 取消URL设置
 */
public class UrlCancelClickListener implements View.OnClickListener {
    /**
     * 当前活动
     */
    final Url_EditActivity activity;

    private final Dialog dialog;

    public UrlCancelClickListener(Url_EditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
