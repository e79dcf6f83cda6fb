// Plain stand-in for the outside payment channels (Alipay, WeChat Pay): no real payment happens,
// every order answers UNPAID. Only a test may set PAID; a paid order is then reported to the server.
package dranomex.billing;

import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import dranomex.dranomex.Utils.Constants;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PayChannel {
    public static final String UNPAID = "UNPAID";
    public static final String PAID = "PAID";
    /** Server route told of a paid order (orderNo), as a channel's payment notice. */
    public static final String NOTIFY = "/webapp/order/notify";

    /** What every payment answers; tests alone change it. */
    public static String answer = UNPAID;

    /** PAID only when a test set it and the server accepted the notice for orderNo. */
    public static String pay(String channel, String orderNo, String amount) {
        if (!PAID.equals(answer)) {
            return answer;
        }
        Request notice = new Request.Builder().url(Constants.MAIN_URL + NOTIFY)
                .post(new FormBody.Builder().add("orderNo", orderNo).build()).build();
        try (Response response = OkHttpUtils.getOkHttpClient().newCall(notice).execute()) {
            return new JSONObject(response.body().string()).getBoolean("success") ? PAID : UNPAID;
        } catch (Exception e) {
            return UNPAID;
        }
    }
}
