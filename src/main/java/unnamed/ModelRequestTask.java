/*
 * Sends a JSON body to the server address of request code reqId off the UI thread; the handler's
 * parseJson reads the reply there and its onResult gets the result on the UI thread, or an error
 * message String when the request fails. Subclasses pick the response model in createResponse.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalvaza.news.model.request.DefaultModelRequest;
import com.jalvaza.news.model.response.DefaultModelResponse;

public class ModelRequestTask {

    public DefaultModelResponse response;
    protected final ResponseHandler handler;
    protected final DefaultModelRequest request;
    protected final String body;
    protected final int reqId;

    public ModelRequestTask(ResponseHandler handler, DefaultModelRequest request, String body, int reqId) {
        this.handler = handler;
        this.request = request;
        this.body = body;
        this.reqId = reqId;
    }

    public void createResponse() {
        response = new DefaultModelResponse();
    }

    public void execute() {
        createResponse();
        Context context = null;
        if (handler instanceof BaseNewsProvider) {
            context = ((BaseNewsProvider) handler).getContext();
        }
        final String url = ServerConfig.getUrl(context, reqId);
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        HttpPoster.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = handler.parseJson(HttpPoster.send(url, body));
                } catch (Exception e) {
                    e.printStackTrace();
                    result = ByteRequest.ERROR_MESSAGE;
                }
                final Object parsed = result;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResult(parsed);
                    }
                });
            }
        });
    }
}
