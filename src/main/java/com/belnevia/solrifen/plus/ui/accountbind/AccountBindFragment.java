/*
 * Manages which phone, WeChat and QQ accounts are linked to the user. On view creation it hides
 * the WeChat and QQ rows when third-party login is off and asks the presenter for the
 * linked-account list; showAccount resets every row and the three isBind flags, then marks the
 * linked ones. Clicks read the WeChat and QQ flags to choose between a confirm-and-unbind dialog
 * and a ShareSDK authorization whose user id and token go to presenter.accountBind. Phone binding
 * runs in a separate screen and comes back through onActivityResult, which also updates the cached
 * login user.
 */
package com.belnevia.solrifen.plus.ui.accountbind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.sp.SPCacheUtil;
import com.solrifen.pluginimpl.compplugin.Des3;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.BindAccount;
import com.belnevia.solrifen.plus.model.ThirdAccount;
import com.belnevia.solrifen.plus.ui.bind.BindPhoneFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.common.ModifyPwdDescFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountBindPresenter;
import unnamed.CommonUtils;
import unnamed.ProfileTracker;
import unnamed.UserUtils;

public class AccountBindFragment extends MvpFragment implements View.OnClickListener, AccountBindContract.View {

    @BindView(R.id.tv_bind_student_num)
    TextView tvBindStudentNum;
    @BindView(R.id.tv_opt_student_num)
    TextView tvOptStudentNum;
    @BindView(R.id.ll_student_num)
    LinearLayout llStudentNum;
    @BindView(R.id.tv_bind_phone_num)
    TextView tvBindPhoneNum;
    @BindView(R.id.tv_opt_phone_num)
    TextView tvOptPhoneNum;
    @BindView(R.id.ll_phone_num)
    LinearLayout llPhoneNum;
    @BindView(R.id.tv_bind_wechat)
    TextView tvBindWechat;
    @BindView(R.id.tv_opt_wechat)
    TextView tvOptWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.tv_bind_qq)
    TextView tvBindQq;
    @BindView(R.id.tv_opt_qq)
    TextView tvOptQq;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    AccountBindPresenter presenter;

    /**
     * Request code for the phone-binding screen; onActivityResult compares against it to recognise
     * that screen's result.
     */
    public static final int REQUEST_BIND_PHONE = 0x117;

    @Override
    public void inject() {
        presenter = new AccountBindPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_bind;
    }

    public static AccountBindFragment newInstance() {
        return new AccountBindFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListeners();
    }

    private void initData() {
        // When third-party login is off the WeChat and QQ rows are set GONE, so their click
        // branches cannot be reached from the screen.
        boolean needThirdParty = ModuleCommImpl.getInstance().isNeedThirdPartyLogin();
        if(!needThirdParty) {
            llWechat.setVisibility(View.GONE);
            llQq.setVisibility(View.GONE);
        }
        // The list arrives later through showAccount; until then all bind flags keep their default
        // false.
        presenter.thirdAccountList();
    }

    private void initListeners() {
        llPhoneNum.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llQq.setOnClickListener(this);

        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity can be null once the fragment is detached, hence the check before
                // finishing.
                if(getActivity() != null ) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Flags mirror what the rows show; onClick reads the WeChat and QQ flags to pick unbind versus
     * bind, while showAccount, bindSuccess, unBindSuccess and onActivityResult write them.
     */
    boolean isBindPhone;
    boolean isBindWechat;
    boolean isBindQQ;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_student_num:
                // A configured URL wins and opens in the browse page; otherwise a non-empty
                // description opens in a container page; with both empty the tap does nothing.
                String desc = SPCacheUtil.getString("password_modify_descr", "");
                String url = SPCacheUtil.getString("password_modify_url", "");
                if (!TextUtils.isEmpty(url)) {
                    BrowsePageActivity.open("修改密码", url);
                } else {
                    if (!TextUtils.isEmpty(desc)) {
                        startActivity(ContainerActivity.getIntent(getActivity(), ModifyPwdDescFragment.class)
                                .putExtra("desc", desc));
                    }
                }
                break;
            case R.id.ll_phone_num:
                // The phone screen is opened for a result whether or not a phone is already bound;
                // the outcome is handled in onActivityResult.
                startActivityForResult(ContainerActivity.getIntent(getActivity(), BindPhoneFragment.class), REQUEST_BIND_PHONE);
                break;
            case R.id.ll_wechat:
                // "2" is the WeChat account type passed to both the unbind and bind requests.
                if(isBindWechat) {
                    DialogUtils.createConfirmDialog(getActivity(), "微信解绑？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.accountUnBind("2");
                        }
                    }).show();
                }else {
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    // Binding needs the WeChat client installed; otherwise only a warning is shown
                    // and no authorization starts.
                    if(!wechat.isClientValid()) {
                        alertWarn("请先安装微信再进行绑定");
                    }else {
                        if(wechat.isAuthValid()) {
                            wechat.removeAccount(true);//授权过的移除
                        }
                        // The listener is set before showUser so the result is caught; on
                        // completion the platform's stored user id and token are sent with type
                        // "2", and a cancel does nothing.
                        wechat.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                presenter.accountBind(platform.getDb().getUserId(), platform.getDb().getToken(), "2");
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                alertWarn("onError");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                        wechat.showUser(null);
                    }

                }
                break;
            case R.id.ll_qq:
                // Mirrors the WeChat branch with type "1", except that installation is checked
                // through CommonUtils.isQqInstalled and both the error and cancel callbacks do
                // nothing.
                if(isBindQQ) {
                    DialogUtils.createConfirmDialog(getActivity(), "QQ解绑？", "解绑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.accountUnBind("1");
                        }
                    }).show();
                }else {
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    if(!CommonUtils.isQqInstalled()) {
                        alertWarn("请先安装QQ再进行绑定");
                    }else {
                        if(qq.isAuthValid()) {
                            qq.removeAccount(true);//授权过的移除
                        }
                        qq.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                presenter.accountBind(platform.getDb().getUserId(), platform.getDb().getToken(), "1");
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                        // Starts the QQ authorization; its result arrives only through the
                        // listener set just above.
                        qq.showUser(null);
                    }
                }
                break;
        }
    }

    @Override
    public void showAccount(List<ThirdAccount> result) {
        // Every row starts unbound and every flag false, so any type absent from the result shows
        // as unbound; e.g. a list holding only a type "1" entry leaves phone and WeChat unbound
        // and marks QQ bound with its nickname, and an empty list leaves all three unbound.
        tvBindPhoneNum.setText("未绑定");
        tvOptPhoneNum.setText("绑定");
        tvBindWechat.setText("未绑定");
        tvOptWechat.setText("绑定");
        tvBindQq.setText("未绑定");
        tvOptQq.setText("绑定");

        isBindPhone = false;
        isBindWechat = false;
        isBindQQ = false;
        // Types other than the three listed are skipped; if two entries share a type, the later
        // one's nickname is what remains shown.
        for(ThirdAccount account : result) {
            //账号类型：1=qq 2=微信 3=电话号码
            if("3".equals(account.getAccountType())) {
                tvBindPhoneNum.setText(String.format("已绑定 %s", account.getAccountNickname()));
                tvOptPhoneNum.setText("修改");
                isBindPhone = true;
            }else if("2".equals(account.getAccountType())) {
                tvBindWechat.setText(String.format("已绑定 %s", account.getAccountNickname()));
                tvOptWechat.setText("解绑");
                isBindWechat = true;
            }else if("1".equals(account.getAccountType())) {
                tvBindQq.setText(String.format("已绑定 %s", account.getAccountNickname()));
                tvOptQq.setText("解绑");
                isBindQQ = true;
            }
        }
    }

    @Override
    public void bindSuccess(String accountType, BindAccount account) {
        // Only types "2" and "1" change anything here; the phone row is updated in
        // onActivityResult instead.
        if("2".equals(accountType)) {
            tvBindWechat.setText(String.format("已绑定 %s", account.getBindNickname()));
            tvOptWechat.setText("解绑");
            isBindWechat = true;
        }else  if("1".equals(accountType)) {
            tvBindQq.setText(String.format("已绑定 %s", account.getBindNickname()));
            tvOptQq.setText("解绑");
            isBindQQ = true;
        }
    }

    @Override
    public void unBindSuccess(String accountType) {
        // Two independent checks; any other type leaves the rows and flags unchanged.
        if("2".equals(accountType)) {
            tvBindWechat.setText("未绑定");
            tvOptWechat.setText("绑定");
            isBindWechat = false;
        }
        if("1".equals(accountType)) {
            tvBindQq.setText("未绑定");
            tvOptQq.setText("绑定");
            isBindQQ = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //绑定手机返回
        if(requestCode == REQUEST_BIND_PHONE && resultCode == Activity.RESULT_OK && data != null) {
            BindAccount bindAccount = data.getParcelableExtra("bindAccount");
            if(bindAccount != null) {
                alertSuccess("绑定手机成功");
                tvBindPhoneNum.setText(String.format("已绑定 %s", bindAccount.getBindNickname()));
                tvOptPhoneNum.setText("修改");
                isBindPhone = true;

                //绑定手机号码成功
                final String phone = bindAccount.getBindNickname();
                LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                loginUserInfo.mobilePhone = phone;
                CacheFactory.refresSpCache("login_userinfo", String.class,
                        Des3.encode(new Gson().toJson(loginUserInfo)));

                // The profile tracker receives the new phone only when the current user id passes
                // isValidUserId.
                if(UserUtils.isValidUserId(SystemManager.getInstance().getUserId())) {
                    Map<String, String> map = new ArrayMap<>();
                    map.put("phone", phone);
                    ProfileTracker.getInstance().setProfile(map, null);
                }
            }
        }
    }
}
