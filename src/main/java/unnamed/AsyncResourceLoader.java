/*
 * Loads app resources of one request type from the server and posts them to the receiver's
 * Handler with arg1 = the request id. Type 201 (necessary apps): what=201,
 * obj=NecessaryAppResponse. Other types (a category page): what=type, obj=ResourceListResponse;
 * an empty page posts what=2100 instead. A failed request posts nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.jalvaza.news.model.AppResource;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own request task: load builds a JSON body and hands it to ByteRequest, which calls
 * parse off the UI thread and handleResponse on it. The no-argument load sends an empty object;
 * the paging load sends classId, page and offset and records page, which handleResponse later puts
 * in the message's arg2. parse turns the reply into a NecessaryAppResponse or a
 * ResourceListResponse according to type, and handleResponse picks the message code.
 */
public class AsyncResourceLoader extends ResourceLoader implements NetTask {

    public static final int NECESSARY_APPS = 201;
    public static final int NO_MORE = 2100;

    private final int requestId;

    public AsyncResourceLoader(Context context, MessageReceiver receiver, int type, int requestId) {
        super(context, receiver, type);
        this.requestId = requestId;
    }

    public void load() {
        new ByteRequest(this, null, "{}", type).execute();
    }

    public void load(int classId, int page, int offset) {
        // Stored before the request goes out, so the reply's message carries this page in arg2.
        this.page = page;
        JSONObject body = new JSONObject();
        try {
            body.put("classId", classId);
            body.put("page", page);
            body.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ByteRequest(this, null, body.toString(), type).execute();
    }

    @Override
    public ContextHolder getDispatcher() {
        // ByteRequest takes the request's Context from the dispatcher, so this loader's own
        // ContextHolder supplies it.
        return this;
    }

    @Override
    public Object parse(String raw) {
        try {
            JSONObject json = new JSONObject(raw);
            if (type == NECESSARY_APPS) {
                // LinkedHashMaps keep the categories in server order; names and apps share the
                // same Integer id keys, e.g. id 3 maps to its name in one and to its app list in
                // the other.
                Map names = new LinkedHashMap();
                Map apps = new LinkedHashMap();
                JSONArray categories = json.getJSONArray("categories");
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject c = categories.getJSONObject(i);
                    Integer id = c.getInt("id");
                    names.put(id, c.getString("name"));
                    apps.put(id, parseApps(c.getJSONArray("apps")));
                }
                return new NecessaryAppResponse(names, apps);
            }
            return new ResourceListResponse(parseApps(json.getJSONArray("apps")));
        } catch (JSONException e) {
            // Malformed JSON or a missing required key yields null, which handleResponse drops.
            e.printStackTrace();
            return null;
        }
    }

    public static LinkedList<AppResource> parseApps(JSONArray array) throws JSONException {
        LinkedList<AppResource> list = new LinkedList<AppResource>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            AppResource app = new AppResource();
            // name and packageName are required: a missing one throws and fails the whole reply;
            // the other fields default to an empty string, 0, or resourceType "1".
            app.name = o.getString("name");
            app.packageName = o.getString("packageName");
            app.iconUrl = o.optString("iconUrl");
            app.version = o.optString("version");
            app.serverVersionCode = o.optInt("versionCode");
            app.size = o.optString("size");
            // The same size key is read both as text and as a number: 2048 gives size "2048" and
            // sizeKb 2048, while text such as "2 MB" gives sizeKb 0.
            app.sizeKb = o.optInt("size");
            app.categoryId = o.optString("categoryId");
            app.downloadUrl = o.optString("downloadUrl");
            app.resourceType = o.optString("resourceType", "1");
            app.downloadCount = o.optInt("downloadCount");
            list.add(app);
        }
        return list;
    }

    @Override
    public void handleResponse(Object response) {
        Handler handler = receiver == null ? null : receiver.getHandler();
        // A String response is ByteRequest's error message, so a failed request posts nothing.
        if (handler == null || response == null || response instanceof String) {
            return;
        }
        int what = type;
        if (response instanceof ResourceListResponse && ((ResourceListResponse) response).items.isEmpty()) {
            what = NO_MORE;
        }
        // obtainMessage(what, arg1, arg2, obj): arg1 is requestId and arg2 is the page last set on
        // this loader.
        handler.sendMessage(handler.obtainMessage(what, requestId, page, response));
    }
}
