/*
 * Collects the share content that MobShare reads directly through package-private fields. Setters
 * return the builder for chaining, and showShare opens the dialog of the MobShare it was created
 * with. setImage accepts several forms: a String becomes the image URL, while a File, drawable
 * resource id, Bitmap or byte array becomes the bitmap. Anything else, including null, throws
 * IllegalArgumentException.
 */
package dranomex.dranomex.Utils.mobSdk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class ShareBuilder {
    MobShare share;
    String imgUrl;
    Bitmap bitmap;
    String clickLink;
    String title;
    String content;
    PlatformActionListener listener;

    public ShareBuilder(MobShare share) {
        this.share = share;
    }

    /**
     * A String does not clear a bitmap set earlier, and the share methods send the URL and any
     * non-null bitmap together.
     */
    public ShareBuilder setImage(Object src) {
        if (src instanceof String) {
            imgUrl = (String) src;
        }else if (src instanceof  File) {
            bitmap = ImageUtils.getBitmap((File) src);
        }else if (src instanceof  Integer) {
            // An Integer is treated as a drawable resource id and resolved with the application's
            // resources.
            Drawable drawable = Utils.getApp().getResources().getDrawable((Integer) src);
            bitmap = ImageUtils.drawable2Bitmap(drawable);
        }else if (src instanceof Bitmap) {
            bitmap = (Bitmap) src;
        }else if (src instanceof  byte[]) {
            bitmap = ImageUtils.bytes2Bitmap((byte[]) src);
        }else {
            throw new IllegalArgumentException("图片地址错误");
        }
        return this;
    }

    public ShareBuilder setUrl(String url) {
        this.clickLink = url;
        return this;
    }

    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareBuilder setListener(PlatformActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void showShare() {
        share.showDialog();
    }

}
