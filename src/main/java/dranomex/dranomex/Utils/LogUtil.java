/*
 * Shortcut that logs a message at error level under the fixed tag "TAG".
 */
package dranomex.dranomex.Utils;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("TAG", msg);
    }
}
