package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import com.koo96.sdk.DownloadInfo_;

import java.util.List;

import dranomex.dranomex.Entity.DownloadingEntity;
import dranomex.dranomex.R;

/**
 * 下载中：名称、大小、进度、状态，点状态图标暂停/继续，编辑时显示勾选框
 */
public class DownloadingAdapter extends CheckBoxAdapter<DownloadingEntity> {

    public DownloadingAdapter(int layoutResId, @Nullable List<DownloadingEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadingEntity item) {
        helper.addOnClickListener(R.id.iv_dl_image);
        boolean running;
        if (TextUtils.equals(item.getType(), "baijiayun")) {
            DownloadInfo info = item.getDownloadInformation();
            running = info.getState() == 2;
            helper.setText(R.id.tv_title, info.getFileName())
                    .setText(R.id.tv_size, "");
        } else {
            DownloadInfo_ info = item.getDownloadInfo();
            running = info.getStatus() == 3;
            helper.setText(R.id.tv_title, item.getOwnDownloadInfo().getName())
                    .setText(R.id.tv_size, String.format("%.2fMB", info.getSize() / 1024f / 1024f));
            ((ProgressBar) helper.getView(R.id.dl_progressbar)).setProgress(info.getProgress() / 100);
        }
        helper.setText(R.id.tv_state, running ? "下载中" : "暂停中")
                .setImageResource(R.id.iv_dl_image, running ? R.drawable.dl_waiting : R.drawable.downloading);
        bindCheckBox(helper, item.isCheck(), item::setCheck);
    }
}
