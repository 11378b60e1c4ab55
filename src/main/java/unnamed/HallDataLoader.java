/*
 * Talks to the server for the game hall, off the UI thread: loadData fetches the hall's ad games
 * (message arg1 3001 with an AdItemsHolder), refreshData looks up the states of the given games
 * (arg1 3002 with a HashMap of GameStateItem by package name); both are stored for offline use.
 * post() sends a JSON body to the path that ServerConfig names for a request.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.jalvaza.news.model.AppResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HallDataLoader {

    public static void loadData(final Context context, final GameHallFragment fragment, final Map params) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    if (params != null) {
                        // Each parameter becomes a body field named by its key's string form; null
                        // params send an empty object.
                        for (Iterator it = params.keySet().iterator(); it.hasNext();) {
                            Object key = it.next();
                            body.put(String.valueOf(key), params.get(key));
                        }
                    }
                    JSONObject reply = post(context, "game.hall", body);
                    List ads = parseGames(reply.optJSONArray("ads"));
                    DatabaseHelper.getInstance(context).saveAdIcons(ads);
                    AdItemsHolder holder = new AdItemsHolder();
                    holder.items = ads;
                    Message msg = fragment.hallHandler.obtainMessage();
                    msg.arg1 = 3001;
                    msg.obj = holder;
                    fragment.hallHandler.sendMessage(msg);
                } catch (Exception e) {
                    Logger.warn("HallDataLoader", "hall: " + e);
                }
            }
        }.start();
    }

    public static void refreshData(final Context context, final GameHallFragment fragment, Map gameMap) {
        // The package names are copied into the JSON array on the calling thread, before the
        // worker starts, so gameMap is not read from the worker.
        final JSONArray packages = new JSONArray();
        for (Iterator it = gameMap.keySet().iterator(); it.hasNext();) {
            packages.put(String.valueOf(it.next()));
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // The states are stored before the message is sent, so the fragment is told
                    // only after the offline copy has been written.
                    HashMap states = lookupStates(context, packages);
                    DatabaseHelper.getInstance(context).saveGameStates(states);
                    Message msg = fragment.hallHandler.obtainMessage();
                    msg.arg1 = 3002;
                    msg.obj = states;
                    fragment.hallHandler.sendMessage(msg);
                } catch (Exception e) {
                    Logger.warn("HallDataLoader", "states: " + e);
                }
            }
        }.start();
    }

    /** Asks the server which of the packages are games it knows; unknown ones get id "0". */
    public static HashMap lookupStates(Context context, JSONArray packages) throws Exception {
        JSONObject body = new JSONObject();
        body.put("packages", packages);
        JSONArray games = post(context, "game.lookup", body).optJSONArray("games");
        HashMap states = new HashMap();
        // Every asked package first gets a placeholder whose name is the package name itself; a
        // server entry with the same packageName then replaces it, so the map holds one item for
        // each asked package plus any extra names the server returns.
        for (int i = 0; i < packages.length(); i++) {
            GameStateItem item = new GameStateItem();
            item.gameName = packages.getString(i);
            states.put(item.gameName, item);
        }
        for (int i = 0; games != null && i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            GameStateItem item = new GameStateItem();
            item.gameId = g.optString("id", "0");
            item.gameName = g.optString("name");
            item.commentCount = g.optString("comments", "0");
            item.iconUrl = g.optString("icon");
            item.size = g.optString("size");
            states.put(g.optString("packageName"), item);
        }
        return states;
    }

    /** Game entries: id in categoryId, name, packageName, icon, size (KB), version, download url. */
    public static List parseGames(JSONArray array) throws Exception {
        List games = new ArrayList();
        // A null or missing array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            games.add(toResource(array.getJSONObject(i)));
        }
        return games;
    }

    public static AppResource toResource(JSONObject g) {
        AppResource res = new AppResource();
        // optString gives "" for a missing key, so absent fields become empty strings, except the
        // id, which falls back to "0".
        res.categoryId = g.optString("id", "0");
        res.name = g.optString("name");
        res.packageName = g.optString("packageName");
        res.iconUrl = g.optString("icon");
        res.size = g.optString("size");
        res.version = g.optString("version");
        res.downloadUrl = g.optString("url");
        res.resourceType = "2";
        res.origin = 3;
        return res;
    }

    public static JSONObject post(Context context, String key, JSONObject body) throws Exception {
        // A request with no configured address reaches send with a null url and fails there with
        // an IOException.
        return new JSONObject(HttpPoster.send(ServerConfig.getUrl(context, key), body.toString()));
    }
}
