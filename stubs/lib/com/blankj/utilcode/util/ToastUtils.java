package com.blankj.utilcode.util;

// Replacement for utilcode (support-library edition), written from this app's calls; called members only.

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    public static void showShort(final CharSequence text) {
        Runnable show = () -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
