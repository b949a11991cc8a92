package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Keeps the subscriptions of a presenter so they can be cancelled together. */
public class DisposableContainer {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Adds a subscription; one added after {@link #dispose()} is disposed at once. */
    public boolean add(Disposable disposable) {
        return disposable != null && disposables.add(disposable);
    }

    public boolean remove(Disposable disposable) {
        return disposable != null && disposables.remove(disposable);
    }

    /** Cancels every held subscription; the container can be used again afterwards. */
    public void clear() {
        disposables.clear();
    }

    /** Cancels every held subscription and every one added later. */
    public void dispose() {
        disposables.dispose();
    }

    public boolean isDisposed() {
        return disposables.isDisposed();
    }

    public int size() {
        return disposables.size();
    }
}
