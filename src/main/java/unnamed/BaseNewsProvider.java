package unnamed;

import android.content.Context;

/**
 * Base of the news providers: a ResponseHandler that keeps the ContextHolder its results are
 * bound to.
 */
public abstract class BaseNewsProvider implements ResponseHandler {

    protected ContextHolder holder;
    private final Context baseContext;

    public BaseNewsProvider(Context context, ContextHolder holder) {
        this.baseContext = context;
        this.holder = holder;
    }

    public Context getContext() {
        return baseContext;
    }
}
