package com.baijiahulian.downloader.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plain stand-in for the Baijia video SDK: the executor running the downloads; when no task is left
 * it calls the OnAllTaskEndListeners on the main looper.
 */
public class ExecutorWithListener extends ThreadPoolExecutor {
    private final List<OnAllTaskEndListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger pending = new AtomicInteger();

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    public ExecutorWithListener() {
        super(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void execute(final Runnable task) {
        pending.incrementAndGet();
        super.execute(() -> {
            try {
                task.run();
            } finally {
                if (pending.decrementAndGet() == 0) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        for (OnAllTaskEndListener listener : listeners) {
                            listener.onAllTaskEnd();
                        }
                    });
                }
            }
        });
    }
}
