/*
 * Base of the news loaders: a ResourceLoader whose request code is requestId. A bound result is
 * posted to the receiver's Handler as what=requestId, arg1=requestType, arg2=position, obj=item.
 */
package unnamed;

import android.content.Context;

public class BaseNewsLoader extends ResourceLoader {

    protected int requestId;
    protected int requestType;

    public BaseNewsLoader(Context context, MessageReceiver receiver, int requestId) {
        super(context, receiver, requestId);
        this.requestId = requestId;
    }

    @Override
    public void bindItem(Object item, int position) {
        page = requestType;
        super.bindItem(item, position);
    }
}
