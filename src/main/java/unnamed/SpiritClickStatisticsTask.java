/*
 * Reports a click count to the server along with device fields and an appID picked from the
 * request type; the reply is only checked for a success key and no result is produced.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.news.model.request.SpiritClickStatisticsRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SpiritClickStatisticsTask extends BaseTask {

    public SpiritClickStatisticsTask(Context context, ContextHolder dispatcher) {
        super(context, dispatcher);
    }

    @Override
    public Object parse(String raw) {
        try {
            JSONObject json = new JSONObject(raw);
            json.getString("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Always returns null; a missing success key or bad JSON only prints a stack trace.
        return null;
    }

    public void sendSpiritClickStatistics(int type, String count) {
        final SpiritClickStatisticsRequest request = new SpiritClickStatisticsRequest(count);
        // The body holds machine, type, screen, an appID chosen from type, and count. Type 17 or
        // 37 gives "1", 19 gives "2" and 36 gives "3", so type 19 sends appID "2"; any other type
        // sends no appID key at all.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("machine", request.machine);
            jsonObject.put("type", request.type);
            jsonObject.put("screen", request.screen);
            // 根据请求类型选择应用类别
            if (type == 17 || type == 37) {
                jsonObject.put("appID", "1");
            } else if (type == 19) {
                jsonObject.put("appID", "2");
            } else if (type == 36) {
                jsonObject.put("appID", "3");
            }
            jsonObject.put("count", count);
            new SpiritClickStatisticsByteRequest(this, request, jsonObject.toString(), type)
                    .execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(Object raw) {
    }

}
