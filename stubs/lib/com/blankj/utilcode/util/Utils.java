package com.blankj.utilcode.util;

// Replacement for utilcode (support-library edition), written from this app's calls; called members only.

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public final class Utils {
    private static Application app;
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    public static void init(Application application) {
        if (app == application) return;
        ACTIVITIES.clear();
        app = application;
        // 记录存活的 Activity，供 ActivityUtils.finishActivity 使用
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Kept in creation order only; utilcode also moves an activity to the list's end when
            // it starts or resumes.
            public void onActivityCreated(Activity a, Bundle b) { ACTIVITIES.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { ACTIVITIES.remove(a); }
        });
    }

    public static Application getApp() {
        return app;
    }
}
