/*
 * Sends a statistics request carrying the device's machine, type and screen fields, and wraps the
 * reply's success value in an OtherStatisticsRespones. A String result is shown as a toast when a
 * context is present.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.news.model.request.OtherStatisticsRequest;
import com.jalvaza.news.model.response.OtherStatisticsRespones;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他统计
 */
public class OtherStatisticsTask extends BaseTask {

    public OtherStatisticsTask(Context context, ContextHolder dispatcher) {
        super(context, dispatcher);
    }

    private void handleStatistics(OtherStatisticsRespones response) {
    }

    @Override
    public Object parse(String raw) {
        // success stays empty when the reply is not JSON or has no success key; the JSONException
        // is only printed.
        String success = "";
        try {
            JSONObject json = new JSONObject(raw);
            success = json.getString("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new OtherStatisticsRespones(success);
    }

    public void requestStatistics(int type) {
        final OtherStatisticsRequest request = new OtherStatisticsRequest();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("machine", request.machine);
            jsonObject.put("type", request.type);
            jsonObject.put("screen", request.screen);
            // Only the three device fields are sent; the request object, its JSON form and the
            // type all go to OtherStatisticsByteRequest.
            new OtherStatisticsByteRequest(this, request, jsonObject.toString(), type)
                    .execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponse(Object raw) {
        if (raw != null
                && raw instanceof OtherStatisticsRespones) {
            OtherStatisticsRespones response = (OtherStatisticsRespones) raw;
            handleStatistics(response);
        } else if (raw != null
                && raw instanceof String) {
            // The null check allows construction without a Context; in that case error strings are
            // dropped.
            if (null != context)
                ToastUtils.show(context, raw.toString());
        }

    }

}
