package com.baijiahulian.downloader.download;

/**
 * Plain stand-in for the Baijia video SDK: one download task of VideoDownloadManager. getRequest() is
 * the URL fetched; the file lands at getTargetPath() (folder/fileName_videoId.mp4).
 */
public class DownloadInfo {
    public static final int NONE = 0;
    public static final int PAUSE = 1;
    public static final int DOWNLOADING = 2;
    public static final int ERROR = 3;
    public static final int FINISH = 4;

    private final String fileName, taskKey, request, videoToken, extraInfo, targetPath;
    private final long videoId;
    private final int videoType, encryptType;
    private volatile DownloadListener listener;
    volatile int state = NONE;
    volatile long totalLength, downloadLength;
    /** Bumped on every start/stop; a running fetch stops when it changes. */
    volatile int generation;

    DownloadInfo(String fileName, String taskKey, String request, DownloadListener listener, long videoId,
                 int videoType, int encryptType, String videoToken, String extraInfo, String targetPath) {
        this.fileName = fileName;
        this.taskKey = taskKey;
        this.request = request;
        this.listener = listener;
        this.videoId = videoId;
        this.videoType = videoType;
        this.encryptType = encryptType;
        this.videoToken = videoToken;
        this.extraInfo = extraInfo;
        this.targetPath = targetPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getRequest() {
        return request;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public long getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getState() {
        return state;
    }

    /** Bytes in all; -1 while unknown. */
    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }
}
