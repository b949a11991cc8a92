/*
 * Serves the identity-switching screen. It lists the logged-in user's identities and fetches the
 * school versions linked to the account. It also reads the password-change settings of each
 * distinct tenant and upgrades an identity. Each network result is passed to the view only while
 * the view is still attached. Failures in the school-version and upgrade calls are turned into
 * view callbacks.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.module.basis.comm.ModuleCommImpl;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.IdentityV6;
import com.belnevia.solrifen.plus.model.SchoolNumBean;
import com.belnevia.solrifen.plus.ui.identity.SwitchIdentityContract;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录主体账号切换
 */
public class SwitchIdentityPresenter extends BasePresenter<SwitchIdentityContract.View>
        implements SwitchIdentityContract.Presenter {

    public SwitchIdentityPresenter(@NonNull SwitchIdentityContract.View baseView) {
        this.mBaseView = baseView;
    }

    /**
     * 获取已登录的主体列表
     */
    @Override
    public void getIdentityList() {
        // When nobody is logged in the view receives null instead of a list, and no request is
        // made.
        if (!SystemManager.getInstance().isLogin()) {
            mBaseView.showIdentities(null);
            return;
        }
        LoginV6Helper.getIdentityList(new ApiObserver<List<IdentityV6>>() {
            @Override
            public void onNextDo(List<IdentityV6> identityList) {
                if (mBaseView != null) {
                    // In package-alone mode only identities whose tenant id equals the current
                    // tenant id are shown, ignoring case. Otherwise the full list is passed
                    // through.
                    if (ModuleCommImpl.getInstance().isPackageAlone()) {
                        List<IdentityV6> shownIdentityList = new ArrayList<>(identityList.size());
                        String curTenantId = SystemManager.getInstance().getTenantId();
                        for (IdentityV6 v : identityList) {
                            if (curTenantId.equalsIgnoreCase(v.getTenantId())) {
                                shownIdentityList.add(v);
                            }
                        }
                        mBaseView.showIdentities(shownIdentityList);
                    } else {
                        mBaseView.showIdentities(identityList);
                    }
                }
            }
        });
    }

    /**
     * 获取登录账号关联的所有学校的版本号
     */
    @Override
    public void getSchoolVersions() {
        makeRequest(mBaseMediaApi.getMySchoolNumVersions(), new ApiObserver<List<SchoolNumBean>>() {
            @Override
            public void onNextDo(List<SchoolNumBean> schoolNumBeans) {
                if (mBaseView != null) {
                    mBaseView.showSchoolListVersion(schoolNumBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base error handling, the view still receives an empty list, so it
                // always gets a result.
                super.onError(e);
                if (mBaseView != null) {
                    mBaseView.showSchoolListVersion(new ArrayList<SchoolNumBean>());
                }
            }
        });
    }

    /**
     * 检测各租户模式修改密码配置
     */
    @Override
    public void getChangePwdConfig(List<IdentityV6> identityList) {
        StringBuilder tenantIds = new StringBuilder();
        // For example, tenant ids A, B, A build "A,B,", and trimming the last comma sends "A,B".
        // The leading comma in the check stops "A" from matching inside an id such as "BA".
        for (IdentityV6 v : identityList) {
            // Each tenant id is appended once, followed by a comma. The check matches whole
            // comma-separated ids in the text built so far.
            if (!("," + tenantIds).contains("," + v.getTenantId() + ",")) {
                tenantIds.append(v.getTenantId()).append(",");
            }
        }
        // The list must hold at least one identity. With none, the builder is empty and
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        String tenantIdStr = tenantIds.substring(0, tenantIds.length() - 1);
        makeRequest(mBaseUserApi.getTenantInfo(tenantIdStr), new ApiObserver<List<TenantInfo>>() {
            @Override
            public void onNextDo(List<TenantInfo> tenantInfos) {
                if (mBaseView != null) {
                    mBaseView.showChangePwdConfig(tenantInfos);
                }
            }
        });
    }

    /**
     * 升级身份
     */
    @Override
    public void upgradeMedia(final String mediaId) {
        makeRequest(mBaseMediaApi.upgradeMedia(mediaId), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object s) {
                if (mBaseView != null) {
                    mBaseView.showUpgradeResult(mediaId, true, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mBaseView != null) {
                    String eMsg = e.getMessage();
                    // The error message is expected to hold an underscore-separated part to show.
                    // When it has none, the view gets no callback for the failure.
                    if (TextUtils.isEmpty(eMsg) || !eMsg.contains("_")) {
                        return;
                    }
                    // The text shown is the second segment. For example, "E1_Not allowed_x" splits
                    // into three parts, and "Not allowed" is passed to the view.
                    String[] msgArr = eMsg.split("_");
                    if (msgArr == null || msgArr.length < 2) {
                        return;
                    }
                    mBaseView.showUpgradeResult(mediaId, false, msgArr[1]);
                }
            }
        });
    }

}
