/*
 * Requests the hot app list for a request type and binds the parsed ResourceListResponse to the
 * loader at position 0; an error message String goes to position 1.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class HotAppTask extends BaseTask {

    public HotAppTask(Context context, ContextHolder dispatcher) {
        super(context, dispatcher);
    }

    public void request(int type) {
        new ByteRequest(this, null, "{}", type).execute();
    }

    @Override
    public Object parse(String raw) {
        try {
            return new ResourceListResponse(AsyncResourceLoader.parseApps(new JSONObject(raw).getJSONArray("apps")));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void handleResponse(Object response) {
        if (response instanceof ResourceListResponse) {
            dispatcher.bindItem(response, 0);
        } else if (response instanceof String) {
            dispatcher.bindItem(response, 1);
        }
    }
}
