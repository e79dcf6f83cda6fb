package com.baijiahulian.downloader.task;

/** Plain stand-in for the Baijia video SDK: the download pool (how many tasks run at once). */
public class DownloadThreadPool {
    private final ExecutorWithListener executor = new ExecutorWithListener();

    public ExecutorWithListener getExecutor() {
        return executor;
    }

    public void setCorePoolSize(int size) {
        size = Math.max(1, size);
        if (size > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        } else {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        }
    }
}
