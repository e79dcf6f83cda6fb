/*
 * The screen shown after a third-party login, where the user ties that third-party profile either
 * to an existing account (account and password) or to a new one (name, email, mobile, SMS code and
 * password). onCreate reads the intent extras, shows the third-party avatar, name and provider,
 * then asks the server for the registration switches. judge() combines those switches with the
 * isOldAccount tab flag to show or hide input rows. The tab clicks set that flag and rerun
 * judge(), and the submit button sends the request that matches it. On success both bind requests
 * set Constants.ID, cache the user in SPCacheUtils, connect the socket, post a LOGIN MessageEvent
 * and finish; on failure they toast the server message.
 */
package dranomex.dranomex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dranomex.dranomex.Entity.LoginEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.SocketManager;
import dranomex.dranomex.Utils.TimeCountUtil;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BundingLoginActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bunding)
    CircleImageView ivBunding;
    @BindView(R.id.tv_name_bunging)
    TextView tvNameBunging;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.tv_old_account)
    TextView tvOldAccount;
    @BindView(R.id.tv_new_account)
    TextView tvNewAccount;
    @BindView(R.id.et_old_account)
    EditText etOldAccount;
    @BindView(R.id.et_new_email)
    EditText etNewEmail;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_bunding)
    EditText etBunding;
    @BindView(R.id.bt_bunding)
    Button btBunding;
    @BindView(R.id.ll_bunding)
    RelativeLayout llBunding;
    @BindView(R.id.bt_bd_registered)
    Button btBdRegistered;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    @BindView(R.id.rl_mobile_email)
    RelativeLayout rlMobileEmail;
    @BindView(R.id.et_new_account)
    EditText etNewAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    /**
     * Starts true, so the old-account tab is the first mode: judge() keeps the new-account rows
     * hidden until tv_new_account is tapped. The flag also picks which request bt_bd_registered
     * sends.
     */
    private boolean isOldAccount = true;
    private final String TAG = "URL";
    /**
     * Provider key from the intent, compared in displayThree() against exact values only.
     */
    private String name;
    private String userIcon;
    /**
     * Third-party display name. sendOldAccount caches it as the user's name, together with
     * userIcon, because that response's user data is not read.
     */
    private String userName;
    /**
     * Sent with both bind requests to identify the third-party profile being attached.
     */
    private String userProfileId;

    /**
     * Registration switches, set only by getNetInformation(). They stay null until its response
     * arrives, and judge() treats null as described in its comment.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String phoneProving;
    private String emailProving;
    private String mobileRecovery;
    private String emailRecovery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunding_login);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        userProfileId = intent.getStringExtra("userProfileId");
        name = intent.getStringExtra("name");
        userIcon = intent.getStringExtra("userIcon");
        userName = intent.getStringExtra("userName");
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
        // displayThree() runs first because it needs only the intent data. getNetInformation() is
        // asynchronous, so judge() applies the switches only once its response comes back.
        displayThree();
        getNetInformation();
    }

    private void displayThree() {
        Log.e("TAG", "userIcon=" + Constants.MAIN_URL + userIcon);
        // The icon is a relative path appended to Constants.MAIN_URL; an empty one leaves the
        // layout's default image.
        if (!TextUtils.isEmpty(userIcon)) {
            Glide.with(this)
                    .load(Constants.MAIN_URL + userIcon)
                    .into(ivBunding);
        }
        if (!TextUtils.isEmpty(userName)) {
            tvNameBunging.setText(userName);
        }
        // Only "WEIXIN", "QQ" and "SinaWeibo" set a label; any other key leaves tvLoginName with
        // its layout text.
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("WEIXIN")) {
                tvLoginName.setText("微信登录");
            }
            if (name.equals("QQ")) {
                tvLoginName.setText("QQ登录");
            }
            if (name.equals("SinaWeibo")) {
                tvLoginName.setText("微博登录");
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_old_account, R.id.tv_new_account, R.id.bt_bunding, R.id.bt_bd_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_old_account:
                // judge() runs after these hides; on this tab it shows none of the new-account
                // rows again, whatever the switches say.
                tvOldAccount.setBackgroundResource(R.drawable.button_bunding);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvNewAccount.setBackgroundResource(R.drawable.button_empty);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                rlEmail.setVisibility(View.GONE);
                rlMobile.setVisibility(View.GONE);
                rlMobileEmail.setVisibility(View.VISIBLE);
                llBunding.setVisibility(View.GONE);
                isOldAccount = true;
                judge();
                break;
            // This case hides only the old-account row. Which new-account rows appear is left to
            // judge() and the switches.
            case R.id.tv_new_account:
                tvNewAccount.setBackgroundResource(R.drawable.button_bunding);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvOldAccount.setBackgroundResource(R.drawable.button_empty);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                rlMobileEmail.setVisibility(View.GONE);
                isOldAccount = false;
                judge();
                break;
            case R.id.bt_bunding:
                // The code request reads the mobile from etNewMobile, the same field senNewAccount
                // submits.
                sendValidation();
                break;
            case R.id.bt_bd_registered:
                // The request depends on the last tab tapped, not on which fields hold text.
                if (isOldAccount) {
                    sendOldAccount();//老用户点击登录
                } else {
                    senNewAccount();//新用户点击登录
                }
                break;
        }
    }

    /*
     * 新用户点击登录
     * */
    private void senNewAccount() {
        // The local userName shadows the field, so the new account gets the typed name, not the
        // third-party one.
        String userName = etNewAccount.getText().toString().trim();
        String email = etNewEmail.getText().toString().trim();
        String mobile = etNewMobile.getText().toString().trim();
        // etOldPwd is the one password field, shared by both modes.
        String password = etOldPwd.getText().toString().trim();
        String mobileCode = etBunding.getText().toString().trim();
        String main_url = Constants.MAIN_URL;
        Log.i("URL", "BundingLoginActivity=" + "表示绑定新用户（相当于注册）=sendOldAccount: " + main_url + Constants.NEWACCOUNT + "userName=" + userName + "&email=" + email + "&mobile=" + mobile + "&mobileCode=" + mobileCode +
                "&password=***" + "&userProfileId=" + userProfileId);

        // Every request in this file carries token and tokenTime from Constants.
        OkHttpUtils.post().url(main_url + Constants.NEWACCOUNT)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userName", userName)
                .addParams("email", email)
                .addParams("mobile", mobile)
                .addParams("mobileCode", mobileCode)
                .addParams("password", password)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            // Unlike the old-account response, this one nests the user under
                            // entity.user, and the cached name and icon come from the server
                            // rather than from the intent.
                            if (success) {
                                Gson gson = new Gson();
                                // The same response is parsed a second time, now into LoginEntity,
                                // to reach the typed user fields.
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean entity = loginEntity.getEntity();
                                LoginEntity.EntityBean.UserBean user = entity.getUser();
                                int userId = user.getUserId();
                                // The id is kept both in Constants.ID and under the "user_id" key
                                // of SPCacheUtils.
                                Constants.ID = userId;
                                //保存id到sp
                                SPCacheUtils.putInt(BundingLoginActivity.this, "user_id", userId);
                                //保存名字到sp
                                SPCacheUtils.putString(BundingLoginActivity.this, "user_name", user.getDisplayName());
                                //保存头像到sp
                                SPCacheUtils.putString(BundingLoginActivity.this, "user_icon", user.getPicImg());
                                SocketManager.connectSocket(userId);
                                // Other screens subscribed to EventBus receive the LOGIN event;
                                // this screen then closes.
                                EventBus.getDefault().post(new MessageEvent(Constants.LOGIN, "Login"));
                                finish();
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
     * 老用户点击登录
     * */
    private void sendOldAccount() {
        String account = etOldAccount.getText().toString().trim();
        String password = etOldPwd.getText().toString().trim();
        String main_url = Constants.MAIN_URL;
        Log.i("URL", "BundingLoginActivity=" + "绑定已有账户=sendOldAccount: " + main_url + Constants.OLDACCOUNT + "account=" + account + "&password=***" + "&userProfileId=" + userProfileId);

        OkHttpUtils.post().url(main_url + Constants.OLDACCOUNT)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", account)
                .addParams("password", password)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean entity = loginEntity.getEntity();
                                // Here the user id sits directly on entity, not on a nested user
                                // object.
                                int userId = entity.getUserId();
                                Constants.ID = userId;
                                //保存id到sp
                                SPCacheUtils.putInt(BundingLoginActivity.this, "user_id", userId);
                                SPCacheUtils.putString(BundingLoginActivity.this, "user_name", userName);
                                SPCacheUtils.putString(BundingLoginActivity.this, "user_icon", userIcon);
                                SocketManager.connectSocket(userId);
                                EventBus.getDefault().post(new MessageEvent(Constants.LOGIN, "Login"));
                                finish();
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
     * 发送手机验证码
     * */
    private void sendValidation() {
        String main_url = Constants.MAIN_URL;
        Log.i("URL", "BundingLoginActivity=" + "获取验证码=sendValidation: " + main_url + Constants.SENDVALIDATION + "mobile=" + etNewMobile.getText().toString().trim());

        // The mobile is sent as typed, with no local check of its format.
        OkHttpUtils.post().url(main_url + Constants.SENDVALIDATION)
                .addParams("mobile", String.valueOf(etNewMobile.getText().toString().trim()))
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                String entity = object.getString("entity");
                                // Only on success, TimeCountUtil is started on btBunding with
                                // 60000 and 1000 (total and interval in ms).
                                new TimeCountUtil(BundingLoginActivity.this, 60000, 1000, btBunding).start();
                                Utils.setToast(BundingLoginActivity.this, message);
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
     * 获取工作开关
     * */
    private void getNetInformation() {

        String main_url = Constants.MAIN_URL;
        Log.i("URL", "BundingLoginActivity=" + "获取工作开关=getNetInformation: " + main_url + Constants.REGISTERED + "type=" + "registerController");

        OkHttpUtils.post().url(main_url + Constants.REGISTERED)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {

                                // getString throws JSONException for a missing key. Keys read
                                // before the missing one are stored, but judge() is then skipped.
                                JSONObject jsonObject = object.getJSONObject("entity");
                                nameRegister = jsonObject.getString("nameRegister");
                                emailRegister = jsonObject.getString("emailRegister");
                                phoneRegister = jsonObject.getString("phoneRegister");
                                phoneProving = jsonObject.getString("phoneProving");
                                mobileRecovery = jsonObject.getString("mobileRecovery");
                                emailRecovery = jsonObject.getString("emailRecovery");

                                // Runs after all six fields are assigned, so the rows reflect the
                                // complete set.
                                judge();
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
     * 根据注册开关显示对应的输入项
     * */
    private void judge() {
        // The rows belong to the new-account tab: with the old-account tab selected (isOldAccount)
        // they are hidden. The account row needs exactly "ON", while the phone and email rows show
        // unless the value is exactly "OFF". A null switch therefore hides rlAccount but shows
        // rlMobile and rlEmail.
        if ("ON".equals(nameRegister) && !isOldAccount) {
            rlAccount.setVisibility(View.VISIBLE);
        } else {
            rlAccount.setVisibility(View.GONE);
        }
        // When phoneRegister is "OFF", this branch leaves llBunding as it was. For example,
        // phoneRegister "ON" and phoneProving "ON" on the new tab show both rlMobile and
        // llBunding, while the old tab hides both.
        if ("OFF".equals(phoneRegister)) {
            Log.e("TAG", "这里走没有");
            rlMobile.setVisibility(View.GONE);
        } else {
            rlMobile.setVisibility(isOldAccount ? View.GONE : View.VISIBLE);
            if ("ON".equals(phoneProving) && !isOldAccount) {
                Log.e("TAG", "phoneProving=" + phoneProving);
                llBunding.setVisibility(View.VISIBLE);
            } else {
                llBunding.setVisibility(View.GONE);
            }
        }

        // For example, emailRegister "ON" shows rlEmail on the new tab and hides it on the old
        // tab; "OFF" hides it on both.
        if ("OFF".equals(emailRegister) || isOldAccount) {
            rlEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
        }
    }
}
