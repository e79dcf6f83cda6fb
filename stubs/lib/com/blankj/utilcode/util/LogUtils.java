package com.blankj.utilcode.util;

// Replacement for utilcode (support-library edition), written from this app's calls; called members only.

import android.util.Log;

public final class LogUtils {
    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) sb.append(o).append(' ');
        Log.e("LogUtils", sb.toString().trim());
    }
}
