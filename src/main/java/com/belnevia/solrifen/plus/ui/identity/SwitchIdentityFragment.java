/*
 * Shows a list of identities in a RecyclerView and lets the user switch to one, delete one, add
 * one through the school-select page, or upgrade a media identity. Loading runs as a chain of view
 * callbacks: onViewCreated asks the presenter for school versions, showSchoolListVersion stores
 * them and asks for identities, and showIdentities stores those, builds the adapter and requests
 * password-change config. showChangePwdConfig then writes that config back into the same identity
 * objects. mIdentities is the list object that the adapter also holds, so the edit count, deletion
 * and upgrade handling all act on what is displayed, and each removal from it is followed by an
 * adapter notify.
 */
package com.belnevia.solrifen.plus.ui.identity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.IdentityV6;
import com.belnevia.solrifen.plus.model.SchoolNumBean;
import com.belnevia.solrifen.plus.ui.identity.adapter.ChangeIdentityAdapter;
import com.belnevia.solrifen.plus.ui.settings.SettingsFragment;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.IdentityDelEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiObserver;
import unnamed.CollectionUtils;
import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.SwitchIdentityPresenter;
import unnamed.ToastUtils;
import unnamed.UrlRouter;

/**
 * 身份管理
 */

public class SwitchIdentityFragment extends MvpFragment implements SwitchIdentityContract.View {

    public static final String TAG = "SwitchIdentityFragment";
    @BindView(R.id.ll_add_identity)
    LinearLayout llAddIdentity;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    /**
     * Created in inject and also stored in mBasePresenter, so both fields refer to one presenter.
     */
    SwitchIdentityPresenter presenter;
    ChangeIdentityAdapter mChangeIdentityAdapter;
    /**
     * The same list object handed to the adapter in showIdentities. It stays null until a
     * non-empty list arrives, and deletion, password config and upgrade handling change it in
     * place.
     */
    List<IdentityV6> mIdentities;
    /**
     * Filled by showSchoolListVersion before identities are requested. Item clicks check it to
     * decide whether an identity gets the upgrade prompt instead of the switch dialog.
     */
    List<SchoolNumBean> schoolList;
    /**
     * Set when the add-identity page is opened, so that the next onResume calls resetLoginState
     * once and then clears the flag.
     */
    boolean isNeedRestoreIdentity = false;

    public static SwitchIdentityFragment newInstance() {
        return new SwitchIdentityFragment();
    }

    @Override
    public void inject() {
        presenter = new SwitchIdentityPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_switch_identity;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListeners();
    }

    private void initData() {
        presenter.getSchoolVersions();
    }

    private void initListeners() {
        llAddIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedRestoreIdentity = true;
                LoginCommonHelper.openSchoolSelectPage(getActivity());
            }
        });
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter exists only after showIdentities has received at least one identity,
                // so before that the right action does nothing.
                if (mChangeIdentityAdapter != null) {
                    if (mChangeIdentityAdapter.isEditing()) {
                        // Leaving edit mode redraws at once with animation time 0 and resets the
                        // title text and isEditing together.
                        mChangeIdentityAdapter.setAnimationTime(0);
                        mChangeIdentityAdapter.setEditing(false);
                        mChangeIdentityAdapter.notifyDataSetChanged();
                        titleBar.setRightActionName("编辑");
                        isEditing = false;
                    } else {
                        // Edit mode is refused when getDelCount finds nothing deletable, for
                        // example a list that holds only MEDIA or public-tenant entries.
                        if (getDelCount() == 0) {
                            toast("没有可编辑的身份");
                            return;
                        }
                        // Entering edit mode first redraws with animation time 300. After a delay
                        // of 500 it redraws again with the time set back to 0, so later binds no
                        // longer animate.
                        mChangeIdentityAdapter.setAnimationTime(300);
                        mChangeIdentityAdapter.setEditing(true);
                        mChangeIdentityAdapter.notifyDataSetChanged();
                        UIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mChangeIdentityAdapter.notifyDataSetChanged();
                                mChangeIdentityAdapter.setAnimationTime(0);
                            }
                        }, 500);
                        titleBar.setRightActionName("完成");
                        // Kept in step with the adapter's editing flag, because item clicks read
                        // this field to block switching while editing.
                        isEditing = true;
                    }
                }
            }
        });
    }

    /**
     * 获取可编辑的身份数
     */
    public int getDelCount() {
        // Counts identities whose user type is not "MEDIA" and whose tenant id is not
        // "public_tenant". For example, [normal, MEDIA, public tenant] gives 1, and a null or
        // empty list gives 0.
        int size = 0;
        if (mIdentities != null && mIdentities.size() > 0) {
            for (IdentityV6 identity : mIdentities) {
                //不是自媒体用户
                if (!"MEDIA".equals(identity.getUserType())
                        //并且不是公共租户
                        && !"public_tenant".equals(identity.getTenantId())) {
                    size++;
                }
            }
        }
        return size;
    }

    @Override
    public void showSchoolListVersion(List<SchoolNumBean> list) {

        // Identities are requested only after the school list is stored, so item clicks can always
        // consult it.
        schoolList = list;
        presenter.getIdentityList();
    }

    @Override
    public void showIdentities(final List<IdentityV6> identities) {

        closeWaveProgress();
        // A null or empty result keeps whatever list and adapter were there before. The wave
        // progress is closed either way.
        if (identities != null && identities.size() > 0) {
            mIdentities = identities;
            // Config is requested for this same list, and its reply writes into these objects.
            presenter.getChangePwdConfig(identities);
            mChangeIdentityAdapter = new ChangeIdentityAdapter(this, identities);
            mChangeIdentityAdapter.setOptionClickListener(new ChangeIdentityAdapter.OnOptionClickListener() {
                @Override
                public void onClickItem(View view, int position) {
                    // The listener reads from the captured list, which is the same object as
                    // mIdentities, so positions stay aligned after removals.
                    IdentityV6 identity = identities.get(position);
                    //直接根据id判断
                    String oriId = SystemManager.getInstance().getUserId();
                    String newId = identity.getUserId();
                    // Clicking the identity already in use is ignored. The comparison uses the
                    // user id only.
                    if (newId.equals(oriId)) {
                        return;
                    }
                    //判断升级
                    if (!CollectionUtils.isEmpty(schoolList)) {
                        for (SchoolNumBean schoolNumBean : schoolList) {
                            if (TextUtils.equals(schoolNumBean.mediaId, identity.getUserId()) && schoolNumBean.canUpgrade) {
                                if (TextUtils.equals(identity.getUserType(), "MEDIA")) {
                                    upgradeDialogTip(identity);
                                }
                                return;
                            }
                        }
                    }
                    // While editing, a click that reaches this point does not open the switch
                    // dialog.
                    if (!isEditing) {
                        showSwitchDialog(identity);
                    }
                }

                @Override
                public void onClickDel(View view, int position) {
                    showDelDialog(identities.get(position), position);
                }
            });

            rvUser.setAdapter(mChangeIdentityAdapter);
            rvUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    /**
     * 获取待切换身份，用于删除当前身份
     */
    IdentityV6 getSwitchIdentity(IdentityV6 current) {
        for (IdentityV6 identity : mIdentities) {
            // Returns the first identity in list order whose user id differs from current's. It
            // returns null when every entry shares that id, for example in a one-item list.
            if (!identity.getUserId().equals(current.getUserId())) {
                return identity;
            }
        }
        return null;
    }

    private boolean isEditing = false;

    /**
     * 显示切换身份对话框
     */
    public void showSwitchDialog(final IdentityV6 identity) {

        // In a standalone package, switching is allowed only to identities whose tenant id matches
        // the current tenant, compared case-insensitively.
        if (ModuleCommImpl.getInstance().isPackageAlone() && !SystemManager.getInstance().getTenantId().equalsIgnoreCase(identity.getTenantId())) {
            ToastUtils.showShort("不可切换非" + SolrifenConstants.APP_NAME + "身份");
            return;
        }
        new ActionSheetDialog(getNotNullActivity())
                .builder()
                .setTitle("确定切换到" + identity.getName() + "?")
                .addSheetItem("确定切换", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // No listener is passed, so nothing here runs after the switch.
                                LoginCommonHelper.switchIdentity(identity.getUserId(), getActivity(), null);
                            }
                        })
                .show();
    }

    public void showDelDialog(final IdentityV6 identity, final int position) {
        final String currentUserId = SystemManager.getInstance().getUserId();
        // There are three cases. Deleting the current identity either switches to another one
        // first or logs out when none is left. Deleting any other identity unbinds it directly and
        // updates the list in place.
        if (currentUserId.equals(identity.getUserId())) {
            //删除的身份是当前身份
            final IdentityV6 switchIdentity = getSwitchIdentity(identity);
            if (switchIdentity != null) {
                //有其他的身份，切换并删除
                new ActionSheetDialog(getNotNullActivity())
                        .builder()
                        .setTitle("确定删除\"" + identity.getName() + "\"身份?\n删除后您将切换到\"" + switchIdentity.getName() + "\"身份!")
                        .addSheetItem("删除并切换", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //删除当前身份
                                        LoginCommonHelper.switchIdentity(switchIdentity.getUserId(), getActivity(), new LoginCommonHelper.SwitchListener() {
                                            @Override
                                            public void switchSuccess() {
                                                LoginV6Helper.unbindIdentity(identity.getUserId(), new ApiObserver<Object>() {
                                                    @Override
                                                    public void onNextDo(Object o) {
                                                        Logger.logDebug(TAG, "实际是切换并删除成功");
                                                    }
                                                });

                                            }
                                        });
                                    }
                                })
                        .show();
            } else {
                //没有其他身份，退出登录并删除
                new ActionSheetDialog(getNotNullActivity())
                        .builder()
                        .setTitle("确定删除\"" + identity.getName() + "\"身份?\n删除后您将退出！")
                        .addSheetItem("删除并退出", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Only after the unbind succeeds does the code log out and
                                        // finish the activity. The activity may already be gone by
                                        // then, hence the null check.
                                        LoginV6Helper.unbindIdentity(identity.getUserId(), new ApiObserver<Object>() {
                                            @Override
                                            public void onNextDo(Object o) {
                                                SettingsFragment.loginOut();
                                                if (getActivity() != null) {
                                                    getActivity().finish();
                                                }
                                            }
                                        });
                                    }
                                })
                        .show();
            }
        } else {
            new ActionSheetDialog(getNotNullActivity())
                    .builder()
                    .setTitle("确定删除\"" + identity.getName() + "\"身份?")
                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    LoginV6Helper.unbindIdentity(identity.getUserId(), new ApiObserver<Object>() {
                                        @Override
                                        public void onNextDo(Object o) {
                                            alertSuccess("删除成功");

                                            // Posted on the default EventBus so subscribers
                                            // elsewhere learn which identity was removed.
                                            EventBus.getDefault().post(new IdentityDelEvent(identity));

                                            // The identity is removed from the shared list before
                                            // notifyItemRemoved, so the adapter's count already
                                            // matches when it animates.
                                            mIdentities.remove(identity);
                                            mChangeIdentityAdapter.notifyItemRemoved(position);
                                            // After a delay of 800, rows from the removed index to
                                            // the end are rebound so each keeps a correct
                                            // position. For example, removing index 1 of 4 leaves
                                            // 3 items, so 3 - 1 = 2 rows are rebound starting at
                                            // 1.
                                            UIUtils.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mChangeIdentityAdapter.setAnimationTime(0);
                                                    mChangeIdentityAdapter.notifyItemRangeChanged(position, mIdentities.size() - position);
                                                }
                                            }, 800);


                                        }
                                    });
                                }
                            })
                    .show();
        }
    }

    @Override
    public void showChangePwdConfig(List<TenantInfo> list) {
        // Each tenant's settings are copied onto every identity with that tenant id, and then a
        // single full refresh shows them.
        for (TenantInfo tenantInfo : list) {
            setModifyPwd(tenantInfo);
        }
        if (rvUser.getAdapter() != null)
            rvUser.getAdapter().notifyDataSetChanged();
    }

    private void setModifyPwd(TenantInfo tenantInfo) {
        // Config that arrives before any identities are stored is dropped.
        if (mIdentities == null || mIdentities.size() <= 0)
            return;
        for (IdentityV6 identity : mIdentities) {
            if (identity.getTenantId().equals(tenantInfo.id)) {
                identity.setModifyPassDescr(tenantInfo.modifyPassDescr);
                identity.setModifyPassUrl(tenantInfo.modifyPassUrl);
            }
        }
    }

    @Override
    public void showUpgradeResult(String mediaId, boolean isSuccess, String msg) {
        // The success text and the already-upgraded text both point the user to the same place.
        // Either way, the matching identity is removed.
        String tipMsg = isSuccess ? "升级成功！请于【我的】-【校园号管理中】查看" : "校园号已升级至最新！请于【我的】-【校园号管理中】查看";
        if (CollectionUtils.isEmpty(mIdentities)) {
            return;
        }

        // Only the first identity with a matching user id is removed. The loop breaks at once
        // because the list was just changed during the index loop.
        for (int i = 0; i < mIdentities.size(); i++) {
            IdentityV6 identity = mIdentities.get(i);
            if (identity != null && TextUtils.equals(identity.getUserId(), mediaId)) {
                mIdentities.remove(identity);
                mChangeIdentityAdapter.notifyDataSetChanged();
                upgradeSuccessTip(tipMsg);
                break;
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // This runs on the first resume after the add-identity page was opened, and the flag is
        // cleared so it runs once.
        if (isNeedRestoreIdentity) {
            Logger.logError("TGC_SESSION", "立即恢复身份");
            LoginCommonHelper.resetLoginState();
            isNeedRestoreIdentity = false;
        }

    }

    private void upgradeDialogTip(final IdentityV6 identity) {
        final MessageDialog dialog = new MessageDialog(mActivity);
        dialog.setupViews();
        dialog.setTitle("升级提示");
        dialog.setMessage("校园号搬家啦，去升级体验全新校园号吧~  ");
        dialog.setPositiveButton("去升级",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the upgrade on the presenter. The outcome comes back through
                        // showUpgradeResult.
                        presenter.upgradeMedia(identity.getUserId());
                    }
                });

        dialog.setNegativeButton("取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void upgradeSuccessTip(String msg) {
        final MessageDialog dialog = new MessageDialog(mActivity);
        dialog.setupViews();
        dialog.setTitle("升级成功");
        dialog.setMessage(msg);
        dialog.setPositiveButton("去体验",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the school list from the success tip.
                        UrlRouter.openSchoolList(mActivity);
                    }
                });

        dialog.setNegativeButton("取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }


}
