package com.baijiahulian;

import android.app.Application;

/** Plain stand-in for the Baijia video SDK: its entry point; init has nothing to set up. */
public class BJVideoPlayerSDK {
    private static final BJVideoPlayerSDK INSTANCE = new BJVideoPlayerSDK();

    public static BJVideoPlayerSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
