/*
 * Shows the downloadable lessons of one course as an expandable list grouped by parent chapter,
 * lets the user tick lessons, and queues the ticked ones with one of two download backends chosen
 * by each lesson's video type. onCreate binds views, asks for storage permission, reads the course
 * id from the intent and fetches the lesson list over HTTP. A successful response is parsed into
 * parentKpointDownList, whose beans' check flags the adapter, click handlers and counters all
 * share and change. count, recomputed by countDownloadNum, gates the download button, sizes the
 * baijiayun thread pool and is decremented as baijiayun tasks report back. "baijiayun" lessons go
 * to VideoDownloadManager and "96koo" lessons go through DownloadManager_ initialisation to
 * MyDownLoadService; lessons already recorded in a GreenDao table are skipped.
 */
package dranomex.dranomex.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.baijiayun.download.constant.VideoDefinition;
import com.google.gson.Gson;
import com.koo96.sdk.DownloadManager_;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dranomex.dranomex.Activity.MePage.DownloadActivity;
import dranomex.dranomex.Adapter.CourseDownloadAdapter;
import dranomex.dranomex.Course96k.Downlode96k.dlSDK.service.MyDownLoadService;
import dranomex.dranomex.Data.GreenDao.BJYDownloadInfoDao;
import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Data.GreenDao.OwnDownloadInfoDao;
import dranomex.dranomex.Data.GreenDaoEntity.BJYDownloadInfo;
import dranomex.dranomex.Data.GreenDaoEntity.OwnDownloadInfo;
import dranomex.dranomex.Entity.CourseDownloadEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Const96k;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.NetUtil;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the child-click listener in parseData, so taps on lessons land in onChildClick.
 */
public class CourseDownloadActivity extends AppCompatActivity implements ExpandableListView.OnChildClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.id_cb_select_all)
    CheckBox idCbSelectAll;
    @BindView(R.id.ll_All_Download)
    LinearLayout llAllDownload;
    @BindView(R.id.ll_Choice_Download)
    LinearLayout llChoiceDownload;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.expandable)
    ExpandableListView expandable;


    /**
     * Replaced in initData by the "course_download" intent extra, which is null when the extra is
     * missing; the value is sent as the courseId request parameter.
     */
    private String courseId = "0";//课程ID
    /**
     * Null until a successful response is parsed; the check flags inside its beans are the only
     * record of what is selected, read by download and countDownloadNum.
     */
    private List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> parentKpointDownList;
    private CourseDownloadAdapter courseDownloadAdapter;
    private Unbinder unbinder;
    private ProgressDialog progressBar;
    /**
     * Number of checked lessons whose canDown is "true", as last computed by countDownloadNum;
     * addBaiJiaYunTask and its callbacks count it down.
     */
    private int count;
    /**
     * Keys for the extras put on the MyDownLoadService intent in
     * MyOnDownloaderInitCompleteListener.onComplete.
     */
    private String FILETYPE = "fileType";//文件类型
    private String VIDEOURL = "videoUrl";//视频vid
    private String COURSENAME = "courseName";//课程名字
    private String COURSEPARENTNAME = "COURSEPARENTNAME";//课程父ID的名字
    private String COURSEPARENTID = "courseParentID";//课程父ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_course);
        unbinder = ButterKnife.bind(this);
        // The permission request is asynchronous, so loading continues without waiting for the
        // user's answer.
        verifyStoragePermissions(this);
        initView();
        initData();
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("课程下载");
        tvTitle.setVisibility(View.VISIBLE);
        progressBar = new ProgressDialog(this);
    }

    private void initData() {
        courseId = getIntent().getStringExtra("course_download");
        getNetData();
    }

    /**
     * 获取网路数据
     */
    private void getNetData() {
        // The dialog is dismissed as the first step of both onError and onResponse.
        Utils.showProgressDialog(progressBar);
        String url = Constants.MAIN_URL;
        Log.e("TAG", "getNetData: Constants.KPOINTDOWN===" + url + Constants.KPOINTDOWN + "courseId=" + courseId + "&userId=" + Constants.ID);
        OkHttpUtils
                .get()
                .url(url + Constants.KPOINTDOWN)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.exitProgressDialog(progressBar);
                        Toast.makeText(CourseDownloadActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Utils.exitProgressDialog(progressBar);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // "message" is read before "success", so a reply without "message"
                            // throws JSONException, which is only printed and shows the user
                            // nothing.
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                // The whole response string is parsed a second time, with Gson, in
                                // parseData.
                                parseData(response);
                            } else {
                                Toast.makeText(CourseDownloadActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 解析数据
     *
     * @param response
     */
    private void parseData(String response) {
        // onDestroy unbinds the views, which nulls expandable, so a reply arriving after the
        // activity has closed is ignored here.
        if (expandable == null) return;
        Gson gson = new Gson();
        CourseDownloadEntity courseDownloadEntity = gson.fromJson(response, CourseDownloadEntity.class);
        parentKpointDownList = courseDownloadEntity.getEntity().getParentKpointDownList();
        // With a null or empty list no adapter is set, so courseDownloadAdapter stays null and
        // checkAll returns early.
        if (parentKpointDownList != null && parentKpointDownList.size() > 0) {
            courseDownloadAdapter = new CourseDownloadAdapter(this, parentKpointDownList);
            expandable.setAdapter(courseDownloadAdapter);
            //强制展开所有子条目
            for (int i = 0; i < parentKpointDownList.size(); i++) {
                expandable.expandGroup(i);
            }
        }
        // 子项点击监听器
        expandable.setOnChildClickListener(this);
    }

    @OnClick({R.id.iv_back, R.id.id_cb_select_all, R.id.ll_Choice_Download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_Choice_Download:
                // With the "wifi" preference on, only network state 1 is accepted; with it off, 0
                // or 1 is; any other state just gets a toast.
                int netWorkState = NetUtil.getNetWorkState(CourseDownloadActivity.this);
                boolean wifi = SPCacheUtils.getBoolean(this, "wifi");
                // Recounting here makes count match the current ticks before it gates download and
                // later sizes the thread pool.
                countDownloadNum();
                if (wifi) {
                    if (netWorkState == 1) {
                        if (count > 0) {
                            download();
                        } else {
                            Utils.setToast(this, "您没有选中");
                        }
                    } else {
                        Utils.setToast(this, "请在wifi下下载");
                    }
                } else {
                    if (netWorkState == 0 || netWorkState == 1) {
                        if (count > 0) {
                            download();
                        } else {
                            Utils.setToast(this, "您没有选中");
                        }
                    } else {
                        Utils.setToast(this, "请连接网络");
                    }
                }
                break;
            case R.id.id_cb_select_all:
                if (idCbSelectAll.isChecked()) {
                    idCbSelectAll.setText("取消全选");
                    checkAll(true);
                } else {
                    idCbSelectAll.setText("全部选择");
                    checkAll(false);
                }
                break;
        }
    }

    /**
     * 下载
     */
    private void download() {
        // A lesson is queued only when its group and the lesson itself both have canDown "true"
        // and the lesson is checked; a video type other than "baijiayun" or "96koo" is skipped
        // without notice.
        for (int i = 0; i < parentKpointDownList.size(); i++) {
            if (TextUtils.equals(parentKpointDownList.get(i).getCanDown(), "true")) {
                for (int j = 0; j < parentKpointDownList.get(i).getKpointList().size(); j++) {
                    CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpointListBean = parentKpointDownList.get(i).getKpointList().get(j);
                    if (TextUtils.equals(kpointListBean.getCanDown(), "true") && kpointListBean.isCheck()) {
                        if (TextUtils.equals(kpointListBean.getVideoType(), "baijiayun")) {
                            addBaiJiaYunTask(i, j);
                        } else if (TextUtils.equals(kpointListBean.getVideoType(), "96koo")) {
                            String vid = kpointListBean.getVid();//vid
                            String kpointName = kpointListBean.getName();//课程名字
                            String courseParentName = parentKpointDownList.get(i).getName();//课程父ID的名字
                            String courseParentID = String.valueOf(parentKpointDownList.get(i).getKpointId());//课程父ID
                            Log.e("TAG", "download:96下载   vid=" + vid + "   courseName=" + kpointName + "  courseParentName=" + courseParentName + "   courseParentID=" + courseParentID);
                            downLoadVideo(vid, kpointName, courseParentName, courseParentID);
                        }
                    }
                }
                // The event is posted once for each group whose canDown is "true", even when none
                // of its lessons were checked, and before any asynchronous task has reported back.
                EventBus.getDefault().post(new MessageEvent("更新下载数据", "download_completed"));
            }
        }
    }

    /**
     * @param vid
     * @param kpointName       课程名字
     * @param courseParentName 课程父ID的名字
     * @param courseParentID   课程父ID
     */
    private void downLoadVideo(String vid, String kpointName, String courseParentName, String courseParentID) {
        OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        // A 96koo lesson counts as downloaded when a row's DownloadId equals the vid with ".1.10"
        // appended; unique() expects at most one such row.
        OwnDownloadInfo unique = ownDownloadInfoDao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(vid + ".1.10")).build().unique();
        if (unique != null) {
            Utils.setToast(this, kpointName + " 已下载");
            return;
        }
        // Initialisation finishes asynchronously; the listener carries this lesson's data so that
        // onComplete can start the download service for it.
        DownloadManager_.init(Const96k.DOWNLOAD_PATH, new MyOnDownloaderInitCompleteListener(vid, kpointName, courseParentName, courseParentID));
    }

    /**
     * 添加下载任务
     *
     * @param group
     * @param child
     */
    private void addBaiJiaYunTask(int group, int child) {
        CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpointListBean = parentKpointDownList.get(group).getKpointList().get(child);
        //获取PartnerId
        String partnerId = kpointListBean.getPartnerId();
        // The partner id is saved under "PartnerId" and then parsed with Long.parseLong outside
        // the try below, so a missing or non-numeric id throws out of download.
        SPCacheUtils.putString(this, "PartnerId", partnerId);
        //获取下载实例
        VideoDownloadManager downloadManager = VideoDownloadService.getDownloadManager(this);
        //初始化下载实例
        downloadManager.initDownloadPartner(Long.parseLong(partnerId), 2);
        //设置本地存储目录
        downloadManager.setTargetFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/aindexudownloade/");
        //同时下载几个视频
        downloadManager.getThreadPool().setCorePoolSize(count);
        //设置视频所需参数
        String videoId = kpointListBean.getVid().trim();
        String videoToken = kpointListBean.getToken().trim();
        String kpointName = kpointListBean.getName().trim();
        String length = kpointListBean.getLength();//时长

        int courseParentID = parentKpointDownList.get(group).getKpointId();//课程父ID
        String courseParentName = parentKpointDownList.get(group).getName();//课程父ID的名字
        // For length "300", parent 12, lesson 45 and parent name "Unit 1" this builds
        // "300,12,45,Unit 1".
        String extraInfo = length + "," + courseParentID + "," + kpointListBean.getKpointId() + "," + courseParentName;//总长度 课程父id，课程id ，课名
        //已下载的不再添加
        BJYDownloadInfoDao bjyDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao();
        // A baijiayun lesson counts as downloaded when a BJYDownloadInfo row already holds its
        // video id.
        BJYDownloadInfo unique = bjyDownloadInfoDao.queryBuilder().where(BJYDownloadInfoDao.Properties.VideoId.eq(videoId)).build().unique();
        if (unique != null) {
            Toast.makeText(CourseDownloadActivity.this, kpointName + " 已下载", Toast.LENGTH_SHORT).show();
            // Decrementing here keeps count equal to the tasks still awaiting a callback, so the
            // last real task can bring it to zero.
            count--;
            return;
        }
        try {
            ArrayList<VideoDefinition> videoDefinitions = new ArrayList<>(Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));
            // Integer.valueOf throws NumberFormatException on a non-numeric vid, which the catch
            // below turns into a failure toast.
            downloadManager.addDownloadVideoTask(kpointName, Integer.valueOf(videoId), videoToken, videoDefinitions, 1, extraInfo, new VideoDownloadManager.OnVideoInfoGetListener() {
                @Override
                public void onVideoInfoGetSuccess() {
                    // Example: three checked baijiayun lessons, one already stored: dedupe takes
                    // count from 3 to 2, the first success to 1 and the second to 0, which opens
                    // DownloadActivity with the "wakeLock" extra.
                    count--;
                    if (count <= 0) {
                        Intent intent = new Intent(CourseDownloadActivity.this, DownloadActivity.class);
                        intent.putExtra("wakeLock", "wakeLock");
                        startActivity(intent);
                        Toast.makeText(CourseDownloadActivity.this, "任务已添加，请到下载管理查看", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onVideoInfoGetFailed(final VideoNetExceptionBean videoNetExceptionBean) {
                    // A failure also decrements count, so a later success can still reach zero;
                    // its toast is posted to the UI thread.
                    count--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CourseDownloadActivity.this, videoNetExceptionBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (Exception e) {
            Toast.makeText(CourseDownloadActivity.this, kpointName + " 下载失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a definition name to an index: "low" or any unrecognised value, including null, gives
     * 0, "std" 1, "high" 2, "super" 3 and "1080p" 4.
     */
    private int getDefinition(String definition) {
        int definitionInt = 0;
        if (!TextUtils.equals(definition, "low")) {
            if (TextUtils.equals(definition, "std")) {
                definitionInt = 1;
            } else if (TextUtils.equals(definition, "high")) {
                definitionInt = 2;
            } else if (TextUtils.equals(definition, "super")) {
                definitionInt = 3;
            } else if (TextUtils.equals(definition, "1080p")) {
                definitionInt = 4;
            }
        }
        return definitionInt;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        Log.e("TAG", "onChildClick: ");
        CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpointListBean = parentKpointDownList.get(groupPosition).getKpointList().get(childPosition);
        // The tap toggles the flag even for a lesson whose canDown is not "true"; countDownloadNum
        // and download ignore the flag on such lessons.
        kpointListBean.setCheck(!kpointListBean.isCheck());
        // The group becomes checked only when each downloadable child is checked; other children
        // are skipped, so a group with no downloadable child becomes checked.
        boolean groupIsAllCheck = true;
        for (int i = 0; i < parentKpointDownList.get(groupPosition).getKpointList().size(); i++) {
            if (TextUtils.equals(parentKpointDownList.get(groupPosition).getKpointList().get(i).getCanDown(), "true")) {
                if (!parentKpointDownList.get(groupPosition).getKpointList().get(i).isCheck()) {
                    groupIsAllCheck = false;
                    break;
                }
            }
        }
        parentKpointDownList.get(groupPosition).setCheck(groupIsAllCheck);
        // Refreshing the adapter and then recounting updates the ticks, the select-all box and the
        // counter label together.
        courseDownloadAdapter.notifyDataSetChanged();
        countDownloadNum();
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * 全部选择
     *
     * @param checkAll
     */
    public void checkAll(boolean checkAll) {
        // Before a list has loaded there is no adapter, so no flags change.
        if (courseDownloadAdapter == null) return;
        for (int i = 0; i < parentKpointDownList.size(); i++) {
            // A group's own flag changes only when the group is downloadable, but its downloadable
            // children are set whatever the group's flag.
            if (TextUtils.equals(parentKpointDownList.get(i).getCanDown(), "true")) {
                parentKpointDownList.get(i).setCheck(checkAll);
            }
            for (int j = 0; j < parentKpointDownList.get(i).getKpointList().size(); j++) {
                if (TextUtils.equals(parentKpointDownList.get(i).getKpointList().get(j).getCanDown(), "true")) {
                    parentKpointDownList.get(i).getKpointList().get(j).setCheck(checkAll);
                }
            }
        }
        // Recounting after setting the flags also brings the select-all box in line with the
        // result.
        countDownloadNum();
        courseDownloadAdapter.notifyDataSetChanged();
    }

    /**
     * 检查有多少个选中
     */
    @SuppressLint("SetTextI18n")
    public void countDownloadNum() {
        // count is reset before the null check, so with no list it reads 0 and the views are left
        // untouched.
        count = 0;
        if (parentKpointDownList == null) return;
        int allcount = 0;
        for (int i = 0; i < parentKpointDownList.size(); i++) {
            for (int j = 0; j < parentKpointDownList.get(i).getKpointList().size(); j++) {
                if (TextUtils.equals(parentKpointDownList.get(i).getKpointList().get(j).getCanDown(), "true")) {
                    allcount++;
                    if (parentKpointDownList.get(i).getKpointList().get(j).isCheck()) {
                        count++;
                    }
                }
            }
        }
        // The box shows checked whenever every downloadable lesson is selected, including when a
        // loaded list has none, since 0 equals 0.
        if (count == allcount) {
            idCbSelectAll.setChecked(true);
            idCbSelectAll.setText("取消全选");
        } else {
            idCbSelectAll.setChecked(false);
            idCbSelectAll.setText("全部选择");
        }
        tvDownload.setText("(已选" + count + ")");
    }

    //获取读写权限
    public void verifyStoragePermissions(Activity activity) {
        // Read and write are requested together, although only the write permission is checked
        // below.
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super nulls the bound views, which is why parseData checks expandable
        // first.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The completion callback takes no arguments, so each instance holds one lesson's details from
     * downLoadVideo until onComplete runs.
     */
    private class MyOnDownloaderInitCompleteListener implements DownloadManager_.OnDownloaderInitCompleteListener {
        private String vid;
        private String kpointName;
        private String courseParentName;
        private String courseParentID;

        public MyOnDownloaderInitCompleteListener(String vid, String kpointName, String courseParentName, String courseParentID) {
            this.vid = vid;
            this.kpointName = kpointName;
            this.courseParentName = courseParentName;
            this.courseParentID = courseParentID;
        }

        @Override
        public void onComplete() {
            // The service receives the lesson as extras under the FILETYPE to COURSEPARENTID keys,
            // with the file type set to "VIDEO".
            Intent service = new Intent(CourseDownloadActivity.this, MyDownLoadService.class);
            service.putExtra(FILETYPE, "VIDEO");
            Log.i("TAG", vid + "------下载-------------video");
            service.putExtra(VIDEOURL, vid);//视频vid
            service.putExtra(COURSENAME, kpointName);//课程名字
            service.putExtra(COURSEPARENTNAME, courseParentName);//课程父ID的名字
            service.putExtra(COURSEPARENTID, courseParentID);//课程父ID
            startService(service);
            Utils.setToast(CourseDownloadActivity.this, "已加入下载列表");
        }

        @Override
        public void onError(Exception e) {
            // An initialisation error is only logged and shown as a toast; no download record is
            // written here.
            Log.i("TAG", e.toString());
            Utils.setToast(CourseDownloadActivity.this, "下载失败--");
        }
    }
}
