/*
 * RxJava observer that turns each HYRunBaseResponse into a success or failure callback. On success
 * it hands onSuccess the first payload present, checking object, then list, map and mapList.
 * Failures go through onFailed: code 12001 starts reOauth2 and stops there, and any other code
 * becomes a Throwable whose parsed text is shown as a toast. The finished flag, reset in
 * onSubscribe, makes onFinish run at most once per subscription, whether the stream ends by error
 * or by completion.
 */
package com.solvelor.hyrun.http;

import android.content.Context;

import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.tools.HYToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class HYRunHttpCallback<T> implements Observer<HYRunBaseResponse> {

    /**
     * Used only as the context for the error toast.
     */
    private Context mContext;
    private Disposable disposable;
    private boolean finished;

    protected HYRunHttpCallback(Context context) {
        mContext = context;
    }


    public abstract void onSuccess(HYRunBaseResponse baseResponse, T response);

    public abstract void onFinish();


    @Override
    public void onSubscribe(@NonNull Disposable d) {
        this.disposable = d;
        finished = false;
    }

    @Override
    public void onNext(HYRunBaseResponse baseResponse) {

        if (baseResponse != null && baseResponse.isSuccess()) {

            if (baseResponse.getObject() != null) {
                // The cast to T is erased at runtime, so a wrong payload type fails only where the
                // subclass uses the value, not here.
                onSuccess(baseResponse, (T) baseResponse.getObject());
            } else if (baseResponse.getList() != null) {
                onSuccess(baseResponse, (T) baseResponse.getList());
            } else if (baseResponse.getMap() != null) {
                onSuccess(baseResponse, (T) baseResponse.getMap());
            } else if (baseResponse.getMapList() != null) {
                onSuccess(baseResponse, (T) baseResponse.getMapList());
            } else {
                // A successful response with none of the four payloads still reaches onSuccess,
                // with null as the value.
                onSuccess(baseResponse, null);
            }

        } else {

            // A response that is not successful is routed through onFailed with the server's code
            // and message.
            onFailed(baseResponse.getCode(), baseResponse.getMsg());

        }


    }


    public void onFailed(int code, String msg) {

        // 12001: 需要重新授权
        if (code == 12001) {
            HYRunInitManager.reOauth2();
            // Returning here skips the toast and onError, so onFinish runs on this path only if
            // the stream later calls onComplete.
            return;
        }

        onError(new Throwable(msg));
    }

    @Override
    public void onError(Throwable e) {
        String description = HYRunErrorInfoUtils.parseHttpErrorInfo(e);
        HYToastUtils.showShortToast(mContext, description);

        // Runs even when onError is reached from onFailed inside onNext. A later onComplete then
        // finds finished already set and does not call onFinish again.
        finishOnce();

        e.printStackTrace();
    }

    @Override
    public void onComplete() {

        finishOnce();
    }

    private void finishOnce() {
        // Example: code 500 arrives, onNext calls onFailed, then onError, and finished becomes
        // true. The following onComplete skips onFinish.
        if (!finished) {
            finished = true;
            onFinish();
        }
    }
}
