/*
 * Stores and reads cached news lists through DatabaseHelper, reading with the handle from
 * getDatabase(1) and writing with the one from getDatabase(0), both taken once at construction.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;

/**
 * 新闻列表缓存
 *
 */
public class NewsDataStore {

    private SQLiteDatabase readDatabase;
    private SQLiteDatabase writeDatabase;
    private Context context;

    public NewsDataStore(Context context) {
        this.context = context;
        readDatabase = getDbHelper().getDatabase(1);
        writeDatabase = getDbHelper().getDatabase(0);
    }

    /**
     * startIndex and limit go unchanged to DatabaseHelper.queryNews on the read handle, and its
     * HashMap is returned as is.
     */
    public HashMap queryNews(int startIndex, int limit) {
        DatabaseHelper helper = getDbHelper();
        return helper.queryNews(readDatabase, startIndex, limit);

    }

    /**
     * Looked up through getInstance on every call instead of being kept in a field.
     */
    public DatabaseHelper getDbHelper() {
        return DatabaseHelper.getInstance(context);
    }

    public void saveNews(List newsList) {
        getDbHelper().saveNews(writeDatabase, newsList);
    }

    public void saveNewsWithType(List newsList, int requestType) {
        getDbHelper().saveNewsWithType(writeDatabase, newsList, requestType);
    }
}
