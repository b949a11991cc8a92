/*
 * Hands out three lazily created, process-wide thread pools of fixed size: long with 5 threads,
 * short with 2 and page with 3. Each ThreadPoolProxy builds its executor on first execute, and
 * again after shutdown. The executor has an unbounded queue and named daemon threads, and idle
 * core threads time out after 5 seconds. cancel and contains act only on tasks still waiting in
 * the queue.
 */
package com.module.basis.system.manager.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理：长任务池（网络、文件）、短任务池（本地读写）、页面加载池
 */
public class ThreadManager {

    private static ThreadPoolProxy mLongPool;
    private static ThreadPoolProxy mShortPool;
    private static ThreadPoolProxy mPagePool;

    /**
     * 耗时任务（联网、下载等）
     */
    public static synchronized ThreadPoolProxy getLongPool() {
        if (mLongPool == null) {
            // Core and maximum size are equal, because an unbounded queue never makes the executor
            // grow beyond its core size.
            mLongPool = new ThreadPoolProxy("long", 5, 5, 5000L);
        }
        return mLongPool;
    }

    /**
     * 短任务（本地文件、数据库）
     */
    public static synchronized ThreadPoolProxy getShortPool() {
        if (mShortPool == null) {
            mShortPool = new ThreadPoolProxy("short", 2, 2, 5000L);
        }
        return mShortPool;
    }

    /**
     * 页面数据加载
     */
    public static synchronized ThreadPoolProxy getPagePool() {
        if (mPagePool == null) {
            mPagePool = new ThreadPoolProxy("page", 3, 3, 5000L);
        }
        return mPagePool;
    }

    public static class ThreadPoolProxy {
        private ThreadPoolExecutor mPool;
        private final String mName;
        private final int mCorePoolSize;
        private final int mMaximumPoolSize;
        private final long mKeepAliveTime;

        private ThreadPoolProxy(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            mName = name;
            mCorePoolSize = corePoolSize;
            mMaximumPoolSize = maximumPoolSize;
            mKeepAliveTime = keepAliveTime;
        }

        private synchronized ThreadPoolExecutor getPool() {
            // A shut-down pool is replaced, so execute after shutdown runs on a fresh executor
            // instead of being rejected.
            if (mPool == null || mPool.isShutdown()) {
                // The counter belongs to each executor, so thread names restart at pool-long-1
                // after a rebuild.
                final AtomicInteger count = new AtomicInteger(1);
                mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "pool-" + mName + "-" + count.getAndIncrement());
                        // Daemon threads do not keep the JVM alive on their own.
                        thread.setDaemon(true);
                        return thread;
                    }
                });
                // With a 5000 ms keep-alive, idle core threads exit after 5 seconds, so an unused
                // pool holds no threads.
                mPool.allowCoreThreadTimeOut(true);
            }
            return mPool;
        }

        /**
         * 执行任务
         */
        public void execute(Runnable run) {
            if (run == null) {
                return;
            }
            // execute itself is not synchronized, but getPool is, so two first calls still build
            // only one executor.
            getPool().execute(run);
        }

        /**
         * 取消还在队列中等待的任务
         */
        public synchronized void cancel(Runnable run) {
            if (mPool != null && !mPool.isShutdown()) {
                mPool.getQueue().remove(run);
            }
        }

        public synchronized boolean contains(Runnable run) {
            return mPool != null && !mPool.isShutdown() && mPool.getQueue().contains(run);
        }

        public synchronized void shutdown() {
            if (mPool != null && !mPool.isShutdown()) {
                mPool.shutdownNow();
            }
        }
    }
}
