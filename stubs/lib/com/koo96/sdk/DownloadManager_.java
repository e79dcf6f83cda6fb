package com.koo96.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.FileFetch;

/**
 * Plain stand-in for the 96k download SDK, written from this app's calls. add(id, url) (for the
 * app's download service) really fetches the URL with okhttp into the folder given to init(), the
 * file named after the id; status and progress changes go to the listener on the main looper.
 * Downloads live in memory only. start() on a stopped or failed download fetches it again.
 */
public class DownloadManager_ {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private static final Map<String, DownloadInfo_> DOWNLOADS = new LinkedHashMap<>();
    private static volatile String folder;
    private static volatile OnDownloadStatusChangedListener listener;

    public interface OnDownloaderInitCompleteListener {
        void onComplete();

        void onError(Exception e);
    }

    public interface OnDownloadStatusChangedListener {
        void onDownloadStatusChanged(DownloadInfo_ downloadInfo);
    }

    /** Makes the download folder; reports on the main looper. */
    public static void init(String path, final OnDownloaderInitCompleteListener initListener) {
        File dir = new File(path);
        if (dir.isDirectory() || dir.mkdirs()) {
            folder = path;
            MAIN.post(initListener::onComplete);
        } else {
            MAIN.post(() -> initListener.onError(new IOException("cannot create " + path)));
        }
    }

    public static void setOnDownloadStatusChangedListener(OnDownloadStatusChangedListener l) {
        listener = l;
    }

    public static synchronized List<DownloadInfo_> listDownloadInfo() {
        return new ArrayList<>(DOWNLOADS.values());
    }

    /** Adds a download of url under id (the same id is not added twice) and starts it. Needs init() first. */
    public static synchronized DownloadInfo_ add(String id, String url) {
        if (folder == null) {
            throw new IllegalStateException("DownloadManager_.init first");
        }
        DownloadInfo_ info = DOWNLOADS.get(id);
        if (info == null) {
            info = new DownloadInfo_(id, url, new File(folder, id).getPath());
            info.status = DownloadInfo_.STATUS_STOPPED;
            DOWNLOADS.put(id, info);
            start(id);
        }
        return info;
    }

    public static synchronized void start(String id) {
        final DownloadInfo_ info = DOWNLOADS.get(id);
        if (info == null || (info.status != DownloadInfo_.STATUS_STOPPED && info.status != DownloadInfo_.STATUS_FAILED)) {
            return;
        }
        final int generation = ++info.generation;
        setStatus(info, DownloadInfo_.STATUS_WAITING);
        POOL.execute(() -> {
            if (info.generation != generation) {
                return;
            }
            setStatus(info, DownloadInfo_.STATUS_DOWNLOADING);
            try {
                FileFetch.fetch(info.getUrl(), new File(info.getPath()), (done, total) -> {
                    int progress = total > 0 ? (int) (done * 10000 / total) : 0;
                    info.size = Math.max(total, done);
                    if (progress / 100 != info.progress / 100) {
                        info.progress = progress;
                        report(info);
                    }
                    return info.generation == generation;
                });
                info.progress = 10000;
                setStatus(info, DownloadInfo_.STATUS_FINISHED);
            } catch (IOException e) {
                if (info.generation == generation) {
                    setStatus(info, DownloadInfo_.STATUS_FAILED);
                }
            }
        });
    }

    public static synchronized void stop(String id) {
        DownloadInfo_ info = DOWNLOADS.get(id);
        if (info != null && info.status != DownloadInfo_.STATUS_FINISHED) {
            info.generation++;
            setStatus(info, DownloadInfo_.STATUS_STOPPED);
        }
    }

    /** Drops the download and its file. */
    public static synchronized void delete(String id) {
        DownloadInfo_ info = DOWNLOADS.remove(id);
        if (info != null) {
            info.generation++;
            new File(info.getPath()).delete();
        }
    }

    private static void setStatus(DownloadInfo_ info, int status) {
        info.status = status;
        report(info);
    }

    private static void report(final DownloadInfo_ info) {
        MAIN.post(() -> {
            OnDownloadStatusChangedListener l = listener;
            if (l != null) {
                l.onDownloadStatusChanged(info);
            }
        });
    }
}
