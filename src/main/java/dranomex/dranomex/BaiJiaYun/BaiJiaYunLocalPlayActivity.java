/*
 * Plays a locally stored video in the BaiJiaYun player view, resuming from the last reported
 * position. onCreate reads the path and title from the launching intent, shows a progress bar and
 * sets up the player's presenters and listener. If external storage is mounted, it posts message 0
 * with a one-second delay; the handler then sets the path, starts playback from currentPosition
 * and hides the progress bar. The listener keeps currentPosition in step with the player, and the
 * activity's lifecycle and back-press events are passed on to the player view.
 */
package dranomex.dranomex.BaiJiaYun;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;

import dranomex.dranomex.BaiJiaYun.BJYView.BJTopViewPresenter_ZDY;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Utils;

public class BaiJiaYunLocalPlayActivity extends AppCompatActivity {

    @BindView(R.id.local_bj_video)
    BJPlayerView localBjVideo;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.top_progressbar)
    ProgressBar topProgressbar;

    /**
     * File path of the video, taken from the intent extra of the same name and handed to
     * setVideoPath only when the delayed message fires.
     */
    private String baijiayun_url;
    /**
     * Shown by the custom top presenter; null if the launching intent has no such extra.
     */
    private String title;

    /**
     * 记录当前播放位置
     */
    private int currentPosition = 0;

    private String Taskkey;

    /**
     * Created with no Looper argument while the activity is being constructed on the main thread,
     * so handleMessage also runs there and may touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is acted on; other message codes are ignored.
            switch (msg.what) {
                case 0: {
                    //    设置本地视频路径
                    localBjVideo.setVideoPath(baijiayun_url);
                    //  从当前位置播放本地视频
                    localBjVideo.playVideo(currentPosition);
                    // Hides the spinner that onCreate made visible, once playback has been asked
                    // to start.
                    topProgressbar.setVisibility(View.GONE);
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_jia_yun_local_play);
        ButterKnife.bind(this);
        // Stays visible until the delayed message runs, and remains shown if storage is not
        // mounted.
        topProgressbar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so a launch without this extra passes
        // null to setVideoPath later on.
        baijiayun_url = intent.getStringExtra("baijiayun_url");
        title = intent.getStringExtra("baijiayun_title");
        Taskkey = intent.getStringExtra("Taskkey");
        // Must come after ButterKnife.bind, since BJYPlay works on localBjVideo.
        BJYPlay();
    }

    private void BJYPlay() {
        localBjVideo.setBottomPresenter(new BJBottomViewPresenter(localBjVideo.getBottomView()));
        // The custom top presenter receives the title read from the intent.
        localBjVideo.setTopPresenter(new BJTopViewPresenter_ZDY(localBjVideo.getTopView(), title));
        localBjVideo.setCenterPresenter(new BJCenterViewPresenter(localBjVideo.getCenterView()));
        //  设置视频片头片尾播放规则。
        localBjVideo.setHeadTailPlayMethod(0);
        //设置自定义选集列表。
        localBjVideo.setCustomSectionList(null);
        //设置播放器接口监听事件。
        localBjVideo.setOnPlayerViewListener(new MyOnPlayerViewListener());
        localBjVideo.switchOrientation();
        localBjVideo.enableBrightnessGesture(true);

        // Playback is scheduled only when external storage is mounted; otherwise a toast is shown
        // and the video is never loaded.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // One-second delay (1000 ms) before the path is set and playback starts.
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            Utils.setToast(BaiJiaYunLocalPlayActivity.this, "找不到SD卡");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (localBjVideo != null) {
            localBjVideo.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The player gets the first chance to handle the back press; the activity finishes normally
     * only if the player reports it did not consume it.
     */
    @Override
    public void onBackPressed() {
        if (!localBjVideo.onBackPressed()) {
            super.onBackPressed();
        }
    }

    //生命周期同步到播放器内部。
    @Override
    protected void onResume() {
        super.onResume();
        if (localBjVideo != null) {
            localBjVideo.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (localBjVideo != null) {
            localBjVideo.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localBjVideo != null) {
            localBjVideo.onDestroy();
        }
    }

    //视频播放回调。
    private class MyOnPlayerViewListener implements OnPlayerViewListener {
        /**
         * 更新当前播放时间。
         * @param PlayerView
         * @param currentPosition  当前播放时间
         */
        @Override
        public void onUpdatePosition(BJPlayerView PlayerView, int currentPosition) {
            // Qualified with the outer class because the parameter has the same name; the saved
            // value is the start point used when message 0 is handled.
            BaiJiaYunLocalPlayActivity.this.currentPosition = currentPosition;
        }

        /**
         * token无效时回调。
         * @return  不提供新的token，返回null
         */
        @Override
        public String getVideoTokenWhenInvalid() {
            // Returning null means no replacement token is supplied when the player reports the
            // current one as invalid.
            return null;
        }

        /**
         * 返回PlayerView的视频信息。
         * @param PlayerView
         * @param e HttpException
         */
        @Override
        public void onVideoInfoInitialized(BJPlayerView PlayerView, HttpException e) {

        }

        /**
         * 返回PlayerView的视频分辨率。
         * @param PlayerView
         * @param i 视频分辨率
         */
        @Override
        public void onVideoDefinition(BJPlayerView PlayerView, int i) {

        }

        /**
         * 视频准备完成。
         * @param PlayerView
         */
        @Override
        public void onVideoPrepared(BJPlayerView PlayerView) {

        }

        /**
         * This callback and the ones below are left empty, so stalls, errors, pause, completion,
         * seek and speed changes cause no reaction in this activity.
         */
        @Override
        public void onCaton(BJPlayerView PlayerView) {

        }

        @Override
        public void onError(BJPlayerView PlayerView, int i) {

        }

        /**
         * 视频开始播放。
         * @param PlayerView
         */
        @Override
        public void onPlay(BJPlayerView PlayerView) {

        }

        @Override
        public void onPause(BJPlayerView PlayerView) {

        }

        @Override
        public void onPlayCompleted(BJPlayerView PlayerView, VideoItem Item, SectionItem sectionItem) {

        }

        @Override
        public void onSeekComplete(BJPlayerView PlayerView, int i) {

        }

        @Override
        public void onSpeedUp(BJPlayerView PlayerView, float v) {

        }

    }
}
