/*
 * Requests the detail of one news item by nid and passes the result to its holder.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsContentProvider extends BaseNewsProvider{

	public static String LOG_TAG = "NewsContentProvider";
	private Context context;
	public NewsContentProvider(Context context,ContextHolder holder) {
		super(context,holder);
		this.context = context;
	}

	@Override
	public Object parseJson(final String json) {
		
		// Only logs the raw JSON and returns an empty string.
		Logger.debug("ly", "新闻详情返回的json:-->" + json);
		return "";
	}

    public void loadNews(final int requestType, final String nid) {
		// Puts the nid into a JSON object and runs a NewsRequestTask; a JSONException only prints
		// its trace and leaves params empty.
		NewsContentRequest newsContentRequest = new NewsContentRequest(nid);
		JSONObject params = new JSONObject();
		try {
			params.put("nid", newsContentRequest.nid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new NewsRequestTask(this, newsContentRequest, params.toString(),requestType)
		.execute();
		
	}

	@Override
	public void onResult(final Object obj) {
		// A NewsContentResponse is bound with index 0 only when the holder's getItemCount returns
		// 20003; a String is bound with 1; null or any other type shows an error toast.
		if(null != obj && obj instanceof NewsContentResponse){
			if(holder.getItemCount() == 20003){
				NewsContentResponse contentResponse = (NewsContentResponse) obj;
				holder.bindItem(contentResponse,0);
			}
		}else if(null != obj && obj instanceof String){
			holder.bindItem(obj.toString(),1);
		}else{
			ToastUtils.show(context, "加载数据有误，请重新试一下！");
		}
	}
	

}
