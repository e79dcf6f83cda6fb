package com.baijiahulian.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;
import com.baijiahulian.player.playerview.BJTopViewPresenter;

import java.util.List;

/**
 * Plain stand-in for the Baijia video SDK: the VOD player view, written from this app's calls. It
 * decodes nothing. playVideo(pos) reports onVideoInfoInitialized, onVideoPrepared, onPlay and
 * onUpdatePosition(pos) (or onError(-1) when neither a video id nor a path was given); start/pause
 * report onPlay/onPause. All callbacks are posted on the main looper. The top view is a TextView
 * (title), the bottom one shows the state. switchOrientation() marks the view full screen; back then
 * leaves full screen first.
 */
public class BJPlayerView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TextView topView;
    private final FrameLayout centerView;
    private final TextView bottomView;
    private OnPlayerViewListener listener;
    private String videoPath;
    private long videoId;
    private boolean prepared;
    private boolean playing;
    private boolean playingBeforePause;
    private boolean fullScreen;

    public BJPlayerView(Context context) {
        this(context, null);
    }

    public BJPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerView = new FrameLayout(context);
        addView(centerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topView = new TextView(context);
        addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomView = new TextView(context);
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public TextView getTopView() {
        return topView;
    }

    public FrameLayout getCenterView() {
        return centerView;
    }

    public TextView getBottomView() {
        return bottomView;
    }

    /**
     * The presenter is dropped in this stub, unlike the SDK, where it drives that part of the
     * player's controls.
     */
    public void setTopPresenter(BJTopViewPresenter presenter) {
    }

    public void setCenterPresenter(BJCenterViewPresenter presenter) {
    }

    public void setBottomPresenter(BJBottomViewPresenter presenter) {
    }

    public void initPartner(long partnerId, int deployType) {
    }

    public void setHeadTailPlayMethod(int method) {
    }

    public void setCustomSectionList(List<SectionItem> sections) {
    }

    public void setMemoryPlayEnable(boolean enable) {
    }

    public void enableBrightnessGesture(boolean enable) {
    }

    public void setVideoEdgePaddingColor(int color) {
        setBackgroundColor(color);
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    /**
     * Only the video id is kept; the lesson id and token go unused in this stub, while the SDK
     * needs them to fetch the video.
     */
    public void setVideoId(long lessonId, long videoId, String token) {
        this.videoId = videoId;
    }

    public void setOnPlayerViewListener(OnPlayerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is fetched or decoded here, unlike the SDK: the callbacks are posted straight away,
     * and the position reported is the one passed in.
     */
    public void playVideo(final int position) {
        if (videoId == 0 && TextUtils.isEmpty(videoPath)) {
            report(l -> l.onError(this, -1));
            return;
        }
        prepared = true;
        setPlaying(true);
        report(l -> {
            l.onVideoInfoInitialized(this, null);
            l.onVideoPrepared(this);
            l.onPlay(this);
            l.onUpdatePosition(this, position);
        });
    }

    public void start() {
        if (prepared && !playing) {
            setPlaying(true);
            report(l -> l.onPlay(this));
        }
    }

    public void pause() {
        if (playing) {
            setPlaying(false);
            report(l -> l.onPause(this));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void onPause() {
        playingBeforePause = playing;
        pause();
    }

    public void onResume() {
        if (playingBeforePause) {
            start();
        }
    }

    public void onDestroy() {
        setPlaying(false);
        prepared = false;
        listener = null;
    }

    /**
     * Only a flag flips in this stub, while the SDK's player turns the screen to landscape.
     */
    public void switchOrientation() {
        fullScreen = !fullScreen;
    }

    /** True when it consumed the back key (left full screen). */
    public boolean onBackPressed() {
        if (fullScreen) {
            switchOrientation();
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        bottomView.setText(playing ? "playing" : "paused");
    }

    private void report(final Report report) {
        MAIN.post(() -> {
            if (listener != null) {
                report.to(listener);
            }
        });
    }

    private interface Report {
        void to(OnPlayerViewListener listener);
    }
}
