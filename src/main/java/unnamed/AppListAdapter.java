/*
 * The rows of the update list (and of the ignored list): icon, name, current and new version,
 * size, and the update and ignore controls, each row kept by an AppItemHolder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvaza.news.R;
import com.jalvaza.news.model.AppResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Backs a ListView with a list of AppResource, inflating one row per item. getView fills only the
 * views the row layout actually has, so one adapter class can serve layouts that lack some
 * controls, and binds a single AppItemClickListener, built from this adapter and the row's holder,
 * to each control present. The adapter also holds the two row actions: startDownload, which
 * installs or downloads, and toggleIgnore, which moves an app between this list and the ignored
 * list and stores the flag.
 */
public class AppListAdapter extends BaseAdapter {

    public Context context;
    public AppResource selectedApp;
    final UiCallback callback;
    /**
     * Row layout resource id; getView skips any holder view this layout does not contain.
     */
    private final int layout;
    private List<AppResource> items;

    public AppListAdapter(Context context, UiCallback callback, int layout, List<AppResource> items) {
        this.context = context;
        this.callback = callback;
        this.layout = layout;
        // A null list becomes an empty one, so getCount and getView never see null.
        this.items = items != null ? items : new ArrayList<AppResource>();
    }

    public void setItems(List<AppResource> items) {
        this.items = items != null ? items : new ArrayList<AppResource>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppResource res = items.get(position);
        View v = LayoutInflater.from(context).inflate(layout, parent, false);
        AppItemHolder holder = new AppItemHolder(this, v, res);
        if (holder.icon != null) {
            holder.icon.setImageDrawable(AppGridAdapter.iconOf(context, res));
            holder.icon.setTag(res);
        }
        if (holder.appName != null) {
            holder.appName.setText(res.name);
        }
        if (holder.currentVersion != null) {
            holder.currentVersion.setText(res.version == null ? "" : res.version);
        }
        if (holder.newVersion != null) {
            holder.newVersion.setText(String.valueOf(res.serverVersionCode));
        }
        if (holder.textSize != null) {
            holder.textSize.setText(res.size == null ? "" : res.size);
        }
        if (holder.upText != null) {
            // updateState 5 shows the install label, matching the install branch of startDownload;
            // every other state shows the update label.
            holder.upText.setText(context.getString(res.updateState == 5 ? R.string.down_anzhuang : R.string.update));
        }
        AppItemClickListener listener = new AppItemClickListener(this, holder);
        // R.id.btn is looked up on the row itself; controls the layout lacks are null and get no
        // listener.
        for (View control : new View[] { holder.upLayout, holder.upButton, holder.ignoreLayout, v.findViewById(R.id.btn) }) {
            if (control != null) {
                control.setOnClickListener(listener);
            }
        }
        return v;
    }

    /** Installs a downloaded app (updateState 5), else starts its download. */
    public void startDownload(AppResource res, AppItemHolder holder) {
        if (res.updateState == 5) {
            // The APK is expected at <downloaded dir>/<packageName>.apk, e.g. com.example.app.apk;
            // if that file is gone, the method falls through and downloads again.
            File apk = new File(StorageUtils.getDownloadedDir() + "/" + res.packageName + ".apk");
            if (apk.exists()) {
                context.startActivity(ApkUtils.getInstallIntent(apk));
                return;
            }
        }
        new DownloadTask(context).execute(res);
        // State 3 is set after the task starts, and notifyDataSetChanged redraws the row from it.
        res.updateState = 3;
        notifyDataSetChanged();
    }

    /** Moves the app between the update list and the ignored list. */
    public void toggleIgnore(AppListAdapter adapter, AppResource res) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // The direction comes from the adapter's type: from an IgnoreListAdapter the app is
        // un-ignored, from any other adapter it is ignored.
        boolean ignore = !(adapter instanceof IgnoreListAdapter);
        if (ignore) {
            AppCache.ignoredPackages.add(res.packageName);
        } else {
            AppCache.ignoredPackages.remove(res.packageName);
        }
        // Writes the flag on every stored row of the package, in every category, through the
        // writable database.
        helper.setIgnored(helper.getDatabase(0), res.packageName, ignore);
        // Only the passed adapter's list loses the item; the list on the other side is not updated
        // here.
        adapter.items.remove(res);
        adapter.notifyDataSetChanged();
    }
}
