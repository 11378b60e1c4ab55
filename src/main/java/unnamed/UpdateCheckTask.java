package unnamed;

import android.content.Context;
import android.os.Message;

/**
 * Runs a CheckUpdateTask for a screen: the parsed reply is posted to the receiver's handler as
 * message what, with arg1 the id given to check.
 */
public class UpdateCheckTask implements ContextHolder {

    private final Context context;
    private final MessageReceiver receiver;
    private final int what;
    private int requestId;

    public UpdateCheckTask(Context context, MessageReceiver receiver, int what) {
        this.context = context;
        this.receiver = receiver;
        this.what = what;
    }

    public void check(int id) {
        requestId = id;
        new CheckUpdateTask(context, this).requestCheckUpdate(what);
    }

    @Override
    public void bindItem(Object item, int position) {
        Message msg = receiver.getHandler().obtainMessage(what, requestId, position, item);
        receiver.getHandler().sendMessage(msg);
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
        return what;
    }
}
