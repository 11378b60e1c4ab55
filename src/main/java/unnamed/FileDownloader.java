/*
 * One file download run by a DownloadThread: the URL (resolved by the thread through redirects),
 * the save file, the sizes, and the version that stops a running thread when it changes. A
 * download resumes from the bytes already in the save file. The thread's messages (1 progress,
 * 9 done) and failures reach the owning DownloadTask on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvaza.news.model.AppResource;

import java.io.File;
import java.net.URL;

public class FileDownloader {
    /** Where the download stands: state 3 makes the thread retry resolving the URL; url is the resolved one. */
    public static class DownloadInfo {
        public int state;
        public String url;
    }

    static final int MSG_FAILED = 4;

    public Context context;
    /** The resolved address; null until the thread has resolved the given one. */
    public volatile URL downloadUrl;
    public DownloadInfo downloadInfo = new DownloadInfo();
    public volatile long version;
    public int[] threadPositions = new int[1];
    public boolean[] threadStates = new boolean[1];
    private volatile int fileSize;
    private volatile int downloadedSize;
    private final String url;
    private final File saveFile;
    private final DownloadTask owner;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                owner.onProgress(downloadedSize, fileSize);
                break;
            case 9:
                threadStates[0] = false;
                owner.onFinished(saveFile, fileSize);
                break;
            case MSG_FAILED:
                if (msg.arg2 == (int) version) {
                    owner.onFailed(msg.arg1, (String) msg.obj);
                }
                break;
            default:
                break;
            }
        }
    };

    public FileDownloader(Context context, DownloadTask owner, String url, File saveFile) {
        this.context = context;
        this.owner = owner;
        this.url = url;
        this.saveFile = saveFile;
    }

    /** Starts (or resumes, from the save file's length) the download on a new thread. */
    public void start() throws java.net.MalformedURLException {
        version++;
        downloadUrl = null;
        fileSize = 0;
        int position = saveFile.exists() ? (int) saveFile.length() : 0;
        threadPositions[0] = position;
        downloadedSize = position;
        threadStates[0] = true;
        new DownloadThread(this, new URL(url), saveFile, 0, version, position, handler).start();
    }

    /** Stops the running thread (its version is outdated) and gives the resource the state. */
    public void stop(AppResource res, int state) {
        version++;
        threadStates[0] = false;
        if (res != null) {
            res.setDownloadState(state);
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            helper.update(helper.getDatabase(0), res);
        }
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int size) {
        fileSize = size;
    }

    public File getSaveFile(String url) {
        File dir = saveFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return saveFile;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(int size) {
        downloadedSize = size;
    }

    /** bytes: what the thread holds from the file start; one thread, so that is the whole. */
    public void updateProgress(int threadId, int bytes) {
        downloadedSize = bytes;
    }

    public void onThreadStopped() {
        Logger.debug("FileDownloader", "thread stopped at " + threadPositions[0] + " of " + fileSize);
    }

    public void onError(int code, String message) {
        handler.obtainMessage(MSG_FAILED, code, (int) version, message).sendToTarget();
    }

    public void onDownloadFailed() {
        handler.obtainMessage(MSG_FAILED, 0, (int) version, null).sendToTarget();
    }
}
