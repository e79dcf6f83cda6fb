/*
 * Shows the signed-in user's profile, taken from a user bean passed as an intent extra, and lets
 * the user edit it. initView reads the bean and, only when it is present, initData fills the rows.
 * Taps go through onViewClicked, which opens CommonInputActivity for the name and nickname rows,
 * opens bottom popups for sex and avatar, or focuses an empty field. The save menu calls
 * personalModify, which reads the rows back and posts them. On success it sends EventBus events
 * and closes the screen. A new avatar takes a separate two-step path: uplodinHideimg uploads the
 * file, then changeHideImg stores the returned URL as the user's picture.
 */
package dranomex.dranomex.Activity.MePage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;

import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.Entity.LoginPageEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.GlideUtils.GlideApp;
import dranomex.dranomex.Utils.PopupWindowUtils;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.Utils.choose.RxChooseHelper;
import dranomex.dranomex.View.transformation.CropCircleTransformation;
import dranomex.dranomex.event.UserRefreshEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen for the user passed in by startCalling. Filled fields show as read-only text, and
 * empty ones offer input. The save menu posts name, nickname, account name, email, phone and sex,
 * and the avatar row uploads a new picture on its own.
 */
public class SelfInfoActivity extends BackActivity  implements View.OnClickListener {

    @BindView(R.id.avatar_lay)
    SuperTextView mAvatarLay;
    @BindView(R.id.name_lay)
    SuperTextView mNameLay;
    @BindView(R.id.nickname_lay)
    SuperTextView mNickNameLay;
    @BindView(R.id.phone_lay)
    SuperTextView mPhoneLay;
    @BindView(R.id.sex_lay)
    SuperTextView mSexLay;
    @BindView(R.id.tv_userNaem)
    TextView tvUserNaem;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rl_hide_name)
    RelativeLayout rlHideName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    /**
     * Declared as a TextView, not an EditText. personalModify still reads its text as the email
     * parameter.
     */
    @BindView(R.id.et_email)
    TextView etEmail;
    @BindView(R.id.rl_hide_email)
    RelativeLayout rlHideEmail;
    @BindView(R.id.rl_hide_pwd)
    RelativeLayout rlHidePwd;
    /**
     * The bean read from the "self_info" extra in initView. onViewClicked and personalModify call
     * its getters directly, so both need it to be non-null.
     */
    private LoginPageEntity.EntityBean.UserBean entity;
    /**
     * Content view of the avatar popup. popupWindow() replaces it on each call, and popupInItView
     * looks up its buttons from the latest copy.
     */
    private View view;
    private PopupWindow popupWindow;
    private InputMethodManager inputMethodManager;
    private TextView tv_cancel;
    private TextView tv_pictures;
    private TextView tv_pat;
    /**
     * Stays "" when the bean already has a mobile number, so the save request then sends an empty
     * mobile parameter. It is overwritten only when the bean's mobile is empty.
     */
    private String sTvPhone = "";
    /**
     * Gender popup counterparts of view and popupWindow, rebuilt on each tap of the sex row.
     */
    private View view_gender;
    //弹出性别
    private PopupWindow popupWindow_gr;
    private TextView tv_cancel_gender;
    private TextView tv_pictures_gender;
    private TextView tv_pat_gender;
    /**
     * Set to 1 or 2 by the gender popup options.
     */
    private int sexubmer = 0;

    /**
     * Puts the bean under the "self_info" key, which initView reads back with
     * getSerializableExtra, so the bean must survive serialization.
     */
    public static void startCalling(Context context, LoginPageEntity.EntityBean.UserBean bean) {
        Intent intent = new Intent(context, SelfInfoActivity.class);
        intent.putExtra("self_info", bean);
        context.startActivity(intent);
    }

    /**
     * Only the save item is handled. The method returns false for every item, including after a
     * save starts.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            personalModify();
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hide_image;
    }

    /**
     * super.initView runs first, then the extra is read. If the extra is missing, initData is
     * skipped and every row stays at its layout default.
     */
    @Override
    public void initView() {
        super.initView();
        setDarkTitleColor();
        entity = (LoginPageEntity.EntityBean.UserBean) getIntent().getSerializableExtra("self_info");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (entity != null) {
            initData();

        }
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(entity.getPicImg())) {
            // The bean's picImg is appended to Constants.MAIN_URL before loading.
            setupAvatar(Constants.MAIN_URL + entity.getPicImg());
        }
        mNickNameLay.setRightString(entity.getDisplayName());
        if (!TextUtils.isEmpty(entity.getUserName())) {
            tvUserNaem.setVisibility(View.VISIBLE);
            tvUserNaem.setText(entity.getUserName());
        } else {
            etName.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(entity.getEmail())) {
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(entity.getEmail());
        } else {
            etEmail.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(entity.getMobile())) {
            mPhoneLay.setRightString(entity.getMobile());
            mPhoneLay.setVisibility(View.VISIBLE);
        } else {
            mPhoneLay.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(String.valueOf(entity.getSex()))) {
            if (entity.getSex() == 1) {
                mSexLay.setRightString("男");
            } else if(entity.getSex() == 2){
                mSexLay.setRightString("女");
            }
        }

        if (!TextUtils.isEmpty(entity.getRealName())) {
            mNameLay.setVisibility(View.VISIBLE);
            mNameLay.setRightString(entity.getRealName());
        } else {
            mNameLay.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Loads a server URL or a local file path through Glide, crops it to a circle and sets the
     * result as the avatar row's right drawable. The picker callbacks use it to preview a new
     * picture before it is uploaded.
     */
    private void setupAvatar(String s) {
        GlideApp.with(this)
                .load(s).transform(new CropCircleTransformation(this))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        mAvatarLay.setRightTvDrawableRight(drawable);
                    }
                });
    }

    /**
     * The Intent created here is used only by the password row.
     */
    @OnClick({R.id.rl_hide_pwd,R.id.sex_lay,R.id.phone_lay, R.id.rl_hide_email, R.id.rl_hide_name, R.id.avatar_lay, R.id.name_lay, R.id.nickname_lay, R.id.tv_userNaem})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_hide_pwd:{
                intent.setClass(this,ModifyPwdActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.sex_lay:
                Utils.hideSoftInput(this);
                popupWindow_gender();
                break;
            case R.id.avatar_lay:
                Utils.hideSoftInput(this);
                popupWindow();
                break;
            // Opens CommonInputActivity prefilled with the row's current text. The listener writes
            // the entered text back into the row, and it is sent to the server only when the user
            // presses save.
            case R.id.name_lay:
                CommonInputActivity.from(this)
                        .setTitle("请输入姓名")
                        .setContent(mNameLay.getRightString())
                        .setListener((view1, s, activity) -> mNameLay.setRightString(s))
                        .startActivity();
                break;
            case R.id.nickname_lay:
                CommonInputActivity.from(this)
                        .setTitle("请输入昵称")
                        .setContent(mNickNameLay.getRightString())
                        .setListener((view1, s, activity) -> mNickNameLay.setRightString(s))
                        .startActivity();
                break;
            // This row is editable only when the bean's mobile is null. An empty but non-null
            // value still shows the "cannot be changed" toast, even though initData treated it as
            // unset.
            case R.id.phone_lay:
                if (entity.getMobile() != null) {
                    Utils.setToast(SelfInfoActivity.this, "手机号不可进行更改");
                } else {
                    mPhoneLay.setFocusable(true);
                    mPhoneLay.setFocusableInTouchMode(true);
                    mPhoneLay.requestFocus();
                    inputMethodManager.showSoftInput(mPhoneLay, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.rl_hide_email:
                // The same null rule applies to email: the field takes focus and the keyboard is
                // forced open only when getEmail() returns null.
                if (entity.getEmail() != null) {
                    Utils.setToast(SelfInfoActivity.this, "邮箱不可进行更改");
                } else {
                    etEmail.setFocusable(true);
                    etEmail.setFocusableInTouchMode(true);
                    etEmail.requestFocus();
                    inputMethodManager.showSoftInput(etEmail, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.rl_hide_name:

                // The same rule applies to the account name, using getUserName().
                if (entity.getUserName() != null) {
                    Utils.setToast(SelfInfoActivity.this, "账户不可进行更改");
                } else {
                    etName.setFocusable(true);
                    etName.setFocusableInTouchMode(true);
                    etName.requestFocus();
                    inputMethodManager.showSoftInput(etName, InputMethodManager.SHOW_FORCED);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 个人信息修改
     */
    private void personalModify() {
        // The nickname is sent as showName exactly as the row holds it, without trimming.
        String showName = mNickNameLay.getRightString();
        // The phone row's text is taken only when the bean has no mobile number; otherwise
        // sTvPhone keeps its earlier value.
        if (TextUtils.isEmpty(entity.getMobile())) {
            sTvPhone = mPhoneLay.getRightString().trim();
        }

        // An empty sex row stops the save with a toast before any request is sent.
        if (TextUtils.isEmpty(mSexLay.getRightString().trim())){
            Toast.makeText(this, "请填入你的性别", Toast.LENGTH_SHORT).show();
            return;
        }

        // userName and email come from the input fields whether or not those fields are visible.
        // Sex is mapped from the row text: "男" sends "1", and any other non-empty text sends "2".
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.PERSONALMODIFY)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("showName", showName)
                .addParams("mobile", sTvPhone)
                .addParams("userName", etName.getText().toString().trim())
                .addParams("email", etEmail.getText().toString().trim())
                .addParams("realName", mNameLay.getRightString().trim())
                .addParams("sex", mSexLay.getRightString().equals("男") ? "1" : "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "修改个人信息联网失败==" + e);
                    }

                    // The response must be JSON with a boolean "success" and a string "message".
                    // Both outcomes toast the message, but only success hides the keyboard, posts
                    // events and finishes the screen. Parse errors and network errors are only
                    // logged.
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "修改个人信息=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                Utils.setToast(SelfInfoActivity.this, message);
                                // This is the same MessageEvent tag that changeHideImg posts after
                                // an avatar change. The UserRefreshEvent below is posted only
                                // here.
                                EventBus.getDefault().post(new MessageEvent(Constants.UPLOADINGHIDE, "Hide"));
                                Utils.hideSoftInput(SelfInfoActivity.this);
                                EventBus.getDefault().post(new UserRefreshEvent());
                                finish();
                            } else {
                                Utils.setToast(SelfInfoActivity.this, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "修改个人信息解析失败onResponse: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 底部弹出框
     */
    private void popupWindow() {
        // Each tap builds a new focusable popup that fills the screen width. The popup's button
        // setup in popupInItView depends on this assignment to view having happened first.
        view = LayoutInflater.from(this).inflate(R.layout.hide_image_papawin, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(this, popupWindow, true);
        popupInItView();
        View parentView = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null);
        // A freshly inflated copy of the activity layout is passed as the parent for
        // bottom-gravity placement.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Routes all three avatar popup buttons to this activity's onClick. tv_pat is forced visible
     * here.
     */
    private void popupInItView() {
        tv_pat = view.findViewById(R.id.tv_pat);
        tv_pictures = view.findViewById(R.id.tv_pictures);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_pat.setVisibility(View.VISIBLE);
        tv_pat.setOnClickListener(this);
        tv_pictures.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    private void popupWindow_gender() {
        view_gender = LayoutInflater.from(this).inflate(R.layout.hide_image_papawin_gender, null);
        popupWindow_gr = new PopupWindow(view_gender, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow_gr.setContentView(view_gender);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(this, popupWindow_gr, true);
        popupInItView_gender();
        View parentView = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null);
        popupWindow_gr.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each option copies its own label into the sex row. personalModify later maps exactly "男" to
     * "1", so the label of tv_pat_gender decides whether that choice is sent as 1 or 2.
     */
    private void popupInItView_gender() {
        tv_pat_gender = view_gender.findViewById(R.id.tv_pat_gender);
        tv_pictures_gender = view_gender.findViewById(R.id.tv_pictures_gender);
        tv_cancel_gender = view_gender.findViewById(R.id.tv_cancel_gender);
        tv_pat_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSexLay.setRightString(tv_pat_gender.getText());
                sexubmer =1;
                popupWindow_gr.dismiss();
            }
        });
        tv_pictures_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSexLay.setRightString(tv_pictures_gender.getText());
                sexubmer =2;
                popupWindow_gr.dismiss();
            }
        });
        tv_cancel_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_gr.dismiss();
            }
        });
    }


    /**
     * captureAvatar and chooseAvatar each emit an image path. On each emission the popup is
     * dismissed, the image is previewed locally and then uploaded. The subscriptions are not kept,
     * which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pat:
                RxChooseHelper.captureAvatar(this)
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String imagPath) throws Exception {
                                popupWindow.dismiss();
                                setupAvatar(imagPath);
                                uplodinHideimg(imagPath);
                            }
                        });
                break;
            case R.id.tv_pictures:
                RxChooseHelper.chooseAvatar(this)
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String imagPath) throws Exception {
                                popupWindow.dismiss();
                                setupAvatar(imagPath);
                                uplodinHideimg(imagPath);
                            }
                        });
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * First step of the avatar change. The file at the path is posted as multipart part "imgFile"
     * with the file name "icon.jpg". The response's "error" string is parsed as an integer: 0
     * passes the returned "url" to changeHideImg, and any other value toasts "message".
     */
    private void uplodinHideimg(String Imgpath) {
        //上传头像
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.UPLOADING)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addFile("imgFile", "icon" + ".jpg", new File(Imgpath))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "上传头像照相==失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            String message = jsonObject.getString("message");
                            if (Integer.valueOf(error) == 0) {
                                String s = jsonObject.getString("url");
                                Log.i("TAG", "联网自己修改头像==" + s);
                                changeHideImg(s);
                            } else {
                                Utils.setToast(SelfInfoActivity.this, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "onResponse: "+e.getLocalizedMessage() );
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 用户自己修改头像
     */
    private void changeHideImg(String s) {
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.UPLOADINGHIDE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("picImg", s)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "自己修改头像联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String addImage = entity.getString("picImg");
                                SPCacheUtils.putString(SelfInfoActivity.this, "user_icon", addImage);
                                EventBus.getDefault().post(new MessageEvent(Constants.UPLOADINGHIDE, "Hide"));
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "自己修改头像联网失败：" + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Supplies the menu that holds menu_save, whose selection onOptionsItemSelected turns into
     * personalModify.
     */
    @Override
    protected int getMenuId() {
        return R.menu.menu_self_info;
    }

}
