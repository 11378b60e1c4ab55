/*
 * Abstract NetTask base that keeps the Context and ContextHolder given at construction and returns
 * the holder from getDispatcher.
 */
package unnamed;

import android.content.Context;

public abstract class BaseTask implements NetTask {

    public ContextHolder dispatcher;
    public Context context;

    public BaseTask(Context context, ContextHolder dispatcher) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public ContextHolder getDispatcher() {
        return dispatcher;
    }
}
