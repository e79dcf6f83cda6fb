/*
 * Shows a toast through the application context from Utils.getApp(), so it can be called without
 * an Activity.
 */
package dranomex.dranomex.Course96k;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtil {

    public static void show(CharSequence msg, int duration) {
        Toast.makeText(Utils.getApp(), msg, duration).show();
    }
}
