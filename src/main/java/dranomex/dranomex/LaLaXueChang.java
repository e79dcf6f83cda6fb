/*
 * Holds the application context and a main-looper Handler as static state and performs the
 * one-time startup that AppContext triggers. initialize must run first, since later steps read the
 * stored context. It installs default refresh header and footer factories, sets up a shared
 * utility library and builds the shared HTTP client with common headers. It then installs the
 * crash handler, restores a saved login and socket settings into Constants, and writes the server
 * address into preferences. getContext and getHandler return null until initialize has run.
 */
package dranomex.dranomex;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Data.GreenDao.OwnDownloadInfoDao;
import dranomex.dranomex.Data.GreenDaoEntity.OwnDownloadInfo;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.CrashHandler;
import dranomex.dranomex.Utils.HttpCommonInterceptor;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.SocketManager;

import okhttp3.OkHttpClient;

public class LaLaXueChang {

    private static Context context;
    private static Handler handler;

    public static void initialize(final Application context) {
        LaLaXueChang.context = context;
        handler = new Handler(Looper.getMainLooper());
        initRefreshComponent();
        Utils.init(context);
        initNetwork();
        initCrash();
        initLoginStatus();
        initService();
        initOther();
    }

    private static void initRefreshComponent() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                // Every SmartRefreshLayout without its own header gets this one, with 4 dp of
                // vertical padding converted to pixels.
                classicsHeader.setPadding(0, SizeUtils.dp2px(4),0,SizeUtils.dp2px(4));
                return classicsHeader;
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setPadding(0, SizeUtils.dp2px(4),0,SizeUtils.dp2px(4));
                return classicsFooter;
            }
        });
    }

    /**
     * 自动登录
     */
    private static void initLoginStatus() {
        // A stored id of 0, or no entry at all, means no saved login: Constants.ID is left
        // untouched and no socket is opened. Any other value is restored and used to connect at
        // once.
        int userId = SPCacheUtils.getInt(context, "user_id", 0);
        if (userId != 0) {
            Constants.ID = userId;
            //连接socket
            SocketManager.connectSocket(userId);
        }
    }

    /***
     * 将服务存到本地变量
     */
    private static void initService() {
        // Copies stored strings into Constants at startup, so later code reading Constants sees
        // the values as they are kept in preferences.
        Constants.ROOMKEY = SPCacheUtils.getString(context, "roomKey");
        Constants.SOCKET = SPCacheUtils.getString(context, "socket_address");
    }

    public static void exit() {
        // Ends the process immediately with status 0, without finishing any activities.
        System.exit(0);
    }

    @Deprecated
    private static void initDownloadManager() {
        DownloadManager_.init(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/aindexudownloade/", new DownloadManager_.OnDownloaderInitCompleteListener() {

            @Override
            public void onComplete() {
                // Runs once the SDK has loaded its records. Equal counts are taken to mean the SDK
                // list and the local table agree, so every download is resumed; any difference
                // deletes every SDK download and empties the table. Example: 3 SDK entries against
                // 2 rows deletes all three downloads and clears both rows.
                List<DownloadInfo_> downloadInfoList = DownloadManager_.listDownloadInfo();
                OwnDownloadInfoDao downloadInfoDao = GreenDaoManager.getInstance().getNewSession()
                        .getOwnDownloadInfoDao();
                List<OwnDownloadInfo> ownDownloadInfos = downloadInfoDao.loadAll();
                if (downloadInfoList.size() == ownDownloadInfos.size()) {
                    for (int i = 0; i < downloadInfoList.size(); i++) {
                        DownloadManager_.start(downloadInfoList.get(i).getId());
                    }
                } else {
                    for (int i = 0; i < downloadInfoList.size(); i++) {
                        DownloadManager_.delete(downloadInfoList.get(i).getId());
                    }
                    downloadInfoDao.deleteAll();
                }

            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    private static void initCrash() {
        CrashHandler.getInstance().init(context);
    }

    private static void initNetwork() {
        // Every request sent through OkHttpUtils carries the device serial as appUuid and the
        // fixed osName header.
        HttpCommonInterceptor commonInterceptor = new HttpCommonInterceptor.Builder()
                .addHeaderParams("appUuid", Build.SERIAL)
                .addHeaderParams("osName", "android")
                .build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .pingInterval(20, TimeUnit.SECONDS)
                .addInterceptor(commonInterceptor)
                .build();
        // Installs the client globally, so requests such as the sign-up POST use these timeouts
        // and headers.
        OkHttpUtils.initClient(okHttpClient);
    }

    private static void initOther() {
        // 旧版页面从 "main" 读取服务器地址
        SPCacheUtils.putString(context, "main", Constants.MAIN_URL);
    }


    /**
     * Anything posted to this handler runs on the main thread.
     */
    public static Handler getHandler() {
        return handler;
    }

    public static Context getContext() {
        return context;
    }
}
