package com.baijiahulian;

import android.app.Application;

/** Plain stand-in for the Baijia video SDK: its entry point, written from this app's calls. */
public class BJVideoPlayerSDK {
    private static final BJVideoPlayerSDK INSTANCE = new BJVideoPlayerSDK();
    private Application application;

    public static BJVideoPlayerSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
