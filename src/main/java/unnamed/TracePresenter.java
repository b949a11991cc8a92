package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.api.AmpApi;
import com.belnevia.solrifen.plus.model.DataQueryProcessTrace;
import com.belnevia.solrifen.plus.model.ProcessTracePublic;
import com.belnevia.solrifen.plus.model.QueryPageRows;
import com.belnevia.solrifen.plus.ui.transaction.trace.TraceContract;

import java.util.HashMap;

/**
 * Loads the process trace for a given page and passes it to the view. As in the other task
 * presenters, the cached tenant, client and host are reloaded when the tenant's host has changed.
 * The tenant's join type then chooses between the public map-based endpoint and the positional
 * one. Both branches request a fixed page size of 20.
 */
public class TracePresenter extends BasePresenter<TraceContract.View> implements TraceContract.Presenter {

    private TenantInfo tenantInfo;
    private AmpApi ampApi;
    private String taskHostUrl;

    public TracePresenter(@NonNull TraceContract.View view) {
        mBaseView = view;
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        ampApi = AmpHelper.getAmpApi();
        taskHostUrl = AmpHelper.getTaskHostUrl();
    }

    @Override
    public void getProcessTrace(int pageNumber) {
        if (mBaseView == null) return;
        // Checks for a tenant switch before every request, so a presenter built under one tenant
        // does not query the old tenant's server after a switch.
        if (!taskHostUrl.equals(AmpHelper.getTaskHostUrl())) {
            tenantInfo = SystemManager.getInstance().getTenantInfo();
            ampApi = AmpHelper.getAmpApi();
            taskHostUrl = AmpHelper.getTaskHostUrl();
            Logger.logDebug("TransPresenter", "A租户登录切换B租户，导致域名变化，需要重新初始化'我发起的'成员变量");
        }

        if (ampApi != null) {
            if ("CLOUD".equals(tenantInfo.joinType)) {
                HashMap<String, String> options = new HashMap<>();
                // The page size is sent as the string "20", matching the positional branch's fixed
                // 20.
                options.put("pageSize", String.valueOf(20));
                options.put("pageNumber", String.valueOf(pageNumber));
                makeAmpRequest(ampApi.getProcessTrackPublic(options), new ApiObserver<QueryPageRows<ProcessTracePublic>>() {
                    @Override
                    public void onNextDo(QueryPageRows<ProcessTracePublic> queryPageRows) {
                        handleProcessTracePublic(queryPageRows);
                    }

                    private void handleProcessTracePublic(QueryPageRows<ProcessTracePublic> queryPageRows) {
                        if (mBaseView != null) {
                            mBaseView.showProcessTracePublic(queryPageRows);
                        }
                    }
                });
            } else {
                // The positional endpoint takes the page number first and the page size second.
                makeAmpRequest(ampApi.getProcessTrack(pageNumber, 20), new ApiObserver<DataQueryProcessTrace>() {
                    @Override
                    public void onNextDo(DataQueryProcessTrace processTrace) {
                        handleProcessTrace(processTrace);
                    }

                    private void handleProcessTrace(DataQueryProcessTrace processTrace) {
                        if (mBaseView != null) {
                            // Only the inner trace page is passed to the view, not the wrapper.
                            mBaseView.showProcessTrace(processTrace.getQueryProcessTrack());
                        }
                    }
                });
            }
        } else {
            // No task URL for the current tenant, so the view gets the error callback instead of
            // data.
            mBaseView.showTaskUrlError();
        }
    }
}
