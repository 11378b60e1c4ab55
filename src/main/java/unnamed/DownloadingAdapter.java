/*
 * The rows of the downloads in progress (DownloadingViewHolder): the row's button pauses a running
 * download or continues a paused or failed one, the cancel control ends it and deletes its file.
 * The adapter follows the status and progress of its resources and tells the host.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvaza.news.model.AppResource;

import java.io.File;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * Each shown resource gets this adapter as its listener in getView, so that resource's status and
 * progress events arrive in onEvent.
 */
public class DownloadingAdapter extends BaseAdapter implements StatusObserver, ProgressObserver {
    public Context context;
    private final DownloadCallback callback;
    private final DownloadManageFragment fragment;
    private final int itemLayoutId;
    /**
     * This is the list object the caller passed, so cancel and finished-status events that remove
     * rows also shrink the caller's list.
     */
    private List<AppResource> items;

    public DownloadingAdapter(Context context, DownloadCallback callback, DownloadManageFragment fragment, int itemLayoutId, List items) {
        this.context = context;
        this.callback = callback;
        this.fragment = fragment;
        this.itemLayoutId = itemLayoutId;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = items != null ? items : new ArrayList<AppResource>();
    }

    public void setItems(List items) {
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
        // The position doubles as the id, so an id points to a different resource once an earlier
        // row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppResource res = items.get(position);
        // convertView is never reused: every call inflates a fresh row and builds a new holder for
        // it.
        View v = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        final DownloadingViewHolder holder = new DownloadingViewHolder(context, v, res);
        // Registers for the resource's events on every bind, so its changes redraw the list
        // through onEvent.
        res.addListener(this);
        holder.nameText.setText(res.name);
        holder.iconImage.setImageDrawable(AppGridAdapter.iconOf(context, res));
        holder.updateState(position);
        // Progress is drawn only for a running download with a known size; after cancel totalSize
        // is -1, so this is skipped.
        if (res.state == 3 && res.totalSize > 0) {
            holder.updateProgress(position);
        }
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle(res);
            }
        };
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel(res);
            }
        };
        // The row area and its button share one listener, as do the cancel area and its button, so
        // tapping either one acts the same.
        holder.downLayout.setOnClickListener(toggle);
        holder.actionButton.setOnClickListener(toggle);
        holder.cancelLayout.setOnClickListener(cancel);
        holder.cancelButton.setOnClickListener(cancel);
        return v;
    }

    /** Pauses a running download (state 2), else continues it. */
    void toggle(AppResource res) {
        // Only a running download with a live downloader is paused. State 3 without a task or
        // downloader, and state 1, match neither branch, so the tap only redraws.
        if (res.state == 3 && res.task != null && res.task.downloader != null) {
            res.task.downloader.stop(res, 2);
        } else if (res.state != 1 && res.state != 3) {
            // With networkType -1 nothing is resumed; a toast is shown and the list is not
            // redrawn.
            if (NavigateConfig.networkType == -1) {
                ToastUtils.show(context, "没有可用网络无法下载！");
                return;
            }
            // A new callback-less task resumes the partial file; execute returns early if another
            // download of the same package is running.
            new DownloadTask(context).execute(res);
        }
        notifyDataSetChanged();
    }

    /** Ends the download, deletes its partial file and drops it from the lists and the database. */
    void cancel(AppResource res) {
        if (res.task != null && res.task.downloader != null) {
            res.task.downloader.stop(res, 0);
        }
        // Same path DownloadTask.execute writes to, so the partial apk is removed even if no task
        // is running.
        new File(StorageUtils.getDownloadingDir() + "/" + res.packageName + ".apk").delete();
        res.downloadedSize = 0;
        // -1 marks the size as unknown, which stops getView from drawing progress for this
        // resource.
        res.totalSize = -1;
        DownloadGlobals.pendingIds.remove(res.packageName.hashCode());
        DownloadGlobals.gameDownloads.remove(res);
        DownloadGlobals.downloads.remove(res);
        items.remove(res);
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // The stored row is matched by package name and resource type.
        helper.delete(helper.getDatabase(0), res.packageName, res.resourceType);
        fragment.updateEmptyView();
        notifyDataSetChanged();
        // A null callback is allowed here; the lists and database are already updated.
        if (callback != null) {
            callback.onDownloadUpdated();
        }
    }

    @Override
    public void onEvent(EventObject event) {
        // The list is redrawn for every event, even when there is no callback.
        notifyDataSetChanged();
        if (callback == null) {
            return;
        }
        // Status 5 is the finished state set by DownloadTask, so the row leaves this list and the
        // host is told of completion; any other status or progress event counts as an update.
        if (event instanceof StatusEvent && ((StatusEvent) event).getStatus() == 5) {
            items.remove(event.getSource());
            fragment.updateEmptyView();
            callback.onDownloadFinished();
        } else {
            callback.onDownloadUpdated();
        }
    }
}
