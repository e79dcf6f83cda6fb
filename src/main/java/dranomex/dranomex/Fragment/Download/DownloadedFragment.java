/*
 * Lists finished downloads from two sources and lets the user play one of them, or select several
 * in edit mode and delete them. getData merges BJYDownloadInfo rows with DownloadManager_ entries
 * that have a matching OwnDownloadInfo row into downloadedList. The adapter displays that list
 * directly, so every change to it is followed by a notify call. Edit mode, set by edit() and
 * cleared by complete(), decides whether a tap toggles a checkbox or opens a player.
 * countSelectNum keeps the select-all label, isCheckAll and the delete count in step with the
 * checked flags, and deleting posts the event type that onEvent answers by clearing and reloading
 * the list.
 */
package dranomex.dranomex.Fragment.Download;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Adapter.DownloadedAdapter;
import dranomex.dranomex.BaiJiaYun.BaiJiaYunLocalPlayActivity;
import dranomex.dranomex.Base.PagerFragment;
import dranomex.dranomex.Course96k.Play96k.LocalPlayVideo96keActivity;
import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Data.GreenDao.OwnDownloadInfoDao;
import dranomex.dranomex.Data.GreenDaoEntity.BJYDownloadInfo;
import dranomex.dranomex.Data.GreenDaoEntity.OwnDownloadInfo;
import dranomex.dranomex.Entity.DownloadedEntity;
import dranomex.dranomex.Interface.OnCheckedListener;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadedFragment extends PagerFragment implements OnCheckedListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_check_all)
    TextView tv_check_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Shared with the adapter by reference: it is cleared and refilled, never replaced, so the
     * adapter keeps seeing the current contents.
     */
    private List<DownloadedEntity> downloadedList;
    private DownloadedAdapter adapter;
    /**
     * True between edit() and complete(); while set, item taps toggle selection instead of
     * starting playback.
     */
    private boolean isEdit;
    /**
     * Written only by countSelectNum; onClick reads it to decide whether select-all checks or
     * unchecks every entry.
     */
    private boolean isCheckAll;
    private boolean isVisibleToUser;

    @Override
    public void initData() {
        // Selection controls stay hidden until edit() is called.
        ll_bottom.setVisibility(View.GONE);
        tv_check_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        downloadedList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The adapter gets the same list instance, so getData can fill it after construction and
        // only needs to notify.
        adapter = new DownloadedAdapter(R.layout.item_dl_complete, downloadedList);
        rv_content.setAdapter(adapter);
        adapter.setOnCheckedListener(this);
        adapter.setOnItemClickListener(this);
        getData();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_downloaded;
    }

    @Override
    public String getTitle() {
        return "已完成";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (TextUtils.equals(event.type, "download_completed")) {
            if (adapter != null) {
                // Clears first because getData only appends; without this, every reload would
                // duplicate the entries.
                downloadedList.clear();
                adapter.notifyDataSetChanged();
            }
            getData();
        }
    }

    /**
     * Appends entries and never clears, so callers must empty downloadedList beforehand. Rows of
     * the first source are listed without further checks. Entries of the second source are listed
     * only when their status is 4 and their id equals a stored OwnDownloadInfo download id, and
     * each such match adds its own entry.
     */
    private void getData() {
        List<BJYDownloadInfo> bjyDownloadInfos = GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().loadAll();
        for (BJYDownloadInfo b : bjyDownloadInfos) {
            DownloadedEntity downloadedEntity = new DownloadedEntity();
            downloadedEntity.setType("baijiayun");
            downloadedEntity.setBaiJiaYunDownloadCourseSon(b);
            downloadedList.add(downloadedEntity);
        }
        List<OwnDownloadInfo> ownDownloadInfos = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll();
        for (DownloadInfo_ d : DownloadManager_.listDownloadInfo()) {
            if (d.getStatus() == 4) {
                for (OwnDownloadInfo o : ownDownloadInfos) {
                    // Ids are compared as strings, so a stored numeric download id of 12 matches
                    // an entry id of "12".
                    if (TextUtils.equals(d.getId(), String.valueOf(o.getDownloadId()))) {
                        DownloadedEntity downloadedEntity = new DownloadedEntity();
                        downloadedEntity.setType("96ke");
                        downloadedEntity.setDownloadInfo(d);
                        downloadedEntity.setOwnDownloadInfo(o);
                        downloadedList.add(downloadedEntity);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isEdit) {
            downloadedList.get(position).setCheck(!downloadedList.get(position).isCheck());
            adapter.notifyDataSetChanged();
        } else {
            if (TextUtils.equals(downloadedList.get(position).getType(), "baijiayun")) {
                BJYDownloadInfo mBJYDownloadInfo = downloadedList.get(position).getBaiJiaYunDownloadCourseSon();
                // The file is expected in a fixed folder on external storage, under the stored
                // video name. The player starts only when that file exists; otherwise a toast
                // shows the path followed by "file does not exist".
                String localPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/aindexudownloade/" + mBJYDownloadInfo.getVideoName();
                if (new File(localPath).exists()) {
                    // The title is the part before the first underscore, e.g. "lesson1_720p.mp4"
                    // gives "lesson1"; a name without an underscore is used whole.
                    String name = mBJYDownloadInfo.getVideoName().split("_")[0];
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, BaiJiaYunLocalPlayActivity.class);
                    mIntent.putExtra("baijiayun_url", localPath);
                    mIntent.putExtra("baijiayun_title", name);
                    mIntent.putExtra("Taskkey", mBJYDownloadInfo.getVideoKey());
                    mContext.startActivity(mIntent);
                } else {
                    Toast.makeText(mContext, localPath + "文件不存在", Toast.LENGTH_SHORT).show();
                }
            } else if (TextUtils.equals(downloadedList.get(position).getType(), "96ke")) {
                // No file check is made for this source; the stored url and name are handed
                // straight to the local player.
                DownloadInfo_ downloadInfo_ = downloadedList.get(position).getDownloadInfo();
                OwnDownloadInfo ownDownloadInfo = downloadedList.get(position).getOwnDownloadInfo();
                Intent intent = new Intent();
                intent.setClass(getActivity(), LocalPlayVideo96keActivity.class);
                intent.putExtra("url", ownDownloadInfo.getUrl());
                intent.putExtra("name", ownDownloadInfo.getName());
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_all:
                // Inverts the current state: when every entry is checked this unchecks all,
                // otherwise it checks all.
                checkAll(!isCheckAll);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                // Each checked entry is removed from its store before it leaves the list.
                // First-source rows are deleted by key together with their file; second-source
                // rows are looked up by download id and the download is also deleted from
                // DownloadManager_.
                for (int i = 0; i < downloadedList.size(); i++) {
                    DownloadedEntity downloadedEntity = downloadedList.get(i);
                    if (downloadedEntity.isCheck()) {
                        if (TextUtils.equals(downloadedEntity.getType(), "baijiayun")) {
                            GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao()
                                    .deleteByKey(downloadedEntity.getBaiJiaYunDownloadCourseSon().getId());
                            String localPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + "/aindexudownloade/" + downloadedEntity.getBaiJiaYunDownloadCourseSon().getVideoName();
                            deleteFile(localPath);
                        } else if (TextUtils.equals(downloadedEntity.getType(), "96ke")) {
                            OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
                            OwnDownloadInfo mOwnDownloadInfo = ownDownloadInfoDao.queryBuilder().where(
                                    OwnDownloadInfoDao.Properties.DownloadId.eq(downloadedEntity.getDownloadInfo().getId())).build().unique();
                            ownDownloadInfoDao.delete(mOwnDownloadInfo);
                            DownloadManager_.delete(downloadedEntity.getDownloadInfo().getId());
                        }
                        // step back so the element shifted into this index is not skipped
                        downloadedList.remove(downloadedEntity);
                        i--;
                        // Runs after each removal so the labels follow the shrinking list.
                        countSelectNum();
                    }
                }
                // Posts the event type that onEvent handles, so subscribers rebuild their lists
                // from the stores just changed.
                EventBus.getDefault().post(new MessageEvent("更新下载数据", "download_completed"));
                break;
        }
    }

    /**
     * A missing file only raises a toast; by then the database row has already been deleted.
     */
    private void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChecked(boolean isChecked) {
        countSelectNum();
    }

    private void checkAll(boolean checkAll) {
        for (DownloadedEntity entity : downloadedList) {
            entity.setCheck(checkAll);
        }
        countSelectNum();
    }

    public void edit() {
        // Does nothing before initData has created the adapter.
        if (adapter == null) return;
        isEdit = true;
        adapter.setCheckBoxVisible(true);
        ll_bottom.setVisibility(View.VISIBLE);
        countSelectNum();
    }

    public void complete() {
        if (adapter == null) return;
        isEdit = false;
        adapter.setCheckBoxVisible(false);
        ll_bottom.setVisibility(View.GONE);
    }

    /**
     * Counts the checked entries and updates both labels. Example: with 3 entries and 2 checked,
     * the select-all label reads 全选 (select all), isCheckAll becomes false and delete reads (2)删除.
     * An empty list counts as fully selected, because 0 equals its size.
     */
    public void countSelectNum() {
        int num = 0;
        for (DownloadedEntity entity : downloadedList) {
            if (entity.isCheck()) {
                num++;
            }
        }
        if (num == downloadedList.size()) {
            tv_check_all.setText("取消全选");
            isCheckAll = true;
        } else {
            tv_check_all.setText("全选");
            isCheckAll = false;
        }
        if (num > 0) {
            tv_delete.setText("(" + num + ")删除");
        } else {
            tv_delete.setText("删除");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from EventBus so onEvent is no longer delivered after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
