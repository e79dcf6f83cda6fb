/*
 * Started service that queues a 96k video download. It asks NSKUtils to resolve the "videoUrl"
 * extra to a URL. When the listener fires, it adds the task to DownloadManager_ under the id vid +
 * ".1.10" and saves an OwnDownloadInfo row with the task id, path and the "courseName" extra. It
 * then posts a "download_completed" MessageEvent and stops itself for that start id.
 */
package dranomex.dranomex.Course96k.Downlode96k.dlSDK.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import org.greenrobot.eventbus.EventBus;

import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Data.GreenDaoEntity.OwnDownloadInfo;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.NSKUtils;

/**
 * 96k视频下载：取得vid的播放地址后加入DownloadManager_，并记入OwnDownloadInfo（下载id为 vid + ".1.10"）
 */
public class MyDownLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String vid = intent.getStringExtra("videoUrl");
        String courseName = intent.getStringExtra("courseName");
        NSKUtils.getInstance().setNskStandardResultUrlListener(url -> {
            DownloadInfo_ info = DownloadManager_.add(vid + ".1.10", url);
            OwnDownloadInfo ownDownloadInfo = new OwnDownloadInfo();
            ownDownloadInfo.setDownloadId(info.getId());
            ownDownloadInfo.setUrl(info.getPath());
            ownDownloadInfo.setName(courseName);
            GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().insert(ownDownloadInfo);
            EventBus.getDefault().post(new MessageEvent("更新下载数据", "download_completed"));
            // stopSelf(startId) only stops the service if no newer start request has arrived, so
            // overlapping requests do not cut each other off.
            stopSelf(startId);
        }, vid);
        // NOT_STICKY means the request is not redelivered if the process is killed before it
        // finishes.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
