/*
 * Keeps one static socket.io connection that enforces the account's login limit, so that a login
 * on another device can log this one out. connectSocket needs the socket address in
 * Constants.SOCKET. When that address is empty it calls getMemfix, which stores the room key and
 * calls getSocketAddress, which stores the address and calls connectSocket again. Once connected,
 * the device announces itself with a LIMIT-LOGIN message and listens on its room event. Depending
 * on the login type, a message from another device clears the cached user id, closes the socket
 * and restarts MainActivity. All state is static and is shared through Constants and SPCacheUtils.
 */
package dranomex.dranomex.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URISyntaxException;
import java.util.UUID;

import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.LaLaXueChang;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {

    /**
     * The single shared socket. disconnectSocket closes it before each new attempt, and it is
     * replaced only on the branch that has an address.
     */
    private static Socket socket;
    /**
     * Tells this app's own LIMIT-LOGIN messages from those of other devices; the device serial
     * reads the same placeholder on current Android versions.
     */
    private static final String deviceId = UUID.randomUUID().toString();

    /**
     * Callers enter here, and so does getSocketAddress's callback, which comes back once
     * Constants.SOCKET has been filled.
     */
    public static void connectSocket(final int id) {
        // Runs only when the login limit setting is "ON" and id is positive. Any earlier socket is
        // closed first, so a reconnect does not leave two listeners on the same room.
        if (SPCacheUtils.getString(LaLaXueChang.getContext(), UserInfo.LOGIN_LIMIT).equals("ON")&&id>0) {
            disconnectSocket();
            // When id differs from the cached user id, nothing connects, but the earlier socket
            // has already been closed above.
            if (id == SPCacheUtils.getInt(LaLaXueChang.getContext(), UserInfo.USER_ID, 0)) {
                if (TextUtils.isEmpty(Constants.SOCKET)) {
                    // With no address yet, connecting is put off until the getMemfix and
                    // getSocketAddress chain finishes. If either request fails, only a log line
                    // results and no socket is made.
                    getMemfix(id);
                } else {
                    try {
                        IO.Options option = new IO.Options();
                        // forceNew makes socket.io build a new manager instead of reusing the
                        // cached one for the same address, so the new socket does not pick up the
                        // closed connection.
                        option.forceNew = true;
                        socket = IO.socket(Constants.SOCKET, option);
                        // Read once, when the socket is set up, so every LIMIT-LOGIN sent on a
                        // later reconnect carries this same value.
                        final String time = SPCacheUtils.getString(LaLaXueChang.getContext(), UserInfo.USER_LAST_SYSTEM_TIME);
                        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                Log.e("TAG", "call: 链接socket成功  发送消息 id=" + id);
                                JSONObject jo = new JSONObject();
                                try {
                                    // sid identifies this device. clientid and roomKey identify
                                    // the account: roomKey is the room prefix followed by the id,
                                    // so prefix "R" with id 42 gives "R42", the same event name
                                    // listened on below.
                                    jo.put("sid", deviceId);
                                    jo.put("clientid", id);
                                    jo.put("roomKey", Constants.ROOMKEY + id);
                                    jo.put("lastSystemTime", time);
                                    jo.put("terminal", "APP");
                                    socket.emit("LIMIT-LOGIN", jo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        socket.on(Socket.EVENT_ERROR, new Emitter.Listener() {//链接socket失败
                            @Override
                            public void call(Object... args) {
                                LogUtils.e(String.format("socket 链接失败 address: %1$s", Constants.SOCKET));
                            }
                        });
                        // The event name matches the roomKey sent above. The handler casts args[0]
                        // to String and parses it as JSON.
                        socket.on(Constants.ROOMKEY + id, new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                if (args.length > 0) {
                                    String message = (String) args[0];
                                    Log.e("TAG", "是否有人登录==" + message);
                                    try {
                                        JSONObject jsonObject = new JSONObject(message);
                                        // getString throws when any of the four keys is missing,
                                        // and the catch below only prints it, so an incomplete
                                        // message is ignored.
                                        String sid = jsonObject.getString("sid");
                                        String clientid = jsonObject.getString("clientid");
                                        String lastSystemTime = jsonObject.getString("lastSystemTime");
                                        String terminal = jsonObject.getString("terminal");
                                        // A message carrying a different device id under this
                                        // same user id means another login for this account.
                                        // Echoes from this device are ignored.
                                        if (!TextUtils.equals(deviceId, sid) && TextUtils.equals("" + id, clientid)) {
                                            Log.e("TAG", "call: 请求强制退出！");
                                            // With oneTerminal, any other device's login logs this
                                            // one out, whatever its terminal.
                                            if (SPCacheUtils.getString(LaLaXueChang.getContext(), UserInfo.LOGIN_TYPE).equals("oneTerminal")) {
                                                Log.e("TAG", "别管我是谁======我上了你们都下去！");
                                                // Clearing Constants.ID and the cached USER_ID marks
                                                // the user as logged out. Because connectSocket
                                                // compares its id with that cache, a later call with
                                                // the old id will not reconnect.
                                                Constants.ID = 0;
                                                SPCacheUtils.putInt(LaLaXueChang.getContext(), UserInfo.USER_ID, 0);
                                                disconnectSocket();
                                                Intent mIntent = new Intent();
                                                // NEW_TASK is required because the activity is
                                                // started from the application context, not from an
                                                // activity.
                                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mIntent.setClass(LaLaXueChang.getContext(), MainActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("isSidBack", true);
                                                mIntent.putExtras(bundle);
                                                LaLaXueChang.getContext().startActivity(mIntent);
                                            } else if (SPCacheUtils.getString(LaLaXueChang.getContext(), UserInfo.LOGIN_TYPE).equals("allTerminal")) {
                                                if (terminal.equals("APP")) {
                                                    Log.e("TAG", "APP端登录了=======移动端的都给我下去，我要跟PC双宿双飞！");
                                                    Constants.ID = 0;
                                                    SPCacheUtils.putInt(LaLaXueChang.getContext(), UserInfo.USER_ID, 0);
                                                    disconnectSocket();
                                                    Intent mIntent = new Intent();
                                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mIntent.setClass(LaLaXueChang.getContext(), MainActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putBoolean("isSidBack", true);
                                                    mIntent.putExtras(bundle);
                                                    LaLaXueChang.getContext().startActivity(mIntent);
                                                } else if (terminal.equals("PC")) {
                                                    Log.e("TAG", "PC端登录了=======PC端的都给我下去，我要跟APP双宿双飞！");
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        // The handlers are registered before connect, so the first connect event
                        // cannot fire before its listener exists.
                        socket.connect();
                    } catch (URISyntaxException e) {
                        Log.e("TAG", "connectSocket:链接失败 ");
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fetches the room key, stores it in Constants.ROOMKEY and in preferences under "roomKey",
     * then moves on to getSocketAddress. onResponse names its request id id1, so id there still
     * means the user id that is passed on.
     */
    private static void getMemfix(final int id) {
        OkHttpUtils.get().url(Constants.MAIN_URL + Constants.GETMEMFIX)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: getMemfix" + e.toString());
            }

            @Override
            public void onResponse(String response, int id1) {
                try {
                    Log.e("TAG", "onNext:getMemfix response=" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without entity throws. The exception is only printed, and the
                    // chain ends without a socket.
                    String entity = jsonObject.getString("entity");
                    Constants.ROOMKEY = entity;
                    SPCacheUtils.putString(LaLaXueChang.getContext(), "roomKey", entity);
                    getSocketAddress(entity, id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the room key to get the socket address, stores it in Constants.SOCKET and in
     * preferences under "socket_address", then calls connectSocket. That call takes the connect
     * branch when the returned address is not empty.
     */
    private static void getSocketAddress(String roomkey, final int id) {
        OkHttpUtils.get().url(Constants.MAIN_URL + Constants.GETSOCKETADDRS).addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("roomkey", roomkey)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id2) {
                Log.e("TAG", "onError: getSocketAddress" + e.toString());
            }

            @Override
            public void onResponse(String response, int id2) {
                Log.e("TAG", "onNext:getSocketAddress response=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String entity = jsonObject.getString("entity");

                    Constants.SOCKET = entity;
                    SPCacheUtils.putString(LaLaXueChang.getContext(), "socket_address", entity);//Socket地址
                    connectSocket(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing when no socket exists. A socket still connecting or reconnecting is closed too.
     */
    public static void disconnectSocket() {
        if (socket != null) {
            socket.close();
        }
    }

}
