package com.mob;

import android.content.Context;

/** Plain stand-in for the MobSDK: init only keeps the context (nothing is checked or sent). */
public class MobSDK {
    private static Context context;

    public static void init(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
