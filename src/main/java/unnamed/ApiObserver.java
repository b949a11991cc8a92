/*
 * Base RxJava observer that forwards each item to onNextDo and turns errors into messages for the
 * user. onComplete does nothing and onError reacts to only one relogin message, so subclasses that
 * want other errors shown call warnToast, infoToast or alertApiErrorMsg. All three read the text
 * that follows the api_error_ prefix.
 */
package unnamed;

import android.text.TextUtils;

import com.module.basis.util.net.NetWorkUtil;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.IBaseView;

import io.reactivex.observers.DisposableObserver;

public abstract class ApiObserver<T> extends DisposableObserver<T> {

    public abstract void onNextDo(T model);

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T model) {
        onNextDo(model);
    }

    @Override
    public void onError(Throwable e) {
        // Matches only the whole message 1202,re_login, ignoring case. A null message gives false,
        // and every other error is dropped here.
        if ("1202,re_login".equalsIgnoreCase(e.getMessage())) {
            ToastUtils.showLoginErrorToast("有接口1202！");
        }
    }

    /**
     * 获取错误的msg
     */
    protected String getApiErrorMsg(Throwable e) {
        String msg = null;
        String apiErrorPrefix = "api_error_";
        String message = e.getMessage();
        // For example, api_error_Name taken yields Name taken, while a message without the prefix,
        // or a null one, yields null.
        if (!TextUtils.isEmpty(message) && message.startsWith(apiErrorPrefix)) {
            msg = message.substring(apiErrorPrefix.length());
        }
        return msg;
    }

    /**
     * WarnToast错误提示
     */
    public void warnToast(Throwable e) {
        String msg = getApiErrorMsg(e);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showWarnToast(msg);
        }
    }

    /**
     * InfoToast错误提示
     */
    public void infoToast(Throwable e) {
        String msg = getApiErrorMsg(e);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showInfoToast(msg);
        }
    }

    /**
     * alert错误提示
     */
    protected void alertApiErrorMsg(IBaseView mBaseView, Throwable e) {
        String msg = getApiErrorMsg(e);
        if (!TextUtils.isEmpty(msg) && mBaseView != null) {
            mBaseView.alertWarn(msg);
        }

        // This is checked separately from the API text, so one failure can raise two alerts.
        if (!NetWorkUtil.isNetWorkAvailable() && mBaseView != null) {
            mBaseView.alertWarn(R.string.network_is_unavailable);
        }
    }
}
