/*
 * Sends a task's JSON body to the server address of its request type off the UI thread, lets the
 * task parse the reply there, and hands the result to the task's handleResponse on the UI thread.
 * A failed request hands over an error message String instead.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ByteRequest {

    public static final String ERROR_MESSAGE = "网络连接失败，请稍后重试";

    protected final NetTask task;
    protected final Object request;
    protected final String json;
    protected final int type;

    public ByteRequest(NetTask task, Object request, String json, int type) {
        this.task = task;
        this.request = request;
        this.json = json;
        this.type = type;
    }

    public void execute() {
        Context context = null;
        if (task.getDispatcher() != null) {
            context = task.getDispatcher().getContext();
        }
        if (context == null && task instanceof BaseTask) {
            context = ((BaseTask) task).context;
        }
        final String url = ServerConfig.getUrl(context, type);
        final Handler handler = new Handler(Looper.getMainLooper());
        HttpPoster.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = task.parse(HttpPoster.send(url, json));
                } catch (Exception e) {
                    e.printStackTrace();
                    result = ERROR_MESSAGE;
                }
                final Object response = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.handleResponse(response);
                    }
                });
            }
        });
    }
}
