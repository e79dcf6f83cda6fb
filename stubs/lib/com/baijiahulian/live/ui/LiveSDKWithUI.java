package com.baijiahulian.live.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Plain stand-in for the Baijia live SDK: enterRoom opens no room; it records what it was given
 * (lastRoomCode, lastUserName, lastUserAvatar) and reports onError (main looper) only for an empty
 * room code or user name.
 */
public class LiveSDKWithUI {
    public static volatile String lastRoomCode, lastUserName, lastUserAvatar;

    public interface LiveSDKEnterRoomListener {
        void onError(String errorMsg);
    }

    public static void enterRoom(Context context, String roomCode, String userName, String userAvatar,
                                 final LiveSDKEnterRoomListener listener) {
        if (TextUtils.isEmpty(roomCode) || TextUtils.isEmpty(userName)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError("room code or user name is empty"));
            return;
        }
        lastRoomCode = roomCode;
        lastUserName = userName;
        lastUserAvatar = userAvatar;
    }
}
