/*
 * Runs the register form: phone, SMS code and password fields, a send-code button and a submit
 * button. sendNumber checks the phone, posts it with getSendType, and on success fills the code
 * field from the reply and starts a countdown on the send button. submit checks the three inputs
 * in order and posts them to getSubmitUrl; FinishCallback shows the server message and closes the
 * screen. The three protected getters are the points a subclass overrides to reuse the flow.
 */
package dranomex.dranomex.Activity.MePage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.SuccessCallback;
import dranomex.dranomex.Utils.TimeCountUtil;
import dranomex.dranomex.Utils.Utils;

/**
 * 注册：手机号、短信验证码、密码（找回密码沿用此界面）
 */
public class RegisterActivity extends BackActivity {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private Button sendNumber;

    /**
     * Starts the screen with no extras; all it needs comes from user input.
     */
    public static void startCalling(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        super.initView();
        // getScreenTitle can be overridden, so a subclass sets its own title here.
        setTitle(getScreenTitle());
        etPhone = findViewById(R.id.et_user_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        sendNumber = findViewById(R.id.send_number);
        sendNumber.setOnClickListener(v -> sendNumber());
        findViewById(R.id.bt_submit).setOnClickListener(v -> submit());
    }

    protected String getScreenTitle() {
        return "注册";
    }

    //验证码类型
    protected String getSendType() {
        return "register";
    }

    protected String getSubmitUrl() {
        // Path appended to MAIN_URL in submit; override it to post the same fields to another
        // endpoint.
        return Constants.REGISTER;
    }

    private void sendNumber() {
        // Trimmed so surrounding spaces do not fail the phone check.
        String mobile = etPhone.getText().toString().trim();
        if (!Utils.isPhoneNumber(mobile)) {
            Utils.setToast(this, "请输入正确的手机号");
            return;
        }
        // Every request carries token and tokenTime from Constants alongside the form fields.
        OkHttpUtils.post().url(Constants.MAIN_URL + Constants.SENDVALIDATION)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("mobile", mobile)
                .addParams("sendType", getSendType())
                .build().execute(new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, String response) throws JSONException {
                // The reply's entity value is written into the code field, so the user need not
                // type it.
                etCode.setText(jsonObject.getString("entity"));
                // Gives the send button to a countdown with a 60000 ms span and 1000 ms step,
                // started only after a successful send.
                new TimeCountUtil(RegisterActivity.this, 60000L, 1000L, sendNumber).start();
                Utils.setToast(RegisterActivity.this, jsonObject.getString("message"));
            }
        });
    }

    private void submit() {
        String mobile = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Checks run in order and only the first failure is shown: a valid phone, code 1234 and
        // password abc12 (5 characters) stops at the length check, while abcdef passes.
        if (!Utils.isPhoneNumber(mobile)) {
            Utils.setToast(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            Utils.setToast(this, "请输入验证码");
        } else if (password.length() < 6) {
            Utils.setToast(this, "密码至少6位");
        } else {
            // The same body is used for register and for any override of getSubmitUrl: mobile,
            // mobileCode and password.
            OkHttpUtils.post().url(Constants.MAIN_URL + getSubmitUrl())
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("mobile", mobile)
                    .addParams("mobileCode", code)
                    .addParams("password", password)
                    .build().execute(new FinishCallback(this));
        }
    }

    /**
     * 成功时提示服务器消息并关闭界面
     */
    static class FinishCallback extends SuccessCallback {
        /**
         * The screen to toast on and close; any BackActivity works because it is passed in rather
         * than captured.
         */
        private final BackActivity activity;

        FinishCallback(BackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject jsonObject, String response) throws JSONException {
            Utils.setToast(activity, jsonObject.getString("message"));
            activity.finish();
        }
    }
}
