/*
 * Sends product publish, product update and maker-application requests, and loads categories and
 * setup for the publish screen. Results go to the view through callbacks. Each of the three submit
 * calls reports an empty error string on success and a null result on failure. Its error text is
 * non-empty only when the failure message contains the digits "1315", which are stripped out.
 * Category and setup requests override no error handler and so keep the observer's default
 * handling.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.plus.ui.todaytao.taopublish.TaoPublishContract;
import com.belnevia.solrifen.user.bean.SetupBean;

import java.util.List;
import java.util.Map;

public class TaoPublishPresenter extends BasePresenter<TaoPublishContract.View> implements TaoPublishContract.Presenter {

    public TaoPublishPresenter(TaoPublishContract.View view) {
        mBaseView = view;
    }

    @Override
    public void publishProduct(Map<String, Object> options) {
        makeRequest(mBaseTaoApi.publishProduct(options), new ApiObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult commonResult) {
                if (mBaseView != null) {
                    mBaseView.showPublishResult(commonResult, "");
                }
            }

            @Override
            public void onError(Throwable t) {
                // The base handler runs first, so whatever it does for every error still happens
                // before the view is told.
                super.onError(t);
                String errorInfo = "";
                String errorCode = t.getMessage();
                // Only messages containing these digits give the user text. "1315Title too long"
                // becomes "Title too long", because replace removes every occurrence. Any other
                // message, or a null one, leaves the error text empty.
                if (errorCode != null && errorCode.contains("1315")) {
                    errorInfo = errorCode.replace("1315", "");
                }
                if (mBaseView != null) {
                    // A null result together with the error text tells the view that publishing
                    // failed. The view cannot rely on a non-empty text to detect failure, because
                    // most errors give "".
                    mBaseView.showPublishResult(null, errorInfo);
                }
            }
        });
    }

    @Override
    public void updateProduct(Map<String, Object> options) {
        makeRequest(mBaseTaoApi.updateProduct(options), new ApiObserver<CommonResult>() {
            @Override
            public void onNextDo(CommonResult commonResult) {
                if (mBaseView != null) {
                    mBaseView.showUpdateResult(commonResult, "");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                String errorInfo = "";
                String errorCode = t.getMessage();
                // Same digit stripping as for publish; a message without the digits still reports
                // failure through the null result.
                if (errorCode != null && errorCode.contains("1315")) {
                    errorInfo = errorCode.replace("1315", "");
                }
                if (mBaseView != null) {
                    mBaseView.showUpdateResult(null, errorInfo);
                }
            }
        });
    }

    @Override
    public void getTaoCategory() {
        makeRequest(mBaseTaoApi.getTaoCategory(), new ApiObserver<List<TaoCategory>>() {
            @Override
            public void onNextDo(List<TaoCategory> taoCategories) {
                if (mBaseView != null) {
                    mBaseView.showTaoCategory(taoCategories);
                }
            }
        });
    }

    @Override
    public void getTaoSetup() {
        // Setup goes through the same Tao client as the product calls; the view is checked before
        // delivery.
        makeRequest(mBaseTaoApi.getTaoSetup(), new ApiObserver<SetupBean>() {
            @Override
            public void onNextDo(SetupBean setupBean) {
                handleSetup(setupBean);
            }

            private void handleSetup(SetupBean setupBean) {
                if (mBaseView != null) {
                    mBaseView.showTaoSetup(setupBean);
                }
            }
        });
    }

    @Override
    public void applyMakerProduct(Map<String, Object> options) {
        // This is the only call on the maker client. The result is untyped, and the view receives
        // it as returned.
        makeRequest(mBaseMakerApi.applyMakerProduct(options), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null) {
                    mBaseView.showApplyMakerResult(object, "");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                String errorInfo = "";
                String errorCode = t.getMessage();
                // Same stripping rule as the other submit calls, so the view shows only the text
                // after the digits.
                if (errorCode != null && errorCode.contains("1315")) {
                    errorInfo = errorCode.replace("1315", "");
                }
                if (mBaseView != null) {
                    mBaseView.showApplyMakerResult(null, errorInfo);
                }
            }
        });
    }
}
