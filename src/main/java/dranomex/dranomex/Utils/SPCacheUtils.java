/*
 * Wraps one private SharedPreferences file named config with typed getters and setters; each call
 * fetches the preferences from the given context, and writes use apply, so they are queued rather
 * than committed before returning.
 */
package dranomex.dranomex.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences缓存
 */
public class SPCacheUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key yields an empty string, so callers cannot tell an absent key from a stored
        // empty value.
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // Missing keys read as false; this class has no matching boolean setter.
        return sp(context).getBoolean(key, false);
    }
}
