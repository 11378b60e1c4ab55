/*
 * The app's one local store: a single SQLiteOpenHelper holding the search sites, the apps and
 * their categories, downloads, games, game and URL sites, and the news. getDatabase(0) opens it
 * for writing, getDatabase(1) for reading.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvaza.news.model.AppResource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every table is created by onCreate from CREATE_TABLES, and then the default game sites are
 * seeded. Most methods take the SQLiteDatabase from the caller, normally from getDatabase, while
 * some game, news and URL methods open one themselves; the game hall part is forwarded to
 * GameStore. The apps table holds one row per package and category, so a package filed under
 * several categories has several rows: updates by package reach all of them, list queries group by
 * packageName to give one entry per app, and map results are keyed by packageName.hashCode().
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "navigate.db";
    /**
     * onUpgrade changes nothing and onCreate only runs for a new database file, so raising the
     * version alone leaves existing tables as they are.
     */
    private static final int DB_VERSION = 1;

    /**
     * onCreate runs these in this order; none uses IF NOT EXISTS, so they only work on an empty
     * database.
     */
    private static final String[] CREATE_TABLES = {
        // news: rows of each channel, is_focus 1 for a channel's focus item; the nine
        // channels' column entries; the URL navigation sites in grid order
        "CREATE TABLE news (_id INTEGER PRIMARY KEY AUTOINCREMENT, nid TEXT, category TEXT, ts TEXT, title TEXT,"
            + " site TEXT, sourcets TEXT, url TEXT, image_url TEXT, image_height TEXT, image_width TEXT, contents TEXT,"
            + " is_focus INTEGER DEFAULT 0)",
        "CREATE TABLE news_column (_id INTEGER PRIMARY KEY AUTOINCREMENT, classid TEXT, link TEXT, title TEXT, pubdate TEXT)",
        "CREATE TABLE url_site (position INTEGER PRIMARY KEY, name TEXT, url TEXT, img TEXT)",
        "CREATE TABLE game_mine (package TEXT PRIMARY KEY, name TEXT, game_id TEXT, icon TEXT, size TEXT)",
        "CREATE TABLE game_state (package TEXT PRIMARY KEY, game_id TEXT, name TEXT, comments TEXT)",
        "CREATE TABLE game_ad (_id INTEGER PRIMARY KEY AUTOINCREMENT, game_id TEXT, name TEXT, package TEXT, icon TEXT, size TEXT, version TEXT, url TEXT)",
        "CREATE TABLE game_website (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, name TEXT, url TEXT, logo TEXT, custom INTEGER)",
        // apps: installed and downloaded apps, one row per category (classId 1-12, 0 none)
        "CREATE TABLE apps (_id INTEGER PRIMARY KEY AUTOINCREMENT, packageName TEXT NOT NULL,"
            + " classId INTEGER DEFAULT 0, name TEXT, iconUrl TEXT, version TEXT, versionCode INTEGER DEFAULT 0,"
            + " serverVersionCode INTEGER DEFAULT 0, installed INTEGER DEFAULT 0, size TEXT, sizeKb INTEGER DEFAULT 0,"
            + " type INTEGER DEFAULT 0, state INTEGER DEFAULT 0, resourceType TEXT, downloadUrl TEXT,"
            + " ignored INTEGER DEFAULT 0, downloadCount INTEGER DEFAULT 0, origin INTEGER DEFAULT 0,"
            + " added INTEGER DEFAULT 0, UNIQUE(packageName, classId))",
        // excluded_apps: apps taken out of a category
        "CREATE TABLE excluded_apps (packageName TEXT NOT NULL, classId TEXT NOT NULL, UNIQUE(packageName, classId))",
        // necessary_apps: the recommended apps by category
        "CREATE TABLE necessary_apps (categoryId INTEGER, categoryName TEXT, packageName TEXT, name TEXT,"
            + " iconUrl TEXT, size TEXT, version TEXT, downloadUrl TEXT)",
        // search_site: the search home's site grid in order; spirit_count: floating menu opens
        "CREATE TABLE search_site (_id INTEGER PRIMARY KEY AUTOINCREMENT, className TEXT, classId TEXT, name TEXT,"
            + " url TEXT, img TEXT, type INTEGER DEFAULT 0, fixed INTEGER DEFAULT 0)",
        "CREATE TABLE spirit_count (count TEXT)",
    };

    /**
     * The shared helper, replaced when a different application context arrives.
     */
    private static DatabaseHelper instance;
    private final Context appContext;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        appContext = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        // Holding only the application context keeps the singleton from retaining an Activity.
        context = context.getApplicationContext();
        if (instance == null || instance.appContext != context) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase(int mode) {
        // Any mode other than 0 asks for a readable database.
        return mode == 0 ? getWritableDatabase() : getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
        // Seeding runs after all tables exist, inside the same creation call.
        GameStore.seedWebsites(db);
    }

    // ---- search home: the site grid and the floating menu's open count ----

    public List<NavigateItem> querySites(SQLiteDatabase db) {
        List<NavigateItem> sites = new ArrayList<NavigateItem>();
        // Ordering by _id returns the sites in insertion order, which is the grid order.
        Cursor c = db.rawQuery("SELECT className, classId, name, url, img, type, fixed FROM search_site ORDER BY _id", null);
        while (c.moveToNext()) {
            NavigateItem item = new NavigateItem();
            item.className = c.getString(0);
            item.classId = c.getString(1);
            item.name = c.getString(2);
            item.url = c.getString(3);
            item.img = c.getString(4);
            item.type = c.getInt(5);
            item.fixed = c.getInt(6) != 0;
            sites.add(item);
        }
        c.close();
        return sites;
    }

    /**
     * Appends in list order without clearing; calling clearSites and then insertSites replaces the
     * grid.
     */
    public void insertSites(SQLiteDatabase db, List<NavigateItem> sites) {
        for (NavigateItem item : sites) {
            ContentValues v = new ContentValues();
            v.put("className", item.className);
            v.put("classId", item.classId);
            v.put("name", item.name);
            v.put("url", item.url);
            v.put("img", item.img);
            v.put("type", item.type);
            v.put("fixed", item.fixed ? 1 : 0);
            db.insert("search_site", null, v);
        }
    }

    public void clearSites(SQLiteDatabase db) {
        db.delete("search_site", null, null);
    }

    /** The stored count of floating menu opens, or null when none is stored. */
    public String queryCount(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT count FROM spirit_count", null);
        // Only the first row is read; saveCount keeps the table at one row.
        String count = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return count;
    }

    public void resetCount(SQLiteDatabase db) {
        // Stores "0" with the same single-row write as saveCount.
        saveCount(db, "0");
    }

    public void saveCount(SQLiteDatabase db, String count) {
        // Deleting first keeps a single row, so queryCount has exactly one value to read.
        db.delete("spirit_count", null, null);
        ContentValues v = new ContentValues();
        v.put("count", count);
        db.insert("spirit_count", null, v);
    }

    // ---- game hall: the user's games, their server states, the hall ads and the game sites ----

    public java.util.ArrayList loadMyGames(SQLiteDatabase db) {
        return GameStore.loadMyGames(db);
    }

    public void saveMyGame(com.jalvaza.news.model.AppResource game) {
        // Opens the writable database itself, unlike the loaders here that take the caller's.
        GameStore.saveMyGame(getDatabase(0), game);
    }

    public java.util.LinkedList buildGameList(SQLiteDatabase db, java.util.Map gameMap, GameHallFragment fragment) {
        return GameStore.buildGameList(db, gameMap);
    }

    public java.util.HashMap loadGameStates(SQLiteDatabase db) {
        return GameStore.loadGameStates(db);
    }

    public void saveGameStates(java.util.Map states) {
        GameStore.saveGameStates(getDatabase(0), states);
    }

    public java.util.List loadAdIcons(SQLiteDatabase db) {
        return GameStore.loadAdIcons(db);
    }

    public void saveAdIcons(java.util.List ads) {
        GameStore.saveAdIcons(getDatabase(0), ads);
    }

    public java.util.List getSavedWebsites(SQLiteDatabase db, String category) {
        // The last argument picks a category's saved sites (1) or its defaults (0).
        return GameStore.getWebsites(db, category, 1);
    }

    public java.util.List getDefaultWebsites(SQLiteDatabase db, String category) {
        return GameStore.getWebsites(db, category, 0);
    }

    public void addWebsite(String category, WebsiteItem site) {
        GameStore.addWebsite(getDatabase(0), category, site);
    }

    public void updateWebsite(String category, WebsiteItem site) {
        GameStore.updateWebsite(getDatabase(0), category, site);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- apps, categories, downloads ----

    private static final String APP_COLUMNS = "packageName, classId, name, iconUrl, version, versionCode,"
            + " serverVersionCode, installed, size, sizeKb, type, state, resourceType, downloadUrl, ignored,"
            + " downloadCount, origin, added";

    /**
     * Indexes follow the order of APP_COLUMNS; classId comes back as a string, so 0 becomes "0",
     * and downloadedSize always starts at 0 because no column stores it.
     */
    private static AppResource readApp(Cursor c) {
        AppResource r = new AppResource();
        r.packageName = c.getString(0);
        r.categoryId = String.valueOf(c.getInt(1));
        r.name = c.getString(2);
        r.iconUrl = c.getString(3);
        r.version = c.getString(4);
        r.versionCode = c.getInt(5);
        r.serverVersionCode = c.getInt(6);
        // Integer flags become booleans: any non-zero value is true.
        r.installed = c.getInt(7) != 0;
        r.size = c.getString(8);
        r.sizeKb = c.getInt(9);
        r.type = c.getInt(10);
        r.state = c.getInt(11);
        r.resourceType = c.getString(12);
        r.downloadUrl = c.getString(13);
        r.downloadedSize = 0;
        r.downloadCount = c.getInt(15);
        r.origin = c.getInt(16);
        r.added = c.getInt(17) != 0;
        return r;
    }

    private static ArrayList<AppResource> queryApps(SQLiteDatabase db, String where, String[] args, String tail) {
        ArrayList<AppResource> list = new ArrayList<AppResource>();
        // where and tail are pasted into the SQL text, while args are bound to its ? placeholders;
        // a null tail adds nothing.
        Cursor c = db.rawQuery("SELECT " + APP_COLUMNS + " FROM apps WHERE " + where + (tail == null ? "" : " " + tail), args);
        try {
            while (c.moveToNext()) {
                list.add(readApp(c));
            }
        } finally {
            // The cursor is closed in finally, even when reading a row throws.
            c.close();
        }
        return list;
    }

    private static Map<Integer, AppResource> byPackage(List<AppResource> apps) {
        Map<Integer, AppResource> map = new LinkedHashMap<Integer, AppResource>();
        for (AppResource r : apps) {
            // Keyed by packageName.hashCode(); the LinkedHashMap keeps query order, and a later
            // app with the same key replaces the earlier one.
            map.put(r.packageName.hashCode(), r);
        }
        return map;
    }

    private static ContentValues valuesOf(AppResource r, boolean withClass) {
        ContentValues v = new ContentValues();
        v.put("packageName", r.packageName);
        // withClass false leaves classId out, so update never moves a row to another category.
        if (withClass) {
            int classId = 0;
            try {
                classId = Integer.parseInt(r.categoryId);
            } catch (Exception e) {
                // A null or non-numeric categoryId files the app under 0, meaning no category: "7"
                // gives 7, "" gives 0.
                classId = 0;
            }
            v.put("classId", classId);
        }
        v.put("name", r.name);
        v.put("iconUrl", r.iconUrl);
        v.put("version", r.version);
        v.put("versionCode", r.versionCode);
        v.put("serverVersionCode", r.serverVersionCode);
        // State 6 counts as installed even when the installed flag is false.
        v.put("installed", r.installed || r.state == 6 ? 1 : 0);
        v.put("size", r.size);
        v.put("sizeKb", r.sizeKb);
        v.put("type", r.type);
        v.put("state", r.state);
        v.put("resourceType", r.resourceType);
        v.put("downloadUrl", r.downloadUrl);
        v.put("downloadCount", r.downloadCount);
        v.put("origin", r.origin);
        v.put("added", r.added ? 1 : 0);
        return v;
    }

    /** The apps taken out of the category, keyed by package name hash code. */
    public Map getExcludedApps(SQLiteDatabase db, String classId) {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        // classId is bound as text, matching the TEXT column of excluded_apps.
        Cursor c = db.rawQuery("SELECT packageName FROM excluded_apps WHERE classId = ?", new String[] { classId });
        try {
            while (c.moveToNext()) {
                map.put(c.getString(0).hashCode(), c.getString(0));
            }
        } finally {
            c.close();
        }
        return map;
    }

    public void excludeApp(SQLiteDatabase db, String packageName, String classId) {
        ContentValues v = new ContentValues();
        v.put("packageName", packageName);
        v.put("classId", classId);
        // With UNIQUE(packageName, classId), excluding the same pair twice leaves a single row.
        db.insertWithOnConflict("excluded_apps", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The apps of a category, keyed by package name hash code. */
    public Map getAppsInClass(SQLiteDatabase db, int classId) {
        return byPackage(queryApps(db, "classId = ?", new String[] { String.valueOf(classId) }, "ORDER BY _id"));
    }

    /** The first apps of a category, most downloaded first, keyed by package name hash code. */
    public Map getTopAppsInClass(SQLiteDatabase db, int classId, int limit) {
        // limit is an int appended to the SQL; apps with equal download counts keep _id order.
        return byPackage(queryApps(db, "classId = ?", new String[] { String.valueOf(classId) },
                "ORDER BY downloadCount DESC, _id LIMIT " + limit));
    }

    /** The category an app is stored in, 0 when none. */
    public int getClassOf(SQLiteDatabase db, String packageName) {
        // classId > 0 skips the category-less row; for a package in several categories, the first
        // row the cursor returns wins.
        Cursor c = db.rawQuery("SELECT classId FROM apps WHERE packageName = ? AND classId > 0", new String[] { packageName });
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Stores the app under its category (categoryId), replacing an earlier row of it there. */
    public void saveApp(SQLiteDatabase db, String table, AppResource r) {
        // A row with the same packageName and classId is replaced: SQLite deletes it and inserts a
        // new one, which gets a new _id and so moves to the end of any _id ordering.
        db.insertWithOnConflict(table, null, valuesOf(r, true), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveApps(String table, List apps) {
        // Opens the writable database itself and saves each app under the replace rule of
        // saveApp(db, table, r).
        SQLiteDatabase db = getDatabase(0);
        db.beginTransaction();
        try {
            for (Object o : apps) {
                saveApp(db, table, (AppResource) o);
            }
            // Without setTransactionSuccessful, endTransaction rolls back, so one failing app
            // leaves none of the list saved.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Updates every row of the app, or stores it without a category when it has none. */
    public void saveApp(SQLiteDatabase db, AppResource r) {
        // update returns the number of rows changed; 0 means the package has no row in any
        // category.
        if (update(db, r) == 0) {
            // The new row takes its classId from categoryId through valuesOf, or 0 when it does
            // not parse.
            db.insert("apps", null, valuesOf(r, true));
        }
    }

    public int update(SQLiteDatabase db, AppResource r) {
        // Matches the package's rows in every category and leaves each row's classId as it is.
        return db.update("apps", valuesOf(r, false), "packageName = ?", new String[] { r.packageName });
    }

    public void delete(SQLiteDatabase db, String packageName, String resourceType) {
        // Deletes only the category-less row of that resource type, or of no type; a null
        // resourceType is bound as "", so it matches rows whose type is empty or null.
        db.delete("apps", "packageName = ? AND classId = 0 AND (resourceType = ? OR resourceType IS NULL)",
                new String[] { packageName, resourceType == null ? "" : resourceType });
        ContentValues v = new ContentValues();
        v.put("state", 0);
        // Rows left in categories stay, with state 0, which keeps them out of queryDownloaded's
        // states 1 to 5.
        db.update("apps", v, "packageName = ?", new String[] { packageName });
    }

    /** Apps being downloaded or downloaded (states 1 to 5). */
    public ArrayList<AppResource> queryDownloaded(SQLiteDatabase db) {
        // GROUP BY packageName gives one entry per app, even when it is filed under several
        // categories.
        return queryApps(db, "state BETWEEN 1 AND 5", null, "GROUP BY packageName ORDER BY _id");
    }

    /** Installed apps with a newer version on the server, not ignored. */
    public ArrayList<AppResource> queryUpdatable(SQLiteDatabase db) {
        // The test compares the stored versionCode and serverVersionCode integers, row by row,
        // before grouping.
        ArrayList<AppResource> list = queryApps(db, "installed = 1 AND serverVersionCode > versionCode AND ignored = 0", null, "GROUP BY packageName ORDER BY _id");
        // UpdateSize.totalSize (KB) is the size of all these updates
        UpdateSize.totalSize = 0;
        for (AppResource r : list) {
            // Example: updates of 2048 KB and 512 KB make totalSize 2560; the static is reset on
            // each call, so it reflects only the last query.
            UpdateSize.totalSize += r.sizeKb;
        }
        return list;
    }

    public ArrayList<AppResource> queryInstalled(SQLiteDatabase db) {
        // installed = 1 also covers apps saved while in state 6, since valuesOf writes those as
        // installed.
        return queryApps(db, "installed = 1", null, "GROUP BY packageName ORDER BY _id");
    }

    public ArrayList<AppResource> queryIgnored(SQLiteDatabase db) {
        // Ignored apps come back whatever their installed or version state.
        return queryApps(db, "ignored = 1", null, "GROUP BY packageName ORDER BY _id");
    }

    public void setIgnored(SQLiteDatabase db, String packageName, boolean ignored) {
        ContentValues v = new ContentValues();
        v.put("ignored", ignored ? 1 : 0);
        db.update("apps", v, "packageName = ?", new String[] { packageName });
    }

    /** The recommended categories, id to name. */
    public Map getNecessaryCategories(SQLiteDatabase db) {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        // DISTINCT returns each id and name pair once, and ordering by categoryId fixes the map
        // order.
        Cursor c = db.rawQuery("SELECT DISTINCT categoryId, categoryName FROM necessary_apps ORDER BY categoryId", null);
        try {
            while (c.moveToNext()) {
                // A later row with the same id overwrites its name, so each id appears once.
                map.put(c.getInt(0), c.getString(1));
            }
        } finally {
            c.close();
        }
        return map;
    }

    public List getNecessaryApps(SQLiteDatabase db, String categoryName) {
        List<AppResource> list = new ArrayList<AppResource>();
        Cursor c = db.rawQuery("SELECT packageName, name, iconUrl, size, version, downloadUrl, categoryId FROM necessary_apps"
                + " WHERE categoryName = ?", new String[] { categoryName });
        try {
            while (c.moveToNext()) {
                AppResource r = new AppResource();
                r.packageName = c.getString(0);
                r.name = c.getString(1);
                r.iconUrl = c.getString(2);
                r.size = c.getString(3);
                r.version = c.getString(4);
                r.downloadUrl = c.getString(5);
                r.categoryId = String.valueOf(c.getInt(6));
                // Every recommended app gets resourceType "1", the same default parseApps uses.
                r.resourceType = "1";
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Replaces the stored recommended apps with those of a server reply. */
    public void saveNecessaryApps(SQLiteDatabase db, Map names, Map apps) {
        db.beginTransaction();
        try {
            // The clear is inside the transaction, so a failed save keeps the previous set.
            db.delete("necessary_apps", null, null);
            for (Object key : names.keySet()) {
                List list = (List) apps.get(key);
                // Categories with no list in apps are skipped; keys must be Integer, because the
                // put below casts them.
                for (int i = 0; list != null && i < list.size(); i++) {
                    AppResource r = (AppResource) list.get(i);
                    ContentValues v = new ContentValues();
                    v.put("categoryId", (Integer) key);
                    v.put("categoryName", (String) names.get(key));
                    v.put("packageName", r.packageName);
                    v.put("name", r.name);
                    v.put("iconUrl", r.iconUrl);
                    v.put("size", r.size);
                    v.put("version", r.version);
                    v.put("downloadUrl", r.downloadUrl);
                    db.insert("necessary_apps", null, v);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- news ----

    public void saveColumns(SQLiteDatabase db, List columns) {
        for (int i = 0; i < columns.size(); i++) {
            com.jalvaza.news.model.response.NewsColumnInfo c = (com.jalvaza.news.model.response.NewsColumnInfo) columns.get(i);
            if (i == 0) {
                // Only the first entry's classid is cleared, and only once, so the list is treated
                // as one channel's entries; an empty list changes nothing.
                db.delete("news_column", "classid = ?", new String[] {c.classid});
            }
            ContentValues v = new ContentValues();
            v.put("classid", c.classid);
            v.put("link", c.link);
            v.put("title", c.title);
            v.put("pubdate", c.pubDate);
            db.insert("news_column", null, v);
        }
    }

    private void insertNews(SQLiteDatabase db, NewsItem item, int focus) {
        ContentValues v = new ContentValues();
        v.put("nid", item.nid);
        v.put("category", item.category);
        v.put("ts", item.timestamp);
        v.put("title", item.title);
        v.put("site", item.site);
        v.put("sourcets", item.sourceTimestamp);
        v.put("url", item.url);
        // Without an image the three image columns stay null, and queryNews reads a null image_url
        // as no image.
        if (item.image != null) {
            v.put("image_url", item.image.url);
            v.put("image_height", item.image.height);
            v.put("image_width", item.image.width);
        }
        v.put("contents", item.contents);
        v.put("is_focus", focus);
        db.insert("news", null, v);
    }

    /** Replaces the stored rows of the items' channel. */
    public void saveNewsList(SQLiteDatabase db, List items) {
        // An empty reply leaves the stored channel as it is instead of clearing it.
        if (items.isEmpty()) {
            return;
        }
        // is_focus = 0 keeps the channel's focus row, and the channel is that of the first item.
        db.delete("news", "category = ? AND is_focus = 0", new String[] {((NewsItem) items.get(0)).category});
        appendNewsList(db, items);
    }

    /** Adds the rows not stored yet. */
    public void appendNewsList(SQLiteDatabase db, List items) {
        for (Object o : items) {
            NewsItem item = (NewsItem) o;
            Cursor c = db.query("news", new String[] {"_id"}, "nid = ? AND category = ? AND is_focus = 0",
                    new String[] {item.nid, item.category}, null, null, null);
            // Items already stored under the same nid and category are skipped, including repeats
            // within the list, because each insert is visible to the next query.
            boolean stored = c.moveToFirst();
            c.close();
            if (!stored) {
                insertNews(db, item, 0);
            }
        }
    }

    public void saveColumnInfo(SQLiteDatabase db, NewsItem item) {
        // Deleting first keeps one focus row per channel.
        db.delete("news", "category = ? AND is_focus = 1", new String[] {item.category});
        insertNews(db, item, 1);
    }

    public void saveNews(SQLiteDatabase db, List items) {
        appendNewsList(db, items);
    }

    /** A list reply (20001) replaces the stored rows, a more reply appends. */
    public void saveNewsWithType(SQLiteDatabase db, List items, int requestType) {
        if (requestType == 20001) {
            saveNewsList(db, items);
        } else {
            appendNewsList(db, items);
        }
    }

    /**
     * Stored news rows startIndex..startIndex+limit in stored order: category -> LinkedList of
     * NewsItem, and "focus" + category -> that channel's focus item.
     */
    public java.util.HashMap queryNews(SQLiteDatabase db, int startIndex, int limit) {
        java.util.HashMap map = new java.util.HashMap();
        // LIMIT and OFFSET apply to the whole table across channels in _id order: startIndex 0 and
        // limit 20 read the first 20 rows, whatever their channels.
        Cursor c = db.rawQuery("SELECT nid, category, ts, title, site, sourcets, url, image_url, image_height,"
                + " image_width, contents, is_focus FROM news ORDER BY _id LIMIT ? OFFSET ?",
                new String[] {String.valueOf(limit), String.valueOf(startIndex)});
        while (c.moveToNext()) {
            NewsItem item = new NewsItem();
            item.nid = c.getString(0);
            item.category = c.getString(1);
            item.timestamp = c.getString(2);
            item.title = c.getString(3);
            item.site = c.getString(4);
            item.sourceTimestamp = c.getString(5);
            item.url = c.getString(6);
            // image_url alone decides whether an ImageInfo is built; height and width stay text.
            if (c.getString(7) != null) {
                item.image = new ImageInfo();
                item.image.url = c.getString(7);
                item.image.height = c.getString(8);
                item.image.width = c.getString(9);
            }
            item.contents = c.getString(10);
            if (c.getInt(11) == 1) {
                // A focus row goes under "focus" plus its category, e.g. "focussports" for
                // category sports, and is kept out of the channel list.
                map.put("focus" + item.category, item);
            } else {
                // Each channel's list is created on its first row and filled in _id order.
                java.util.LinkedList list = (java.util.LinkedList) map.get(item.category);
                if (list == null) {
                    list = new java.util.LinkedList();
                    map.put(item.category, list);
                }
                list.add(item);
            }
        }
        c.close();
        return map;
    }

    /** The stored contents of a news row, or null. */
    public String queryNewsContents(String nid) {
        // Matches nid in any channel and any focus state; the first row found is used.
        Cursor c = getDatabase(1).query("news", new String[] {"contents"}, "nid = ?", new String[] {nid},
                null, null, null);
        String contents = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return contents;
    }

    // ---- URL navigation sites ----

    public ArrayList<UrlEntry> queryUrls() {
        ArrayList<UrlEntry> list = new ArrayList<UrlEntry>();
        // Sorted by position, so the list follows the grid.
        Cursor c = getDatabase(1).query("url_site", new String[] {"position", "name", "url", "img"}, null, null,
                null, null, "position");
        while (c.moveToNext()) {
            UrlEntry e = new UrlEntry();
            // id holds the grid position.
            e.id = c.getInt(0);
            e.name = c.getString(1);
            e.url = c.getString(2);
            e.img = c.getString(3);
            list.add(e);
        }
        c.close();
        return list;
    }

    /** Replaces the stored sites with the server's list. */
    public void saveUrls(List sites) {
        SQLiteDatabase db = getDatabase(0);
        // Clearing first makes addUrl count from 0, so the sites get positions 0 to n-1 in list
        // order.
        db.delete("url_site", null, null);
        for (Object o : sites) {
            addUrl((UrlEntry) o);
        }
    }

    public void addUrl(UrlEntry e) {
        SQLiteDatabase db = getDatabase(0);
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM url_site", null);
        c.moveToFirst();
        // The new site's position is the current row count: with three rows stored it gets 3,
        // which is after the last site when positions run 0 to 2.
        int position = c.getInt(0);
        c.close();
        ContentValues v = new ContentValues();
        v.put("position", position);
        v.put("name", e.name);
        v.put("url", e.url);
        v.put("img", e.img);
        db.insert("url_site", null, v);
    }

    /** Writes the site at grid position (0 = first site). */
    public void updateUrl(int position, UrlEntry e) {
        ContentValues v = new ContentValues();
        v.put("name", e.name);
        v.put("url", e.url);
        v.put("img", e.img);
        // If no site holds that position, no row is changed and nothing is added.
        getDatabase(0).update("url_site", v, "position = ?", new String[] {String.valueOf(position)});
    }
}
