/*
 * Declares the identity-switching view and presenter pair. The presenter exposes requests for
 * identities, password-change config, school list versions and a media upgrade. The view exposes
 * show methods that take identities, tenant info, school entries and an upgrade result.
 */
package com.belnevia.solrifen.plus.ui.identity;

import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.IdentityV6;
import com.belnevia.solrifen.plus.model.SchoolNumBean;

import java.util.List;

/**
 * 功能描述：切换身份
 */
public interface SwitchIdentityContract {

    public interface View extends IBaseView{
        void showIdentities(List<IdentityV6> identityV6s);
        void showChangePwdConfig(List<TenantInfo> tenantInfos);
        void showSchoolListVersion(List<SchoolNumBean> beans);
        void showUpgradeResult(String version, boolean force, String apkUrl);
    }

    public interface Presenter extends IBasePresenter<SwitchIdentityContract.View> {
        void getIdentityList();
        /**
         * Takes an IdentityV6 list, the same type showIdentities receives, so a caller needs that
         * list before asking for this config.
         */
        void getChangePwdConfig(List<IdentityV6> identityV6s);
        void getSchoolVersions();
        void upgradeMedia(String type);
    }
}
