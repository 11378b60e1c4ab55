/*
 * Copies the name and URL typed into the edit dialog onto one entry. It then refreshes the grid
 * from the activity's list and writes the entry to the database at the activity's edit position.
 * An empty field shows a toast and leaves the dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.news.url.Url_EditActivity;

/**
 * 保存URL设置
 */
public class UrlSaveClickListener implements View.OnClickListener {
    /**
     * 当前活动
     */
    final Url_EditActivity activity;

    /**
     * 当前条目
     */
    private final UrlEntry item;
    private final Dialog dialog;

    public UrlSaveClickListener(Url_EditActivity activity, UrlEntry item, Dialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The name is checked before the URL and stored only once the URL is valid, so an empty
        // URL leaves the item as it was.
        String name = Url_EditActivity.getNameEdit(activity).getText().toString().trim();
        if (name == null || name.equals("")) {
            ToastUtils.show(activity, "网站名称不能为空");
            return;
        }

        String url = Url_EditActivity.getUrlEdit(activity).getText().toString().trim();

        if (url != null && !url.equals("")) {
            if (url.startsWith("http://") || url.startsWith("https://"))
                item.url = url;
            else {
                // 自动补全http://
                item.url = "http://" + url;
            }

        } else {

            ToastUtils.show(activity, "网站url不能为空");
            return;
        }
        item.name = name;

        // 刷新列表后，按照点击的位置把编辑后的item写入数据库

        Url_EditActivity.getGridAdapter(activity).setItems(Url_EditActivity.getUrlList(activity));

        // The row is chosen by the activity's stored edit position, so that position must still
        // refer to this item when save runs.
        DatabaseHelper.getInstance(activity).updateUrl(Url_EditActivity.getEditPosition(activity), item);

        dialog.dismiss();
        ToastUtils.show(activity, "保存成功");

    }
}
