package unnamed;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer that is also its own {@link io.reactivex.disposables.Disposable}: the subscription
 * returned by subscribing it can be kept and cancelled (count downs, requests).
 */
public abstract class CountDownObserver<T> extends DisposableObserver<T> {
}
