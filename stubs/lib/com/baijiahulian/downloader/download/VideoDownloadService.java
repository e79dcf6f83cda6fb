package com.baijiahulian.downloader.download;

import android.content.Context;

/** Plain stand-in for the Baijia video SDK: hands out the one VideoDownloadManager. */
public class VideoDownloadService {
    private static VideoDownloadManager manager;

    public static synchronized VideoDownloadManager getDownloadManager(Context context) {
        if (manager == null) {
            manager = new VideoDownloadManager(context.getApplicationContext().getFilesDir().getAbsolutePath());
        }
        return manager;
    }
}
