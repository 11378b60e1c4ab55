/*
 * Requests one page of a category's apps: the page number is the one stored on the
 * CategoryPageLoader that is this task's dispatcher.
 */
package unnamed;

import android.content.Context;

public class CategoryPageTask extends HotAppTask {

    public CategoryPageTask(Context context, ContextHolder dispatcher) {
        super(context, dispatcher);
    }

    @Override
    public void request(int type) {
        new ByteRequest(this, null, "{\"page\":" + ((ResourceLoader) dispatcher).page + "}", type).execute();
    }
}
