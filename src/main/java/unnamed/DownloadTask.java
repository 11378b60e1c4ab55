/*
 * Starts, follows and ends downloads. execute(res) downloads an app's apk into the downloading
 * directory (resuming a partial file), keeps it in DownloadGlobals and the database, and on
 * success moves it to the downloaded directory with state 5 (3 while running, 4 failed, 2 paused,
 * 0 cancelled). The five-argument form downloads a new version of this app (start()) into the
 * update directory and opens its install screen when done. cancel(res) ends an app download and
 * tells the callback's handler with the given message code.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.jalvaza.news.model.AppResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

public class DownloadTask {
    public FileDownloader downloader;
    final Context context;
    private DownloadCallback callback;
    private int what;
    private AppResource resource;
    private int requestType;
    private String url;
    private String title;

    public DownloadTask(Context context) {
        this.context = context;
    }

    public DownloadTask(Context context, DownloadCallback callback, int what) {
        this.context = context;
        this.callback = callback;
        this.what = what;
    }

    public DownloadTask(int requestType, int mode, String url, String title, Context context) {
        this.requestType = requestType;
        this.url = url;
        this.title = title;
        this.context = context;
    }

    /** Downloads the resource's apk; a download of the same package already running is left alone. */
    public void execute(AppResource res) {
        for (Iterator<AppResource> i = DownloadGlobals.downloads.iterator(); i.hasNext();) {
            AppResource other = i.next();
            if (other != res && other.packageName.equals(res.packageName)) {
                if (other.state == 3) {
                    return;
                }
                i.remove();
            }
        }
        if (res.state == 3 && res.task != null) {
            return;
        }
        resource = res;
        res.task = this;
        res.useRequest = false;
        if (!DownloadGlobals.downloads.contains(res)) {
            DownloadGlobals.downloads.add(res);
        }
        DownloadGlobals.pendingIds.add(res.packageName.hashCode());
        File file = new File(StorageUtils.getDownloadingDir(), res.packageName + ".apk");
        downloader = new FileDownloader(context, this, res.downloadUrl, file);
        res.setDownloadState(3);
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        helper.saveApp(helper.getDatabase(0), res);
        try {
            downloader.start();
        } catch (Exception e) {
            onFailed(0, null);
        }
    }

    /** Ends the resource's download (state 0) and sends the message code to the callback. */
    public void cancel(AppResource res) {
        if (res.task != null && res.task.downloader != null) {
            res.task.downloader.stop(res, 0);
        } else {
            res.setDownloadState(0);
        }
        res.task = null;
        if (callback != null && callback.getHandler() != null) {
            callback.getHandler().sendEmptyMessage(what);
        }
    }

    /** Downloads this app's new version (requestType 11); one at a time. */
    public void start() throws Exception {
        if (NavigateConfig.updateState == 1) {
            return;
        }
        NavigateConfig.updateState = 1;
        downloader = new FileDownloader(context, this, url, new File(StorageUtils.getUpdateDir(), title + ".apk"));
        downloader.start();
    }

    void onProgress(int downloaded, int total) {
        if (resource != null) {
            if (total > 0) {
                resource.totalSize = total;
            }
            resource.setProgress(downloaded);
        }
    }

    void onFinished(File file, int total) {
        if (resource == null) {
            NavigateConfig.updateState = 2;
            Intent intent = ApkUtils.getInstallIntent(file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        File done = new File(StorageUtils.getDownloadedDir(), resource.packageName + ".apk");
        if (!moveFile(file, done)) {
            onFailed(6, null);
            return;
        }
        resource.totalSize = (int) done.length();
        resource.setProgress(resource.totalSize);
        resource.updateState = 5;
        DownloadGlobals.pendingIds.remove(resource.packageName.hashCode());
        DownloadGlobals.downloads.remove(resource);
        resource.setDownloadState(5);
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        helper.saveApp(helper.getDatabase(0), resource);
    }

    void onFailed(int code, String message) {
        if (resource == null) {
            NavigateConfig.updateState = 0;
        } else {
            resource.setDownloadState(4);
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            helper.update(helper.getDatabase(0), resource);
        }
        ToastUtils.show(context, message != null ? message : "下载失败");
    }

    private static boolean moveFile(File from, File to) {
        to.delete();
        if (from.renameTo(to)) {
            return true;
        }
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            from.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
