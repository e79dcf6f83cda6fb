/*
 * Describes one share target for a list, holding a label, a drawable icon and a ShareSDK platform
 * name. The is* methods compare that name with each platform's NAME constant, so callers can
 * branch on the chosen item.
 */
package dranomex.dranomex.Utils.mobSdk;

import android.support.annotation.DrawableRes;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class SharePlatform {
    String label;
    @DrawableRes int icon;
    String name;

    public SharePlatform(String label, int icon, String name) {
        this.label = label;
        this.icon = icon;
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * name must be non-null, or each of these checks throws NullPointerException.
     */
    public boolean isWechat() {
        return name.equals(Wechat.NAME);
    }
    public boolean isWechatMoments() {
        return name.equals(WechatMoments.NAME);
    }
    public boolean isQQ() {
        return name.equals(QQ.NAME);
    }
    public boolean isSinaWeibo() {
        return name.equals(SinaWeibo.NAME);
    }
}
