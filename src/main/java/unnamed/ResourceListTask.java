/*
 * Requests the server's resource list (the URL navigation sites) with a UrlModelRequest, sending
 * the sites held locally (name, url, img), and parses the reply's "list" into a ResourceListResponse of
 * UrlEntry; a reply that does not parse gives a ResourceListBackupResponse, so the caller keeps
 * its stored list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceListTask extends BaseTask {

    public ResourceListTask(Context context, ContextHolder dispatcher) {
        super(context, dispatcher);
    }

    public void request(int type, ArrayList resources) {
        UrlModelRequest request = new UrlModelRequest();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (Object o : resources) {
                UrlEntry site = (UrlEntry) o;
                jsonArray.put(new JSONObject().put("name", site.name).put("url", site.url).putOpt("img", site.img));
            }
            jsonObject.put("data", jsonArray);
            new ByteRequest(this, request, jsonObject.toString(), type).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object parse(String raw) {
        try {
            JSONArray list = new JSONObject(raw).getJSONArray("list");
            LinkedList items = new LinkedList();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                UrlEntry entry = new UrlEntry();
                entry.name = o.getString("name");
                entry.url = o.getString("url");
                entry.img = o.optString("img", null);
                items.add(entry);
            }
            return new ResourceListResponse(items);
        } catch (Exception e) {
            return new ResourceListBackupResponse();
        }
    }

    @Override
    public void handleResponse(Object response) {
        if (response != null) {
            dispatcher.bindItem(response, 0);
        }
    }
}
