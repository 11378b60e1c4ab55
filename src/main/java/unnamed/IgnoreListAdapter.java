/*
 * The rows of the ignored apps: the update list's rows, whose ignore control takes an app back
 * into the updates.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.news.model.AppResource;

import java.util.List;

public class IgnoreListAdapter extends AppListAdapter {
    public IgnoreListAdapter(Context context, UiCallback callback, int layout, List<AppResource> items) {
        super(context, callback, layout, items);
    }
}
