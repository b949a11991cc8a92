// Stand-in for Glide 4 (the served 4.3.1 does not match the renamed image stack): only the types and members the app uses.
package com.bumptech.glide.load.engine.executor;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The thread pools of image loading: disk cache (one thread), source (up to four), unlimited source. */
public final class GlideExecutor extends ThreadPoolExecutor {

    private GlideExecutor(int core, int max, long keepAliveMs, java.util.concurrent.BlockingQueue<Runnable> queue, final String name) {
        super(core, max, keepAliveMs, TimeUnit.MILLISECONDS, queue, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(final Runnable r) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
                        r.run();
                    }
                }, "glide-" + name + "-thread-" + count.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static GlideExecutor newDiskCacheExecutor() {
        // Jobs run first in, first out here, unlike Glide 4, whose disk cache and source executors
        // use a priority queue.
        return new GlideExecutor(1, 1, 0, new LinkedBlockingQueue<Runnable>(), "disk-cache");
    }

    public static GlideExecutor newSourceExecutor() {
        int threads = Math.max(1, Math.min(4, Runtime.getRuntime().availableProcessors()));
        return new GlideExecutor(threads, threads, 0, new LinkedBlockingQueue<Runnable>(), "source");
    }

    public static GlideExecutor newUnlimitedSourceExecutor() {
        return new GlideExecutor(0, Integer.MAX_VALUE, 10000, new SynchronousQueue<Runnable>(), "source-unlimited");
    }
}
