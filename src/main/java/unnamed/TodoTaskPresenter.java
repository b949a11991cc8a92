/*
 * Loads the current user's pending tasks page by page and turns relative links into absolute ones.
 * The cached tenant, client and host are refreshed on each getTodoTask call when the tenant's host
 * has changed. CLOUD tenants use the public endpoint, and their untyped response is converted into
 * typed page rows. Other tenants use the positional endpoint. resolveUrl uses the host cached by
 * the last construction or refresh.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.api.AmpApi;
import com.belnevia.solrifen.plus.model.DataQueryTodoTask;
import com.belnevia.solrifen.plus.model.QueryPageRows;
import com.belnevia.solrifen.plus.model.TodoTaskPublic;
import com.belnevia.solrifen.plus.ui.transaction.trans.TransContract;

import java.util.HashMap;

public class TodoTaskPresenter extends BasePresenter<TransContract.View> implements TransContract.Presenter {

    private TenantInfo tenantInfo;
    private AmpApi ampApi;
    private String taskHostUrl;

    public TodoTaskPresenter(@NonNull TransContract.View view) {
        mBaseView = view;
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        ampApi = AmpHelper.getAmpApi();
        taskHostUrl = AmpHelper.getTaskHostUrl();
    }

    @Override
    public void getTodoTask(int pageNumber, int pageSize) {
        if (mBaseView == null) return;
        // Reloads the tenant, client and host together when the active tenant's host differs from
        // the cached one. Without this, requests and resolveUrl would keep using the previous
        // tenant's server.
        if (!taskHostUrl.equals(AmpHelper.getTaskHostUrl())) {
            tenantInfo = SystemManager.getInstance().getTenantInfo();
            ampApi = AmpHelper.getAmpApi();
            taskHostUrl = AmpHelper.getTaskHostUrl();
            Logger.logDebug("TransPresenter", "A租户登录切换B租户，导致域名变化，需要重新初始化'事务列表'成员变量");
        }
        if (ampApi != null) {
            if ("CLOUD".equals(tenantInfo.joinType)) {
                HashMap<String, String> options = new HashMap<>();
                // The public endpoint takes both paging values as strings in a map, not as typed
                // parameters.
                options.put("pageSize", String.valueOf(pageSize));
                options.put("pageNumber", String.valueOf(pageNumber));
                makeAmpRequest(ampApi.getTodoTaskPublic(options), new ApiObserver<Object>() {
                    @Override
                    public void onNextDo(Object todoTaskPublicPage) {
                        Gson gson = new Gson();
                        String json = gson.toJson(todoTaskPublicPage);
                        QueryPageRows<TodoTaskPublic> todoTaskPublicPageRows = null;
                        // An empty object shows null instead of an empty page. A null body
                        // serializes to "null", which passes this check, and Gson reads "null"
                        // back as null, so the view also receives null.
                        if (!TextUtils.isEmpty(json) && !"{}".equals(json)) {
                            todoTaskPublicPageRows = gson.fromJson(json, new TypeToken<QueryPageRows<TodoTaskPublic>>() {}.getType());
                            if (mBaseView != null) {
                                mBaseView.showTodoTaskPublic(todoTaskPublicPageRows);
                            }
                        } else if (mBaseView != null) {
                            mBaseView.showTodoTaskPublic(null);
                        }
                    }
                });
            } else {
                makeAmpRequest(ampApi.getTodoTask(pageNumber, pageSize), new ApiObserver<DataQueryTodoTask>() {
                    @Override
                    public void onNextDo(DataQueryTodoTask todoTask) {
                        handleTodoTask(todoTask);
                    }

                    private void handleTodoTask(DataQueryTodoTask todoTask) {
                        if (mBaseView != null) {
                            // The non-public response wraps the page, so only the inner page is
                            // passed on.
                            mBaseView.showTodoTask(todoTask.getQueryTodoTask());
                        }
                    }
                });
            }
        } else {
            // No client for the current tenant, so the view shows the task-URL error and nothing
            // is requested.
            mBaseView.showTaskUrlError();
        }
    }

    public String resolveUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Any string starting with "http", including "https", is treated as absolute and
            // returned as is.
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
