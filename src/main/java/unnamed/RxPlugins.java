package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.plugins.RxJavaPlugins;

/** RxJava's global hooks ({@link RxJavaPlugins}) for the app's own completable sources. */
public final class RxPlugins {

    private RxPlugins() {
    }

    /** The observer as the subscribe hook of completables wants it. */
    public static CompletableObserver onSubscribe(CompletableSource source, CompletableObserver observer) {
        if (source instanceof Completable) {
            return RxJavaPlugins.onSubscribe((Completable) source, observer);
        }
        return observer;
    }

    /** Hands an undeliverable error to the global error handler. */
    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
