/*
 * Collects helpers used across the app: toasts through the application context, guarded show and
 * dismiss for progress dialogs, hiding the keyboard, a click throttle, dp conversion with system
 * metrics, version lookup and comparison, date string conversions, and JudgeNull, a chained
 * builder that checks one field of a JSON response's entity object. Only isFastClick keeps state,
 * in a static timestamp shared by every caller.
 */
package dranomex.dranomex.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具方法
 */
public class Utils {

    /**
     * One pattern is shared by dateTimeMs and getCurrentTime_Today, so parsing and formatting
     * agree.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Time of the last accepted click in milliseconds; it is static, so the one-second window is
     * shared by all buttons and screens.
     */
    private static long lastClickTime;

    private static Context getApp() {
        // The context-free setToast and getColor rely on this application reference from the
        // utility library.
        return com.blankj.utilcode.util.Utils.getApp();
    }

    public static void setToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void setToast(String msg) {
        setToast(getApp(), msg);
    }

    public static void showProgressDialog(ProgressDialog dialog) {
        // Both dialog helpers accept null and check isShowing, so repeated calls do nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void exitProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void hideSoftInput(Activity activity) {
        // Without a focused view there is no window token to pass, so the keyboard is left alone.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 两次点击间隔1秒以上才返回true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: with clicks at 5000 and 5600 ms, the second is only 600 ms later and returns
        // false without moving lastClickTime, so a third click at 6100 ms is accepted.
        if (time - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * 11位手机号，1开头第二位3-9
     */
    public static boolean isPhoneNumber(String phone) {
        // matches requires the whole string to fit, so spaces, a country prefix or 12 digits all
        // fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int dp2px(int dp) {
        // Uses system display metrics, not an activity's, and rounds: 3 dp at density 2.75 is
        // 8.25, giving 8.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float px2dp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float calcScrollPercent(int scrollY, int height) {
        // A zero height returns 0 instead of dividing by zero; the result is not clamped, so
        // scrolling past the height gives values above 1.
        return height == 0 ? 0 : (float) scrollY / height;
    }

    /**
     * Banner里每一页的View（banner的imageViews字段）
     */
    public static List<View> getBannerViews(View banner) {
        try {
            // getDeclaredField looks only at the exact runtime class, so the banner's own class
            // must declare imageViews; otherwise the call ends in IllegalStateException.
            Field field = banner.getClass().getDeclaredField("imageViews");
            field.setAccessible(true);
            return (List<View>) field.get(banner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getApp(), colorRes);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty string rather than an exception.
            return "";
        }
    }

    /**
     * 按"."逐段比较版本号：v1旧返回-1，相同0，v1新1
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Missing trailing segments count as 0, so 1.2 equals 1.2.0; comparing 1.10 with 1.9,
        // segment 10 beats 9 and the result is 1. A non-numeric segment makes parseInt throw
        // NumberFormatException.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 毫秒时间戳 → HH:mm
     */
    public static String timeMinute(String time) {
        // Formats in the device's default time zone; a non-numeric string throws
        // NumberFormatException.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }

    /**
     * yyyy-MM-dd HH:mm:ss → 秒时间戳
     */
    public static String dataBargain(String time) {
        // Dividing by 1000 loses nothing, because the pattern has no millisecond field and the
        // parsed value always ends in 000.
        return String.valueOf(Long.parseLong(dateTimeMs(time)) / 1000);
    }

    /**
     * yyyy-MM-dd HH:mm:ss → 毫秒时间戳
     */
    public static String dateTimeMs(String time) {
        try {
            // Parses in the default time zone; text that does not fit the pattern is rethrown as
            // IllegalArgumentException carrying the input.
            return String.valueOf(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(time).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    public static String getCurrentTime_Today() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 毫秒 → "时:分:秒"，不补零
     */
    public static String formatDuring(long ms) {
        long seconds = ms / 1000;
        // Example: 3725000 ms is 3725 s, giving 1:2:5; hours do not wrap at 24.
        return seconds / 3600 + ":" + seconds % 3600 / 60 + ":" + seconds % 60;
    }

    public static JudgeNull getJudgeNull() {
        // Each call returns a fresh builder, so settings do not carry over between checks.
        return new JudgeNull();
    }

    /**
     * 检查返回json里entity.field是否有值（type为"object"时须是json对象），没有时提示
     */
    public static class JudgeNull {
        /**
         * mContext is needed for the failure toast, and response and field for the lookup, so they
         * are set before isBoolean.
         */
        private Context mContext;
        private String className;
        private String field;
        private String type;
        private String response;

        public JudgeNull setmContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public JudgeNull setClassName(String className) {
            this.className = className;
            return this;
        }

        public JudgeNull setField(String field) {
            this.field = field;
            return this;
        }

        public JudgeNull setType(String type) {
            this.type = type;
            return this;
        }

        public JudgeNull setResponse(String response) {
            this.response = response;
            return this;
        }

        public boolean isBoolean() {
            try {
                // A missing or non-object entity is treated the same as a missing field, not as an
                // error.
                JSONObject entity = new JSONObject(response).optJSONObject("entity");
                Object value = entity == null ? null : entity.opt(field);
                // With type object the value must be a JSONObject; for any other type, any present
                // value except JSON null passes, including empty strings and zero.
                if ("object".equals(type) ? value instanceof JSONObject : value != null && value != JSONObject.NULL) {
                    return true;
                }
            } catch (JSONException e) {
                Log.e("TAG", className + " 解析失败：" + e);
            }
            // Reached both when the check fails and when parsing throws, so every false result
            // shows one toast.
            setToast(mContext, className + "失败");
            return false;
        }
    }
}
