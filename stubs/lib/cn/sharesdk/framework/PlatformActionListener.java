package cn.sharesdk.framework;

import java.util.HashMap;

/** Plain stand-in for the ShareSDK: share / sign-in result listener. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
