/*
 * Backs the school selection page: on start it either skips the list and goes straight to the IDS
 * login page for a cached school, or loads the guest school list into the view. When a school is
 * picked, selectTenantInfo first rejects schools that have not joined. It then acts on the click
 * type: it opens the login page with the school's login details, stores a visitor's choice, binds
 * the account to the school as student or teacher, or switches to it after a server-side limit
 * check. The view must be a SchoolSelectActivity, because startShow casts it to read and change
 * the click type and to read its intent.
 */
package com.belnevia.solrifen.campus.mvp.presenter.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.mvp.BaseCommPresenter;
import com.module.basis.ui.view.widget.IosStyleSheetDialog;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.activity.SchoolSelectActivity;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantSimple;
import com.belnevia.solrifen.campus.mvp.view.app.ISchoolView;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.model.UpdateStatus;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.ToastUtils;

public class SchoolSelectPresenter extends BaseCommPresenter<ISchoolView> {
    @Override
    public void startShow() {
        // The cached school from an earlier choice; both are empty strings when nothing is stored.
        String tenantId=SPCacheUtil.getString("tenant_id","");
        String tenantName=SPCacheUtil.getString("tenant_name","");

        // && binds before ||, so this branch is taken when the click type is login and both cached
        // values are non-empty, or whenever the package is standalone regardless of the cache.
        // Example: standalone with nothing cached gives an empty id, which is not public_tenant,
        // so it goes straight to the login page.
        if(((SchoolSelectActivity) mView).getClickType()==GuideActivity.CLICK_TYPE_LOGIN&&!TextUtils.isEmpty(tenantId)&&!TextUtils.isEmpty(tenantName)||ModuleCommImpl.getInstance().isPackageAlone()){
            // The shared public tenant still needs the list; a logged-in user is switched to
            // add-identity first, so the later selection adds an identity instead of logging in.
            if("public_tenant".equals(tenantId)){
                //公共关联的学校id
                if(SystemManager.getInstance().isLogin()){
                    //已登录则改为添加身份
                    ((SchoolSelectActivity) mView).setClickType(GuideActivity.CLICK_TYPE_ADD_IDENTITY);
                }
                MessageManager.showProgressDialog("加载学校信息...", false);
                loadTenant();
            }else{
                Intent intent=new Intent(mView.getPageActivity(),IdsLoginActivity.class);
                // The login type comes from the cached join_type, because no tenant record is
                // loaded on this path.
                String jointType= SPCacheUtil.getSharedPreferences().getString("join_type","");

                // Reads isAddIdentity from this page's own intent and passes it on under the
                // add_identity key.
                boolean isAdd=((SchoolSelectActivity) mView).getIntent().getBooleanExtra("isAddIdentity",false);

                // login_fail_restore_tgc is set true only on this shortcut, not in
                // selectTenantInfo.
                intent.putExtra("loginType",jointType)
                        .putExtra("add_identity",isAdd)
                        .putExtra("login_fail_restore_tgc",true);

                mView.getPageActivity().startActivity(intent);
                // Finishing removes the selection page, so going back from the login page does not
                // return to it.
                mView.getPageActivity().finish();
            }

        }else{
            MessageManager.showProgressDialog("加载学校信息...", false);
            loadTenant();
        }

    }


    private void loadTenant(){
        // The view is notified before the request goes out; only success is handled here, which
        // closes the progress dialog and hands the list to the view.
        mView.startLoadTenant();

        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getGuestTenantList(), new ApiObserver<List<TenantSimple>>(){

            @Override
            public void onNextDo(List<TenantSimple> data) {
                MessageManager.closeCurrentDialog();
                ((ISchoolView)mView).refreshTenant(data);
            }


        });
    }

    public void selectTenantInfo(int clickType,TenantSimple teInfo) {
        // An isEnter of "0", in any case, stops every click type with a tip dialog before anything
        // else happens.
        if("0".equalsIgnoreCase(teInfo.isEnter)){
            DialogUtils.showTipDialog(ActivityTracker.getTopActivity(),"学校暂未入驻","可以到示例应用官网申请入驻\nhttps://www.app.example\n（目前仅支持pc端）");
            return;
        }
        // Built for every click type that gets this far, but only login, visitor change and
        // add-identity start it.
        Intent intent=new Intent(mView.getPageActivity(), IdsLoginActivity.class);
        //学校的登录信息
        intent.putExtra("loginType",teInfo.getJoinType())
                .putExtra("loginName",teInfo.getName())
                .putExtra("ids_auth_server",teInfo.getIdsUrl())
                .putExtra("cas_auth_server",teInfo.getCasLoginUrl())
                .putExtra("ids_app_id",teInfo.getAppId())
                .putExtra("tenant_id",teInfo.getId());

        if(clickType==GuideActivity.CLICK_TYPE_LOGIN){
            mView.getPageActivity().startActivity(intent);
        }else if(clickType==GuideActivity.CLICK_TYPE_VISITOR_CHANGE){
            mView.getPageActivity().startActivity(intent);
        }else if(clickType==GuideActivity.CLICK_TYPE_RANDOM_LOOK){
            //游客选择学校
            //保存到本地
           CacheFactory.refresSpCache("visitor_choose_school",String.class,teInfo.getId());
           // Visitor browsing only stores the chosen school's id and name, then closes the guide;
           // no login page opens.
           CacheFactory.refresSpCache("visitor_choose_school_name",String.class,teInfo.getName());
            //引导
           SystemBootManager.getInstance().bootGuide(SystemBootManager.GUIDE_PAGE_CLOSE,mView.getPageActivity());

        }else if(clickType ==GuideActivity.CLICK_TYPE_ADD_IDENTITY){
            //添加身份
            intent.putExtra("add_identity",true);
            // Add-identity is the only click type that sets add_identity before the login page
            // starts.
            mView.getPageActivity().startActivity(intent);
        }else if(clickType ==GuideActivity.CLICK_TYPE_AUTH_BIND){
            //绑定学校
            List<String> dataList=new ArrayList<>(2);
            dataList.add("我是学生");
            dataList.add("我是老师");

            IosStyleSheetDialog sheetDialog=new IosStyleSheetDialog(dataList, "请选择你的身份（只能选择一次）",
                    new IosStyleSheetDialog.OnSheetItemClickListener() {

                        @Override
                        public void onClick(int which) {
                            // A value of 1 binds as STUDENT and 2 binds as TEACHER; any other
                            // value does nothing.
                            switch (which){
                                case 1:
                                    LoginV6Helper.bindTenantAuth(teInfo.getId(), "STUDENT", new ApiObserver<LoginV6Result>() {
                                        @Override
                                        public void onNextDo(LoginV6Result data) {
                                            // The bind result is dispatched like a login result; a
                                            // failure only shows a toast.
                                            LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            ToastUtils.showToast(getApiErrorMsg(e));
                                        }
                                    });
                                    break;
                                case 2:
                                    if("0".equalsIgnoreCase(teInfo.isEnter)){
                                        DialogUtils.showTipDialog(ActivityTracker.getTopActivity(),"学校暂未入驻","可以到示例应用官网申请入驻\nhttps://www.app.example\n（目前仅支持pc端）");
                                        return;
                                    }
                                    LoginV6Helper.bindTenantAuth(teInfo.getId(), "TEACHER", new ApiObserver<LoginV6Result>() {
                                        @Override
                                        public void onNextDo(LoginV6Result data) {
                                            LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            ToastUtils.showToast(getApiErrorMsg(e));
                                        }
                                    });
                                    break;

                            }
                        }
                    });
            sheetDialog.show();


        }else if(clickType == GuideActivity.CLICK_TYPE_IDENTITY_BIND){
            //切换入驻
            if(SystemManager.getInstance().getTenantId().equalsIgnoreCase(teInfo.getId())){
                ToastUtils.showToast("请勿重复选择");
                return;
            }
            //检测是否限制
            LoginV6Helper.checkSwitchTenantLimit(new ApiObserver<UpdateStatus>() {
                @Override
                public void onNextDo(UpdateStatus data) {
                    // On success the server tip is shown with a confirm button before binding;
                    // tipPage only shows the tip; any other status does nothing.
                    if(data.getStatus().equalsIgnoreCase("success")){
                        DialogUtils.createConfirmDialog(ActivityTracker.getTopActivity(), data.getMsgTip(), "确定",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The switch request is sent only after the user confirms.
                                        LoginV6Helper.bindIdentityTenant(teInfo.getId(),new ApiObserver<LoginV6Result>() {
                                            @Override
                                            public void onNextDo(LoginV6Result data) {
                                                LoginV6Helper.dispatchLoginStatus(mView.getPageActivity(),data);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                ToastUtils.showToast(getApiErrorMsg(e));
                                            }
                                        });
                                    }
                                }).show();
                    }else if(data.getStatus().equalsIgnoreCase("tipPage")){
                        //提示
                        DialogUtils.createTipDialog(ActivityTracker.getTopActivity(),"提示",data.getMsgTip()).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.showToast(getApiErrorMsg(e));
                }
            });
        }
    }
}
