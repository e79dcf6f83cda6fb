package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Plain stand-in for the GSYVideoPlayer SDK: rotation helper, written from this app's calls. There is
 * no sensor: resolveByClick turns the activity to landscape (or back), backToProtVideo back to portrait.
 */
public class OrientationUtils {
    private final Activity activity;
    private boolean enable = true;
    private boolean isLand;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void resolveByClick() {
        isLand = !isLand;
        activity.setRequestedOrientation(isLand ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void backToProtVideo() {
        if (isLand) {
            resolveByClick();
        }
    }

    public boolean getIsLand() {
        return isLand;
    }

    public void releaseListener() {
        enable = false;
    }
}
