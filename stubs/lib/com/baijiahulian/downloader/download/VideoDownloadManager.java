package com.baijiahulian.downloader.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiahulian.downloader.task.DownloadThreadPool;
import com.baijiayun.download.constant.VideoDefinition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dranomex.dranomex.Utils.Constants;
import standin.FileFetch;

/**
 * Plain stand-in for the Baijia video SDK: the download manager, written from this app's calls. It
 * really fetches each task's URL (okhttp, on its pool) into the target folder and tells the task's
 * DownloadListener on the main looper. Tasks live in memory only.
 * Setting: system property {@code dranomex.bjy_url}, the URL template that addDownloadVideoTask
 * resolves a video id with ("{vid}" and "{token}" are replaced); unset, the server replacement's lesson
 * files, Constants.MAIN_URL + "/files/k{vid}.mp4"; empty, onVideoInfoGetFailed is reported.
 */
public class VideoDownloadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final List<DownloadInfo> tasks = new CopyOnWriteArrayList<>();
    private String targetFolder;

    public interface OnVideoInfoGetListener {
        void onVideoInfoGetSuccess();

        void onVideoInfoGetFailed(VideoNetExceptionBean videoNetExceptionBean);
    }

    VideoDownloadManager(String defaultFolder) {
        targetFolder = defaultFolder;
    }

    /**
     * The body is empty, so partnerId and deployType have no effect here; the SDK uses the partner
     * setting to look up video info, while this stub relies only on the URL template.
     */
    public void initDownloadPartner(long partnerId, int deployType) {
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public List<DownloadInfo> getAllTask() {
        return new ArrayList<>(tasks);
    }

    /**
     * The definitions argument is ignored: one URL built from the template is fetched, whereas the
     * SDK chooses the file from the given definitions.
     */
    public void addDownloadVideoTask(String fileName, long videoId, String videoToken,
                                     ArrayList<VideoDefinition> definitions, int encryptType, String extraInfo,
                                     final OnVideoInfoGetListener listener) {
        String template = System.getProperty("dranomex.bjy_url", Constants.MAIN_URL + "/files/k{vid}.mp4");
        if (TextUtils.isEmpty(template)) {
            MAIN.post(() -> listener.onVideoInfoGetFailed(new VideoNetExceptionBean("no video url for " + videoId)));
            return;
        }
        String url = template.replace("{vid}", String.valueOf(videoId))
                .replace("{token}", videoToken == null ? "" : videoToken);
        addVideoTask(fileName, String.valueOf(videoId), url, null, videoId, 0, encryptType, videoToken, extraInfo);
        MAIN.post(listener::onVideoInfoGetSuccess);
    }

    /** Adds the task (or restarts the one with this key) and starts it. */
    public void addVideoTask(String fileName, String taskKey, String request, DownloadListener listener,
                             long videoId, int videoType, int encryptType, String videoToken, String extraInfo) {
        DownloadInfo info = find(taskKey);
        if (info == null) {
            String path = new File(targetFolder, fileName + "_" + videoId + ".mp4").getPath();
            info = new DownloadInfo(fileName, taskKey, request, listener, videoId, videoType, encryptType,
                    videoToken, extraInfo, path);
            tasks.add(info);
        }
        run(info);
    }

    public void startAllTask() {
        for (DownloadInfo info : tasks) {
            run(info);
        }
    }

    public void pauseAllTask() {
        for (DownloadInfo info : tasks) {
            pauseTask(info.getTaskKey());
        }
    }

    public void resumeTaskNow(String taskKey) {
        DownloadInfo info = find(taskKey);
        if (info != null) {
            run(info);
        }
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = find(taskKey);
        if (info != null && info.state == DownloadInfo.DOWNLOADING) {
            info.generation++;
            info.state = DownloadInfo.PAUSE;
        }
    }

    /** Drops the task; an unfinished file is deleted. */
    public void removeTask(String taskKey) {
        DownloadInfo info = find(taskKey);
        if (info != null) {
            info.generation++;
            tasks.remove(info);
            if (info.state != DownloadInfo.FINISH) {
                new File(info.getTargetPath()).delete();
            }
        }
    }

    private DownloadInfo find(String taskKey) {
        for (DownloadInfo info : tasks) {
            if (TextUtils.equals(info.getTaskKey(), taskKey)) {
                return info;
            }
        }
        return null;
    }

    private void run(final DownloadInfo info) {
        if (info.state == DownloadInfo.DOWNLOADING || info.state == DownloadInfo.FINISH) {
            return;
        }
        final int generation = ++info.generation;
        info.state = DownloadInfo.DOWNLOADING;
        threadPool.getExecutor().execute(() -> {
            try {
                FileFetch.fetch(info.getRequest(), new File(info.getTargetPath()), (done, total) -> {
                    boolean step = total > 0 && done * 100 / total != info.downloadLength * 100 / total;
                    info.downloadLength = done;
                    info.totalLength = total;
                    if (step) {
                        report(info, generation, l -> l.onProgress(info));
                    }
                    return info.generation == generation;
                });
                info.state = DownloadInfo.FINISH;
                report(info, generation, l -> l.onFinish(info));
            } catch (IOException e) {
                if (info.generation == generation) {
                    info.state = DownloadInfo.ERROR;
                    report(info, generation, l -> l.onError(info, e.toString()));
                }
            }
        });
    }

    private void report(final DownloadInfo info, final int generation, final Report report) {
        MAIN.post(() -> {
            DownloadListener listener = info.getListener();
            if (listener != null && info.generation == generation) {
                report.to(listener);
            }
        });
    }

    private interface Report {
        void to(DownloadListener listener);
    }
}
