/*
 * Shows a single list of unfinished downloads drawn from two download engines, and lets the user
 * start, pause, select and delete them. getData builds downloadList, which DownloadingAdapter
 * renders. It first adds each DownloadManager_ record that has a matching OwnDownloadInfo row as
 * type "96ke", then adds every VideoDownloadManager task as type "baijiayun". The two bottom
 * buttons change roles with isEdit: outside edit mode they start or pause all tasks, and inside it
 * they toggle select-all and delete the checked rows. DownloadManager_ status callbacks update the
 * visible rows through getViewByPosition, and a finished download triggers a full reload and
 * EventBus notices.
 */
package dranomex.dranomex.Fragment.Download;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Adapter.DownloadingAdapter;
import dranomex.dranomex.Base.PagerFragment;
import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Data.GreenDao.OwnDownloadInfoDao;
import dranomex.dranomex.Data.GreenDaoEntity.OwnDownloadInfo;
import dranomex.dranomex.Entity.DownloadingEntity;
import dranomex.dranomex.Interface.OnCheckedListener;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click handler for both buttons and as the listener for row child clicks, checkbox
 * changes and DownloadManager_ status changes. All of these paths use adapter, rv_content or
 * downloadList, so initData must have run first.
 */
public class DownloadingFragment extends PagerFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,OnCheckedListener,DownloadManager_.OnDownloadStatusChangedListener{
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_pause)
    TextView tv_pause;
    private DownloadingAdapter adapter;
    /**
     * Handed to the adapter at creation. The code then changes it in place and calls
     * notifyDataSetChanged, rather than giving the adapter a new list.
     */
    private List<DownloadingEntity> downloadList;
    private VideoDownloadManager videoDownloadManager;
    /**
     * isCheckAll records whether every row is checked and is written only by countSelectNum.
     * isEdit chooses what the two buttons do.
     */
    private boolean isCheckAll, isEdit, isVisibleToUser;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_downloading;
    }

    @Override
    public String getTitle() {
        return "下载中";
    }

    /**
     * Wires the buttons and the adapter only. The list stays empty until onResume or onEvent calls
     * getData.
     */
    @Override
    public void initData() {
        tv_start.setOnClickListener(this);
        tv_pause.setOnClickListener(this);
        downloadList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        adapter = new DownloadingAdapter(R.layout.item_downloading, downloadList);
        rv_content.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnCheckedListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // The clear comes before getData because getData only appends. Without it, each completion
        // would duplicate every row.
        if (TextUtils.equals(messageEvent.type, "download_completed")) {
            if (adapter != null) {
                downloadList.clear();
                adapter.notifyDataSetChanged();
            }
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onResume: DownloadingFragment" );
        // adapter is null until initData has run, so the reload only happens once the views exist.
        if (adapter!=null){
            downloadList.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                if (isEdit) {
                    // Inverting isCheckAll makes the button a toggle. With 3 of 3 rows checked it
                    // unchecks all of them; with 2 of 3 checked it checks all of them.
                    checkAll(!isCheckAll);
                    adapter.notifyDataSetChanged();
                } else {
                    // videoDownloadManager is assigned only in getData, so before the first load
                    // this engine call is skipped.
                    if (videoDownloadManager != null) {
                        videoDownloadManager.startAllTask();
                    }
                    for (int i = 0; i < downloadList.size(); i++) {
                        DownloadingEntity downloadingEntity = downloadList.get(i);
                        TextView textView = (TextView) adapter.getViewByPosition(rv_content, i, R.id.tv_state);
                        ImageView image = (ImageView) adapter.getViewByPosition(rv_content, i, R.id.iv_dl_image);
                        // rows scrolled out of view have no bound views
                        if (textView != null && image != null) {
                            textView.setText("下载中");
                            image.setImageResource(R.drawable.dl_waiting);
                        }
                        // Each 96ke row is started by its own id inside this loop.
                        if (TextUtils.equals(downloadingEntity.getType(), "96ke")){
                            DownloadManager_.start(downloadingEntity.getDownloadInfo().getId());
                        }
                    }
                }
                break;
            case R.id.tv_pause:
                if (isEdit) {
                    for (int i = 0; i < downloadList.size(); i++) {
                        DownloadingEntity downloadingEntity = downloadList.get(i);
                        if (downloadingEntity.isCheck()) {
                            // A baijiayun row only needs its engine task removed.
                            if (TextUtils.equals(downloadingEntity.getType(), "baijiayun")) {
                                videoDownloadManager.removeTask(downloadingEntity.getDownloadInformation().getTaskKey());
                            } else if (TextUtils.equals(downloadingEntity.getType(), "96ke")) {
                                // A 96ke row also has a local OwnDownloadInfo row keyed by the
                                // download id, which is deleted along with the engine record.
                                // unique() returns null when no row matches, so the null check
                                // skips the delete in that case.
                                OwnDownloadInfoDao ownDownloadInfoDao=GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
                                OwnDownloadInfo ownDownloadInfo= ownDownloadInfoDao.queryBuilder()
                                        .where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadingEntity.getDownloadInfo().getId()))
                                        .build().unique();
                                if (ownDownloadInfo!=null){
                                    ownDownloadInfoDao.delete(ownDownloadInfo);
                                }
                                DownloadManager_.delete(downloadingEntity.getDownloadInfo().getId());
                            }
                            downloadList.remove(downloadingEntity);
                            // Steps back one index because remove shifts the next row into slot i.
                            // Without this, of two checked rows at 0 and 1, only the first would
                            // be removed.
                            i--;
                            // After the last checked row is removed nothing is checked. If the
                            // list is now empty, countSelectNum finds 0 equal to size 0 and shows
                            // the cancel-select-all label.
                            countSelectNum();
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (videoDownloadManager != null) {
                        videoDownloadManager.pauseAllTask();
                    }
                    for (int i = 0; i < downloadList.size(); i++) {
                        DownloadingEntity downloadingEntity = downloadList.get(i);
                        TextView textView = (TextView) adapter.getViewByPosition(rv_content, i, R.id.tv_state);
                        ImageView image = (ImageView) adapter.getViewByPosition(rv_content, i, R.id.iv_dl_image);
                        // rows scrolled out of view have no bound views
                        if (textView != null && image != null) {
                            textView.setText("暂停中");
                            image.setImageResource(R.drawable.downloading);
                        }
                        // As with start, each 96ke row is stopped individually by id.
                        if (TextUtils.equals(downloadingEntity.getType(), "96ke")){
                            DownloadManager_.stop(downloadingEntity.getDownloadInfo().getId());
                        }
                    }
                }
                break;
        }
    }
    /**
     * Appends without clearing, so every caller empties downloadList first. For each
     * DownloadManager_ record whose status is not 4, one entity is added for each OwnDownloadInfo
     * whose downloadId equals the record id. A record with no local row is therefore not shown,
     * and one with two matching rows is shown twice. All 96ke rows end up before all baijiayun
     * rows.
     */
    private void getData(){
        // All local rows are loaded once, before the loop, and then matched in memory.
        List<OwnDownloadInfo>  ownDownloadInfos=GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll();
        for (DownloadInfo_ downloadInfo : DownloadManager_.listDownloadInfo()) {
            // status 4: already finished
            if (downloadInfo.getStatus()==4){
                continue;
            }
            for (OwnDownloadInfo ownDownloadInfo:ownDownloadInfos){
                if (TextUtils.equals(ownDownloadInfo.getDownloadId(),downloadInfo.getId())) {
                    DownloadingEntity downloadingEntity = new DownloadingEntity();
                    downloadingEntity.setType("96ke");
                    downloadingEntity.setDownloadInfo(downloadInfo);
                    downloadingEntity.setOwnDownloadInfo(ownDownloadInfo);
                    downloadList.add(downloadingEntity);
                }
            }
        }
        // Registered again on every load, which routes engine callbacks to
        // onDownloadStatusChanged.
        DownloadManager_.setOnDownloadStatusChangedListener(this);
        // This is the only place videoDownloadManager is assigned. Start-all, pause-all and the
        // row clicks depend on it.
        videoDownloadManager = VideoDownloadService.getDownloadManager(mContext);
        // Every task returned by getAllTask is added, with no status filter like the one applied
        // to the 96ke records above.
        for (DownloadInfo downloadInformation : videoDownloadManager.getAllTask()) {
            DownloadingEntity downloadingEntity = new DownloadingEntity();
            downloadingEntity.setType("baijiayun");
            downloadingEntity.setDownloadInformation(downloadInformation);
            downloadList.add(downloadingEntity);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo_ downloadInfo) {
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadingEntity downloadingEntity = downloadList.get(i);
            if (!TextUtils.equals(downloadingEntity.getType(), "96ke")){
                continue;
            }
            if (downloadingEntity.getDownloadInfo() != null) {
                if (TextUtils.equals(downloadingEntity.getDownloadInfo().getId(), downloadInfo.getId())) {
                    TextView tv_state = (TextView) adapter.getViewByPosition(rv_content, i, R.id.tv_state);
                    TextView tv_size = (TextView) adapter.getViewByPosition(rv_content, i, R.id.tv_size);
                    ImageView image = (ImageView) adapter.getViewByPosition(rv_content, i, R.id.iv_dl_image);
                    ProgressBar progressBar = (ProgressBar) adapter.getViewByPosition(rv_content, i, R.id.dl_progressbar);
                    // progress is given in hundredths of a percent
                    String sizeText = String.format("%s %S %s", formatBytes(downloadInfo.getSize() * downloadInfo.getProgress()/10000/1024), "/", formatBytes(downloadInfo.getSize()/1024));
                    if (tv_size != null && progressBar != null) {
                        tv_size.setText(sizeText);
                        Log.e("TAG", "onDownloadStatusChanged: downloadInfo.getProgress()=="+downloadInfo.getProgress() );
                        // Dividing by 100 turns hundredths of a percent into whole percent, so
                        // progress 5000 sets the bar to 50.
                        progressBar.setProgress(downloadInfo.getProgress()/100);
                    }
                    // Statuses other than 2, 4 and 5 update only the size text and the progress
                    // bar.
                    switch (downloadInfo.getStatus()) {
                        case 2:
                            if (tv_state != null && image != null) {
                                tv_state.setText("等待");
                                image.setImageResource(R.drawable.dl_waiting);
                            }
                            break;
                        case 4:
                            if (tv_state != null && image != null) {
                                tv_state.setText("下载完成");
                                image.setImageResource(R.drawable.downloading);
                            }
                            if (adapter != null) {
                                downloadList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            EventBus.getDefault().post(new MessageEvent("更新下载数据", "download_completed"));
                            // A second event is posted as a plain String, for subscribers that
                            // take String rather than MessageEvent.
                            EventBus.getDefault().post("downLoadFinish");
                            // This fragment's own onEvent has already reloaded the list from the
                            // first event, so it is emptied again before getData appends.
                            downloadList.clear();
                            getData();
                            break;
                        case 5:
                            if (tv_state != null && image != null) {
                                tv_state.setText("失败");
                                image.setImageResource(R.drawable.downloading);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns early before initData because the views and adapter are not ready. It counts the
     * existing selection so the labels match any checks left from an earlier edit session.
     */
    public void edit() {
        if (adapter == null) {
            return;
        }
        isEdit=true;
        adapter.setCheckBoxVisible(true);
        tv_start.setText("全选");
        tv_pause.setText("删除");
        countSelectNum();
    }

    /**
     * Only checkbox visibility and the labels revert. Each row's check flag and isCheckAll keep
     * their values.
     */
    public void complete() {
        if (adapter == null) {
            return;
        }
        isEdit = false;
        adapter.setCheckBoxVisible(false);
        tv_start.setText("全部开始");
        tv_pause.setText("全部暂停");
    }

    private void checkAll(boolean isChecked) {
        for (DownloadingEntity downloadingEntity : downloadList) {
            downloadingEntity.setCheck(isChecked);
        }
        countSelectNum();
    }

    @Override
    public void onChecked(boolean isChecked) {
        countSelectNum();
    }

    /**
     * Called after any change to check flags or to the list. For example, 2 of 5 rows checked
     * gives "全选" and "(2)删除", while 5 of 5 gives "取消全选". An empty list also counts as all checked,
     * because 0 equals size 0.
     */
    public void countSelectNum(){
        int num = 0;
        for (DownloadingEntity downloadingEntity : downloadList) {
            if (downloadingEntity.isCheck()){
                num++;
            }
        }
        if (num==downloadList.size()){
            tv_start.setText("取消全选");
            isCheckAll=true;
        }else {
            tv_start.setText("全选");
            isCheckAll=false;
        }
        if (num>0){
            tv_pause.setText("("+num+")删除");
        }else {
            tv_pause.setText("删除");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DownloadInfo_ downloadInfo = downloadList.get(position).getDownloadInfo();
        TextView textView = (TextView) adapter.getViewByPosition(rv_content, position, R.id.tv_state);
        ImageView image = (ImageView) adapter.getViewByPosition(rv_content, position, R.id.iv_dl_image);
        if (TextUtils.equals(downloadList.get(position).getType(), "baijiayun")) {
            DownloadInfo downloadInformation = downloadList.get(position).getDownloadInformation();
            switch (downloadInformation.getState()) {
                case 0:
                case 3:
                    // The task is rebuilt from its own DownloadInfo fields so the engine receives
                    // the same key, request, listener, video id and token it had before.
                    videoDownloadManager.addVideoTask(downloadInformation.getFileName(), downloadInformation.getTaskKey(),
                            downloadInformation.getRequest(), downloadInformation.getListener(),
                            downloadInformation.getVideoId(), downloadInformation.getVideoType(),
                            downloadInformation.getEncryptType(), downloadInformation.getVideoToken(),
                            downloadInformation.getExtraInfo());
                    break;
                case 1:
                    videoDownloadManager.resumeTaskNow(downloadInformation.getTaskKey());
                    textView.setText("下载中");
                    image.setImageResource(R.drawable.dl_waiting);
                    break;
                case 2:
                    videoDownloadManager.pauseTask(downloadInformation.getTaskKey());
                    textView.setText("暂停中");
                    image.setImageResource(R.drawable.downloading);
                    break;
            }
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(downloadList.get(position).getType(), "96ke")) {
            if (downloadInfo.getStatus()== 3){
                DownloadManager_.stop(downloadInfo.getId());
                textView.setText("暂停中");
                image.setImageResource(R.drawable.downloading);
            }else {
                if (downloadInfo.getStatus()==5){
                    DownloadManager_.stop(downloadInfo.getId());
                }
                // Start follows the stop in the same call, so a status 5 task is stopped and then
                // started again.
                DownloadManager_.start(downloadInfo.getId());
                textView.setText("下载中");
                image.setImageResource(R.drawable.dl_waiting);
            }
        }
    }
    /**
     * Callers pass kilobytes, so the smallest unit shown is KB. For example, 500 gives "500.00KB",
     * 5120 gives "5.00MB", and 2097152 gives "2.00GB".
     */
    public String formatBytes(double bytes) {
        if (bytes > 1000 * 1000) {
            return String.format("%.2fGB", bytes / 1024 / 1024);
        } else if (bytes > 1000) {
            return String.format("%.2fMB", bytes / 1024);
        } else {
            return String.format("%.2fKB", bytes);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        // Unregistering means EventBus stops delivering onEvent to this fragment and no longer
        // holds a reference to it after destroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
