package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Plain stand-in for the ShareSDK: a share / sign-in platform. Nothing leaves the device. share()
 * records the params (lastShareParams, lastSharePlatform) and reports onComplete with them. showUser()
 * / authorize() sign in as the user of the settings below and report onComplete (or onError when
 * dranomex.share.userId is unset). Results are posted on the main looper.
 * Settings (system properties): dranomex.share.userId, dranomex.share.userName, dranomex.share.userIcon.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    private static final int ACTION_SIGN_IN = 1;
    private static final int ACTION_SHARE = 2;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What the last share() was given, and to which platform name. */
    public static volatile ShareParams lastShareParams;
    public static volatile String lastSharePlatform;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        lastShareParams = params;
        lastSharePlatform = name;
        final PlatformActionListener l = listener;
        if (l != null) {
            MAIN.post(() -> l.onComplete(this, ACTION_SHARE, new HashMap<>(params.values)));
        }
    }

    public void authorize() {
        showUser(null);
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        MAIN.post(() -> {
            String userId = System.getProperty("dranomex.share.userId");
            if (TextUtils.isEmpty(userId)) {
                if (l != null) {
                    l.onError(this, ACTION_SIGN_IN, new IllegalStateException("no dranomex.share.userId"));
                }
                return;
            }
            db.userId = userId;
            db.userName = System.getProperty("dranomex.share.userName");
            db.userIcon = System.getProperty("dranomex.share.userIcon");
            if (l != null) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("userId", db.userId);
                res.put("userName", db.userName);
                res.put("userIcon", db.userIcon);
                l.onComplete(this, ACTION_SIGN_IN, res);
            }
        });
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.userName = null;
        db.userIcon = null;
    }

    /** What to share; the setters store under "shareType", "title", "titleUrl", "text", "url", "imageUrl", "imageData". */
    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public Object get(String key) {
            return values.get(key);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }
    }
}
