package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.annotations.SchedulerSupport;

/**
 * Base {@link CompletableSource} that validates and wraps the incoming
 * {@link CompletableObserver} before handing it to {@link #subscribeActual(CompletableObserver)}.
 */
public abstract class AbstractCompletable implements CompletableSource {

    /**
     * subscribe declares no checked exceptions, so a failure leaves as an NPE carrying the
     * original as its cause.
     */
    private static NullPointerException wrapError(Throwable e) {
        NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
        npe.initCause(e);
        return npe;
    }

    /**
     * Implement this method to handle the incoming CompletableObservers and
     * perform the business logic in your operator.
     * @param observer the incoming CompletableObserver
     */
    protected abstract void subscribeActual(CompletableObserver observer);

    @SchedulerSupport(SchedulerSupport.NONE)
    @Override
    public final void subscribe(CompletableObserver observer) {
        ObjectUtils.requireNonNull(observer, "s is null");

        try {
            subscribeActual(RxPlugins.onSubscribe(this, observer));
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            ExceptionUtils.throwIfFatal(ex);
            RxPlugins.onError(ex);

            NullPointerException npe = wrapError(ex);
            throw npe;
        }
    }
}
