/*
 * Sets up process-wide services at start-up and keeps a login-limit socket that signs the user out
 * when the same account logs in elsewhere. onCreate configures the shared HTTP client, crash
 * handler, video player, database and downloader, restores the user id, room key and socket
 * address from preferences, and tracks created activities so exit() can finish them. connectSocket
 * checks the login-limit setting and the stored user id. When no socket address is cached,
 * getMemfix fetches the room key and hands it to getSocketAddress, which stores the address and
 * calls connectSocket again. State is shared through static fields and Constants.
 */
package dranomex.dranomex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.BJVideoPlayerSDK;
import com.blankj.utilcode.util.Utils;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Data.GreenDao.OwnDownloadInfoDao;
import dranomex.dranomex.Data.GreenDaoEntity.OwnDownloadInfo;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.CrashHandler;
import dranomex.dranomex.Utils.HttpCommonInterceptor;
import dranomex.dranomex.Utils.SPCacheUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAppliction extends Application {
    public static Context mContext;
    /**
     * Main thread and its id are recorded in onCreate, which runs on the main thread.
     */
    public static Thread mainThread;
    /**
     * This is the Linux thread id from Process.myTid(), not Thread.getId(), so compare it only
     * with other myTid() values.
     */
    public static int mainThreadId;
    public static Context mContextVideo;
    /**
     * Holds every activity between its onActivityCreated and onActivityDestroyed callbacks, filled
     * by the callbacks registered in onCreate.
     */
    private static HashSet<Activity> mSet = new HashSet<>();
    /**
     * Only one socket is kept, and each successful connectSocket replaces it after closing the
     * previous one.
     */
    private static Socket socket;
    /**
     * Tells this app's own LIMIT-LOGIN messages from those of other devices; the device serial
     * reads the same placeholder on current Android versions.
     */
    private static final String deviceId = UUID.randomUUID().toString();


    public MyAppliction() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();
        Utils.init(this);
        okhttp();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        //初始化奔溃异常捕获工具
        CrashHandler crashHandler = CrashHandler.getInstance();
        //注册crashHandler
        crashHandler.init(getApplicationContext());
        BJVideoPlayerSDK.getInstance().init(this);
        //初始化GreenDao
        GreenDaoManager.getInstance();
        //初始化下载器
        initDownloadManager();
        // The user id falls back to 0 when none is saved, and 0 stands for no logged-in user
        // elsewhere in this class.
        Constants.ID = SPCacheUtils.getInt(this, "user_id", 0);
        Log.e("TAG", "onCreate: Constants.ID=" + Constants.ID);
        Constants.ROOMKEY = SPCacheUtils.getString(this, "roomKey");
        Constants.SOCKET = SPCacheUtils.getString(this, "socket_address");

        // Only the created and destroyed callbacks do work: they keep mSet in step with the
        // activities still alive.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mSet.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mSet.add(activity);
            }
        });
    }

    /**
     * Finishes each tracked activity and then ends the whole process.
     */
    public static void exit() {
        //退出整个app的activity
        for (Activity activity : mSet) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Every request made through OkHttpUtils goes through this client, so each one carries the
     * appUuid and osName headers. Each request uses 8-second connect, read and write timeouts.
     * pingInterval only sends pings on HTTP/2 and web socket connections.
     */
    private void okhttp() {
        //第一步
        HttpCommonInterceptor commonInterceptor = new HttpCommonInterceptor.Builder()
                .addHeaderParams("appUuid", Build.SERIAL)
                .addHeaderParams("osName", "android")
                .build();
        //第二步
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .pingInterval(20, TimeUnit.SECONDS)
                .addInterceptor(commonInterceptor)
                .build();
        //第三步
        OkHttpUtils.initClient(client);
    }

    public static Context getApplication() {
        return mContext;
    }

    private static void initDownloadManager() {
        // Downloads are stored under a folder on external storage; the callback runs once the
        // downloader has loaded its saved entries.
        DownloadManager_.init(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aindexudownloade/", new DownloadManager_.OnDownloaderInitCompleteListener() {
            @Override
            public void onComplete() {
                List<DownloadInfo_> list = DownloadManager_.listDownloadInfo();
                OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
                List<OwnDownloadInfo> listGreen = ownDownloadInfoDao.loadAll();
                // Only the counts are compared, not the ids. For example, 3 downloader entries and
                // 3 database rows restart all 3 downloads. 3 entries and 2 rows delete all 3
                // downloads and clear the table, so the two lists start out matching again.
                if (list.size() == listGreen.size()) {
                    for (int i = 0; i < list.size(); i++) {
                        DownloadManager_.start(list.get(i).getId());
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        DownloadManager_.delete(list.get(i).getId());
                    }
                    ownDownloadInfoDao.deleteAll();
                }

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes in secondary dex files can
        // be loaded on pre-Lollipop devices.
        MultiDex.install(this);
    }

    //关闭socket
    public static void disconnectSocket() {
        if (socket != null) {
            // Closed also while still connecting or reconnecting, so it stops trying.
            socket.close();
        }
    }

    /**
     * 登录的socket链接
     */
    public static void connectSocket(int id) {
        Log.e("TAG", "connectSocket: ========我走了一遍" + id);
        // Stops unless the "login_limit" preference is exactly "ON".
        if (!SPCacheUtils.getString(mContext, "login_limit").equals("ON")) {
            return;
        }
        if (id <= 0) {
            return;
        }
        // Any earlier socket is closed before the user id check, so a call with a stale id still
        // tears down the old connection.
        disconnectSocket();
        final int finalId = id;
        // Only the currently stored user may connect. After a forced sign-out the stored id is 0,
        // so later calls stop here.
        if (id != SPCacheUtils.getInt(mContext, "user_id", 0)) {
            return;
        }
        Log.e("TAG", "connectSocket: Constants.SOCKET=" + Constants.SOCKET);
        if (TextUtils.isEmpty(Constants.SOCKET)) {
            // With no cached address, getMemfix and getSocketAddress fetch and store it, then call
            // connectSocket again. That second call repeats every guard above.
            getMemfix(id);
            return;
        }
        try {
            IO.Options options = new IO.Options();
            // forceNew gives this socket its own connection instead of sharing a cached one for
            // the same address.
            options.forceNew = true;
            // IO.socket throws URISyntaxException for a malformed address, which is only logged
            // below.
            socket = IO.socket(Constants.SOCKET, options);
            // The last system time is read once per connectSocket call, so each connect event
            // sends the same value.
            final String time = SPCacheUtils.getString(mContext, "user_last_system_time");
            //通过建立连接后发送sid
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("TAG", "call: 链接socket成功  发送消息 id=" + finalId);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("sid", deviceId);
                        jsonObject.put("clientid", finalId);
                        // Room key and user id are joined without a separator. For example, a room
                        // key "abc" and id 42 give "abc42", which is also the event name listened
                        // for below.
                        jsonObject.put("roomKey", Constants.ROOMKEY + finalId);
                        jsonObject.put("lastSystemTime", time);
                        jsonObject.put("terminal", "APP");
                        socket.emit("LIMIT-LOGIN", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            //监听同一账号在别处登录，必要时强制退出
            socket.on(Constants.ROOMKEY + finalId, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (args.length > 0) {
                        String sSocket = (String) args[0];
                        Log.e("TAG", "是否有人登录==" + sSocket);
                        try {
                            JSONObject jsonObject = new JSONObject(sSocket);
                            String sid = jsonObject.getString("sid");
                            String clientid = jsonObject.getString("clientid");
                            String lastSystemTime = jsonObject.getString("lastSystemTime");
                            String terminal = jsonObject.getString("terminal");
                            // Messages sent from this device (same device id) or about another client
                            // id are ignored. A missing key throws JSONException, and the message
                            // is dropped.
                            if (TextUtils.equals(deviceId, sid) || !TextUtils.equals(String.valueOf(finalId), clientid)) {
                                return;
                            }
                            Log.e("TAG", "call: 请求强制退出！");
                            // For "oneTerminal", a login from any other device signs this one out.
                            // For "allTerminal", only another APP login does, and a PC login is
                            // just logged. Any other login_type does nothing.
                            if (SPCacheUtils.getString(mContext, "login_type").equals("oneTerminal")) {
                                Log.e("TAG", "别管我是谁======我上了你们都下去！");
                                // Clearing both the in-memory and the stored user id makes later
                                // connectSocket calls return early, and closing the socket stops
                                // further kicks.
                                Constants.ID = 0;
                                SPCacheUtils.putInt(mContext, "user_id", 0);
                                disconnectSocket();
                                Intent intent = new Intent();
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from the application context, not from an activity. The
                                // isSidBack extra tells MainActivity that this start came from a
                                // forced sign-out.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setClass(mContext, MainActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isSidBack", true);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else if (SPCacheUtils.getString(mContext, "login_type").equals("allTerminal")) {
                                if (terminal.equals("APP")) {
                                    Log.e("TAG", "APP端登录了=======移动端的都给我下去，我要跟PC双宿双飞！");
                                    Constants.ID = 0;
                                    SPCacheUtils.putInt(mContext, "user_id", 0);
                                    disconnectSocket();
                                    Intent intent = new Intent();
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setClass(mContext, MainActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isSidBack", true);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                } else if (terminal.equals("PC")) {
                                    Log.e("TAG", "PC端登录了=======PC端的都给我下去，我要跟APP双宿双飞！");
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            socket.connect();
        } catch (URISyntaxException e) {
            Log.e("TAG", "connectSocket:链接失败 ");
            e.printStackTrace();
        }
    }

    /**
     * 获取房间roomKey
     */
    private static void getMemfix(final int userId) {
        // The server base address comes from the "main" preference, and the request is signed with
        // the current token and token time.
        String base_url = SPCacheUtils.getString(mContext, "main");
        OkHttpUtils.get().url(base_url + Constants.GETMEMFIX)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a log is written, so no socket is opened until connectSocket is
                // called again.
                Log.e("TAG", "onError: getMemfix" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("TAG", "onNext:getMemfix response=" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // The "entity" field is taken as the room key. It is cached in Constants and
                    // in preferences, so the next app start can skip this request.
                    String result = jsonObject.getString("entity");
                    Constants.ROOMKEY = result;
                    SPCacheUtils.putString(getApplication(), "roomKey", result);
                    getSocketAddress(result, userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取socket链接地址
     */
    private static void getSocketAddress(String roomkey, final int userId) {
        String base_url = SPCacheUtils.getString(mContext, "main");
        OkHttpUtils.get().url(base_url + Constants.GETSOCKETADDRS)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("roomkey", roomkey)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: getSocketAddress" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onNext:getSocketAddress response=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The "entity" field is the socket address. It is stored before connectSocket
                    // is called so that call finds it non-empty and goes on to connect.
                    String result = jsonObject.getString("entity");
                    Constants.SOCKET = result;
                    SPCacheUtils.putString(getApplication(), "socket_address", result);
                    connectSocket(userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
