/*
 * Base activity that plays video in a subclass-supplied container, with the player chosen by the
 * string VideoType() returns: a SampleControlVideo built through GSYVideoOptionBuilder for "96k",
 * or a BJPlayerView for "baijiayun". A subclass calls playUrl96k then startVideo, or
 * BaiJiaYunVideo, to load and start a video. Lifecycle callbacks pass resume, pause and release on
 * to whichever player the type names. onConfigurationChanged flips a portrait/landscape state kept
 * in screenOrientation, hides or shows the title and bottom bars and resizes the container through
 * setPlayViewSize. isPlay and isPause decide whether a "96k" rotation goes to the player instead.
 */
package dranomex.dranomex.Base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJTopViewPresenter;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.BaiJiaYun.BJYView.BJBottomViewPresenter_ZDY;
import dranomex.dranomex.BaiJiaYun.BJYView.BJCententPresenter_ZDY;
import dranomex.dranomex.Course96k.SampleControlVideo;
import dranomex.dranomex.Course96k.entity.CourseListData;
import dranomex.dranomex.Course96k.entity.SwitchVideoModel;
import dranomex.dranomex.R;

/**
 * 公用部分
 * 1.视频的横竖屏切换
 * 2.暂停/继续
 * 3.销毁 播放视频
 * 4.键盘返回键点击
 * 有视频播放的Activity都继承这个Activity就可以了
 * --------------------------
 * <p>
 * 使用方式：
 * 1、播放96k
 * player.playUrl96k(url, url, title); url:播放地址，url：高清播放地址（没有传url），标题
 * player.startVideo(this);此方法Activity传 this
 * <p>
 * 2、播放百家云：
 * 其他的不需要更改，只要传入参数即可
 * BaiJiaYunVideo(Token, videoid, partner_id);
 * ---------------------------
 */
public abstract class BaseVideoActivity extends BackActivity
        implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        VideoAllCallBack, OnPlayerViewListener {
    /**
     * Written only by onUpdatePosition, with the time in milliseconds that BJPlayerView reports.
     */
    private int currentPosition = 0;// 当前播放位置
    /**
     * Handed to BJPlayerView.playVideo in BaiJiaYunVideo; nothing in this class changes it from 0.
     */
    private int startPosition = 0;// 开始播放位置
    /**
     * Rebuilt by setVideoData on each startVideo with a single entry made from localUrl and
     * videoTitle.
     */
    private List<CourseListData> courseDataList;//课程列表信息(可不要)
    /**
     * Rebuilt by setVideoData with zero to two entries, one for each non-empty address.
     */
    private List<SwitchVideoModel> courseDefinition;//课程定义（可不要）
    // 百家云播放
    protected BJPlayerView BaiJiavideoView;
    /**
     * Set only after videoId has parsed as a long in BaiJiaYunVideo.
     */
    private String freeVideoId;
    //主要用于屏幕的宽高设置是全屏还是半屏
    private DisplayMetrics displayMetrics;
    /**
     * Captured on the first portrait setPlayViewSize call and reused after that, so the portrait
     * size stays the same even if a later call happens in landscape.
     */
    private int screenWidth = 0;


    //在子类实现

    public abstract RelativeLayout getRelativeLayout();

    /**
     * Hidden when onConfigurationChanged moves to landscape and shown again on the way back to
     * portrait.
     */
    public abstract View getTitleBar();

    /**
     * Hidden and shown together with the title bar on each manual orientation toggle.
     */
    public abstract View getrlBottomCourse();

    /**
     * 96k
     */
    public abstract SampleControlVideo getSampleControlVideo();

    /**
     * 96k
     */
    public abstract GSYBaseVideoPlayer getGSYVideoPlayer();

    /**
     * 百家云
     */
    public abstract BJPlayerView getBJPlayerView();

    /**
     * Compared with "96k", "baijiayun", "LOCALVIDEO" and "INXEDUCLOUD" and read again on each
     * callback; any other value makes the lifecycle, rotation and back-key handling skip all
     * player calls.
     */
    public abstract String VideoType();


    //ToolBar按钮常用方法。
    public void initToolBar(Toolbar titleBar, boolean childActivity, String title) {
        titleBar.setTitle(title);
        setSupportActionBar(titleBar);
        // setSupportActionBar has to run first so getSupportActionBar returns this toolbar;
        // childActivity decides whether the up arrow shows.
        getSupportActionBar().setDisplayHomeAsUpEnabled(childActivity);
    }

    /**
     * 0 means portrait and 1 means landscape. Each manual toggle flips it, so it follows the count
     * of changes handled here and not newConfig.orientation.
     */
    private int screenOrientation = 0;//方向

    /**
     * 横竖屏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int orientation = newConfig.orientation;
        Log.i("TAG", "横竖屏切换走了。。。。。。。。。。。。。。。。=" + VideoType());
        // For "96k", a video that has prepared and is not paused lets SampleControlVideo handle
        // the change with orientationUtils; before onPrepared or while paused, the same manual
        // toggle as the other types runs.
        if (TextUtils.equals(VideoType(), "96k")) {//96K
            if (isPlay && !isPause) {
                Log.i("TAG", "**********=" + orientation + "=--isPlay--=" + isPlay + "=-isPause--=" + isPause);
                getSampleControlVideo().onConfigurationChanged(this, newConfig, orientationUtils);//横竖屏切换 96k
            } else {
                // State 0 goes to landscape with both bars hidden and the container filling the
                // screen; state 1 goes back to portrait, shows the bars and restores the
                // half-height container.
                if (screenOrientation == 0) {
                    screenOrientation = 1; //切换到横屏
                    getTitleBar().setVisibility(View.GONE);
                    getrlBottomCourse().setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setPlayViewSize(1);//横屏播放高度
                } else if (screenOrientation == 1) {
                    getTitleBar().setVisibility(View.VISIBLE);
                    getrlBottomCourse().setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setPlayViewSize(0);//竖屏播放高度
                    screenOrientation = 0;
                }
            }
        } else if (TextUtils.equals(VideoType(), "baijiayun")) {//百家云
            Log.i("TAG", "BaseVideoActivity 横竖屏进百家啦");
            // Toggles only once BaiJiaYunVideo has assigned the player. The container's layout
            // params are updated before the player receives newConfig.
            if (BaiJiavideoView != null) {
                //默认竖屏播放
                if (screenOrientation == 0) {
                    screenOrientation = 1; //切换到横屏
                    getTitleBar().setVisibility(View.GONE);
                    getrlBottomCourse().setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setPlayViewSize(1);
                } else if (screenOrientation == 1) {
                    getTitleBar().setVisibility(View.VISIBLE);
                    getrlBottomCourse().setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setPlayViewSize(0);
                    screenOrientation = 0;
                }
                BaiJiavideoView.onConfigurationChanged(newConfig);
            }
        } else if (TextUtils.equals(VideoType(), "LOCALVIDEO")) {//因酷
            Log.i("TAG", "BaseVideoActivity 横竖屏进因酷啦");
            if (screenOrientation == 0) {
                screenOrientation = 1; //切换到横屏
                getTitleBar().setVisibility(View.GONE);
                getrlBottomCourse().setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setPlayViewSize(1);//横屏播放
            } else if (screenOrientation == 1) {
                getTitleBar().setVisibility(View.VISIBLE);
                getrlBottomCourse().setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setPlayViewSize(0);
                screenOrientation = 0;
            }
        }
    }

    /**
     * Created in initVideo and kept disabled until onPrepared; the lock listener turns it off
     * while the screen is locked, and onDestroy releases its listener.
     */
    protected OrientationUtils orientationUtils;// 全屏辅助获取

    /**
     * 暂停继续播放
     */
    protected boolean isPause;
    /**
     * Set in onPrepared and never cleared in this class. Only the 96k path updates isPause.
     */
    protected boolean isPlay;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the "96k" path keeps isPause in step with the lifecycle, and getSampleControlVideo
        // must not return null for that type.
        if (TextUtils.equals(VideoType(), "96k")) {
            getSampleControlVideo().getCurrentPlayer().onVideoResume();//96k
            isPause = false;
        } else if (TextUtils.equals(VideoType(), "baijiayun")) {
            if (BaiJiavideoView != null) {
                BaiJiavideoView.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With isPause true, a rotation while the activity is paused uses the manual toggle
        // instead of the player until onResume clears it.
        if (TextUtils.equals(VideoType(), "96k")) {
            getSampleControlVideo().getCurrentPlayer().onVideoPause();//96k
            isPause = true;
        } else if (TextUtils.equals(VideoType(), "baijiayun")) {
            if (BaiJiavideoView != null) {
                BaiJiavideoView.onPause();
            }
        }
    }

    /**
     * 销毁 播放视频
     */
    @Override
    protected void onDestroy() {
        // For "96k" the player is released and the rotation helper detached before
        // super.onDestroy; the null check covers an activity where initVideo never ran.
        if (TextUtils.equals(VideoType(), "96k")) {
            Log.i("TAG", "onDestroy===" + isPlay + "==" + getGSYVideoPlayer());
            // The 96k player is released also when it is still loading or failed before onPrepared.
            getGSYVideoPlayer().getCurrentPlayer().release();
            if (orientationUtils != null) {
                Log.i("TAG", "orientationUtils======");
                orientationUtils.releaseListener();
            }
        } else if (TextUtils.equals(VideoType(), "baijiayun")) {
            if (BaiJiavideoView != null) {
                BaiJiavideoView.onDestroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//如果是横屏,那么就回退到竖屏
        // For "96k" and "INXEDUCLOUD" the helper is first turned back to portrait. If the player
        // was in its fullscreen window, backFromWindowFull leaves it and the key is reported as
        // not handled without finishing. Otherwise the activity finishes with the enter/exit
        // animation and the key still goes on to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (TextUtils.equals(VideoType(), "96k") ||
                    TextUtils.equals(VideoType(), "INXEDUCLOUD")) {
                if (orientationUtils != null)
                    orientationUtils.backToProtVideo();
                if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                    return false;
                }
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        }

        // Other keys and other video types get the default handling only.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置播放区域大小，0竖屏（宽的一半高），1横屏全屏
     */
    public void setPlayViewSize(int screenPosition) {
        ViewGroup.LayoutParams layoutParams = getRelativeLayout().getLayoutParams();
        // Refreshed on every call, but only read for the first portrait width.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (screenWidth == 0 && screenPosition == 0) {
            screenWidth = displayMetrics.widthPixels;
        }
        if (screenPosition == 0) {//竖屏
            layoutParams.width = screenWidth;
            // Height is half the width, e.g. a 1080-pixel-wide portrait screen gives a 1080 by 540
            // container. Mode 1 sets both sides to MATCH_PARENT and on KitKat and newer hides the
            // status and navigation bars in sticky immersive mode. Any value other than 0 or 1
            // reapplies the params unchanged.
            layoutParams.height = layoutParams.width / 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_VISIBLE);//横屏竖状态切换恢复状态栏
            }
        } else if (screenPosition == 1) {//横屏
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);//隐藏状态栏
            }
        }
        // Assigning the params back is what makes the container lay out again with the new size.
        getRelativeLayout().setLayoutParams(layoutParams);
    }

    //播放本地视频，传入路径地址、标题
    protected String localUrl, hDUrl, videoTitle;//播放地址，高清地址，标题

    /**
     * 播放地址参数
     *
     * @param url
     * @param title
     */
    public void playUrl96k(String url, String HDUrl, String title) {
        // Only stores the values, which startVideo and the builder read, so this has to run before
        // startVideo. An empty or null HDUrl means no high-definition choice is offered.
        localUrl = url;
        hDUrl = HDUrl;
        videoTitle = title;
    }

    /**
     * 启动96K播放
     */
    public void startVideo(final Activity activity) {
        //SampleControlVideo为自定义视频播放器
        final SampleControlVideo videoView = getSampleControlVideo();

        Log.i("TAG", "------------------==" + videoView);
        Log.i("TAG", "=" + localUrl + "===" + hDUrl + "===" + videoTitle);

        videoView.getIvBack().setVisibility(View.GONE);// 返回键
        // Styling first, then the builder step that creates orientationUtils and registers this
        // activity as VideoAllCallBack, then the list data, all before gotoPlay starts loading.
        resolveNormalVideoUI(videoView);
        initVideoBuilderMode(activity, videoView);
        setVideoData(videoView);
        videoView.getStartButton().setVisibility(View.GONE);

        //锁屏事件
        videoView.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the screen is locked the rotation helper is disabled, so turning the
                // device cannot leave fullscreen.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }//锁屏设置的拦截
            }
        });

        videoView.setAudioClickListener(new SampleControlVideo.AudioClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Reports the tapped position in a short toast; the audio button itself is hidden
                // in resolveNormalVideoUI.
                Toast.makeText(activity, "点击了切换音频," + "当前点击进度" + position, Toast.LENGTH_SHORT).show();
            }
        });

        // Runs last, so listeners, callbacks and lists are all in place before playback begins.
        videoView.gotoPlay("onLine");
    }


    /**
     * 设置播放器按钮样式
     *
     * @param videoPlayer
     */
    private void resolveNormalVideoUI(SampleControlVideo videoPlayer) {
        //如果要改变播放样式，在这里实现就可以了
        videoPlayer.setEnlargeImageRes(R.drawable.iv_media_quanping);
        videoPlayer.setShrinkImageRes(R.drawable.iv_media_esc);
        videoPlayer.getBackButton().setBackgroundResource(R.drawable.video_back);
        // Speed and audio-switch buttons are hidden for every video this class starts.
        videoPlayer.getSpeenBtn().setVisibility(View.GONE);
        videoPlayer.getChangeAudioBtn().setVisibility(View.GONE);// 隐藏切换音频按钮
    }

    /**
     * initVideo has to run before build so orientationUtils already exists when onPrepared arrives
     * through the callback set here.
     */
    public void initVideoBuilderMode(final Activity activity, final SampleControlVideo videoPlayer) {
        //初始化辅助的旋转，帮助全屏
        initVideo(activity, videoPlayer);
        //设置参数按钮的事件
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(videoPlayer);
    }

    private GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        Log.i("TAG", "localUrl:" + localUrl);
        // Only localUrl goes to setUrl; the high-definition address reaches the player only
        // through the definition list in setVideoData. Automatic rotation is off, so turning to
        // fullscreen comes from the fullscreen button, the helper or onConfigurationChanged.
        return new GSYVideoOptionBuilder()
                .setUrl(localUrl)
                .setCacheWithPlay(false)//为true播放缓存
                .setVideoTitle(videoTitle)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    /**
     * 初始化全屏旋转辅助和全屏按钮
     */
    public void initVideo(final Activity activity, final SampleControlVideo videoView) {
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(activity, videoView);
        // Stays disabled until onPrepared, so the screen cannot rotate into fullscreen before the
        // video is ready.
        orientationUtils.setEnable(false);
        if (videoView.getFullscreenButton() != null) {
            videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The helper turns the screen first, then the player moves into its own
                    // fullscreen window.
                    orientationUtils.resolveByClick();
                    videoView.startWindowFullscreen(activity, true, true);
                }
            });
        }
    }

    /**
     * 设置列表参数
     * 必要的参数
     */
    private void setVideoData(SampleControlVideo videoPlayer) {
        // This one-entry type list is replaced by courseDefinition further down.
        final SwitchVideoModel switchVideoModel = new SwitchVideoModel(videoTitle, localUrl);
        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(switchVideoModel);
        videoPlayer.setTypeList(list);

        //添加列表参数
        courseDataList = new ArrayList<CourseListData>();

        // The course list always holds exactly one entry for the current video.
        CourseListData courseListData = new CourseListData();
        courseListData.courseUrl = localUrl;
        courseListData.courseName = videoTitle;
        courseDataList.add(courseListData);

        videoPlayer.setCourseList(courseDataList);
        // 标清高清

        courseDefinition = new ArrayList<SwitchVideoModel>();

        // Example: localUrl "a" and hDUrl "b" give two entries labelled 标清 and 高清; a missing hDUrl
        // leaves only 标清; if both are empty the list stays empty.
        if (!TextUtils.isEmpty(localUrl)) {
            courseDefinition.add(new SwitchVideoModel("标清", localUrl));
        }

        if (!TextUtils.isEmpty(hDUrl)) {
            courseDefinition.add(new SwitchVideoModel("高清", hDUrl));
        }
        videoPlayer.setTypeList(courseDefinition);


    }

    /**
     * Called through VideoAllCallBack once the "96k" stream is ready; initVideo has to have run
     * first.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        //开始播放了才能旋转和全屏
        if (orientationUtils == null) {
            //注意判空，否则出现空指针
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        // Once this runs, onConfigurationChanged hands rotation to the player while it is not
        // paused.
        orientationUtils.setEnable(true);
        isPlay = true;
    }

    /**
     * True once the "96k" player has prepared at least once.
     */
    public boolean isPlay() {
        return isPlay;
    }

    /**
     * The remaining VideoAllCallBack hooks are empty defaults that subclasses can override.
     */
    @Override
    public void onAutoComplete(String s, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String s, Object... objects) {

    }

    @Override
    public void onClickStartError(String s, Object... objects) {

    }

    @Override
    public void onClickStop(String s, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String s, Object... objects) {

    }

    @Override
    public void onClickResume(String s, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String s, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String s, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String s, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String s, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String s, Object... objects) {

    }

    @Override
    public void onClickBlank(String s, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String s, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String s, Object... objects) {
        // Leaving the player's fullscreen window returns the helper to portrait; the helper is
        // null if initVideo has not run.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onTouchScreenSeekVolume(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String s, Object... objects) {

    }

    @Override
    public void onPlayError(String s, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String s, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String s, Object... objects) {

    }

    /**
     * ViewPager and list-item callbacks do nothing here so that subclasses override only the ones
     * they use.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    /**
     * BJPlayerView listener hooks are empty except onUpdatePosition.
     */
    @Override
    public void onPlay(BJPlayerView playerView) {

    }

    @Override
    public void onPause(BJPlayerView playerView) {

    }

    @Override
    public void onSpeedUp(BJPlayerView playerView, float speed) {

    }

    @Override
    public void onError(BJPlayerView playerView, int what) {

    }

    @Override
    public void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem sectionItem) {

    }

    @Override
    public void onSeekComplete(BJPlayerView playerView, int type) {

    }

    @Override
    public void onVideoPrepared(BJPlayerView playerView) {

    }

    @Override
    public void onVideoDefinition(BJPlayerView playerView, int quality) {

    }

    @Override
    public void onUpdatePosition(BJPlayerView playerView, int timeMilli) {
        // Called repeatedly during playback, so the field holds the latest reported time.
        currentPosition = timeMilli;
    }

    @Override
    public void onVideoInfoInitialized(BJPlayerView playerView, HttpException e) {

    }

    /**
     * 用于传入播放的视频信息 百家云
     *
     * @param token         token
     * @param videoId       视频ID
     * @param partnerId     partner_id
     */
    public void BaiJiaYunVideo(String token, String videoId, String partnerId) {
        try {
            // A videoId that is not a long shows a toast and returns before anything changes, so a
            // playing "96k" video keeps playing.
            Long.valueOf(videoId);//转换视频ID是long类型如果不是就有错误
        } catch (Exception e) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pauses and hides any "96k" player the subclass has, so only one player stays on screen.
        if (getSampleControlVideo() != null) {
            getSampleControlVideo().getCurrentPlayer().onVideoPause();
            getSampleControlVideo().setVisibility(View.GONE);
        }
        freeVideoId = String.valueOf(videoId);

        BaiJiavideoView = getBJPlayerView();//自定义BJPlayerView
        // The custom bottom and center presenters and the library's top presenter are attached
        // before initPartner and playback start.
        BaiJiavideoView.setBottomPresenter(new BJBottomViewPresenter_ZDY(BaiJiavideoView.getBottomView()));// 底部布局
        BaiJiavideoView.setTopPresenter(new BJTopViewPresenter(BaiJiavideoView.getTopView()));// 顶部布局
        BaiJiavideoView.setCenterPresenter(new BJCententPresenter_ZDY(BaiJiavideoView.getCenterView()));// 中部布局
        // partnerId must be numeric. Otherwise Long.parseLong throws NumberFormatException,
        // and by then the 96k player is already hidden.
        BaiJiavideoView.initPartner(Long.parseLong(partnerId), 2);
        BaiJiavideoView.setHeadTailPlayMethod(0);//片头片尾广告播放方式
        BaiJiavideoView.setVideoEdgePaddingColor(Color.argb(255, 200, 0, 0));//填充四边颜色
        BaiJiavideoView.setVisibility(View.VISIBLE);//显示播放器
        BaiJiavideoView.setVideoPath("http://www.baijiacloud.com/web/video/player?");//视频网页访问路径
        // The first id is fixed at 0; the parsed videoId and the token pick the video.
        BaiJiavideoView.setVideoId(Long.valueOf("0"), Long.valueOf(videoId), token);//设置播放的视频数据
        BaiJiavideoView.setCustomSectionList(null);//设置片头片尾广告列表
        // Registering this activity lets onUpdatePosition keep currentPosition up to date.
        BaiJiavideoView.setOnPlayerViewListener(BaseVideoActivity.this);//设置监听
        // Playback starts at startPosition, and breakpoint resume is switched on afterwards.
        BaiJiavideoView.playVideo(startPosition);//播放视频
        BaiJiavideoView.setMemoryPlayEnable(true);//是否开启断点续播功能。
    }
}
