package com.koo96.sdk;

/**
 * Plain stand-in for the 96k download SDK: one download of DownloadManager_. Status: 1 stopped,
 * 2 waiting, 3 downloading, 4 finished, 5 failed; progress in hundredths of a percent (0..10000);
 * size in bytes.
 */
public class DownloadInfo_ {
    public static final int STATUS_STOPPED = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_FINISHED = 4;
    public static final int STATUS_FAILED = 5;

    private final String id, url, path;
    volatile int status = STATUS_WAITING;
    volatile int progress;
    volatile long size;
    /** Bumped on every start/stop; a running fetch stops when it changes. */
    volatile int generation;

    DownloadInfo_(String id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /** The file the download is written to. */
    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public long getSize() {
        return size;
    }
}
