/*
 * Turns each connectivity broadcast into an EventBus MessageEvent: it asks NetUtil for the current
 * state and maps 1, 0 or -1 to one of three event strings.
 */
package dranomex.dranomex.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import dranomex.dranomex.Utils.EventBus.MessageEvent;

/**
 * 网络变化广播：WIFI 发 "chongxin_wifi"，移动网络发 "no_gongzuo_wifi"，无网络发 "no_net"
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = NetUtil.getNetWorkState(context);
        EventBus.getDefault().post(new MessageEvent("", state == 1 ? "chongxin_wifi" : state == 0 ? "no_gongzuo_wifi" : "no_net"));
    }
}
