/*
 * Reads the active network from ConnectivityManager and reduces it to one int code, which
 * NetBroadcastReceiver and isNetworkAvailable both branch on.
 */
package dranomex.dranomex.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：-1 无网络，0 移动网络，1 WIFI
 */
public class NetUtil {

    public static int getNetWorkState(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network and one that exists but is not connected are treated alike; both
        // report no network.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetWorkState(context) != -1;
    }
}
