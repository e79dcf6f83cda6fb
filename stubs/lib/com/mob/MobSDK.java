package com.mob;

import android.content.Context;

/** Plain stand-in for the MobSDK: init has nothing to set up (no key is checked, nothing is sent). */
public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }
}
