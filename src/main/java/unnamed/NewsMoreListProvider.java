/*
 * Fetches a further page of news for a category and turns each JSON row into a NewsItem. It
 * appends the rows to the database and hands a NewsMoreListResponse to its holder. loadMoreNews
 * sets the category that parseJson and onResult use, so it must run first.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsMoreListProvider extends BaseNewsProvider {
	
	public static String LOG_TAG = "NewsMoreListProvider";
	private Context context;
	private SQLiteDatabase database;
	private int category;
	
	public NewsMoreListProvider(Context context, ContextHolder holder) {
		super(context, holder);
		this.context = context;
		database = DatabaseHelper.getInstance(context).getDatabase(0);
	}

	@Override
	public Object parseJson(String result) {
		NewsMoreListData newsMoreListData = null;
		try {
			newsMoreListData = new NewsMoreListData();
			final JSONObject root = new JSONObject(result);
			// There is no "false" check and no row threshold here: a non-array "lists" throws, and
			// any non-empty page is appended.
			final JSONArray list = root.getJSONArray("lists");
			if(list.length() > 0){
				List<NewsItem> newsItems = new LinkedList<NewsItem>();
				Logger.debug("ly3", "NewsMoreList:"+list.length());
				for (int i = 0; i < list.length(); i++) {
					NewsItem newsItem = new NewsItem();
					final JSONObject jsonObj = list.getJSONObject(i);
					// The category comes from the field set in loadMoreNews.
					newsItem.category = category + "";
					newsItem.nid = jsonObj.getString("nid");
					newsItem.timestamp = jsonObj.getString("ts");
					newsItem.title = jsonObj.getString("title");
					newsItem.site = jsonObj.getString("site");
					newsItem.sourceTimestamp = jsonObj.getString("sourcets");
					newsItem.url = jsonObj.getString("url");
					newsItem.image = null;
					// A missing "images" key leaves the item without an image.
					final JSONArray images = jsonObj.optJSONArray("images");
					if(null != images && images.length() > 0){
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
				newsMoreListData.list = newsItems;
				DatabaseHelper.getInstance(context).appendNewsList(database, newsMoreListData.list);
				// Contents are stored, then dropped from the returned items.
				for (Object obj : newsMoreListData.list) {
					((NewsItem) obj).contents = null;
				}
			}
		} catch (Exception e) {
			// Any failure yields a response whose data is null.
			Log.i(LOG_TAG,"json解析异常");
			newsMoreListData = null;
		}
		Log.i(LOG_TAG,"json正常");
		return new NewsMoreListResponse(newsMoreListData);
	}
	
	public void loadMoreNews(final int requestType, final String category, final String timestamp) {
		// A non-numeric category throws before the request is built.
		this.category = Integer.parseInt(category);
		NewsMoreListRequest newsMoreListRequest = new NewsMoreListRequest(category,timestamp);
		// Sends category, page, rows and ts; a JSONException only prints its trace.
		JSONObject params = new JSONObject();
		try {
			params.put("category", newsMoreListRequest.category);
			params.put("page", newsMoreListRequest.page);
			params.put("rows", newsMoreListRequest.rows);
			params.put("ts", newsMoreListRequest.timestamp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new NewsRequestTask(this, newsMoreListRequest, params.toString(),requestType)
				.execute();
	}

	@Override
	public void onResult(Object obj) {
		// The response is bound only when the holder's getItemCount returns 20002, and a String is
		// bound as text. Null or any other type is ignored, with no toast.
		if (null != obj && obj instanceof NewsMoreListResponse) {
			NewsMoreListResponse moreListResponse = (NewsMoreListResponse) obj;
			if (holder.getItemCount() == 20002) {
				holder.bindItem(moreListResponse, category);
			}
		} else if (null != obj && obj instanceof String) {
			holder.bindItem(obj.toString(), category);
		}
	}
}
