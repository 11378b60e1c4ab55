package unnamed;

import android.content.Context;

/**
 * Runs a CheckUpdateTask for a screen: the parsed reply is posted to the receiver's handler as
 * message what, with arg1 the id given to check.
 */
public class UpdateCheckTask extends ResourceLoader {

    public UpdateCheckTask(Context context, MessageReceiver receiver, int what) {
        super(context, receiver, what);
    }

    public void check(int id) {
        page = id;
        new CheckUpdateTask(context, this).requestCheckUpdate(type);
    }
}
