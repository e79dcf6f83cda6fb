/*
 * Shares a title, text, link and image to WeChat, WeChat Moments, QQ or Sina Weibo through
 * ShareSDK. from creates a MobShare and stores a new ShareBuilder in a static field. Callers fill
 * that builder and call showShare, which opens a ShareDialog whose buttons call the matching share
 * method and then dismiss the dialog. Each share method checks the installed packages for the
 * target client, or shows a toast and returns. It then copies the builder's fields into
 * ShareParams and hands them to startShare, which attaches the builder's listener or a default
 * one.
 */
package dranomex.dranomex.Utils.mobSdk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranomex.dranomex.LaLaXueChang;
import dranomex.dranomex.R;
import dranomex.dranomex.View.dialog.ShareDialog;

public class MobShare {
    /**
     * Static and shared by every instance, and replaced on each from call. A share method called
     * before any from therefore fails with NullPointerException.
     */
    private static ShareBuilder mShareBuilder;
    /**
     * Held weakly so the activity can be collected; showDialog does nothing once it is gone.
     */
    private WeakReference<FragmentActivity> mActivity;

    /**
     * Used when the builder has no listener: logs the throwable on error and shows a short toast
     * for success, failure and cancel.
     */
    private static final PlatformActionListener DEFAULT_LISTENER = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.e(throwable.toString());
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.showShort("分享取消");
        }
    };

    public MobShare(FragmentActivity activity) {
        mActivity =  new WeakReference<>(activity);
    }

    /**
     * Sends the title, the text, the link as the page URL, the image URL, and the bitmap when one
     * was set.
     */
    public void shareToWechat() {
        if (!isWechatAvilible()){
            ToastUtils.showShort("微信客户端未安装");
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mShareBuilder.title);
        sp.setText(mShareBuilder.content);
        sp.setUrl(mShareBuilder.clickLink);
        sp.setImageUrl(mShareBuilder.imgUrl);
        if (mShareBuilder.bitmap != null) {
            sp.setImageData(mShareBuilder.bitmap);
        }
        // Both WeChat targets use SHARE_WEBPAGE. QQ and Weibo set no type.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        startShare(platform,sp);
    }

    /**
     * Same content as shareToWechat, sent to the Moments platform instead.
     */
    public void shareToWechatMoments() {
        if (!isWechatAvilible()){
            ToastUtils.showShort("微信客户端未安装");
            return;
        }
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mShareBuilder.title);
        sp.setText(mShareBuilder.content);
        sp.setUrl(mShareBuilder.clickLink);
        sp.setImageUrl(mShareBuilder.imgUrl);
        if (mShareBuilder.bitmap != null) {
            sp.setImageData(mShareBuilder.bitmap);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        startShare(platform,sp);
    }

    public void shareToQQ() {
        if (!isQQAvilible()){
            ToastUtils.showShort("QQ客户端未安装");
            return;
        }
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mShareBuilder.title);
        sp.setText(mShareBuilder.content);
        // QQ receives the link through setTitleUrl rather than setUrl.
        sp.setTitleUrl(mShareBuilder.clickLink);
        sp.setImageUrl(mShareBuilder.imgUrl);
        if (mShareBuilder.bitmap != null) {
            sp.setImageData(mShareBuilder.bitmap);
        }
        startShare(platform,sp);
    }

    /**
     * Only the text and image go to Weibo; the title and link are not sent.
     */
    public void shareSina() {
        if (!isSinaAvilible()) {
            ToastUtils.showShort("微博客户端未安装");
            return;
        }
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(mShareBuilder.content);
        sp.setImageUrl(mShareBuilder.imgUrl);
        if (mShareBuilder.bitmap != null) {
            sp.setImageData(mShareBuilder.bitmap);
        }
        startShare(platform,sp);
    }

    /**
     * The listener is chosen from the static builder at share time, so it is the one from the
     * latest from call.
     */
    public void startShare(Platform platform, Platform.ShareParams sp) {
        if (mShareBuilder.listener == null) {
            platform.setPlatformActionListener(DEFAULT_LISTENER);
        }else {
            platform.setPlatformActionListener(mShareBuilder.listener);
        }
        platform.share(sp);
    }

    /**
     * Each call overwrites the shared builder. For example, from(a).setTitle("A") followed by
     * from(b).setTitle("B") makes a's dialog share "B".
     */
    public static ShareBuilder from(FragmentActivity activity) {
        MobShare mobShare = new MobShare(activity);
        mShareBuilder = new ShareBuilder(mobShare);
        return mShareBuilder;
    }


    public void showDialog() {
        if (mActivity.get() != null) {
            ShareDialog.newInstance().setShareClickListener(new ShareDialog.OnShareClickListener() {
                @Override
                public void onWechatClick(ShareDialog shareDialog) {
                    shareToWechat();
                    shareDialog.dismiss();
                }

                @Override
                public void onWechatMoments(ShareDialog shareDialog) {
                    shareToWechatMoments();
                    shareDialog.dismiss();
                }

                @Override
                public void onQQClick(ShareDialog shareDialog) {
                    shareToQQ();
                    shareDialog.dismiss();
                }

                @Override
                public void onSinClick(ShareDialog shareDialog) {
                    shareSina();
                    shareDialog.dismiss();
                }
            }).show(mActivity.get().getSupportFragmentManager());
        }
    }

    /**
     * Builds the four targets in the order WeChat, Moments, QQ, Weibo, each with a label, icon and
     * ShareSDK name that SharePlatform's is* checks match against.
     */
    public static List<SharePlatform> getPlatform() {
        List<SharePlatform> data = new ArrayList<>();
        data.add(new SharePlatform("微信",R.drawable.share_wx, Wechat.NAME));
        data.add(new SharePlatform("朋友圈",R.drawable.moments,WechatMoments.NAME));
        data.add(new SharePlatform("QQ",R.drawable.share_qq,QQ.NAME));
        data.add(new SharePlatform("微博",R.drawable.share_wb,SinaWeibo.NAME));
        return data;
    }

    /**
     * Walks every installed package looking for an exact match on the WeChat package name; a null
     * list counts as not installed.
     */
    private boolean isWechatAvilible() {
        PackageManager pm = LaLaXueChang.getContext().getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accepts either of two QQ package names, compared ignoring case.
     */
    private boolean isQQAvilible() {
        PackageManager pm = LaLaXueChang.getContext().getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (PackageInfo packageInfo : pinfo) {
                String pn = packageInfo.packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact match on the Weibo package name.
     */
    private boolean isSinaAvilible() {
        PackageManager pm = LaLaXueChang.getContext().getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (PackageInfo packageInfo : pinfo) {
                String pn = packageInfo.packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }
}
