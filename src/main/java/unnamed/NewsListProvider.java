/*
 * Fetches a page of news for a category and parses the list JSON into NewsItem objects. It stores
 * them through DatabaseHelper and hands a NewsListResponse to its holder. loadNewsList must run
 * first, because it sets the category that parseJson stamps on each item and that onResult passes
 * to the holder. For category 0, the first focus entry is also parsed and stored as columnInfo.
 * Items keep their contents only until they are written to the database.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListProvider extends BaseNewsProvider {

	public static String LOG_TAG = "NewsListProvider";
	private Context context;
	private SQLiteDatabase database;
	private int category;

	public NewsListProvider(Context context, ContextHolder holder) {
		super(context, holder);
		this.context = context;
		// Takes database 0 from DatabaseHelper once per provider; every save below writes to it.
		database = DatabaseHelper.getInstance(context).getDatabase(0);
	}

	@Override
	public Object parseJson(String result) {
		NewsListData newsListData = null;
		try {
			newsListData = new NewsListData();
			final JSONObject root = new JSONObject(result);

			// A "lists" value equal to the string false means there are no items; otherwise the
			// value is read as an array. A missing key throws and yields a response with null
			// data.
			if (!"false".equals(root.getString("lists"))) {
				final JSONArray list = root.getJSONArray("lists");
				// A full page (at least DEFAULT_ROWS, 15) goes to saveNewsList, and 1 to 14 rows
				// go to appendNewsList. An empty array leaves list null. Example: 15 rows are
				// saved, 7 rows are appended.
				if (list.length() >= Integer.parseInt(NewsListRequest.DEFAULT_ROWS)) {
					List<NewsItem> newsItems = new LinkedList<NewsItem>();
					for (int i = 0; i < list.length(); i++) {
						NewsItem newsItem = new NewsItem();
						final JSONObject jsonObj = list.getJSONObject(i);
						// The category comes from the request field, not from the JSON.
						newsItem.category = category + "";
						newsItem.nid = jsonObj.getString("nid");
						newsItem.timestamp = jsonObj.getString("ts");
						newsItem.title = jsonObj.getString("title");
						newsItem.site = jsonObj.getString("site");
						newsItem.sourceTimestamp = jsonObj
								.getString("sourcets");
						newsItem.url = jsonObj.getString("url");
						newsItem.image = null;
						// A row without "images" has no image. Only the first image is kept.
						final JSONArray images = jsonObj.optJSONArray("images");
						if (null != images && images.length() > 0) {
							final JSONObject img = images.getJSONObject(0);
							ImageInfo image = new ImageInfo();
							image.url = img.getString("url");
							image.height = img.getString("height");
							image.width = img.getString("width");
							newsItem.image = image;
						}
						newsItem.contents = jsonObj.getString("contents");
						newsItems.add(newsItem);
					}
					newsListData.list = newsItems;
					DatabaseHelper.getInstance(context).saveNewsList(
							database, newsItems);
					// Contents are dropped after the save, so the returned items carry only list
					// fields.
					for (Object obj : newsListData.list) {
						((NewsItem) obj).contents = null;
					}
				} else if (list.length() > 0
						&& list.length() < Integer
								.parseInt(NewsListRequest.DEFAULT_ROWS)) {
					List<NewsItem> newsItems = new LinkedList<NewsItem>();
					for (int i = 0; i < list.length(); i++) {
						NewsItem newsItem = new NewsItem();
						final JSONObject jsonObj = list.getJSONObject(i);
						newsItem.category = category + "";
						newsItem.nid = jsonObj.getString("nid");
						newsItem.timestamp = jsonObj.getString("ts");
						newsItem.title = jsonObj.getString("title");
						newsItem.site = jsonObj.getString("site");
						newsItem.sourceTimestamp = jsonObj
								.getString("sourcets");
						newsItem.url = jsonObj.getString("url");
						newsItem.image = null;
						final JSONArray images = jsonObj.optJSONArray("images");
						if (null != images && images.length() > 0) {
							final JSONObject img = images.getJSONObject(0);
							ImageInfo image = new ImageInfo();
							image.url = img.getString("url");
							image.height = img.getString("height");
							image.width = img.getString("width");
							newsItem.image = image;
						}
						newsItem.contents = jsonObj.getString("contents");
						newsItems.add(newsItem);
					}
					newsListData.list = newsItems;
					DatabaseHelper.getInstance(context).appendNewsList(
							database, newsItems);
					for (Object obj : newsListData.list) {
						((NewsItem) obj).contents = null;
					}
				}
			}

			// Only category 0 reads "focus"; a missing key there throws and discards the already
			// parsed list as well.
			if (0 == category) {
				if (!"false".equals(root.getString("focus"))) {

					final JSONArray focus = root.getJSONArray("focus");
					if (null != focus && focus.length() > 0) {

						NewsItem newsItem = new NewsItem();
						final JSONObject jsonObj = focus.getJSONObject(0);
						newsItem.category = category + "";
						newsItem.nid = jsonObj.getString("nid");
						newsItem.timestamp = jsonObj.getString("ts");
						newsItem.title = jsonObj.getString("title");
						newsItem.site = jsonObj.getString("site");
						newsItem.sourceTimestamp = jsonObj
								.getString("sourcets");
						newsItem.url = jsonObj.getString("url");
						newsItem.image = null;
						final JSONArray images = jsonObj.optJSONArray("images");
						if (null != images && images.length() > 0) {
							final JSONObject img = images.getJSONObject(0);
							ImageInfo image = new ImageInfo();
							image.url = img.getString("url");
							image.height = img.getString("height");
							image.width = img.getString("width");
							newsItem.image = image;
						}
						newsItem.contents = jsonObj.getString("contents");
						newsListData.columnInfo = newsItem;
						DatabaseHelper.getInstance(context)
								.saveColumnInfo(database, newsItem);
						Logger.debug(LOG_TAG, "columnInfo.contents:"
								+ newsListData.columnInfo.contents);
						// Cleared after it is stored and logged, like the list items.
						newsListData.columnInfo.contents = null;
					}
				}
			}
		} catch (Exception e) {
			// Any failure, JSON or database, sets the data to null, yet a NewsListResponse is
			// still returned.
			Logger.debug(LOG_TAG, "json解析异常");
			newsListData = null;
		}
		return new NewsListResponse(newsListData);
	}

	public void loadNewsList(final int requestType,
			final String category, final String timestamp) {
		// A non-numeric category throws here, before any request is built.
		this.category = Integer.parseInt(category);
		NewsListRequest newsListRequest = new NewsListRequest(category,
				timestamp);
		// Sends category, page, rows and ts; a JSONException only prints its trace, and the task
		// runs with whatever was already put.
		JSONObject params = new JSONObject();
		try {
			params.put("category", newsListRequest.category);
			params.put("page", newsListRequest.page);
			params.put("rows", newsListRequest.rows);
			params.put("ts", newsListRequest.timestamp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new NewsRequestTask(this, newsListRequest, params.toString(),
				requestType).execute();
	}

	@Override
	public void onResult(Object obj) {
		// A NewsListResponse is bound only when the holder's getItemCount returns 20001, and a
		// String is bound as text. Both bindings pass the category. Null or any other type shows
		// an error toast.
		if (null != obj && obj instanceof NewsListResponse) {
			if (holder.getItemCount() == 20001) {
				NewsListResponse newsListResponse = (NewsListResponse) obj;
				holder.bindItem(newsListResponse, category);
			}
		} else if (null != obj && obj instanceof String) {
			holder.bindItem(obj.toString(), category);
		} else {
			ToastUtils.show(context, "加载数据有误，请重新试一下！");
		}
	}

}
