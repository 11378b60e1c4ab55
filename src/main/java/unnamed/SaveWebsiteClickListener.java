/*
 * Handles the save button of the edit dialog. It reads the name and URL from the activity's inputs
 * and stops with a toast when either is empty. Otherwise it writes them into the site, redraws the
 * activity's list, updates the database row and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.news.game.website.Game_WebsiteEditUrlActivity;

/**
 * 保存网站
 */
public class SaveWebsiteClickListener implements View.OnClickListener {

    private final WebsiteItem site;
    private final Dialog dialog;
    final Game_WebsiteEditUrlActivity activity;

    public SaveWebsiteClickListener(Game_WebsiteEditUrlActivity activity, WebsiteItem site, Dialog dialog) {
        this.activity = activity;
        this.site = site;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = Game_WebsiteEditUrlActivity.getNameInput(activity).getText().toString().trim();
        if (name == null || name.equals("")) {
            ToastUtils.show(activity,"网站名称不能为空");
            return;
        }
        // The name is stored before the URL is checked, so an empty URL still leaves the new name
        // in the item.
        this.site.name = name;
        final String url = Game_WebsiteEditUrlActivity.getUrlInput(activity).getText().toString().trim();
        if (url == null || url.equals("")) {
            ToastUtils.show(activity,"网站url不能为空");
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            this.site.url = url;
        } else {
            this.site.url = "http://" + url;
        }

        // The list is redrawn before the database update is written.
        Game_WebsiteEditUrlActivity.getAdapter(activity).setItems(Game_WebsiteEditUrlActivity.getSites(activity));
        DatabaseHelper.getInstance(activity).updateWebsite(Game_WebsiteEditUrlActivity.getCategory(activity), this.site);
        this.dialog.dismiss();
        ToastUtils.show(activity,"保存成功");
    }

}
