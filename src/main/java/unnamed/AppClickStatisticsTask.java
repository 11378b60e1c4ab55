/*
 * Uploads per-item click counts as a JSON data array, together with the device's machine, type and
 * screen fields. parse ignores the reply and always yields a response holding "1", and
 * handleResponse shows a String result as a toast.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.news.model.ClassClickInfo;
import com.jalvaza.news.model.request.AppClickStatisticsRequest;
import com.jalvaza.news.model.response.AppClickStatisticsRespones;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计点击
 */
public class AppClickStatisticsTask extends BaseTask {

    public AppClickStatisticsTask(Context context, ContextHolder dispatcher) {
        super(context, dispatcher);
    }

    private void handleStatistics(AppClickStatisticsRespones response) {
    }

    @Override
    public Object parse(String raw) {
        // The raw text is not read, so any reply, even invalid JSON, produces the same response.
        return new AppClickStatisticsRespones("1");
    }

    public void sendAppClickStatistics(int type, ArrayList clickList) {
        final AppClickStatisticsRequest request = new AppClickStatisticsRequest();
        JSONObject jsonObject = new JSONObject();
        JSONObject itemObject;
        JSONArray jsonArray = new JSONArray();

        try {
            jsonObject.put("machine", request.machine);
            jsonObject.put("type", request.type);
            jsonObject.put("screen", request.screen);
            // clickList is cast to ArrayList<ClassClickInfo>; an element of another type raises
            // ClassCastException, which the JSONException handler does not catch.
            for (ClassClickInfo info : (ArrayList<ClassClickInfo>) clickList) {
                // A new object per entry keeps the entries separate. Two clicks give a data array
                // of two objects with type, id and ckCount, and an empty list still sends data as
                // [].
                itemObject = new JSONObject();
                itemObject.put("type", info.type);
                itemObject.put("id", info.id);
                itemObject.put("ckCount", info.clickCount);
                jsonArray.put(itemObject);
            }
            jsonObject.put("data", jsonArray);
            new AppClickStatisticsByteRequest(this, request, jsonObject.toString(), type).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(Object raw) {
        Object successObject = raw;
        if (successObject != null
                && successObject instanceof AppClickStatisticsRespones) {
            AppClickStatisticsRespones response = (AppClickStatisticsRespones) successObject;
            handleStatistics(response);
        } else if (successObject != null && successObject instanceof String) {
            ToastUtils.show(context, successObject.toString());
        }

    }

}
