/*
 * Loads the approval comments for one flow instance and hands them to the view. The constructor
 * caches the tenant, the API client and the host. Each call to getComments first compares the
 * cached host with the current one and rebuilds all three when the tenant has changed. CLOUD
 * tenants use the public endpoint with a parameter map, and other tenants use the positional
 * endpoint. When there is no client, the view gets the task-URL error instead.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.api.AmpApi;
import com.belnevia.solrifen.plus.model.CommentPublic;
import com.belnevia.solrifen.plus.model.DataShowComments;
import com.belnevia.solrifen.plus.model.QueryPageRows;
import com.belnevia.solrifen.plus.ui.transaction.progress.ProgressContract;

import java.util.HashMap;

public class ProgressPresenter extends BasePresenter<ProgressContract.View> implements ProgressContract.Presenter {

    private TenantInfo tenantInfo;
    private AmpApi ampApi;
    /**
     * Snapshot of the host at build or refresh time, used only to detect a tenant switch. It is
     * never null, because getTaskHostUrl returns "" when there is no task URL.
     */
    private String taskHostUrl;

    public ProgressPresenter(@NonNull ProgressContract.View view) {
        mBaseView = view;
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        ampApi = AmpHelper.getAmpApi();
        taskHostUrl = AmpHelper.getTaskHostUrl();
    }

    @Override
    public void getComments(String appId, String flowInstanceId) {
        if (mBaseView == null) return;
        // A changed host means another tenant is now active, so all three cached fields are
        // reloaded together. Without this step, requests would still go to the old tenant's
        // server.
        if (!taskHostUrl.equals(AmpHelper.getTaskHostUrl())) {
            tenantInfo = SystemManager.getInstance().getTenantInfo();
            ampApi = AmpHelper.getAmpApi();
            taskHostUrl = AmpHelper.getTaskHostUrl();
            Logger.logDebug("TransPresenter", "A租户登录切换B租户，导致域名变化，需要重新初始化'办理进度'成员变量");
        }
        if (ampApi != null) {
            // The constant is written first, so a null joinType selects the positional endpoint
            // instead of throwing.
            if ("CLOUD".equals(tenantInfo.joinType)) {
                HashMap<String, String> options = new HashMap<>();
                options.put("appId", appId);
                options.put("flowInstanceId", flowInstanceId);
                makeAmpRequest(ampApi.getCommentsPublic(options), new ApiObserver<QueryPageRows<CommentPublic>>() {
                    @Override
                    public void onNextDo(QueryPageRows<CommentPublic> commentPublicPage) {
                        handleCommentsPublic(commentPublicPage);
                    }

                    private void handleCommentsPublic(QueryPageRows<CommentPublic> commentPublicPage) {
                        // The response arrives later, so the view is checked again at delivery
                        // time.
                        if (mBaseView != null) {
                            mBaseView.showCommentsPublic(commentPublicPage);
                        }
                    }
                });
            } else {
                makeAmpRequest(ampApi.getComments(appId, flowInstanceId), new ApiObserver<DataShowComments>() {
                    @Override
                    public void onNextDo(DataShowComments showComments) {
                        handleComments(showComments);
                    }

                    private void handleComments(DataShowComments showComments) {
                        if (mBaseView != null) {
                            mBaseView.showComments(showComments.getShowComments());
                        }
                    }
                });
            }
        } else {
            // Reached when the tenant has no task URL, including just after switching to such a
            // tenant.
            mBaseView.showTaskUrlError();
        }
    }
}
