/*
 * Dismisses the dialog it was given when the view is clicked, and changes neither the site being
 * edited nor the stored list.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.news.game.website.Game_WebsiteEditUrlActivity;

/**
 * 取消事件监听类
 */
public class CancelClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final Game_WebsiteEditUrlActivity activity;

    public CancelClickListener(Game_WebsiteEditUrlActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
