package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function5;
import io.reactivex.functions.Function6;
import io.reactivex.functions.Function7;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

/**
 * The app's observable type: what the Retrofit interfaces return and what the Rx chains of the
 * presenters pass around. It hands every operator on to an {@link Observable} of RxJava 2 and
 * wraps the result again, so a chain stays an {@code ObservableHelper} from start to end.
 *
 * <p>{@link #subscribe(DisposableObserver)} returns the observer it is given as the subscription (like
 * {@code subscribeWith}), so a subscription made with a disposable observer can be kept and
 * cancelled.
 */
public final class ObservableHelper<T> implements ObservableSource<T> {

    private final Observable<T> source;

    public ObservableHelper(Observable<T> source) {
        if (source == null) {
            throw new NullPointerException("source == null");
        }
        this.source = source;
    }

    /** Wraps any observable source; an {@code ObservableHelper} is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> ObservableHelper<T> wrap(ObservableSource<T> source) {
        if (source instanceof ObservableHelper) {
            return (ObservableHelper<T>) source;
        }
        return new ObservableHelper<>(Observable.wrap(source));
    }

    /** The RxJava observable this one hands on to. */
    public Observable<T> toObservable() {
        return source;
    }

    // ---- creating --------------------------------------------------------------------------------

    public static <T> ObservableHelper<T> create(ObservableOnSubscribe<T> onSubscribe) {
        return new ObservableHelper<>(Observable.create(onSubscribe));
    }

    public static <T> ObservableHelper<T> just(T item) {
        return new ObservableHelper<>(Observable.just(item));
    }

    /** Emits the one given item; the same as {@link #just(Object)}. */
    public static <T> ObservableHelper<T> fromKey(T item) {
        return just(item);
    }

    public static <T> ObservableHelper<T> fromIterable(Iterable<? extends T> items) {
        return new ObservableHelper<>(Observable.<T>fromIterable(items));
    }

    public static <T> ObservableHelper<T> fromCallable(Callable<? extends T> supplier) {
        return new ObservableHelper<>(Observable.<T>fromCallable(supplier));
    }

    public static <T> ObservableHelper<T> defer(Callable<? extends ObservableSource<? extends T>> supplier) {
        return new ObservableHelper<>(Observable.<T>defer(supplier));
    }

    public static <T> ObservableHelper<T> empty() {
        return new ObservableHelper<>(Observable.<T>empty());
    }

    public static <T> ObservableHelper<T> error(Throwable error) {
        return new ObservableHelper<>(Observable.<T>error(error));
    }

    public static ObservableHelper<Long> interval(long period, TimeUnit unit) {
        return new ObservableHelper<>(Observable.interval(period, unit));
    }

    public static ObservableHelper<Long> interval(long initialDelay, long period, TimeUnit unit) {
        return new ObservableHelper<>(Observable.interval(initialDelay, period, unit));
    }

    public static ObservableHelper<Long> interval(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        return new ObservableHelper<>(Observable.interval(initialDelay, period, unit, scheduler));
    }

    public static ObservableHelper<Long> timer(long delay, TimeUnit unit) {
        return new ObservableHelper<>(Observable.timer(delay, unit));
    }

    public static <T1, T2, R> ObservableHelper<R> zip(ObservableSource<? extends T1> source1,
            ObservableSource<? extends T2> source2,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return new ObservableHelper<>(Observable.<T1, T2, R>zip(source1, source2, zipper));
    }

    public static <T1, T2, T3, R> ObservableHelper<R> zip(ObservableSource<? extends T1> source1,
            ObservableSource<? extends T2> source2, ObservableSource<? extends T3> source3,
            Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return new ObservableHelper<>(Observable.<T1, T2, T3, R>zip(source1, source2, source3, zipper));
    }

    public static <T1, T2, T3, T4, R> ObservableHelper<R> zip(ObservableSource<? extends T1> source1,
            ObservableSource<? extends T2> source2, ObservableSource<? extends T3> source3,
            ObservableSource<? extends T4> source4,
            Function4<? super T1, ? super T2, ? super T3, ? super T4, ? extends R> zipper) {
        return new ObservableHelper<>(Observable.<T1, T2, T3, T4, R>zip(source1, source2, source3, source4, zipper));
    }

    public static <T1, T2, T3, T4, T5, R> ObservableHelper<R> zip(ObservableSource<? extends T1> source1,
            ObservableSource<? extends T2> source2, ObservableSource<? extends T3> source3,
            ObservableSource<? extends T4> source4, ObservableSource<? extends T5> source5,
            Function5<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? extends R> zipper) {
        return new ObservableHelper<>(Observable.<T1, T2, T3, T4, T5, R>zip(source1, source2, source3, source4,
                source5, zipper));
    }

    public static <T1, T2, T3, T4, T5, T6, R> ObservableHelper<R> zip(ObservableSource<? extends T1> source1,
            ObservableSource<? extends T2> source2, ObservableSource<? extends T3> source3,
            ObservableSource<? extends T4> source4, ObservableSource<? extends T5> source5,
            ObservableSource<? extends T6> source6,
            Function6<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? super T6, ? extends R> zipper) {
        return new ObservableHelper<>(Observable.<T1, T2, T3, T4, T5, T6, R>zip(source1, source2, source3, source4,
                source5, source6, zipper));
    }

    public static <T1, T2, T3, T4, T5, T6, T7, R> ObservableHelper<R> zip(ObservableSource<? extends T1> source1,
            ObservableSource<? extends T2> source2, ObservableSource<? extends T3> source3,
            ObservableSource<? extends T4> source4, ObservableSource<? extends T5> source5,
            ObservableSource<? extends T6> source6, ObservableSource<? extends T7> source7,
            Function7<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? super T6, ? super T7, ? extends R> zipper) {
        return new ObservableHelper<>(Observable.<T1, T2, T3, T4, T5, T6, T7, R>zip(source1, source2, source3,
                source4, source5, source6, source7, zipper));
    }

    public static <T, R> ObservableHelper<R> zip(Iterable<? extends ObservableSource<? extends T>> sources,
            Function<? super Object[], ? extends R> zipper) {
        return new ObservableHelper<>(Observable.<T, R>zip(sources, zipper));
    }

    public static <T> ObservableHelper<T> merge(ObservableSource<? extends T> source1,
            ObservableSource<? extends T> source2) {
        return new ObservableHelper<>(Observable.<T>merge(source1, source2));
    }

    public static <T> ObservableHelper<T> concat(ObservableSource<? extends T> source1,
            ObservableSource<? extends T> source2) {
        return new ObservableHelper<>(Observable.<T>concat(source1, source2));
    }

    // ---- operators -------------------------------------------------------------------------------

    public <R> ObservableHelper<R> map(Function<? super T, ? extends R> mapper) {
        return new ObservableHelper<>(source.<R>map(mapper));
    }

    public <R> ObservableHelper<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return new ObservableHelper<>(source.<R>flatMap(mapper));
    }

    public <R> ObservableHelper<R> concatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return new ObservableHelper<>(source.<R>concatMap(mapper));
    }

    public <R> ObservableHelper<R> switchMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return new ObservableHelper<>(source.<R>switchMap(mapper));
    }

    public <U, R> ObservableHelper<R> zipWith(ObservableSource<? extends U> other,
            BiFunction<? super T, ? super U, ? extends R> zipper) {
        return new ObservableHelper<>(source.<U, R>zipWith(other, zipper));
    }

    public ObservableHelper<T> mergeWith(ObservableSource<? extends T> other) {
        return new ObservableHelper<>(source.mergeWith(other));
    }

    public ObservableHelper<T> concatWith(ObservableSource<? extends T> other) {
        return new ObservableHelper<>(source.concatWith(other));
    }

    public ObservableHelper<T> startWith(T item) {
        return new ObservableHelper<>(source.startWith(item));
    }

    public <R> ObservableHelper<R> compose(ObservableTransformer<? super T, ? extends R> composer) {
        return new ObservableHelper<>(source.<R>compose(composer));
    }

    public <U> ObservableHelper<U> cast(Class<U> clazz) {
        return new ObservableHelper<>(source.cast(clazz));
    }

    public ObservableHelper<T> filter(Predicate<? super T> predicate) {
        return new ObservableHelper<>(source.filter(predicate));
    }

    public ObservableHelper<T> take(long count) {
        return new ObservableHelper<>(source.take(count));
    }

    public ObservableHelper<T> skip(long count) {
        return new ObservableHelper<>(source.skip(count));
    }

    public ObservableHelper<T> distinct() {
        return new ObservableHelper<>(source.distinct());
    }

    public ObservableHelper<T> distinctUntilChanged() {
        return new ObservableHelper<>(source.distinctUntilChanged());
    }

    public ObservableHelper<T> defaultIfEmpty(T item) {
        return new ObservableHelper<>(source.defaultIfEmpty(item));
    }

    public ObservableHelper<List<T>> toList() {
        return new ObservableHelper<>(source.toList().toObservable());
    }

    public ObservableHelper<List<T>> toSortedList(Comparator<? super T> comparator) {
        return new ObservableHelper<>(source.toSortedList(comparator).toObservable());
    }

    public ObservableHelper<T> delay(long delay, TimeUnit unit) {
        return new ObservableHelper<>(source.delay(delay, unit));
    }

    public ObservableHelper<T> delay(long delay, TimeUnit unit, Scheduler scheduler) {
        return new ObservableHelper<>(source.delay(delay, unit, scheduler));
    }

    public ObservableHelper<T> timeout(long timeout, TimeUnit unit) {
        return new ObservableHelper<>(source.timeout(timeout, unit));
    }

    public ObservableHelper<T> debounce(long timeout, TimeUnit unit) {
        return new ObservableHelper<>(source.debounce(timeout, unit));
    }

    public ObservableHelper<T> throttleFirst(long window, TimeUnit unit) {
        return new ObservableHelper<>(source.throttleFirst(window, unit));
    }

    public ObservableHelper<T> repeat(long times) {
        return new ObservableHelper<>(source.repeat(times));
    }

    public ObservableHelper<T> retry() {
        return new ObservableHelper<>(source.retry());
    }

    public ObservableHelper<T> retry(long times) {
        return new ObservableHelper<>(source.retry(times));
    }

    public ObservableHelper<T> takeUntil(ObservableSource<?> other) {
        return new ObservableHelper<>(source.takeUntil(other));
    }

    // ---- errors ----------------------------------------------------------------------------------

    public ObservableHelper<T> onErrorReturn(Function<? super Throwable, ? extends T> valueSupplier) {
        return new ObservableHelper<>(source.onErrorReturn(valueSupplier));
    }

    /** Ends with the given item instead of an error. */
    public ObservableHelper<T> onErrorReturn(T item) {
        return new ObservableHelper<>(source.onErrorReturnItem(item));
    }

    public ObservableHelper<T> onErrorReturnItem(T item) {
        return new ObservableHelper<>(source.onErrorReturnItem(item));
    }

    public ObservableHelper<T> onErrorResumeNext(Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction) {
        return new ObservableHelper<>(source.onErrorResumeNext(resumeFunction));
    }

    public ObservableHelper<T> onErrorResumeNext(ObservableSource<? extends T> next) {
        return new ObservableHelper<>(source.onErrorResumeNext(next));
    }

    // ---- side effects ----------------------------------------------------------------------------

    public ObservableHelper<T> doOnSubscribe(Consumer<? super Disposable> onSubscribe) {
        return new ObservableHelper<>(source.doOnSubscribe(onSubscribe));
    }

    public ObservableHelper<T> doOnNext(Consumer<? super T> onNext) {
        return new ObservableHelper<>(source.doOnNext(onNext));
    }

    public ObservableHelper<T> doOnError(Consumer<? super Throwable> onError) {
        return new ObservableHelper<>(source.doOnError(onError));
    }

    public ObservableHelper<T> doOnComplete(Action onComplete) {
        return new ObservableHelper<>(source.doOnComplete(onComplete));
    }

    public ObservableHelper<T> doOnDispose(Action onDispose) {
        return new ObservableHelper<>(source.doOnDispose(onDispose));
    }

    public ObservableHelper<T> doFinally(Action onFinally) {
        return new ObservableHelper<>(source.doFinally(onFinally));
    }

    // ---- threads ---------------------------------------------------------------------------------

    public ObservableHelper<T> subscribeOn(Scheduler scheduler) {
        return new ObservableHelper<>(source.subscribeOn(scheduler));
    }

    public ObservableHelper<T> observeOn(Scheduler scheduler) {
        return new ObservableHelper<>(source.observeOn(scheduler));
    }

    public ObservableHelper<T> unsubscribeOn(Scheduler scheduler) {
        return new ObservableHelper<>(source.unsubscribeOn(scheduler));
    }

    // ---- subscribing -----------------------------------------------------------------------------

    @Override
    public void subscribe(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** Subscribes a disposable observer and returns it as the subscription, so it can be cancelled. */
    public Disposable subscribe(DisposableObserver<? super T> observer) {
        return source.subscribeWith(observer);
    }

    public <E extends Observer<? super T>> E subscribeWith(E observer) {
        return source.subscribeWith(observer);
    }

    public Disposable subscribe() {
        return source.subscribe();
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return source.subscribe(onNext);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return source.subscribe(onNext, onError);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
            Action onComplete) {
        return source.subscribe(onNext, onError, onComplete);
    }

    public T blockingFirst() {
        return source.blockingFirst();
    }
}
