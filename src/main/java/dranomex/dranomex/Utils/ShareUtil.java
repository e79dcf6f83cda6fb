/*
 * Shows a bottom share sheet over an activity and sends content to one of five social platforms
 * through ShareSDK: a title, text, link and image, or only an image. Callers chain the setters to
 * fill the shared fields, then call build() or Build(listener) to show the sheet, or
 * distributionBuild(type) to share without it. A tap on a platform row in onClick chooses
 * shareImage or shareFunction by whether type equals "img". Both build fresh ShareParams, register
 * this object as the platform's action listener and dismiss the sheet. ShareSDK reports back
 * through onComplete, onError or onCancel, which pass a message on to the optional
 * OnShareInterfaceListener.
 */
package dranomex.dranomex.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import dranomex.dranomex.Entity.ShareEntity;
import dranomex.dranomex.R;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is both the click handler for the sheet's rows and the action listener on the
 * chosen Platform, so results reach the shareInterfaceListener of the same instance that showed
 * the sheet.
 */
public class ShareUtil implements View.OnClickListener, PlatformActionListener {
    /**
     * Used to inflate the sheet, anchor it to the decor view and change the window's alpha; it is
     * also the Context given to MobSDK.init and to the error Toast.
     */
    private Activity activity;

    /**
     * Stays null until popupWindow() runs; the share methods check for null before dismissing, so
     * distributionBuild can share when no sheet was ever shown.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced with a new object on every share call, so values set for one platform never carry
     * over to the next.
     */
    private Platform.ShareParams shareParams;
    private String title;
    private String content;
    private String logoUrl;
    private String url;
    /**
     * Only the exact value "img" makes onClick share an image alone; null or any other value
     * shares title, text, link and image.
     */
    private String type;

    /**
     * Set only by Build(listener); while it is null, ShareSDK results are only logged or dropped.
     */
    OnShareInterfaceListener shareInterfaceListener;

    //分享
    private ShareUtil(Activity activity) {
        this.activity = activity;
    }


    /**
     * Each call returns a new instance, so fields set on one builder are never seen by another.
     */
    public static ShareUtil getShareInstance(Activity activity) {
        return new ShareUtil(activity);
    }

    /**
     * Like the other setters, this returns this for chaining. The fields are read only when a row
     * is tapped or distributionBuild runs, so they still take effect if set after the sheet is
     * shown but before the tap.
     */
    public ShareUtil setType(String type) {
        this.type = type;
        return this;
    }

    public ShareUtil setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareUtil setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareUtil setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    public ShareUtil setUrl(String url) {
        Log.e("share", "分享的url：" + url);
        this.url = url;
        return this;
    }

    /**
     * Shows the sheet without registering a result listener or calling MobSDK.init, which only
     * Build(listener) does.
     */
    public void build() {
        popupWindow();
    }

    private void popupWindow() {
        // Inflated with a null parent, so the size comes from the MATCH_PARENT width and
        // WRAP_CONTENT height given to the PopupWindow below.
        View view = LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        initView(view);
        // The final true makes the popup focusable, so it takes key events; with the background
        // set below, a tap outside the sheet dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 2.设置contentView
        popupWindow.setContentView(view);

        // 4.设置弹出框弹出时的动画
        popupWindow.setAnimationStyle(R.style.select_anim);
        // 5.设置背景，不然获取不了焦点
        // 点击popupWindow外的区域，popupWindow会消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the activity to half opacity while the sheet is up. The dismiss listener restores
        // full opacity on every route to dismissal: cancel, a share, or an outside tap.
        backgroundAlpha(activity, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });

        // Anchored to the decor view with BOTTOM gravity and zero offsets, so the sheet sits flush
        // against the bottom edge of the screen.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only stores the four values. It neither shows the sheet nor shares anything.
     */
    @Deprecated
    public void share(String title, String content, String url, String logoUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.logoUrl = logoUrl;
    }

    /**
     * A boolean resource shows or hides each platform row, so a build can switch platforms on or
     * off without code changes. Click listeners are attached to hidden rows as well, but a GONE
     * row cannot be tapped.
     */
    private void initView(View view) {
        LinearLayout llWxShare = view.findViewById(R.id.ll_wx_share);
        LinearLayout llMomentsShare = view.findViewById(R.id.ll_moments_share);
        LinearLayout llQqShare = view.findViewById(R.id.ll_qq_share);
        LinearLayout llQqKongjian = view.findViewById(R.id.ll_qq_kongjian);
        LinearLayout llWbShare = view.findViewById(R.id.ll_wb_share);
        TextView tvShareCancel = view.findViewById(R.id.tv_share_cancel);
        boolean wxShare = view.getResources().getBoolean(R.bool.wx_share_enable);
        llWxShare.setVisibility(wxShare ? View.VISIBLE : View.GONE);
        llWxShare.setOnClickListener(this);

        boolean pyqShare = view.getResources().getBoolean(R.bool.wx_cir_share_enable);
        llMomentsShare.setVisibility(pyqShare ? View.VISIBLE : View.GONE);
        llMomentsShare.setOnClickListener(this);

        boolean wb = view.getResources().getBoolean(R.bool.wb_share_enable);
        llWbShare.setVisibility(wb ? View.VISIBLE : View.GONE);
        llWbShare.setOnClickListener(this);

        boolean qq_yun = view.getResources().getBoolean(R.bool.qq_share_enable);
        llQqShare.setOnClickListener(this);
        llQqShare.setVisibility(qq_yun ? View.VISIBLE : View.GONE);

        boolean qqzion = view.getResources().getBoolean(R.bool.qqzion_share_enable);
        llQqKongjian.setOnClickListener(this);
        llQqKongjian.setVisibility(qqzion ? View.VISIBLE : View.GONE);

        tvShareCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each platform row maps to a type code (PYQ, WB, WX, QQ, KJ) that shareImage and
        // shareFunction match against. The cancel row only dismisses, and that restores the window
        // alpha.
        switch (view.getId()) {
            case R.id.ll_moments_share://朋友圈
                // TextUtils.equals accepts null, so an unset type falls through to the link share
                // and does not throw.
                if (TextUtils.equals(type, "img")) {
                    shareImage("PYQ", logoUrl);
                } else {
                    shareFunction("PYQ", title, content, url, logoUrl);
                }
                break;
            case R.id.ll_wb_share://微博
                if (TextUtils.equals(type, "img")) {
                    shareImage("WB", logoUrl);
                } else {
                    shareFunction("WB", title, content, url, logoUrl);
                }
                break;
            case R.id.ll_wx_share://微信
                if (TextUtils.equals(type, "img")) {
                    shareImage("WX", logoUrl);
                } else {
                    shareFunction("WX", title, content, url, logoUrl);
                }
                break;
            case R.id.ll_qq_share: //qq
                if (TextUtils.equals(type, "img")) {
                    shareImage("QQ", logoUrl);
                } else {
                    shareFunction("QQ", title, content, url, logoUrl);
                }
                break;
            case R.id.ll_qq_kongjian:
                if (TextUtils.equals(type, "img")) {
                    shareImage("KJ", logoUrl);
                } else {
                    shareFunction("KJ", title, content, url, logoUrl);
                }
                break;
            case R.id.tv_share_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 分享
     */
    @Deprecated
    private void initShare(String type) {
        initShareSdk(type);
    }

    /**
     * 获取分享SDK配置后再分享
     */
    @Deprecated
    private void initShareSdk(final String type) {
        // Requests the share configuration with the current token and time. On success it shares
        // to the given type, using the fields this instance holds when the response arrives.
        // Otherwise it shows the server's message in a Toast.
        OkHttpUtils.get().url(Constants.MAIN_URL + Constants.SETSHARESDK)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "AndroidShareSDK")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "分享sdkppid获取=" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getBoolean and getString throw JSONException when a key is missing. The
                    // catch below only prints it, so nothing is shared and nothing is shown.
                    boolean success = jObj.getBoolean("success");
                    String message = jObj.getString("message");
                    if (success) {
                        ShareEntity shareEntity = new Gson().fromJson(response, ShareEntity.class);
                        shareFunction(type, title, content, url, logoUrl);
                    } else {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分享图片
     */
    private void shareImage(String type, String urlImg) {
        // Sets only the image URL. QQ gets no share type, while the other four use SHARE_IMAGE. An
        // unknown type code builds empty params, shares nothing and still dismisses the sheet.
        shareParams = new Platform.ShareParams();
        if (TextUtils.equals(type, "QQ")) {//QQ 原生分享的qq
            shareParams.setImageUrl(urlImg);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this);
            qq.share(shareParams);
        } else if (TextUtils.equals(type, "WX")) { //微信
            shareParams.setImageUrl(urlImg);
            shareParams.setShareType(Platform.SHARE_IMAGE);
            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            weChat.setPlatformActionListener(this);
            weChat.share(shareParams);
        } else if (TextUtils.equals(type, "WB")) { //微博
            shareParams.setImageUrl(urlImg);
            shareParams.setShareType(Platform.SHARE_IMAGE);
            Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
            wb.setPlatformActionListener(this);
            wb.share(shareParams);
        } else if (TextUtils.equals(type, "PYQ")) {// 朋友圈
            shareParams.setImageUrl(urlImg);
            shareParams.setShareType(Platform.SHARE_IMAGE);
            Platform wxMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            wxMoments.setPlatformActionListener(this);
            wxMoments.share(shareParams);
        } else if (TextUtils.equals(type, "KJ")) {//空间
            shareParams.setImageUrl(urlImg);
            shareParams.setShareType(Platform.SHARE_IMAGE);
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(this);
            qzone.share(shareParams);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * WX 微信, WB 微博, QQ, PYQ 朋友圈, KJ 空间
     */
    private void shareFunction(String type, String title, String content, String url, String profileImgUrl) {
        // Each platform takes the link through a different field: QQ and QZone use setTitleUrl,
        // WeChat and Moments use setUrl, and Weibo appends the URL to the text. An unknown type
        // code shares nothing but still dismisses the sheet.
        shareParams = new Platform.ShareParams();
        if (TextUtils.equals(type, "QQ")) {//QQ 原生分享的qq
            shareParams.setTitle(title);
            shareParams.setText(content);
            shareParams.setTitleUrl(url);
            shareParams.setImageUrl(profileImgUrl);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this);
            qq.share(shareParams);
        } else if (TextUtils.equals(type, "WX")) { //微信
            shareParams.setText(content);
            shareParams.setTitle(title);//标题
            shareParams.setUrl(url);//链接url
            shareParams.setImageUrl(profileImgUrl);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            weChat.setPlatformActionListener(this);
            weChat.share(shareParams);
        } else if (TextUtils.equals(type, "WB")) { //微博
            shareParams.setTitle(title);
            // The two strings are joined with no separator. Content "Read" and url "x/y" give the
            // text "Readx/y", and a null content gives "null" followed by the URL.
            shareParams.setText(content + url);
            shareParams.setImageUrl(profileImgUrl);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
            wb.setPlatformActionListener(this);
            wb.share(shareParams);
        } else if (TextUtils.equals(type, "PYQ")) {// 朋友圈
            shareParams.setTitle(title);//标题
            shareParams.setText(content);
            shareParams.setUrl(url);//链接url
            shareParams.setImageUrl(profileImgUrl);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            Platform wxMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            wxMoments.setPlatformActionListener(this);
            wxMoments.share(shareParams);
        } else if (TextUtils.equals(type, "KJ")) {//空间
            shareParams.setTitle(title);
            shareParams.setText(content);
            shareParams.setTitleUrl(url);
            shareParams.setImageUrl(profileImgUrl);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(this);
            qzone.share(shareParams);
        }
        // Dismissing fires the listener set in popupWindow(), which brings the window alpha back
        // to 1.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Alpha runs from 0 to 1, where 1 is fully opaque. The attributes object is changed in place
     * and then written back with setAttributes, because the change only takes effect then. This
     * class adds FLAG_DIM_BEHIND on every call and never clears it.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Passes the same fixed success text whatever the platform or action code.
        Log.e("TAG", "onComplete: ");
        if (shareInterfaceListener!=null){
            shareInterfaceListener.Succes("分享成功");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (shareInterfaceListener!=null){
            // Concatenating with an empty string turns the throwable's toString() into the message
            // passed to Error.
            shareInterfaceListener.Error(""+throwable.toString());
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("TAG", "onCancel: ");
        if (shareInterfaceListener!=null){
            shareInterfaceListener.onCancel("取消分享");
        }
    }

    /**
     * Stores the result listener, initialises MobSDK with the app key and secret, then shows the
     * sheet. It returns this so the caller keeps the instance that will receive the callbacks.
     */
    public ShareUtil Build(OnShareInterfaceListener shareSuccessfulListener) {
        this.shareInterfaceListener = shareSuccessfulListener;
        MobSDK.init(activity, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        popupWindow();
        return this;
    }

    /**
     * 直接分享到指定平台，不弹出选择框
     */
    public void distributionBuild(String type) {
        // Always does a link share, even when the type field is "img", because it calls
        // shareFunction directly with the stored fields. An unknown code shares nothing.
        shareFunction(type, title, content, url, logoUrl);
    }

    /**
     * Success and cancel receive fixed status strings; Error receives the throwable's text.
     */
    public interface OnShareInterfaceListener {
        void Succes(String str);

        void Error(String error);

        void onCancel(String str);
    }

}
