package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Scheduler that runs work on the Android main thread, posting to a {@link Handler} on the main
 * {@link Looper}. The four names are the ones the callers use.
 */
public final class MainSchedulerProvider {

    private static final Scheduler MAIN = new HandlerScheduler(new Handler(Looper.getMainLooper()));

    private MainSchedulerProvider() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }

    public static Scheduler main() {
        return MAIN;
    }

    public static Scheduler ui() {
        return MAIN;
    }

    public static Scheduler getScheduler() {
        return MAIN;
    }

    /** Scheduler posting its tasks to one handler. */
    static final class HandlerScheduler extends Scheduler {

        private final Handler handler;

        HandlerScheduler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
            if (run == null || unit == null) {
                throw new NullPointerException("run == null || unit == null");
            }
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, RxJavaPlugins.onSchedule(run));
            handler.postDelayed(scheduled, Math.max(0L, unit.toMillis(delay)));
            return scheduled;
        }

        @Override
        public Worker createWorker() {
            return new HandlerWorker(handler);
        }
    }

    /** Worker whose tasks carry the worker as token, so dispose removes all of them at once. */
    static final class HandlerWorker extends Scheduler.Worker {

        private final Handler handler;
        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null || unit == null) {
                throw new NullPointerException("run == null || unit == null");
            }
            if (disposed) {
                return Disposables.disposed();
            }
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, RxJavaPlugins.onSchedule(run));
            Message message = Message.obtain(handler, scheduled);
            message.obj = this;
            handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));
            // The worker may have been disposed while the message was being sent.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }
            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    static final class ScheduledRunnable implements Runnable, Disposable {

        private final Handler handler;
        private final Runnable delegate;
        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            if (disposed) {
                return;
            }
            try {
                delegate.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
