/*
 * Signs a user in either with an account plus a texted verification code, or through a QQ, WeChat
 * or Weibo authorization. Taps arrive in onViewClicked: the code button calls sendnumber, the
 * login button calls login (whose successful reply goes to parseLoginData), and the social buttons
 * start a ShareSDK authorization whose result returns through onComplete, onError or onCancel.
 * onComplete works out a user identifier and passes it to getNetSubmit, which either opens the
 * binding screen or stores the user. The signed-in paths write the user into SPCacheUtils and
 * Constants.ID, open the socket for that user id, post a login MessageEvent and close this screen.
 */
package dranomex.dranomex.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import dranomex.dranomex.Entity.LoginEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.SocketManager;
import dranomex.dranomex.Utils.TimeCountUtil;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 登录页面
 */
public class LoginActivity extends AppCompatActivity implements PlatformActionListener {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by unbinder.unbind in onDestroy.
     */
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_QQ)
    TextView tvQQ;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.send_number)
    Button sendNumber;
    @BindView(R.id.root_scroll)
    NestedScrollView mRootScroll;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * Kept so onDestroy can release the view bindings made in onCreate.
     */
    private Unbinder unbinder;
    /**
     * Created in initData; shown only on the social sign-in paths and dismissed by onError,
     * onCancel or when getNetSubmit's request ends.
     */
    private ProgressDialog progressDialog;

    /**
     * Opens this screen with a plain intent and no extras.
     */
    public static void startCalling(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initData and the keyboard listener, because both read bound
        // views.
        unbinder = ButterKnife.bind(this);
        initData();
        //键盘监听
        KeyboardUtils.registerSoftInputChangedListener(this, new
                KeyboardUtils.OnSoftInputChangedListener() {
                    @Override
                    public void onSoftInputChanged(int height) {
                        // The callback receives the keyboard height. When it exceeds the password
                        // field's bottom edge, the scroll view jumps to content height minus that
                        // edge minus 20dp. Example: content 1600px, bottom 900px, 20dp = 60px at
                        // density 3, so it scrolls to 640.
                        int bottom = etPassword.getBottom();
                        if (height > bottom) {
                            mRootScroll.scrollTo(0, mRootScroll.getChildAt(0).getHeight() - bottom - SizeUtils.dp2px(20f));
                        }
                    }
                });
        // Hides the status bar for this screen.
        BarUtils.setStatusBarVisibility(this, false);
        String limit = SPCacheUtils.getString(this, "login_limit");
    }

    private void initData() {
        progressDialog = new ProgressDialog(this);
        // parseLoginData stores the account here. It is shown only as a hint, so the field itself
        // stays empty and login sends only what the user types.
        String lastAccount = SPCacheUtils.getString(this, "user_last_time");
        if (!TextUtils.isEmpty(lastAccount)){
            etAccount.setHint(lastAccount);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_forget_pwd, R.id.tv_login, R.id.tv_register, R.id.tv_QQ,
            R.id.tv_weixin, R.id.tv_weibo, R.id.send_number})
    public void onViewClicked(View view) {
        // Routes each bound click to its action. The three social cases share one pattern: show
        // the progress dialog, register this activity as the ShareSDK listener, then request the
        // user profile.
        switch (view.getId()) {
            case R.id.iv_back://返回
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.send_number:
                sendnumber();
                break;
            case R.id.tv_QQ:
                Utils.showProgressDialog(progressDialog);
                // showUser(null) starts authorization for the QQ user. Any still-valid stored
                // authorization is removed after that request is issued.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);//QQ登录
                qq.setPlatformActionListener(LoginActivity.this);
                qq.showUser(null);
                if (qq.isAuthValid()) {
                    qq.removeAccount(true);
                }
                break;
            case R.id.tv_forget_pwd://忘记密码
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                break;
            case R.id.tv_login://登录
                login();
                break;
            case R.id.tv_register://注册
                RegisterActivity.startCalling(this);
                break;
            case R.id.tv_weibo://新浪微博
                Utils.showProgressDialog(progressDialog);
                Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);//新浪微博登录
                sinaWeibo.setPlatformActionListener(LoginActivity.this);
                sinaWeibo.showUser(null);
                if (sinaWeibo.isAuthValid()) {
                    sinaWeibo.removeAccount(true);
                }
                break;
            case R.id.tv_weixin://微信登录
                Utils.showProgressDialog(progressDialog);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);//微信登录
                wechat.setPlatformActionListener(LoginActivity.this);
                wechat.showUser(null);
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                break;
        }
    }

    /**
     * 当前手机号合法时，发送验证码
     */
    private void sendnumber() {
        // The trimmed text is sent as the mobile number with sendType "login". No local format
        // check is made here, so the server's success flag decides the outcome.
        String number = etAccount.getText().toString().trim();
        Log.e("TAG", "手机号，==" + number);
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.SENDVALIDATION)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("mobile", String.valueOf(number))
                .addParams("sendType", "login")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");

                            // On success the reply's entity value is written into the code field,
                            // and the send button starts a 60-second countdown that ticks every
                            // 1000 ms.
                            if (success) {
                                String entity = object.getString("entity");//generally get validation
                                etPassword.setText(entity);
                                new TimeCountUtil(LoginActivity.this, 60000L, 1000L, sendNumber).start();
                                Utils.setToast(LoginActivity.this, message);
                            } else {
                                Utils.setToast(LoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 登录时提交手机号和验证码，返回用户信息
     */
    private void login() {
        // Captured as final so the callback can pass the account, as typed at submit time, to
        // parseLoginData.
        final String finalAccount = etAccount.getText().toString().trim();
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.LOGIN)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", etAccount.getText().toString().trim())
                .addParams("mobileCode", etPassword.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(LoginActivity.this, "登录失败: " + e.toString(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.e("onResponse: ", response.toString());
                            String message = object.getString("message");
                            boolean success = object.getBoolean("success");
                            // Only a reply with success true is mapped into LoginEntity. Otherwise
                            // the server's message is shown.
                            if (success) {
                                parseLoginData(response, finalAccount);
                            } else {
                                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 解析登录数据
     *
     * @param json       解析数据
     * @param account    登录账号
     */
    private void parseLoginData(String json, String account) {
        // Gson maps the whole reply, and the entity object is read without a null check, so this
        // relies on the server including it on success.
        Gson gson = new Gson();
        LoginEntity loginEntity = gson.fromJson(json, LoginEntity.class);
        LoginEntity.EntityBean entity = loginEntity.getEntity();

        // Constants.ID is the shared in-memory user id. It is set before the socket connects with
        // the same id.
        Constants.ID = entity.getUserId();
        SPCacheUtils.putInt(LoginActivity.this, "user_id", entity.getUserId());
        SPCacheUtils.putString(LoginActivity.this, "user_name", String.valueOf(entity.getDisplayName()));
        SPCacheUtils.putString(LoginActivity.this, "user_icon", String.valueOf(entity.getPicImg()));
        SPCacheUtils.putString(LoginActivity.this, "user_last_system_time", entity.getLastSystemTime());
        // Saved so the next visit shows this account as the hint.
        SPCacheUtils.putString(LoginActivity.this, "user_last_time", account);
        //建立socket连接
        SocketManager.connectSocket(entity.getUserId());

        // Posted sticky, so subscribers that register after this screen closes still receive the
        // login event.
        EventBus.getDefault().postSticky(new MessageEvent(Constants.LOGIN, "Login"));
        Utils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Reads nickname, id and avatar from the platform's stored profile; each branch below only
        // changes which identifier is sent.
        String userName = platform.getDb().getUserName();
        String userId = platform.getDb().getUserId();
        String userIcon = platform.getDb().getUserIcon();
        String name = platform.getName();

        // For WeChat the unionid from the exported profile JSON is preferred. If it is missing or
        // the JSON fails to parse, the platform user id is used instead.
        if (TextUtils.equals(name, Wechat.NAME)){
            String platformData = platform.getDb().exportData();
            String unionid;
            try {
                JSONObject jsonObject = new JSONObject(platformData);
                unionid = jsonObject.getString("unionid");
            } catch (JSONException e) {
                unionid = platform.getDb().getUserId();
                e.printStackTrace();
            }
            getNetSubmit(userName, unionid, userIcon, name);//执行登录
        } else if (TextUtils.equals(name, QQ.NAME)) {
             // For QQ with a token, the QQ OAuth "me" endpoint is asked for a unionid. A network
             // error, an empty unionid or a parse failure each fall back to the platform user id.
             if (platform.getDb().getToken() != null){
                 OkHttpUtils.get()
                         .url("https://graph.qq.com/oauth2.0/me")
                         .addParams("access_token", platform.getDb().getToken())
                         .addParams("unionid", String.valueOf(1))
                         .build()
                         .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.e("TAG", "onError: " + e);
                                 getNetSubmit(userName, userId, userIcon, name);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 try {
                                     // The reply wraps a JSON object in other text, so the
                                     // substring from the first "{" through the first "}" is
                                     // parsed. Example: callback( {"openid":"a","unionid":"b"} );
                                     // yields {"openid":"a","unionid":"b"}.
                                     int start = response.indexOf("{");
                                     int end = response.indexOf("}");
                                     String json = response.substring(start, end + 1);
                                     JSONObject jsonObject = new JSONObject(json);
                                     String unionid = jsonObject.getString("unionid");
                                     if (!TextUtils.isEmpty(unionid)) {
                                         getNetSubmit(userName, unionid, userIcon, name);
                                     } else {
                                         getNetSubmit(userName, userId, userIcon, name);
                                     }
                                 } catch (JSONException e) {
                                     getNetSubmit(userName, userId, userIcon, name);
                                     Log.e("TAG", "联合登录数据解析失败：" + e.getLocalizedMessage());
                                     e.printStackTrace();
                                 }
                             }
                         });
             } else {
                 // Without a token, the QQ platform user id is submitted directly.
                 Log.e("TAG", "onComplete: userName==" + userName + "userId==" + userId
                         + "platform.getName()" + name);
                 getNetSubmit(userName, userId, userIcon, name);
             }
        } else {
            // Weibo and any other platform submit the platform user id.
            Log.e("TAG", "onComplete: userName==" + userName + "userId==" + userId
                    + "platform.getName()" + name);
            getNetSubmit(userName, userId, userIcon, name);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Utils.exitProgressDialog(progressDialog);
        // A WeChat failure is reported as the client not being installed; any other platform shows
        // a generic login failure.
        if (platform.getName().equals("Wechat")) {
            Toast.makeText(this, "亲，请安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling closes the progress dialog and submits nothing.
        Utils.exitProgressDialog(progressDialog);
        Toast.makeText(this, "登录取消", Toast.LENGTH_SHORT).show();
    }

    /**
     * 提交第三方登录信息到服务器
     *
     * @param userName    第三方昵称
     * @param loginValue  第三方用户标识
     * @param avator      头像地址
     * @param profileType 第三方平台名
     */
    private void getNetSubmit(final String userName, final String loginValue, final String avator, String profileType) {
        // loginValue is the platform identifier chosen in onComplete.
        final String url = Constants.MAIN_URL;

        Log.e("TAG", "LoginActivity=提交登录信息到服务器=getNetSubmit: " + url + Constants.SUBMITLOGIN +
                "loginValue=" + loginValue + "&profileType=" + profileType + "&avator=" + avator + "&name=" + userName);

        // The WeChat platform name is sent to the server as "WEIXIN"; every other name is sent
        // unchanged. finalName keeps the mapped value for the binding screen's intent.
        if (TextUtils.equals(profileType, Wechat.NAME)) {
            profileType = "WEIXIN";
        }
        final String finalName = profileType;
        OkHttpUtils.post()
                .url(url + Constants.SUBMITLOGIN)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("loginValue", loginValue)
                .addParams("profileType", profileType)
                .addParams("avator", avator)
                .addParams("name", userName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        Log.e("TAG", "提交第三方登录信息联网错误=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");

                            if (success) {
                                LoginEntity loginEntity = new Gson().fromJson(response, LoginEntity.class);
                                // isBinding is compared as the string "false". An unbound profile
                                // opens BundingLoginActivity with the profile id as a string, the
                                // mapped platform name, the server's avatar and the nickname. This
                                // screen is left open.
                                if (loginEntity.getEntity().getIsBinding().equals("false")) {
                                    int userProfileId = loginEntity.getEntity().getUserProfileId();//判断是否绑定的id，进入绑定界面时需要

                                    Intent intent = new Intent(LoginActivity.this, BundingLoginActivity.class);
                                    intent.putExtra("userProfileId", String.valueOf(userProfileId));
                                    intent.putExtra("name", finalName);
                                    intent.putExtra("userIcon", loginEntity.getEntity().getUserProfileAvatar());
                                    intent.putExtra("userName", userName);
                                    startActivity(intent);

                                    // The progress dialog is dismissed through runOnUiThread.
                                    runOnUiThread(new Runnable() {  //在主线程关闭进度框
                                        @Override
                                        public void run() {
                                            Utils.exitProgressDialog(progressDialog);
                                        }
                                    });

                                } else {
                                    //登录成功
                                    LoginEntity.EntityBean.UserBean user = loginEntity.getEntity().getUser();
                                    // Unlike parseLoginData, this path stores only id, name and
                                    // icon, without last system time or account. It also posts a
                                    // non-sticky event.
                                    Constants.ID = user.getUserId();
                                    SPCacheUtils.putInt(LoginActivity.this, "user_id", user.getUserId());
                                    SPCacheUtils.putString(LoginActivity.this, "user_name", String.valueOf(user.getDisplayName()));
                                    SPCacheUtils.putString(LoginActivity.this, "user_icon", String.valueOf(user.getPicImg()));
                                    //继续连接socket
                                    SocketManager.connectSocket(user.getUserId());

                                    EventBus.getDefault().post(new MessageEvent(Constants.LOGIN, "Login"));
                                    // The screen finishes before the dialog is dismissed.
                                    finish();
                                    Utils.exitProgressDialog(progressDialog);
                                }
                            } else {
                                // A server-side failure dismisses the dialog and shows the
                                // server's message.
                                Utils.exitProgressDialog(progressDialog);
                                Utils.setToast(LoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // A parse failure dismisses the dialog but only logs the error.
                            Utils.exitProgressDialog(progressDialog);
                            Log.e("TAG", "提交登录信息到服务器 数据解析失败：" + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound view fields; it must run before super.onDestroy.
        unbinder.unbind();
        super.onDestroy();
    }
}
