/*
 * Binds in-progress downloads from two engines: BaiJiaYun VideoDownloadManager tasks (type
 * "baijiayun") and koo96 DownloadInfo_ records. Each row shows a title, size, progress bar, state
 * text and a status icon. Clicks on the icon go to the adapter's item-child click listener. For
 * BaiJiaYun items, convert attaches one shared listener, so progress and errors redraw the whole
 * list. When a task finishes, the listener removes it from the manager, stores a BJYDownloadInfo
 * row and posts a "download_completed" MessageEvent on EventBus.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.DownloadListener;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.chad.library.adapter.base.BaseViewHolder;
import com.koo96.sdk.DownloadInfo_;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Data.GreenDaoEntity.BJYDownloadInfo;
import dranomex.dranomex.Entity.DownloadingEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.EventBus.MessageEvent;

/**
 * 下载中：名称、大小、进度、状态，点状态图标暂停/继续，编辑时显示勾选框；
 * 百家云任务下载完成后记入BJYDownloadInfo，移出下载队列
 */
public class DownloadingAdapter extends CheckBoxAdapter<DownloadingEntity> {

    /**
     * A single listener instance serves every BaiJiaYun task. It does not track rows; it just
     * refreshes the whole list.
     */
    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(DownloadInfo info) {
            notifyDataSetChanged();
        }

        @Override
        public void onFinish(DownloadInfo info) {
            VideoDownloadManager manager = VideoDownloadService.getDownloadManager(mContext);
            // Returns when the task is no longer in the manager. Once a task has been removed, a
            // later finish report for it neither removes it again nor inserts a second record.
            if (!manager.getAllTask().contains(info)) {
                return;
            }
            manager.removeTask(info.getTaskKey());
            BJYDownloadInfo bjyDownloadInfo = new BJYDownloadInfo();
            bjyDownloadInfo.setVideoId(String.valueOf(info.getVideoId()));
            // The stored name is the last path segment of the target file; for example,
            // /sdcard/x/abc.mp4 gives abc.mp4.
            bjyDownloadInfo.setVideoName(new File(info.getTargetPath()).getName());
            bjyDownloadInfo.setVideoKey(info.getTaskKey());
            GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().insert(bjyDownloadInfo);
            EventBus.getDefault().post(new MessageEvent("更新下载数据", "download_completed"));
        }

        @Override
        public void onError(DownloadInfo info, String errorMsg) {
            notifyDataSetChanged();
        }
    };

    public DownloadingAdapter(int layoutResId, @Nullable List<DownloadingEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadingEntity item) {
        // Taps on the status icon go to the adapter's OnItemChildClickListener; this class does
        // not pause or resume tasks itself.
        helper.addOnClickListener(R.id.iv_dl_image);
        boolean running;
        long size;
        int progress;
        if (TextUtils.equals(item.getType(), "baijiayun")) {
            DownloadInfo info = item.getDownloadInformation();
            // The listener is set again on every bind, so a task shown for the first time also
            // gets it.
            info.setListener(listener);
            //监听设上之前已下完的任务
            if (info.getState() == DownloadInfo.FINISH) {
                // The call is posted to the row's message queue rather than made directly. This
                // way the removal and the notifications in onFinish run after this bind returns,
                // not while the list is binding.
                helper.itemView.post(() -> listener.onFinish(info));
            }
            running = info.getState() == DownloadInfo.DOWNLOADING;
            size = info.getTotalLength();
            // Percent from bytes; for example, 3,000,000 of 12,000,000 gives 25. Multiplying in
            // long before dividing keeps precision, and a total of zero or less gives 0 instead of
            // dividing by zero.
            progress = size > 0 ? (int) (info.getDownloadLength() * 100 / size) : 0;
            helper.setText(R.id.tv_title, info.getFileName());
        } else {
            DownloadInfo_ info = item.getDownloadInfo();
            // Only status 3 counts as running; every other status shows as paused.
            running = info.getStatus() == 3;
            size = info.getSize();
            // Integer division drops the remainder; for example, a progress of 4567 becomes 45.
            progress = info.getProgress() / 100;
            helper.setText(R.id.tv_title, item.getOwnDownloadInfo().getName());
        }
        // A negative length is clamped to 0 and shows as 0.00MB; otherwise bytes become megabytes
        // with two decimals.
        helper.setText(R.id.tv_size, String.format("%.2fMB", Math.max(size, 0) / 1024f / 1024f));
        ((ProgressBar) helper.getView(R.id.dl_progressbar)).setProgress(progress);
        helper.setText(R.id.tv_state, running ? "下载中" : "暂停中")
                .setImageResource(R.id.iv_dl_image, running ? R.drawable.dl_waiting : R.drawable.downloading);
        bindCheckBox(helper, item.isCheck(), item::setCheck);
    }
}
