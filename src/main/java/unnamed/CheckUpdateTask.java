/*
 * Requests an update check by sending device fields and the current version code, then turns the
 * JSON reply into a CheckUpdateResponse. requestCheckUpdate sets NavigateConfig.updateCheckState
 * to 1 before sending. handleResponse passes a parsed reply to the dispatcher at slot 0 only when
 * it reports 11 items, and resets the state to 0 on a String or null result.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.news.model.request.CheckUpdateRequest;
import com.jalvaza.news.model.response.CheckUpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查应用更新
 */
public class CheckUpdateTask extends BaseTask {

    public CheckUpdateTask(Context context, ContextHolder dispatcher) {
        super(context, dispatcher);
    }

    private void handleUpdate(CheckUpdateResponse response) {
        dispatcher.bindItem(response, 0);
    }

    @Override
    public Object parse(String raw) {
        // Every field starts empty so that a failed parse still yields a response. The getString
        // calls run in order, and the first missing key or bad JSON stops reading: a reply holding
        // only code and version keeps those two and leaves the other four empty. A version or
        // isForce that is not a whole number ("1.2", or null read as "null") is kept empty, which
        // the screens read as no newer version and not forced.
        String code = "", version = "", dateTime = "", description = "", downloadUrl = "", isForce = "";
        try {
            JSONObject json = new JSONObject(raw);
            code = json.getString("code");
            version = json.getString("version");
            dateTime = json.getString("dateTime");
            description = json.getString("description");
            downloadUrl = json.getString("downloadUrl");
            isForce = json.getString("isForce");
        } catch (Exception e) {
        }
        version = version.matches("\\d+") ? version : "";
        isForce = isForce.matches("\\d+") ? isForce : "";
        return new CheckUpdateResponse(code, version, dateTime, description, downloadUrl, isForce);
    }

    // 检查更新
    public void requestCheckUpdate(int type) {
        final CheckUpdateRequest request = new CheckUpdateRequest(ScreenConfig.versionCode);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("machine", request.machine);
            jsonObject.put("type", request.type);
            jsonObject.put("screen", request.screen);
            jsonObject.put("code", String.valueOf(request.code));
            // The state is set only after every put has succeeded, so a JSONException leaves it
            // unchanged and nothing is sent.
            NavigateConfig.updateCheckState = 1;
            new ByteRequest(this, request, jsonObject.toString(), type).execute();
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void handleResponse(Object raw) {
        Object successObject = raw;
        if (successObject != null && successObject instanceof CheckUpdateResponse) {
            CheckUpdateResponse response = (CheckUpdateResponse) successObject;
            if (dispatcher.getItemCount() == 11) {
                handleUpdate(response);
            }
        } else if (successObject != null && successObject instanceof String) {
            NavigateConfig.updateCheckState = 0;
            ToastUtils.show(context, successObject.toString());
        } else {
            NavigateConfig.updateCheckState = 0;
        }
    }
}
