/*
 * Runs the settings screen. It shows or hides rows based on login state, identity authorization,
 * standalone packaging and the teacher edition, sends each row tap to its screen or action, and
 * reports and clears the local caches. onViewCreated calls initViews, initListeners and initData
 * in that order, and initData's teacher-edition branch runs last, so it overrides visibility set
 * earlier. The blacklist count label is loaded from a server request and kept current by
 * onActivityResult after the blacklist screen and by BlackEvent. ClearCacheTask shares the
 * progress dialog field with onDestroyView, which dismisses it when the view goes away.
 */
package com.belnevia.solrifen.plus.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.mamputils.JsLoader;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.BlackEvent;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.accountbind.AccountBindFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.common.ModifyPwdDescFragment;
import com.belnevia.solrifen.plus.ui.newmsgnotice.NewMsgNoticeFragment;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.user.activity.AboutActivity;
import com.belnevia.solrifen.user.activity.BlackListActivity;
import com.belnevia.solrifen.user.homepage.PhotoWallActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UniversalImageLoader;
import unnamed.CacheDirectoryHelper;
import unnamed.CacheFileUtils;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.SettingsPresenter;
import unnamed.ImageLoaderCore;
import unnamed.ApiManager;
import unnamed.ConsultRouter;
import unnamed.NotificationsUtils;
import unnamed.SessionHelper;

public class SettingsFragment extends MvpFragment implements View.OnClickListener,SettingsContract.View {

    @BindView(R.id.tv_change_user)
    TextView tvChangeUser;
    @BindView(R.id.rl_change_user)
    RelativeLayout rlChangeUser;
    @BindView(R.id.rl_account_bind)
    RelativeLayout rlAccountBind;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.rl_new_msg_notice)
    RelativeLayout rlNewMsgNotice;
    @BindView(R.id.cacheSizeTxt)
    TextView cacheSizeTxt;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_version_name)
    RelativeLayout rlVersionName;
    @BindView(R.id.rl_version_new)
    TextView rlVersionNew;
    @BindView(R.id.ll_need_login)
    LinearLayout llNeedLogin;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    @BindView(R.id.rl_share_app)
    RelativeLayout rlShareApp;
    @BindView(R.id.rl_black_list)
    RelativeLayout rlBlackList;
    @BindView(R.id.tv_black_list_total)
    TextView tvBlackListTotal;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_collection_title)
    TextView tvCollectionTitle;
    @BindView(R.id.rl_person_info)
    RelativeLayout rlPersonInfo;
    @BindView(R.id.rl_identity_bind)
    RelativeLayout rlIdentityBind;
    @BindView(R.id.new_msg_notice_divider)
    View newMsgNoticeDivider;
    /**
     * Created in inject and also stored in the inherited mBasePresenter field.
     */
    SettingsPresenter presenter;

    /**
     * Set only by ClearCacheTask.onPreExecute. It is dismissed either by onPostExecute or by
     * onDestroyView, whichever comes first.
     */
    ProgressDialog progress;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void inject() {
        presenter = new SettingsPresenter(this);
        mBasePresenter=presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In a standalone package the about row is replaced by a row that shows the formatted
        // version name.
        if (ModuleCommImpl.getInstance().isPackageAlone()) {
            rlAbout.setVisibility(View.GONE);
            rlVersionName.setVisibility(View.VISIBLE);
            tvVersion.setText(String.format("版本号：%s", NetWorkUtil.getVersionName()));
        }
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {

        // Authorized users see this row as identity management. Otherwise the standalone build
        // hides it, and other builds show it as school switching and also reveal the identity-bind
        // row, whose click listener is attached only here.
        if (LoginV6Helper.isAuth()) {
            tvChangeUser.setText("校内身份管理");
        } else {
            if (ModuleCommImpl.getInstance().isPackageAlone()) {
                rlChangeUser.setVisibility(View.GONE);
            } else {
                rlChangeUser.setVisibility(View.VISIBLE);
                tvChangeUser.setText("切换学校");
                rlIdentityBind.setVisibility(View.VISIBLE);
                rlIdentityBind.setOnClickListener(this);
            }
        }


        if (ModuleCommImpl.getInstance().isPackageAlone()) {
            rlShareApp.setVisibility(View.GONE);
        }

        // The teacher edition hides personal info and app sharing; initData later hides further
        // rows.
        if (SystemManager.getInstance().isTeacherVersionWorkEdition()) {
            rlPersonInfo.setVisibility(View.GONE);
            rlShareApp.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        rlChangeUser.setOnClickListener(this);
        rlAccountBind.setOnClickListener(this);

        rlNewMsgNotice.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rlShareApp.setOnClickListener(this);
        rlBlackList.setOnClickListener(this);
        rlPersonInfo.setOnClickListener(this);
    }

    private void initData() {
        //是否登录：如果没登录则不显示个人信息设置
        boolean login = SystemManager.getInstance().isLogin();
        // Without a login, the login-only block and the logout row are hidden; with one, account
        // binding is also shown.
        if (!login) {
            llNeedLogin.setVisibility(View.GONE);
            rlLogout.setVisibility(View.GONE);
        } else {
            llNeedLogin.setVisibility(View.VISIBLE);
            rlLogout.setVisibility(View.VISIBLE);
            rlAccountBind.setVisibility(View.VISIBLE);
        }

        //是否最新版本
        Boolean isNewest = CacheFactory.loadSpCache("is_newest", boolean.class, true);
        // The new-version marker is visible only while the cached is_newest flag is false.
        rlVersionNew.setVisibility(isNewest ? View.GONE : View.VISIBLE);

        getCacheSize();

        // Fires an asynchronous request, so the count label fills in after onViewCreated returns.
        initBlackTotal();

        //老师版，隐藏切换学校、账号绑定和黑名单
        if(SystemManager.getInstance().isTeacherVersionWorkEdition()){
            rlChangeUser.setVisibility(View.GONE);
            rlAccountBind.setVisibility(View.GONE);
            rlBlackList.setVisibility(View.GONE);
            newMsgNoticeDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_user:
                // Uses the same authorization check as initViews, so the action matches the label
                // the row shows.
                if (LoginV6Helper.isAuth()) {
                    LoginCommonHelper.openSwitchIdentity(getActivity());
                } else {
                    LoginV6Helper.openSchoolSelect(getActivity(), GuideActivity.CLICK_TYPE_IDENTITY_BIND);
                }
                break;
            case R.id.rl_black_list:
                // The result comes back to onActivityResult, which subtracts the number of removed
                // entries from the shown total.
                startActivityForResult(new Intent(getActivity(), BlackListActivity.class), 0);
                break;
            case R.id.rl_clear:
                // The task clears files on a background thread. For a logged-in user, cookies are
                // removed, login state is reset and tenant info is refreshed at once on the main
                // thread, without waiting for the task.
                new ClearCacheTask().execute();
                if (SystemManager.getInstance().isLogin()) {
                    CookieManager.getInstance().removeAllCookie();
                    LoginCommonHelper.resetLoginState();
                    SystemBootManager.getInstance().refreshTenantInfo();
                }
                break;
            case R.id.rl_about:
                startActivity(new Intent(getActivity(),
                        AboutActivity.class));
                break;
            case R.id.rl_version:
                SystemManager.getInstance().checkVersion(getActivity(), true, rlVersionNew);
                break;
            case R.id.rl_account_bind:
                startActivity(ContainerActivity.getIntent(getActivity(), AccountBindFragment.class));
                break;
            case R.id.rl_new_msg_notice:
                startActivity(ContainerActivity.getIntent(getActivity(), NewMsgNoticeFragment.class));
                break;
            case R.id.rl_change_password:
                // A configured URL wins and opens in a browser page. Otherwise the description is
                // shown in ModifyPwdDescFragment. If both are empty, the tap does nothing.
                String desc = SPCacheUtil.getString("password_modify_descr", "");
                String modifyUrl = SPCacheUtil.getString("password_modify_url", "");
                if (!TextUtils.isEmpty(modifyUrl)) {
                    BrowsePageActivity.open("修改密码", modifyUrl);
                } else if (!TextUtils.isEmpty(desc)) {
                    getActivity().startActivity(ContainerActivity.getIntent(getActivity(), ModifyPwdDescFragment.class).putExtra("desc", desc));
                }
                break;
            case R.id.rl_logout:
                confirmLogout();
                break;
            case R.id.rl_share_app:
                ShareUtils.shareToPlatform(getNotNullActivity(), UIUtils.getString(R.string.share_app_title), "https://img.app.example/share/index.html", UIUtils.getString(R.string.share_app_text), null, "https://img.app.example/share/index.html", null);
                break;
            case R.id.rl_identity_bind:
                LoginV6Helper.openSchoolSelectDefault(getNotNullActivity());
                break;
            case R.id.rl_person_info:
                // Loads the user's own main page, then opens the profile screen. The background
                // images arrive as one comma-separated string, so "a.jpg,b.jpg" becomes a two-item
                // list.
                ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMyMainPage(), new ApiObserver<UserComplete>() {
                    @Override
                    public void onNextDo(UserComplete userComplete) {
                        PhotoWallActivity.setTags(userComplete.getTags());
                        ConsultRouter.openProfile(getActivity(), userComplete.getImg(), Arrays.asList(userComplete.getBackgroundImg().split(",")), userComplete.getSignature(), userComplete.getDisplayName(), userComplete.getHometown(), userComplete.getBirthday(), userComplete);
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从黑名单中删除了好友
        if (Activity.RESULT_OK == resultCode) {
            // A missing extra counts as zero removals. An empty or non-numeric label counts as a
            // total of 0. For example, a label of "5" with 2 removed becomes "3".
            int removedBlackNum = data.getIntExtra("removedBlackNum", 0);
            String s = tvBlackListTotal.getText().toString();
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
            int totalAmount = 0;
            try {
                totalAmount = Integer.valueOf(s);
            } catch (NumberFormatException ignore) {

            }
            int currentBlackNum = totalAmount - removedBlackNum;
            // Zero or a negative result leaves the label empty, the same way initBlackTotal shows
            // an empty list.
            if (currentBlackNum > 0) {
                tvBlackListTotal.setText(String.valueOf(currentBlackNum));
            } else {
                tvBlackListTotal.setText("");
            }
        }
    }

    /**
     * 注销
     */
    private void confirmLogout() {

        // Logout happens only after the user picks the red item. It then calls
        // LoginV6Helper.logout, runs loginOut, and finishes the host activity.
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity())
                .builder();
        dialog.setTitle("确定退出登录？");
        dialog.addSheetItem("退出登录", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                LoginV6Helper.logout();
                loginOut();
                getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * Static, so it needs no fragment instance. It marks the session as logged out with state 0,
     * cancels notifications, empties the pending publish list and task map, and calls
     * SystemManager.logout last.
     */
    public static void loginOut() {
        ShenCeHelper.logout();

        // app退出登录的时候把session 置为未登录
        SessionHelper.setLoginState(UIUtils.getContext(), 0);
        NotificationsUtils.cancelAllNotifications();
        PublishFreshManager.getInstance().getPublishFreshList().clear();
        PublishFreshManager.getInstance().getPublishFreshTaskMap().clear();
        SystemManager.getInstance().logout();
    }

    /**
     * Function：获取缓存大小
     */
    private void getCacheSize() {
        // If reading either directory throws, the label shows an empty string instead of a partial
        // size.
        String formetFileSize = "";
        try {
            File cacheDir = UniversalImageLoader.getInstance().getDiskCache().getDirectory();
            long fileSize = CacheFileUtils.getFileSize(cacheDir);
            long fileSize1 = CacheFileUtils.getFileSize(ImageLoaderCore.getCacheDir(getContext()));
            // The two directory sizes are added and formatted as one figure.
            formetFileSize = CacheFileUtils.FormetFileMSize(fileSize + fileSize1);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        cacheSizeTxt.setText(formetFileSize);
    }

    /**
     * 清楚缓存
     */
    class ClearCacheTask extends AsyncTask<File, Long, Boolean> {

        @Override
        protected Boolean doInBackground(File... params) {
            // execute() is called with no files, so params is empty and clearCaches does not read
            // it.
            return clearCaches(params);
        }

        @Override
        protected void onPreExecute() {
            // The dialog is skipped when the label already reads "0.0M", the value onPostExecute
            // writes after a clear.
            if (!"0.0M".equals(cacheSizeTxt.getText())) {
                progress = ProgressDialog.show(getActivity(), "",
                        getString(R.string.user_setting_clean_ing), true);
            }

        }

        @Override
        protected void onProgressUpdate(Long... values) {
            updateProgress(values);
        }

        /**
         * No step in clearCaches publishes progress, so this hook has no work to do.
         */
        protected void updateProgress(Long... values) {

        }

        ;

        protected Boolean clearCaches(File... params) {
            //清除框架缓存
            CacheFileUtils.deleteContents(CacheDirectoryHelper.getCacheDirectory(getNotNullActivity()));
            UniversalImageLoader.getInstance().clearMemoryCache();
            UniversalImageLoader.getInstance().clearDiskCache();
            ImageLoaderCore.getInstance(getActivity()).clearDiskCache();
            JsLoader.loadJs(getNotNullActivity(), null, null);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is dismissed before the detach check so it never stays on screen.
            if (progress != null) {
                progress.dismiss();
            }
            // ImageLoaderCore's memory cache is cleared here on the main thread using the
            // application context, so this step runs even if the fragment has detached.
            ImageLoaderCore.getInstance(UIUtils.getContext()).clearMemory();
            // The fragment may have detached, or its views may have been unbound, during the
            // background work. In that case the label update and the toast are skipped.
            if (getActivity() == null || cacheSizeTxt == null) {
                return;
            }
            cacheSizeTxt.setText("0.0M");
            Toast.makeText(getActivity(), getString(R.string.user_setting_clean_success), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取黑名单总数
     */
    private void initBlackTotal() {
        ApiManager.getInstance().makeRequest(BasePresenter.mRongImApi.getBlackList("USER"), new ApiObserver<List<String>>() {

            @Override
            public void onNextDo(List<String> stringList) {
                // The response can arrive after the views are unbound, or with no list at all.
                // Either case changes nothing.
                if (tvBlackListTotal == null || stringList == null) {
                    return;
                }
                // A count of zero leaves the label empty instead of showing "0".
                if (stringList.size() > 0) {
                    tvBlackListTotal.setText(String.valueOf(stringList.size()));
                } else {
                    tvBlackListTotal.setText("");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackEvent(BlackEvent blackEvent) {
        initBlackTotal();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed and dropped so it does not outlive the fragment's view if
        // clearing is still running.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }
}
