package com.blankj.utilcode.util;

// Replacement for utilcode (support-library edition), written from this app's calls; called members only.

import android.app.Activity;

public final class ActivityUtils {
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity a : Utils.ACTIVITIES) {
            if (a.getClass() == clz) a.finish();
        }
    }
}
