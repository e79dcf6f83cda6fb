package com.blankj.utilcode.util;

// Replacement for utilcode (support-library edition), written from this app's calls; called members only.

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void showSoftInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm(view).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View view) {
        imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // 软键盘高度 = decorView 高度减去可见区域底部；变化时回调
    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final View decor = activity.getWindow().getDecorView();
        final int[] last = {0};
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decor.getWindowVisibleDisplayFrame(r);
            int height = Math.max(decor.getHeight() - r.bottom, 0);
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        });
    }
}
