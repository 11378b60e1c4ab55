/*
 * Downloads one byte range of a remote file into the task's save file, reporting progress to a
 * FileDownloader and status codes to a Handler. run calls download only while the thread's version
 * equals task.version. download first resolves the URL through resolveUrl when the task has none,
 * fetches the content length while the size is 0, derives the range from threadId and minPos, then
 * streams the response through a ByteBuffer into a FileChannel. Connections use an HTTP proxy when
 * networkType is 3 or 4 and a proxy host is found.
 */
package unnamed;

import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 文件下载线程类
 */
public class DownloadThread extends Thread {
    private URL url; // 文件下载网络地址
    private File file; // 目标保存文件
    private int startPos; // 文件下载开始位置
    private int endPos; // 文件下载结束位置
    private int threadId = -1; // 当前线程索引
    private FileDownloader task; // 当前下载任务类
    private boolean finished = false; // 当前线程是否下载完成
    public static boolean isRunning = false;
    /**
     * Copy of task.version taken at construction; run and the read loop stop working once the
     * task's version moves on.
     */
    long version;
    private Handler handler;

    private void sendStatus(int status) {
        // obtainMessage takes a Message bound to this handler; the code goes in what and is
        // delivered on the handler's own thread.
        Message msg = handler.obtainMessage();
        msg.what = status;
        handler.sendMessage(msg);
    }

    /**
     * Synchronized on this thread object. The request is made only while the size is 0, and only a
     * 200 reply sets it, from getContentLength, which is -1 when the server sends no length. Any
     * other status or error is printed and the size stays 0.
     */
    private synchronized void fetchContentLength(FileDownloader downloadTask) {
        HttpURLConnection connection = null;
        try {
            URL urlin = new URL(downloadTask.downloadUrl.toString());
            if (NavigateConfig.networkType == 3 || NavigateConfig.networkType == 4) {
                String host = "";
                int port = 0;
                // From API 13 the proxy comes from the http.proxyHost and http.proxyPort system
                // properties (an unset port reads as its default, 80), and on older versions from
                // android.net.Proxy; a null host falls back to a direct connection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    host = System.getProperties().getProperty("http.proxyHost");
                    port = Integer.parseInt(System.getProperties().getProperty("http.proxyPort", "80"));
                } else {
                    host = Proxy.getHost(downloadTask.context);
                    port = Proxy.getPort(downloadTask.context);
                }
                if (host != null) {
                    InetSocketAddress isa = InetSocketAddress.createUnresolved(host, port);
                    java.net.Proxy proxy = new java.net.Proxy(
                            java.net.Proxy.Type.HTTP, isa);
                    connection = (HttpURLConnection) urlin.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) urlin.openConnection();
                }
            } else {
                connection = (HttpURLConnection) urlin.openConnection();
            }

            // 设置连接服务超时
            connection.setConnectTimeout(NavigateConfig.connectTimeout);
            if (downloadTask.getFileSize() == 0) {
                if (connection.getResponseCode() == 200) {// 正常响应
                    int length = connection.getContentLength();
                    downloadTask.setFileSize(length);
                } else {
                    throw new Exception("server no response ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * 构造方法
     *
     * @param task     下载任务管理器
     * @param url      文件下载地址
     * @param file     文件保存地址
     * @param threadId 线程索引
     * @param version  下载版本号
     * @param position 最小下载起始点
     * @param handler  状态消息处理器
     */
    public DownloadThread(FileDownloader task, URL url, File file, int threadId, long version, int position, Handler handler) {
        super();
        this.url = url;
        this.file = file;
        this.threadId = threadId;
        this.task = task;
        this.version = version;
        this.minPos = position;
        this.handler = handler;
    }

    /**
     * 是否下载完成
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Stays true while resolveUrl follows redirects; a 200, another status or an error clears it,
     * which ends the retry loop in download.
     */
    boolean waiting = true; // 是否继续重试获取下载地址

    /**
     * 真正执行文件下载
     */
    public void download() {
        if (NavigateConfig.networkType == -1) {
            return;
        }
        if (task.downloadUrl == null) {
            // 从后台获取url
            task.downloadUrl = resolveUrl();
            // When downloadInfo.state is 3, resolveUrl is called repeatedly. Each redirect
            // replaces this.url with the Location target, so the loop follows the chain and stops
            // at the first reply that is not a redirect, or at an error.
            if (task.downloadInfo != null && task.downloadInfo.state == 3) {// 重试获取url
                while (waiting) {
                    // 从后台获取url
                    task.downloadUrl = resolveUrl();
                }
            }
            // Without that state a single resolveUrl call is made, so a redirect yields the
            // Location URL without checking it; a null result (a status other than 200 or a
            // redirect) or missing downloadInfo ends the download as failed.
            if (task.downloadInfo == null || task.downloadUrl == null) {
                task.onDownloadFailed();
                return;
            }
            task.downloadInfo.url = task.downloadUrl.toString();
        }
        if (task.getFileSize() == 0) {
            fetchContentLength(task);
        }
        // A size request that failed leaves 0, which would give an empty range: the download
        // fails instead.
        if (task.getFileSize() == 0) {
            task.onDownloadFailed();
            return;
        }

        // The range comes from the file size and threadId, and thread 0 always ends at the full
        // size. For size 1000, threadId 0 and minPos 400, startPos is 400 and endPos 1000 while
        // initialPos stays 0, so reported progress includes the 400 bytes below minPos.
        this.startPos = (task.getFileSize() / 1) * (threadId);
        // 进度按未修正前的起始位置计算
        int initialPos = this.startPos;
        endPos = (task.getFileSize() / 1) * (threadId + 1);
        if (threadId == 0) {
            endPos = task.getFileSize();
        }
        if (this.startPos < this.minPos) {
            this.startPos = this.minPos;
        }
        Logger.debug("DownloadThread//doRequestDownLoadFile()", "线程" + threadId + "正在下载"
                + " 开始位置 : " + this.startPos + "结束位置 " + endPos);
        // Nothing is left to fetch: minPos 1000 with size 1000 makes startPos equal to endPos. The
        // endPos > 0 test keeps a size of 0 from counting as finished.
        if (startPos >= endPos && endPos > 0) {
            Logger.debug("DownloadThread//doRequestDownLoadFile()", "线程" + threadId + "已经下载完成");
            finished = true;
            sendStatus(9);
            return;
        }
        HttpURLConnection http = null;
        RandomAccessFile randomAccessFile = null;
        try {
            file = task.getSaveFile(task.downloadUrl.toString());
            // 打开连接
            URL url = new URL(task.downloadUrl.toString());
            if (NavigateConfig.networkType == 3 || NavigateConfig.networkType == 4) {
                String host = "";
                int port = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    host = System.getProperties().getProperty("http.proxyHost");
                    port = Integer.parseInt(System.getProperties().getProperty("http.proxyPort", "80"));
                } else {
                    host = Proxy.getHost(task.context);
                    port = Proxy.getPort(task.context);
                }
                if (host != null) {
                    InetSocketAddress isa = InetSocketAddress.createUnresolved(host, port);
                    java.net.Proxy proxy = new java.net.Proxy(
                            java.net.Proxy.Type.HTTP, isa);
                    http = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    http = (HttpURLConnection) url.openConnection();
                }
            } else {
                http = (HttpURLConnection) url.openConnection();
            }
            // 设置连接与读取响应数据的超时时间
            http.setConnectTimeout(NavigateConfig.connectTimeout);
            http.setReadTimeout(NavigateConfig.readTimeout);
            http.setInstanceFollowRedirects(false); // 设置不允许自动重定向
            http.setRequestMethod("GET");
            http.setRequestProperty(
                    "Accept",
                    "*/*");
            http.setRequestProperty("Accept-Language", "zh-CN");
            // Referer is this.url, which resolveUrl may have replaced with a redirect target.
            http.setRequestProperty("Referer", this.url.toString());
            http.setRequestProperty("Charset", "UTF-8");
            http.setRequestProperty("Accept-Encoding", "deflate");
            http.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
            http.setRequestProperty("Connection", "Keep-Alive");
            InputStream inputStream = http.getInputStream();
            task.setDownloadedSize(task.getFileSize());
            byte[] buffer = new byte[1024 * 24];
            ByteBuffer buf = ByteBuffer.allocate(131072);
            // "rwd" mode writes file content to storage synchronously. seek sets the file pointer,
            // which the channel from getChannel shares, so writes start at startPos.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            randomAccessFile.seek(startPos);
            FileChannel channel = randomAccessFile.getChannel();
            int position = startPos;
            // offset keeps the last read result after the loop. The read runs before the version
            // test, so when the version changes, the chunk just read is dropped and offset is not
            // -1.
            int offset;
            // 读取数据，下载版本变化时停止
            while ((offset = inputStream.read(buffer, 0, buffer.length)) != -1 && this.version == task.version) {
                // Each read adds at most 24576 bytes and a flush follows once 73728 is reached, so
                // the buffer peaks at 73727 + 24576 = 98303, within its 131072 capacity.
                buf.put(buffer, 0, offset);
                position += offset;
                // Progress is reported after every read, but threadPositions changes only on a
                // flush, so it tracks bytes written to the file rather than bytes received.
                task.updateProgress(threadId, position - initialPos);
                // 缓冲区累积到一定大小后写入文件
                if (buf.position() >= 73728) {
                    ((Buffer) buf).flip();
                    channel.write(buf);
                    ((Buffer) buf).clear();
                    task.threadPositions[threadId] = position;
                    sendStatus(1);
                }
            }
            // The remainder below 73728 bytes is flushed after the loop, whether it ended at end
            // of stream or on a version change.
            if (buf.position() > 0) {
                ((Buffer) buf).flip();
                channel.write(buf);
                ((Buffer) buf).clear();
                buf = null;
                task.threadPositions[threadId] = position;
            }
            channel.close();
            randomAccessFile.close();
            inputStream.close();
            // finished is set only when the range was covered and the stream ended; a version
            // change leaves offset positive and the thread unfinished.
            if (position >= endPos) {
                if (offset == -1) {
                    Logger.debug("DownloadThread//doRequestDownLoadFile()", "线程" + threadId + "下载完成"
                            + "文件当前下载大小:" + task.getDownloadedSize() + "总大小：" + task.getFileSize());
                    finished = true;
                    sendStatus(9);
                }
            }
        } catch (Exception e) {
            // Any failure marks this thread stopped in task.threadStates before notifying the
            // task. A full disk, recognised by its exception message, goes to onError with code 6
            // instead of onDownloadFailed.
            task.threadStates[threadId] = false;
            task.onThreadStopped();
            if ("No space left on device".equals(e.getMessage())) {
                task.onError(6, "sd卡空间不足");
            } else {
                task.onDownloadFailed();
                e.printStackTrace();
            }
        } finally {
            // On a failure the file (with its channel) is closed here, and disconnect releases the
            // input stream.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (http != null) {
                http.disconnect();
            }
        }
    }

    /**
     * Lowest start offset, taken from the constructor's position argument; startPos is raised to
     * it.
     */
    int minPos;

    /**
     * Status 301 or 302 stores the Location header in this.url and returns it, leaving waiting
     * true. Status 200 returns this.url, records a positive content length and clears waiting. Any
     * other status returns null and an IOException this.url, and both clear waiting too.
     */
    public URL resolveUrl() {
        URL returnUrl = null;
        if (NavigateConfig.networkType == -1) {
            return returnUrl;
        }
        try {
            URL url = new URL(this.url.toString());
            HttpURLConnection connection;
            if (NavigateConfig.networkType == 3 || NavigateConfig.networkType == 4) {
                String host = "";
                int port = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    host = System.getProperties().getProperty("http.proxyHost");
                    port = Integer.parseInt(System.getProperties().getProperty("http.proxyPort", "80"));
                } else {
                    host = Proxy.getHost(task.context);
                    port = Proxy.getPort(task.context);
                }
                if (host != null) {
                    InetSocketAddress isa = InetSocketAddress.createUnresolved(host, port);
                    java.net.Proxy proxy = new java.net.Proxy(
                            java.net.Proxy.Type.HTTP, isa);
                    connection = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            // 设置连接与读取响应数据的超时时间
            connection.setConnectTimeout(NavigateConfig.connectTimeout);
            connection.setReadTimeout(NavigateConfig.readTimeout);
            connection.setInstanceFollowRedirects(false); // 设置不允许自动重定向
            if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                    || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {// 当前需要进行重定向
                // 获取资源的定位路径
                String location = connection.getHeaderField("location");
                returnUrl = new URL(location);
                this.url = returnUrl;
            } else if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) { // 正常响应
                returnUrl = this.url;
                int length = connection.getContentLength();
                if (length > 0) {
                    task.setFileSize(length);
                }
                waiting = false;
            } else {
                returnUrl = null;
                waiting = false;
            }
            connection.disconnect();
        } catch (IOException e) {
            // An IOException, including a MalformedURLException from a relative Location, returns
            // the current this.url.
            returnUrl = this.url;
            waiting = false;
            e.printStackTrace();
        }
        return returnUrl;
    }

    @Override
    public void run() {
        if (this.version == task.version) {
            download();
        }
    }

}
