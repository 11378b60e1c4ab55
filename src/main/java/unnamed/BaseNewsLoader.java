/*
 * Base of the news loaders: a ContextHolder whose request code is requestId. A bound result is
 * posted to the receiver's Handler as what=requestId, arg1=requestType, arg2=position, obj=item.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class BaseNewsLoader implements ContextHolder {

    protected Context context;
    protected MessageReceiver receiver;
    protected int requestId;
    protected int requestType;

    public BaseNewsLoader(Context context, MessageReceiver receiver, int requestId) {
        this.context = context;
        this.receiver = receiver;
        this.requestId = requestId;
    }

    @Override
    public void bindItem(Object item, int position) {
        Handler handler = receiver == null ? null : receiver.getHandler();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(requestId, requestType, position, item));
        }
    }

    @Override
    public void bindItemAt(Object item, int position) {
        bindItem(item, position);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return requestId;
    }
}
