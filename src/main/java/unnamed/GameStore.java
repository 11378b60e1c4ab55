/*
 * The game tables of the local store (DatabaseHelper): the user's games, the games' server
 * states, the hall ads and the game websites ("common" and "page" categories; custom 1 marks a
 * site the user added, 0 a default one).
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.news.model.AppResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class GameStore {

    /** Default sites: category, name, url. */
    static final String[][] DEFAULT_SITES = {
        { "common", "4399", "http://www.4399.com" },
        { "common", "7k7k", "http://www.7k7k.com" },
        { "common", "17173", "http://www.17173.com" },
        { "page", "3366", "http://www.3366.com" },
    };

    /**
     * Each default site is inserted with custom 0 and an empty logo, so getWebsites with custom 0
     * returns exactly these rows in insertion order.
     */
    static void seedWebsites(SQLiteDatabase db) {
        for (int i = 0; i < DEFAULT_SITES.length; i++) {
            ContentValues cv = new ContentValues();
            cv.put("category", DEFAULT_SITES[i][0]);
            cv.put("name", DEFAULT_SITES[i][1]);
            cv.put("url", DEFAULT_SITES[i][2]);
            cv.put("logo", "");
            cv.put("custom", 0);
            db.insert("game_website", null, cv);
        }
    }

    /**
     * The game_id column goes into categoryId. Every game read back is marked origin 3 and
     * resource type "2", because those fields are not stored.
     */
    static ArrayList loadMyGames(SQLiteDatabase db) {
        ArrayList games = new ArrayList();
        Cursor c = db.rawQuery("SELECT package, name, game_id, icon, size FROM game_mine ORDER BY name", null);
        while (c.moveToNext()) {
            AppResource game = new AppResource();
            game.packageName = c.getString(0);
            game.name = c.getString(1);
            game.categoryId = c.getString(2);
            game.iconUrl = c.getString(3);
            game.size = c.getString(4);
            game.origin = 3;
            game.resourceType = "2";
            games.add(game);
        }
        c.close();
        return games;
    }

    /**
     * replace inserts the row, or if it conflicts with an existing row on a unique key, deletes
     * that row first and inserts this one.
     */
    static void saveMyGame(SQLiteDatabase db, AppResource game) {
        ContentValues cv = new ContentValues();
        cv.put("package", game.packageName);
        cv.put("name", game.name);
        cv.put("game_id", game.categoryId);
        cv.put("icon", game.iconUrl);
        cv.put("size", game.size);
        db.replace("game_mine", null, cv);
    }

    /** Package names of the given games in the order the list shows them (by name). */
    static LinkedList buildGameList(SQLiteDatabase db, Map gameMap) {
        LinkedList ids = new LinkedList();
        // The order comes from loadMyGames, which sorts by name; a stored game missing from
        // gameMap is skipped, and a gameMap entry with no stored row never gets into the list.
        for (Iterator it = loadMyGames(db).iterator(); it.hasNext();) {
            AppResource game = (AppResource) it.next();
            if (gameMap.containsKey(game.packageName)) {
                ids.add(game.packageName);
            }
        }
        return ids;
    }

    /** States by package name, or null when none are stored. */
    static HashMap loadGameStates(SQLiteDatabase db) {
        // Only id, name and comment count are stored, so loaded items keep iconUrl and size null.
        HashMap states = new HashMap();
        Cursor c = db.rawQuery("SELECT package, game_id, name, comments FROM game_state", null);
        while (c.moveToNext()) {
            GameStateItem item = new GameStateItem();
            item.gameId = c.getString(1);
            item.gameName = c.getString(2);
            item.commentCount = c.getString(3);
            states.put(c.getString(0), item);
        }
        c.close();
        // An empty table gives null rather than an empty map, so callers must check for null.
        return states.isEmpty() ? null : states;
    }

    static void saveGameStates(SQLiteDatabase db, Map states) {
        // Each state is written under its map key, the package name; icon and size are not saved.
        for (Iterator it = states.keySet().iterator(); it.hasNext();) {
            String pkg = (String) it.next();
            GameStateItem item = (GameStateItem) states.get(pkg);
            ContentValues cv = new ContentValues();
            cv.put("package", pkg);
            cv.put("game_id", item.gameId);
            cv.put("name", item.gameName);
            cv.put("comments", item.commentCount);
            db.replace("game_state", null, cv);
        }
    }

    /**
     * Columns map onto AppResource as saveAdIcons wrote them: game_id into categoryId, url into
     * downloadUrl.
     */
    static List loadAdIcons(SQLiteDatabase db) {
        List ads = new ArrayList();
        Cursor c = db.rawQuery("SELECT game_id, name, package, icon, size, version, url FROM game_ad ORDER BY _id", null);
        while (c.moveToNext()) {
            AppResource ad = new AppResource();
            ad.categoryId = c.getString(0);
            ad.name = c.getString(1);
            ad.packageName = c.getString(2);
            ad.iconUrl = c.getString(3);
            ad.size = c.getString(4);
            ad.version = c.getString(5);
            ad.downloadUrl = c.getString(6);
            ad.origin = 3;
            ads.add(ad);
        }
        c.close();
        return ads;
    }

    static void saveAdIcons(SQLiteDatabase db, List ads) {
        // All old ads are deleted first, so the table afterwards holds only this list, in list
        // order.
        db.delete("game_ad", null, null);
        for (Iterator it = ads.iterator(); it.hasNext();) {
            AppResource ad = (AppResource) it.next();
            ContentValues cv = new ContentValues();
            cv.put("game_id", ad.categoryId);
            cv.put("name", ad.name);
            cv.put("package", ad.packageName);
            cv.put("icon", ad.iconUrl);
            cv.put("size", ad.size);
            cv.put("version", ad.version);
            cv.put("url", ad.downloadUrl);
            db.insert("game_ad", null, cv);
        }
    }

    /**
     * custom is bound as a string parameter: 1 returns the sites the user added, 0 the default
     * ones.
     */
    static List getWebsites(SQLiteDatabase db, String category, int custom) {
        List sites = new ArrayList();
        Cursor c = db.rawQuery("SELECT _id, name, url, logo FROM game_website WHERE category = ? AND custom = ? ORDER BY _id",
                new String[] { category, String.valueOf(custom) });
        while (c.moveToNext()) {
            WebsiteItem site = new WebsiteItem();
            site.id = c.getLong(0);
            site.type = category;
            site.name = c.getString(1);
            site.url = c.getString(2);
            site.logo = c.getString(3);
            sites.add(site);
        }
        c.close();
        return sites;
    }

    static void addWebsite(SQLiteDatabase db, String category, WebsiteItem site) {
        ContentValues cv = new ContentValues();
        cv.put("category", category);
        cv.put("name", site.name);
        cv.put("url", site.url);
        cv.put("logo", site.logo);
        cv.put("custom", 1);
        // insert returns the new row id, or -1 when it fails; the site keeps that id for later
        // updates.
        site.id = db.insert("game_website", null, cv);
        site.type = category;
    }

    static void updateWebsite(SQLiteDatabase db, String category, WebsiteItem site) {
        ContentValues cv = new ContentValues();
        cv.put("name", site.name);
        cv.put("url", site.url);
        // Only name and url change; logo and custom stay. A site whose id does not belong to the
        // given category updates no row.
        db.update("game_website", cv, "_id = ? AND category = ?",
                new String[] { String.valueOf(site.id), category });
    }
}
