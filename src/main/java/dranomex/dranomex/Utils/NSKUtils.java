/*
 * Fetches 96k video play URLs by vid from the server and returns them through listener callbacks.
 * A single shared instance sends one GET per call. The reply's entity object supplies a relative
 * standard url and hdUrl, each prefixed with MAIN_URL.
 */
package dranomex.dranomex.Utils;

import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 96k视频：按vid向服务器取标清、高清播放地址
 */
public class NSKUtils {
    private static final NSKUtils instance = new NSKUtils();

    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String url);
    }

    public interface NskHDResultUrlListener {
        void nskHDResultUrl(String url);
    }

    public static NSKUtils getInstance() {
        return instance;
    }

    /**
     * 监听同时实现NskHDResultUrlListener时先给高清地址，再给标清地址（标清回调开始播放）
     */
    public void setNskStandardResultUrlListener(NskStandardResultUrlListener listener, String vid) {
        // The request is asynchronous, so the result reaches the listener later on the callback's
        // thread, not before this method returns.
        OkHttpUtils.get().url(Constants.MAIN_URL + Constants.NSKURL)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("vid", vid)
                .build().execute(new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, String response) throws JSONException {
                // getJSONObject and getString throw JSONException when a key is missing. In that
                // case neither callback runs past that point.
                JSONObject entity = jsonObject.getJSONObject("entity");
                // A listener that also implements NskHDResultUrlListener gets the HD URL first. A
                // listener that does not gets only the standard URL.
                if (listener instanceof NskHDResultUrlListener) {
                    ((NskHDResultUrlListener) listener).nskHDResultUrl(Constants.MAIN_URL + entity.getString("hdUrl"));
                }
                listener.nskStandardResultUrl(Constants.MAIN_URL + entity.getString("url"));
            }
        });
    }
}
