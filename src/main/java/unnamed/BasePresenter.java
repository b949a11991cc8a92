/*
 * Base presenter that runs API calls on RxJava and ties their lifetime to an attached view. The
 * static block builds one instance of each API interface when the class is first loaded, and all
 * presenters share them. Each request helper subscribes the call on the io scheduler, delivers
 * results on the main thread and stores the subscription in a CompositeDisposable. detachView
 * disposes those subscriptions and nulls the view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.api.ExpandApi;
import com.belnevia.solrifen.plus.api.JobApi;
import com.belnevia.solrifen.plus.api.LoginV6Api;
import com.belnevia.solrifen.plus.api.MakerApi;
import com.belnevia.solrifen.plus.api.MediaApi;
import com.belnevia.solrifen.plus.api.OpenApi;
import com.belnevia.solrifen.plus.api.RongImApi;
import com.belnevia.solrifen.plus.api.TaoApi;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.api.VoteApi;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Wrapper;
import com.belnevia.solrifen.plus.model.WrapperAmp;
import com.belnevia.solrifen.plus.model.WrapperAmpFun;
import com.belnevia.solrifen.plus.model.WrapperFun;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    public static ApiManager mBaseServiceHelper;

    public static UserApi mBaseUserApi;

    public static JobApi mBaseJobApi;

    public static TaoApi mBaseTaoApi;

    public static MakerApi mBaseMakerApi;

    public static LoginV6Api mBaseLoginV6Api;

    public static RongImApi mRongImApi ;

    public static OpenApi mBaseOpenApi;

    public static ExpandApi mBaseExpandApi;

    public static MediaApi mBaseMediaApi;

    public static VoteApi mBaseVoteApi;

    static {
        // Runs once per class load, and every API field below is created by this same ApiManager
        // instance.
        mBaseServiceHelper = ApiManager.getInstance();
        mBaseUserApi = mBaseServiceHelper.create(UserApi.class);
        mBaseJobApi = mBaseServiceHelper.create(JobApi.class);
        mBaseTaoApi = mBaseServiceHelper.create(TaoApi.class);
        mBaseMakerApi = mBaseServiceHelper.create(MakerApi.class);
        mBaseLoginV6Api = mBaseServiceHelper.create(LoginV6Api.class);
        mRongImApi = mBaseServiceHelper.create(RongImApi.class);
        // OpenApi is the only interface bound to a separate base URL, UrlConfig's openBasisUrl;
        // the others use create without a URL.
        mBaseOpenApi = mBaseServiceHelper.createForUrl(UrlConfig.BaseUrls.openBasisUrl, OpenApi.class);
        mBaseExpandApi = mBaseServiceHelper.create(ExpandApi.class);
        mBaseMediaApi = mBaseServiceHelper.create(MediaApi.class);
        mBaseVoteApi = mBaseServiceHelper.create(VoteApi.class);
    }

    public V mBaseView;

    /**
     * Holds every subscription made by the request helpers so detachView can dispose them
     * together.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    @Override
    public void attachView(@NonNull V baseView) {
        mBaseView = baseView;
    }

    @Override
    public void detachView() {
        // clear disposes the held subscriptions but keeps the container usable, so the presenter
        // can attach a view again and make new requests.
        composite.clear();
        mBaseView = null;
    }

    /**
     * Sends an observable whose items already have the final type, with no unwrapping step.
     */
    public <T> void makeObjectRequest(Observable<T> observable, ApiObserver<T> subscriber) {
        // The io subscribeOn nearest the source sets where the call runs, and observeOn moves item
        // delivery to the main thread for the observer.
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
        composite.add(disposable);
    }

    /**
     * Each Wrapper<T> is unwrapped with WrapperFun before the observer sees it. The map sits after
     * observeOn, so it runs on the main thread, and anything it throws goes to the observer's
     * onError.
     */
    public <T> void makeRequest(Observable<Wrapper<T>> observable, ApiObserver<T>
            observer) {
        Observable<T> disposable = observable.subscribeOn(
                Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new WrapperFun<T>());
        Disposable subscription = disposable.subscribeWith(observer);
        composite.add(subscription);
    }

    /**
     * Same as makeRequest but for WrapperAmp responses, which are unwrapped by WrapperAmpFun.
     */
    public <T> void makeAmpRequest(Observable<WrapperAmp<T>> observable, ApiObserver<T>
            observer) {
        Observable<T> disposable = observable.subscribeOn(
                Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new WrapperAmpFun<T>());
        Disposable subscription = disposable.subscribeWith(observer);
        composite.add(subscription);
    }

    /**
     * This variant passes pageName to WrapperAmpFun and has no doOnSubscribe step or main-thread
     * subscribeOn. The call still runs on io and results still arrive on the main thread.
     */
    public <T> void makeAmpRequest(String pageName, Observable<WrapperAmp<T>> observable,
                                   ApiObserver<T> observer) {
        Observable<T> disposable = observable.subscribeOn(
                Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new WrapperAmpFun<T>(pageName));
        Disposable subscription = disposable.subscribeWith(observer);
        composite.add(subscription);
    }


}
