package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * Plain stand-in for the GSYVideoPlayer SDK: the player view, written from this app's calls. It decodes
 * nothing; it keeps the play state and reports it to the VideoAllCallBack on the main looper with
 * (url, title, player). Its controls are made in code (back, title, start, fullscreen); a subclass may
 * also give a layout through getLayoutId(), inflated into the view first. "Window fullscreen" is a flag
 * on this view (getCurrentPlayer() is always this view).
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {
    /**
     * Only four of the library's states exist here, with no preparing, buffering or completed
     * state, so this stub never reports onAutoComplete, which the library sends when playback
     * ends.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The player now in window fullscreen, for backFromWindowFull. */
    private static GSYBaseVideoPlayer sFullPlayer;

    protected String mUrl;
    protected String mTitle;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    protected int mEnlargeImageRes = android.R.drawable.ic_menu_zoom;
    protected int mShrinkImageRes = android.R.drawable.ic_menu_revert;

    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A layout of the subclass to inflate into the player; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        LinearLayout top = new LinearLayout(context);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mTitleTextView = new TextView(context);
        top.addView(mBackButton);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(mEnlargeImageRes);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
    }

    /**
     * cacheWithPlay is ignored here, while the library caches the stream during playback when it
     * is true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        setState(CURRENT_STATE_NORMAL);
        mTitleTextView.setText(title);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /** Starts playing mUrl: onPrepared, or onPlayError when there is no url. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            setState(CURRENT_STATE_ERROR);
            report(VideoAllCallBack::onPlayError);
            return;
        }
        // Goes straight to playing with no preparing state, so onPrepared follows the click at
        // once rather than after the media has loaded.
        setState(CURRENT_STATE_PLAYING);
        report(VideoAllCallBack::onPrepared);
    }

    /** The start button: start, pause or resume, with the click callback. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mIfCurrentIsFullscreen) {
                report(VideoAllCallBack::onClickStopFullscreen);
            } else {
                report(VideoAllCallBack::onClickStop);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (mIfCurrentIsFullscreen) {
                report(VideoAllCallBack::onClickResumeFullscreen);
            } else {
                report(VideoAllCallBack::onClickResume);
            }
        } else if (TextUtils.isEmpty(mUrl)) {
            report(VideoAllCallBack::onClickStartError);
        } else {
            report(VideoAllCallBack::onClickStartIcon);
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * Only resets the state and the start icon; the library also stops playback and frees its
     * media resources.
     */
    public void release() {
        setState(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!mIfCurrentIsFullscreen) {
            mIfCurrentIsFullscreen = true;
            sFullPlayer = this;
            mFullscreenButton.setImageResource(mShrinkImageRes);
            report(VideoAllCallBack::onEnterFullscreen);
        }
        return this;
    }

    /** Leaves window fullscreen if a player of this context is in it; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = sFullPlayer;
        if (player == null || player.getContext() != context) {
            return false;
        }
        sFullPlayer = null;
        player.mIfCurrentIsFullscreen = false;
        player.mFullscreenButton.setImageResource(player.mEnlargeImageRes);
        player.report(VideoAllCallBack::onQuitFullscreen);
        return true;
    }

    /** Landscape enters window fullscreen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, true, true);
        } else {
            backFromWindowFull(activity);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
        if (!mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(res);
        }
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
        if (mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(res);
        }
    }

    /**
     * The listener is only stored: this stub has no lock button and never calls it, whereas the
     * library calls it when its lock button is toggled.
     */
    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    protected void setState(int state) {
        mCurrentState = state;
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** Posts the callback on the main looper with (url, title, player). */
    protected void report(final Event event) {
        final VideoAllCallBack cb = mVideoAllCallBack;
        final String url = mUrl;
        final Object[] args = {mTitle, this};
        if (cb != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    event.send(cb, url, args);
                }
            });
        }
    }

    protected interface Event {
        void send(VideoAllCallBack cb, String url, Object[] args);
    }
}
