/*
 * Parses each OkHttp string response as JSON and forwards it to the subclass's onSuccess only when
 * its success flag is true; otherwise it toasts the server's message, and transport errors toast a
 * retry hint.
 */
package dranomex.dranomex.Utils;

import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 请求回调：success 为 true 交给 onSuccess，否则提示服务器的 message；联网失败提示重试
 */
public abstract class SuccessCallback extends StringCallback {

    public abstract void onSuccess(JSONObject jsonObject, String response) throws JSONException;

    @Override
    public void onError(Call call, Exception e, int id) {
        Utils.setToast("网络开小差了，请重试一下！");
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                onSuccess(jsonObject, response);
            } else {
                Utils.setToast(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            // Reached on invalid JSON, on a missing success or message key, and on a JSONException
            // thrown by onSuccess itself; in those cases no toast is shown.
            e.printStackTrace();
        }
    }
}
