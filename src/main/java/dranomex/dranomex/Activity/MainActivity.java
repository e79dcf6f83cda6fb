/*
 * Hosts the app's five main tabs, each backed by a fragment in one container and switched by a
 * bottom RadioGroup. initView checks the home tab, optionally warns that the account was logged in
 * elsewhere, and adds the fragments. It then starts a version check that can download an update
 * and fetches settings for invitations and login limits. The checked-change listener maps a tab id
 * to an index into mFragments and shows only that fragment. The back key pops pushed fragments
 * first, then returns to home, and exits only on a second press within two seconds.
 */
package dranomex.dranomex.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.blankj.utilcode.util.FragmentUtils;
import com.tencent.mm.opensdk.utils.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Base.BaseActivity;
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Fragment.Main.CircleFragmentPager;
import dranomex.dranomex.Fragment.Main.CourseFragment;
import dranomex.dranomex.Fragment.Main.HomeFragment;
import dranomex.dranomex.Fragment.Main.InfomationFragment;
import dranomex.dranomex.Fragment.Main.MineFragment;
import dranomex.dranomex.LaLaXueChang;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.DialogUtil;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.UserInfo;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页界面
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.rg_bottom_tag)
    RadioGroup rg_bottom_tag;

    @BindView(R.id.rb_home)
    RadioButton rgHome;
    @BindView(R.id.rb_course)
    RadioButton rgCourse;
    @BindView(R.id.rb_circle)
    RadioButton rgCircle;
    @BindView(R.id.rb_find)
    RadioButton rgFind;
    @BindView(R.id.rb_me)
    RadioButton rgMe;
    @BindView(R.id.fl_main_content)
    FrameLayout fragmentContainer;

    /**
     * Order must match the tab-to-index mapping in MyOnCheckedChangeListener and performClickTab:
     * home 0, course 1, circle 2, find 3, me 4.
     */
    private List<Fragment> mFragments;
    private HomeFragment homeFragment;
    private CourseFragment courseFragment;
    private CircleFragmentPager circleFragment;
    private InfomationFragment infomationFragment;
    private MineFragment meFragment;
    /**
     * Index of the fragment currently shown. The listener and onKeyDown both set it, and onKeyDown
     * reads it to decide whether to return to home.
     */
    private int position;
    /**
     * True for two seconds after the first back press on the home tab; a second press in that
     * window falls through to the default back handling.
     */
    private boolean isExit = false;
    /**
     * Last tab id the listener acted on. It starts at 0, which no tab id equals.
     */
    private int mCheckedId = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        // Checked before the listener is attached, so this default selection triggers no fragment
        // switch. The fragments are not yet added at this point.
        rg_bottom_tag.check(R.id.rb_home);//设置默认选中
        boolean isSidBack = getIntent().getBooleanExtra("isSidBack", false);
        if (isSidBack) {
            // The caller passes isSidBack=true when the account was logged in elsewhere; the
            // dialog then blocks the screen until the user chooses.
            showLimitDialog();
        }
        setupContent();
        checkVersion();//检查app版本更新
        // Attached only after setupContent, so mFragments exists before any tab change can call
        // showHide with it.
        rg_bottom_tag.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        getNetInvite();
    }

    /**
     * 创建并添加各个fragment
     */

    private void setupContent() {

        mFragments = new ArrayList<>();
        mFragments.add(homeFragment = new HomeFragment());
        mFragments.add(courseFragment = new CourseFragment());
        mFragments.add(circleFragment = new CircleFragmentPager());
        mFragments.add(infomationFragment = new InfomationFragment());
        mFragments.add(meFragment = new MineFragment());
        // The final argument selects index 0 (home) as the fragment shown first, matching the
        // rb_home check in initView.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_main_content, 0);//设置默认fragment

    }

    /**
     * 检测版本更新
     */
    private void checkVersion() {
        OkHttpUtils.get().url(Constants.MAIN_URL + "/webapp/websiteProfile/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "appAboutUs").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("TAG", "onError: 检查版本更新");
            }

            @Override
            public void onResponse(String s, int i) {

                try {
                    JSONObject jsonObject = new JSONObject(s).getJSONObject("entity");
                    String newversionName = jsonObject.getString("android_version");
                    String downUrl = jsonObject.getString("android_downUrl");

                    // Only a result of -1 leads to an update; any other result leaves the app
                    // alone. The download URL from the server is a path appended to MAIN_URL.
                    int version = Utils.compareVersion(Utils.getVersionName(MainActivity.this), newversionName);
                    if (version == -1) {
                        updateApk(Constants.MAIN_URL + downUrl);
                    }
                } catch (JSONException e) {
                    // A malformed or incomplete response is only printed, so the version check
                    // fails silently.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 版本更新
     */
    private void updateApk(String downUrl) {
        // Downloads go to an inxedu folder on external storage when it is mounted, otherwise to
        // the same folder name under the app cache directory.
        String downloadAPKPath = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/inxedu/"
                : getCacheDir().getAbsolutePath()
                + "/inxedu/";
        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create()
                                .setDownloadUrl(downUrl))
                .setShowDownloadingDialog(false)
                .setShowNotification(true)
                .setDownloadAPKPath(downloadAPKPath)
                .setForceRedownload(true)
                .setNotificationBuilder(NotificationBuilder.create().setRingtone(true).setIcon(R.mipmap.logo))
                .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                        // Both dialogs use DialogUtil.showDoubleButtonDialog; the one for a failed
                        // download passes true for the last argument, and the update prompt passes
                        // false.
                        return DialogUtil.showDoubleButtonDialog(context, "检测到新版本是否更新？", false);
                    }
                })
                .setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
                    @Override
                    public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                        return DialogUtil.showDoubleButtonDialog(context, "下载失败是否重试？", true);
                    }
                })
                .excuteMission(this);
    }


    /**
     * 提示用户被踢下线
     * 账号已经在另一设备登陆
     */
    private void showLimitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back or outside taps cannot dismiss it; the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        // show() comes before setContentView on the window, so the custom layout replaces the
        // content the dialog built when shown. The buttons are then looked up in that layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.login_socket);
        Button cancel = window.findViewById(R.id.bt_socket_cancel);
        Button determine = window.findViewById(R.id.bt_socket_determine);
        TextView prompt = window.findViewById(R.id.tv_prompt);
        prompt.setText("您的账号在另一台移动设备上登录，密码可能泄露建议修改!");

        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.alpha = 9.0f;
        window.setAttributes(wlp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Cancel dismisses the dialog and calls LaLaXueChang.exit(); confirm instead opens
                // LoginActivity and leaves this activity in place.
                LaLaXueChang.exit();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                alertDialog.dismiss();
                intent.setClass(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * radioButton状态监听
     */
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 根据checkId来决定前台栏显示哪个Fragment
            if (mCheckedId != checkedId) {
                mCheckedId = checkedId;
                // An id not listed here leaves position unchanged, so showHide shows the
                // previously shown fragment again.
                switch (checkedId) {
                    case R.id.rb_home:
                        position = 0;
                        break;
                    case R.id.rb_course:
                        position = 1;
                        break;
                    case R.id.rb_circle:
                        position = 2;
                        break;
                    case R.id.rb_find:
                        position = 3;
                        break;
                    case R.id.rb_me:
                        position = 4;
                        break;
                }
                FragmentUtils.showHide(position, mFragments);
            }
        }
    }

    /**
     * 分销联网
     */
    private void getNetInvite() {
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.SETSHARESDK)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "serviceSwitch")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "分销联网错误=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    String message = json.getString("message");
                    // On success the invite value goes into Constants and both login settings are
                    // saved through SPCacheUtils. On failure the server message is shown as a
                    // toast, and nothing is stored.
                    if (json.getBoolean("success")) {
                        JSONObject entity = json.getJSONObject("entity");
                        Constants.INVITE = entity.getString("invite");
                        SPCacheUtils.putString(MainActivity.this, UserInfo.LOGIN_LIMIT, entity.getString("login_limit"));
                        SPCacheUtils.putString(MainActivity.this, UserInfo.LOGIN_TYPE, entity.getString("login_type"));
                    } else {
                        Utils.setToast(MainActivity.this, message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "分销联网解析错误：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 模拟点击底部tab
     */
    public void performClickTab(int index) {
        // performClick checks the radio button, which fires MyOnCheckedChangeListener and switches
        // the fragment. An index outside 0–4 does nothing.
        switch (index) {
            case 0:
                rgHome.performClick();
                break;
            case 1:
                rgCourse.performClick();
                break;
            case 2:
                rgCircle.performClick();
                break;
            case 3:
                rgFind.performClick();
                break;
            case 4:
                rgMe.performClick();
                break;
        }
    }

    public void jumpToFragment(BaseFragment fragment) {

        // replace swaps the container's contents for this fragment and records the change on the
        // back stack, which onKeyDown pops before any tab handling.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, fragment)
                .addToBackStack(null).commitNow();
    }

    public void jumpToFragmentWithoutBackStack(BaseFragment fragment) {

        // Same swap without a back stack entry, so the back key cannot return to the replaced
        // content.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, fragment)
                .commitNow();
    }


    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Order matters: pushed fragments are popped first, then a non-home tab returns to
            // home, and only then does the double-press exit apply.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else if (position != 0) {
                position = 0;
                FragmentUtils.showHide(position, mFragments);
                // Checking rb_home also fires the listener, which records rb_home in mCheckedId
                // and calls showHide(0) again. That keeps mCheckedId in step with the tab shown.
                rg_bottom_tag.check(R.id.rb_home);
                return true;
            } else if (!isExit) {
                isExit = true;
                Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
                // For example, a second back press 1.5 s after the first finds isExit true and
                // reaches super. A press after 2.5 s finds it reset and shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
