package com.smart.kit.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程管理: background work on a shared pool, UI work on the main Looper.
 */
public class ThreadManager {
    private static final AtomicInteger COUNT = new AtomicInteger(1);

    /**
     * Daemon threads, so idle workers never keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "kit-thread-" + COUNT.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Always posted, even from the main thread, so the runnable runs after the current message.
     */
    public static void postUI(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static void postUIDelayed(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }
}
