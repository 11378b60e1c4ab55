/*
 * Base of the resource loaders: a ContextHolder whose request code is type. A bound result is
 * posted to the receiver's Handler as what=type, arg1=page, arg2=position, obj=item.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class ResourceLoader implements ContextHolder {

    protected Context context;
    protected MessageReceiver receiver;
    protected int type;
    protected int page;

    public ResourceLoader(Context context, MessageReceiver receiver, int type) {
        this.context = context;
        this.receiver = receiver;
        this.type = type;
    }

    @Override
    public void bindItem(Object item, int position) {
        Handler handler = receiver == null ? null : receiver.getHandler();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(type, page, position, item));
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
        return type;
    }
}
