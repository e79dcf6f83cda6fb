package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Plain stand-in for the GSYVideoPlayer SDK: lock button listener, written from this app's calls. */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
