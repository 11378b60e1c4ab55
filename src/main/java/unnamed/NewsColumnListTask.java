/*
 * Fetches the news column listing, which carries nine named JSON arrays, and turns each array into
 * a list of NewsColumnInfo keyed by its SearchEngineKeys channel, saving each list to the database
 * as soon as it is built. handleResponse forwards a parsed response to the dispatcher at slot 0
 * only while it reports 2 or 3 items, and sends a String result to slot 1. requestColumns starts
 * the request with no request object or body.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.news.model.response.NewsColumnInfo;
import com.jalvaza.news.model.response.NewsColumnListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 栏目列表
 *
 */
public class NewsColumnListTask extends BaseTask {
    /**
     * Database handle from DatabaseHelper.getDatabase(0), taken once in the constructor and passed
     * to every saveColumns call.
     */
    private SQLiteDatabase db;
    /**
     * Same Context as the one handed to the superclass; parse uses it to look up the
     * DatabaseHelper.
     */
    private Context helperContext;

    public NewsColumnListTask(Context context, ContextHolder dispatcher) {
        super(context, dispatcher);
        helperContext = context;
        db = DatabaseHelper.getInstance(context).getDatabase(0);
    }

    private void handleColumns(NewsColumnListResponse response) {
        dispatcher.bindItem(response, 0);
    }

    @Override
    public Object parse(String raw) {
        // HashMap rounds the initial capacity of 9 up to 16, whose resize threshold at the default
        // load factor is 12, so the nine channels fit without rehashing.
        Map<String, List<NewsColumnInfo>> map = new HashMap<String, List<NewsColumnInfo>>(9);
        List<NewsColumnInfo> columnList;
        try {
            JSONObject json = new JSONObject(raw);
            // All nine arrays are fetched before any list is built. If any key is missing the
            // exception fires here, the returned map is empty and nothing is saved.
            JSONArray topArray = json.getJSONArray("topnews");
            JSONArray internationalArray = json.getJSONArray("international");
            JSONArray societyArray = json.getJSONArray("society");
            JSONArray sportsArray = json.getJSONArray("sports");
            JSONArray recreationArray = json.getJSONArray("recreation");
            JSONArray financeArray = json.getJSONArray("finance");
            JSONArray scienceArray = json.getJSONArray("science");
            JSONArray militaryArray = json.getJSONArray("military");
            JSONArray themeArray = json.getJSONArray("themenews");

            // The helper is looked up once and reused for the nine saves below.
            DatabaseHelper helper = DatabaseHelper.getInstance(helperContext);
            // 头条
            int count = topArray.length();
            // Each channel block follows the same steps: a fresh list, one NewsColumnInfo per
            // element tagged with the channel key as classid, then map.put and saveColumns.
            // Reusing one list object would make the map entries share their contents.
            columnList = new ArrayList<NewsColumnInfo>();
            for (int i = 0; i < count; i++) {
                NewsColumnInfo columnItem = new NewsColumnInfo();
                // getJSONObject and getString throw on a non-object element or on a missing link,
                // title or pubDate, and that aborts the rest of parse.
                JSONObject item = topArray.getJSONObject(i);
                columnItem.classid = SearchEngineKeys.topChannel;
                columnItem.link = item.getString("link");
                columnItem.title = item.getString("title");
                columnItem.pubDate = item.getString("pubDate");
                columnList.add(columnItem);
            }
            // The list is put and saved only after its whole array has parsed, so a failure
            // partway through an array drops that channel entirely.
            map.put(SearchEngineKeys.topChannel, columnList);
            // saveColumns receives the same list object that was just placed in the map.
            helper.saveColumns(db, columnList);
            // 国际
            columnList = new ArrayList<NewsColumnInfo>();
            count = internationalArray.length();
            for (int i = 0; i < count; i++) {
                NewsColumnInfo columnItem = new NewsColumnInfo();
                JSONObject item = internationalArray.getJSONObject(i);
                columnItem.classid = SearchEngineKeys.internationalChannel;
                columnItem.link = item.getString("link");
                columnItem.title = item.getString("title");
                columnItem.pubDate = item.getString("pubDate");
                columnList.add(columnItem);
            }
            map.put(SearchEngineKeys.internationalChannel, columnList);
            helper.saveColumns(db, columnList);
            // 社会
            columnList = new ArrayList<NewsColumnInfo>();
            count = societyArray.length();
            for (int i = 0; i < count; i++) {
                NewsColumnInfo columnItem = new NewsColumnInfo();
                JSONObject item = societyArray.getJSONObject(i);
                columnItem.classid = SearchEngineKeys.societyChannel;
                columnItem.link = item.getString("link");
                columnItem.title = item.getString("title");
                columnItem.pubDate = item.getString("pubDate");
                columnList.add(columnItem);
            }
            map.put(SearchEngineKeys.societyChannel, columnList);
            helper.saveColumns(db, columnList);
            // 体育
            columnList = new ArrayList<NewsColumnInfo>();
            count = sportsArray.length();
            for (int i = 0; i < count; i++) {
                NewsColumnInfo columnItem = new NewsColumnInfo();
                JSONObject item = sportsArray.getJSONObject(i);
                columnItem.classid = SearchEngineKeys.sportsChannel;
                columnItem.link = item.getString("link");
                columnItem.title = item.getString("title");
                columnItem.pubDate = item.getString("pubDate");
                columnList.add(columnItem);
            }
            // If the third sports item lacked pubDate, the exception would come before this put.
            // Topnews, international and society would stay mapped and saved, while sports and
            // every later channel would be absent.
            map.put(SearchEngineKeys.sportsChannel, columnList);
            helper.saveColumns(db, columnList);
            // 娱乐
            columnList = new ArrayList<NewsColumnInfo>();
            count = recreationArray.length();
            for (int i = 0; i < count; i++) {
                NewsColumnInfo columnItem = new NewsColumnInfo();
                JSONObject item = recreationArray.getJSONObject(i);
                columnItem.classid = SearchEngineKeys.recreationChannel;
                columnItem.link = item.getString("link");
                columnItem.title = item.getString("title");
                columnItem.pubDate = item.getString("pubDate");
                columnList.add(columnItem);
            }
            map.put(SearchEngineKeys.recreationChannel, columnList);
            // Saves happen channel by channel, so a later failure does not undo lists already
            // written.
            helper.saveColumns(db, columnList);
            // 财经
            columnList = new ArrayList<NewsColumnInfo>();
            count = financeArray.length();
            for (int i = 0; i < count; i++) {
                NewsColumnInfo columnItem = new NewsColumnInfo();
                JSONObject item = financeArray.getJSONObject(i);
                columnItem.classid = SearchEngineKeys.financeChannel;
                columnItem.link = item.getString("link");
                columnItem.title = item.getString("title");
                columnItem.pubDate = item.getString("pubDate");
                columnList.add(columnItem);
            }
            map.put(SearchEngineKeys.financeChannel, columnList);
            helper.saveColumns(db, columnList);
            // 科技
            columnList = new ArrayList<NewsColumnInfo>();
            count = scienceArray.length();
            for (int i = 0; i < count; i++) {
                NewsColumnInfo columnItem = new NewsColumnInfo();
                JSONObject item = scienceArray.getJSONObject(i);
                columnItem.classid = SearchEngineKeys.scienceChannel;
                columnItem.link = item.getString("link");
                columnItem.title = item.getString("title");
                columnItem.pubDate = item.getString("pubDate");
                columnList.add(columnItem);
            }
            map.put(SearchEngineKeys.scienceChannel, columnList);
            helper.saveColumns(db, columnList);
            // 军事
            columnList = new ArrayList<NewsColumnInfo>();
            count = militaryArray.length();
            for (int i = 0; i < count; i++) {
                NewsColumnInfo columnItem = new NewsColumnInfo();
                JSONObject item = militaryArray.getJSONObject(i);
                columnItem.classid = SearchEngineKeys.militaryChannel;
                columnItem.link = item.getString("link");
                columnItem.title = item.getString("title");
                columnItem.pubDate = item.getString("pubDate");
                columnList.add(columnItem);
            }
            map.put(SearchEngineKeys.militaryChannel, columnList);
            helper.saveColumns(db, columnList);
            // 主题新闻
            columnList = new ArrayList<NewsColumnInfo>();
            count = themeArray.length();
            for (int i = 0; i < count; i++) {
                NewsColumnInfo columnItem = new NewsColumnInfo();
                JSONObject item = themeArray.getJSONObject(i);
                columnItem.classid = SearchEngineKeys.themeChannel;
                columnItem.link = item.getString("link");
                columnItem.title = item.getString("title");
                columnItem.pubDate = item.getString("pubDate");
                columnList.add(columnItem);
            }
            // Last channel; once this put runs, the map holds all nine entries.
            map.put(SearchEngineKeys.themeChannel, columnList);
            helper.saveColumns(db, columnList);
        } catch (Exception exception) {
        }
        // The exception handler leaves the map as it stood, so the response can hold zero to nine
        // channels and callers must not assume every key exists.
        return new NewsColumnListResponse(map);
    }

    // 获取栏目列表
    public void requestColumns(int type) {
        // Request and body are both null here, while the other tasks build a JSON body; only the
        // task itself and the type are passed through.
        new NewsColumnListByteRequest(this, null, null, type)
                .execute();
    }

    @Override
    public void handleResponse(Object raw) {
        // A parsed response is dropped without notice when the item count is anything other than 2
        // or 3.
        if (raw != null && raw instanceof NewsColumnListResponse) {
            NewsColumnListResponse response = (NewsColumnListResponse) raw;
            if (dispatcher.getItemCount() == 2 || dispatcher.getItemCount() == 3) {
                handleColumns(response);
            }
        } else if (raw != null && raw instanceof String) {
            // A String result goes to slot 1 through toString; null or any other type is ignored.
            dispatcher.bindItem(raw.toString(), 1);
        }
    }
}
