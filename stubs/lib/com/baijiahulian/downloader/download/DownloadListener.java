package com.baijiahulian.downloader.download;

/** Plain stand-in for the Baijia video SDK: per-task download listener, called on the main looper. */
public interface DownloadListener {
    void onProgress(DownloadInfo info);

    void onFinish(DownloadInfo info);

    void onError(DownloadInfo info, String errorMsg);
}
