package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.api.AmpApi;
import com.belnevia.solrifen.plus.model.DataQueryDoneTask;
import com.belnevia.solrifen.plus.ui.transaction.done.DoneContract;

/**
 * Loads completed tasks page by page and turns relative links into absolute ones. The cached
 * client and host are reloaded when the tenant's host changes. Unlike the other task presenters,
 * it has no CLOUD branch and always calls the positional endpoint.
 */
public class TransactionDonePresenter extends BasePresenter<DoneContract.View> implements DoneContract.Presenter {

    private TenantInfo tenantInfo;
    private AmpApi ampApi;
    private String taskHostUrl;

    public TransactionDonePresenter(@NonNull DoneContract.View view) {
        mBaseView = view;
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        ampApi = AmpHelper.getAmpApi();
        taskHostUrl = AmpHelper.getTaskHostUrl();
    }

    @Override
    public void getDoneTask(int pageNumber) {
        if (mBaseView == null) return;
        // A different host means the tenant has switched, so the client and host are rebuilt
        // before the request and before any later resolveUrl call.
        if (!taskHostUrl.equals(AmpHelper.getTaskHostUrl())) {
            tenantInfo = SystemManager.getInstance().getTenantInfo();
            ampApi = AmpHelper.getAmpApi();
            taskHostUrl = AmpHelper.getTaskHostUrl();
            Logger.logDebug("TransPresenter", "A租户登录切换B租户，导致域名变化，需要重新初始化'我发起的'成员变量");
        }
        if (ampApi != null) {
            // Page size is fixed at 20, passed after the page number.
            makeAmpRequest(ampApi.getDoneTask(pageNumber, 20), new ApiObserver<DataQueryDoneTask>() {
                @Override
                public void onNextDo(DataQueryDoneTask doneTask) {
                    handleDoneTask(doneTask);
                }

                private void handleDoneTask(DataQueryDoneTask doneTask) {
                    if (mBaseView != null) {
                        // Only the inner done-task page is handed to the view.
                        mBaseView.showDoneTask(doneTask.getQueryDoneTask());
                    }
                }
            });
        } else {
            mBaseView.showTaskUrlError();
        }
    }

    public String resolveUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Strings starting with "http" are returned unchanged; anything else is appended to
            // the cached host.
            if (url.startsWith("http")) {
                return url;
            } else {
                return taskHostUrl + url;
            }
        }
        // Null or empty input is returned as is.
        return url;
    }
}
