package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Worker schedulers of the app's Rx chains. */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    /** Scheduler for blocking work: network, database, files. */
    public static Scheduler io() {
        return Schedulers.io();
    }

    /** Scheduler for short non-blocking background work such as timers and delays. */
    public static Scheduler background() {
        return Schedulers.computation();
    }
}
