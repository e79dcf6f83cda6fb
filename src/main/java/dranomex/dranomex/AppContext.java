/*
 * Application entry point that installs MultiDex in attachBaseContext. In onCreate it runs the
 * shared LaLaXueChang setup, records the main thread, initializes the video SDK and the database
 * manager, and registers a connectivity receiver for the rest of the process lifetime.
 */
package dranomex.dranomex;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;

import com.baijiahulian.BJVideoPlayerSDK;

import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Utils.NetBroadcastReceiver;

public class AppContext extends Application {

    public static Context mContextVideo;
    public static int mainThreadId;
    public static Thread mainThread;


    @Override
    public void onCreate() {
        super.onCreate();
        //初始化
        LaLaXueChang.initialize(this);

        // 获取主线程的id
        mainThread = Thread.currentThread();
        // myTid gives the kernel thread id, which differs from mainThread.getId().
        mainThreadId = android.os.Process.myTid();

        //视频SDK
        BJVideoPlayerSDK.getInstance().init(this);

        GreenDaoManager.getInstance();//初始化数据库
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which comes before onCreate, so classes in secondary dex
        // files can load during onCreate.
        MultiDex.install(this);
    }
}
