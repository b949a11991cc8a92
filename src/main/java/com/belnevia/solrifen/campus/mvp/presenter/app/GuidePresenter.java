/*
 * Drives the guide screen. startShow boots the guide through SystemBootManager. selectTenantInfo
 * fetches a school's tenant record, then either opens the login page for it or saves it as the
 * visitor's school and closes the guide. A progress dialog covers the fetch and is closed when the
 * result arrives, and the optional LoadListener is told after either branch.
 */
package com.belnevia.solrifen.campus.mvp.presenter.app;

import android.content.Intent;

import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.mvp.BaseCommPresenter;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.campus.mvp.view.app.IGuideView;

import java.util.List;

import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.ApiManager;

public class GuidePresenter extends BaseCommPresenter<IGuideView> {

    @Override
    public void startShow() {
        SystemBootManager.getInstance().bootGuide(SystemBootManager.GUIDE_PAGE_OPEN, mView.getPageActivity());
    }

    public void selectTenantInfo(final int clickType, final String tenantId, final LoadListener loadListener) {
        MessageManager.showProgressDialog("加载学校信息...", false);
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getTenantInfo(tenantId), new ApiObserver<List<TenantInfo>>() {
            @Override
            public void onNextDo(List<TenantInfo> t) {
                MessageManager.closeCurrentDialog();
                // Only the first tenant in the returned list is used.
                TenantInfo tenantInfo = t.get(0);
                // A login click passes the tenant's join type, name, IDS and CAS servers, app id
                // and tenant id to IdsLoginActivity as extras. Any other click type stores the
                // tenant id under visitor_choose_school and closes the guide.
                if (clickType == GuideActivity.CLICK_TYPE_LOGIN) {
                    Intent intent = new Intent(mView.getPageActivity(), IdsLoginActivity.class);
                    intent.putExtra("loginType", tenantInfo.joinType);
                    intent.putExtra("loginName", tenantInfo.name);
                    intent.putExtra("ids_auth_server", tenantInfo.idsUrl);
                    intent.putExtra("cas_auth_server", tenantInfo.casLoginUrl);
                    intent.putExtra("ids_app_id", tenantInfo.appId);
                    intent.putExtra("tenant_id", tenantInfo.id);
                    mView.getPageActivity().startActivity(intent);
                } else {
                    CacheFactory.refresSpCache("visitor_choose_school", String.class, tenantInfo.id);
                    SystemBootManager.getInstance().bootGuide(SystemBootManager.GUIDE_PAGE_CLOSE, mView.getPageActivity());
                }
                // loadFinish is called only here, after the navigation or cache update, and only
                // when a listener was given.
                if (loadListener != null) {
                    loadListener.loadFinish();
                }
            }
        });
    }

    /**
     * Callback for selectTenantInfo, signalled once the tenant result has been handled.
     */
    public interface LoadListener {
        void loadFinish();
    }
}
