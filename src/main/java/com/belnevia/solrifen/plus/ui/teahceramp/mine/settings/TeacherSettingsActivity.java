/*
 * Drives a teacher settings screen: on creation it binds its views, creates the presenter, and
 * fills in row state from cached preferences and the signed-in user's info. One switch writes its
 * state back to a per-user preference key each time it is toggled. Row clicks, routed through
 * onViewClicked, open the about page or feedback, start a background cache clear, check the
 * version, or confirm and perform logout. ClearCacheTask and onDestroy share the progress field:
 * the task may open and close the dialog, and onDestroy dismisses it if it is still set.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.mamputils.JsLoader;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.PublishFreshManager;
import com.belnevia.solrifen.campus.manager.SystemBootManager;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.BlackEvent;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;
import com.belnevia.solrifen.user.activity.AboutActivity;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CacheDirectoryHelper;
import unnamed.CacheFileUtils;
import unnamed.UniversalImageLoader;
import unnamed.ImageLoaderCore;
import unnamed.NotificationsUtils;
import unnamed.SessionHelper;
import unnamed.TeacherSettingsPresenter;
import unnamed.UrlRouter;

public class TeacherSettingsActivity extends MvpActivity implements TeacherSettingsContract.View {

    @BindView(R.id.id_apm_title_bar)
    ApmTitleBar titleBar;
    @BindView(R.id.sw_receive_strange_msg)
    SwitchCompat swReceiveStrangeMsg;
    TeacherSettingsPresenter presenter;
    @BindView(R.id.cacheSizeTxt)
    TextView cacheSizeTxt;
    ProgressDialog progress;
    @BindView(R.id.rl_version_new)
    TextView rlVersionNew;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.ll_dangfei)
    RelativeLayout ll_dangfei;
    @BindView(R.id.rl_switch_identity)
    RelativeLayout rlSwitchIdentity;

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackEvent(BlackEvent blackEvent) {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_setting);
        // Binding must follow setContentView, because the lookups search the layout just set, and
        // must come before initData, which reads the bound fields.
        ButterKnife.bind(this);
        getPreDatas();
        initData();
    }

    private void getPreDatas() {
        fixStatusBar();
        presenter = new TeacherSettingsPresenter(this);

    }

    private void initData() {
        // The switch-identity row is hidden here and nothing in this class shows it again.
        rlSwitchIdentity.setVisibility(View.GONE);

        // The default of true means that with no cached value the red-dot hint stays hidden.
        Boolean isNewest = CacheFactory.loadSpCache("is_newest", boolean.class, true);
        //是最新版本不显示最新的红点提示，否则显示
        if (isNewest) {
            rlVersionNew.setVisibility(View.GONE);
        } else {
            rlVersionNew.setVisibility(View.VISIBLE);
        }

        getCacheSize();


        // The key is suffixed with the logged-in user's id, so each account keeps its own switch
        // state, and an unset key reads as on; getLoginUserInfo() must be non-null here because
        // its id is read directly.
        boolean has_switch = SPCacheUtil.getBoolean("dang_fei_switch" + SystemManager.getInstance().getLoginUserInfo().id, true);
        if (has_switch) {
            swReceiveStrangeMsg.setChecked(true);
        } else {
            swReceiveStrangeMsg.setChecked(false);
        }
        // The listener is attached only after the saved state is restored above, so restoring it
        // does not write back; each later toggle stores the new value under the same per-user key.
        swReceiveStrangeMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //当已经开启
                    SPCacheUtil.putBoolean("dang_fei_switch" + SystemManager.getInstance().getLoginUserInfo().id, true);
                } else {
                    SPCacheUtil.putBoolean("dang_fei_switch" + SystemManager.getInstance().getLoginUserInfo().id, false);
                }

            }
        });
        // The row is shown only when the teacher's political status code equals "01". With no
        // teacher info, the row keeps the visibility the layout gives it.
        if (SystemManager.getInstance().getTeacherUserInfo() != null) {
            if (TextUtils.equals(SystemManager.getInstance().getTeacherUserInfo().getPoliticalStatusCode(), "01")) {
                ll_dangfei.setVisibility(View.VISIBLE);
            } else {
                ll_dangfei.setVisibility(View.GONE);
            }
        }


        // The left bar button closes the screen; the right one does nothing.
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                finish();
            }

            @Override
            public void onBarRightClick() {

            }
        });

    }

    /**
     * 获取缓存大小
     */
    private void getCacheSize() {
        // The empty default means that if reading either cache directory throws, the label is
        // cleared rather than left showing an older size.
        String fileSize = "";
        try {
            File cacheDir = UniversalImageLoader.getInstance().getDiskCache().getDirectory();
            // The total is the image loader's disk cache directory plus ImageLoaderCore's cache
            // directory, summed in bytes and then formatted for display.
            long size = CacheFileUtils.getFileSize(cacheDir) + CacheFileUtils.getFileSize(ImageLoaderCore.getCacheDir(this));
            fileSize = CacheFileUtils.FormetFileMSize(size);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE)
                LogUtil.e(e.getMessage(), e);
        }

        cacheSizeTxt.setText(fileSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from staying attached to a destroyed activity; nulling
        // the field stops a later dismiss of the same dialog.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }


    /**
     * Deletes the cache on a background thread, then updates the label and shows a toast on the
     * main thread; the File parameters and progress values go unused.
     */
    class ClearCacheTask extends AsyncTask<File, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            // This compares against the exact text onPostExecute writes, so a repeat clear right
            // after a finished one runs without a dialog, while any other label, including an
            // empty one, shows it.
            if (!"0.0M".equals(cacheSizeTxt.getText())) {
                progress = ProgressDialog.show(TeacherSettingsActivity.this, "", getString(R.string.user_setting_clean_ing), true);
            }
        }

        @Override
        protected Boolean doInBackground(File... params) {
            // The task clears the app cache directory, the image loader's memory and disk caches
            // and ImageLoaderCore's disk cache, then calls JsLoader with null arguments. It
            // returns true in every case.
            CacheFileUtils.deleteContents(CacheDirectoryHelper.getCacheDirectory(TeacherSettingsActivity.this));
            UniversalImageLoader.getInstance().clearMemoryCache();
            UniversalImageLoader.getInstance().clearDiskCache();
            ImageLoaderCore.getCacheManager(TeacherSettingsActivity.this).clearDiskCache();
            JsLoader.loadJs(TeacherSettingsActivity.this, null, null);
            return true;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // progress is null here when onPreExecute skipped the dialog.
            if (progress != null) {
                progress.dismiss();
            }
            // ImageLoaderCore's memory cache is cleared here in onPostExecute, on the main thread,
            // apart from the disk clearing done in the background.
            ImageLoaderCore.getCacheManager(TeacherSettingsActivity.this).clearMemory();
            // The label is set directly rather than measured again, and it is the value
            // onPreExecute checks on the next run.
            cacheSizeTxt.setText("0.0M");
            Toast.makeText(TeacherSettingsActivity.this, getString(R.string.user_setting_clean_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tears down local session state in order: the tracking logout, login state set to 0,
     * notifications cancelled, and the publish list and task map emptied, with SystemManager's
     * logout last.
     */
    public static void loginOut() {
        ShenCeHelper.logout();


        SessionHelper.setLoginState(UIUtils.getContext(), 0);
        NotificationsUtils.cancelAllNotifications();
        //退出登录时清空任务列表中的任务
        PublishFreshManager.getInstance().getPublishFreshList().clear();
        // Both the list and the task map are cleared, so no task is left in either.
        PublishFreshManager.getInstance().getPublishFreshTaskMap().clear();
        SystemManager.getInstance().logout();
    }

    @OnClick({R.id.rl_version, R.id.rl_about, R.id.rl_clear, R.id.rl_feed_back, R.id.rl_logout, R.id.rl_switch_identity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_clear:
                // The task runs asynchronously, so the steps below run at once on the main thread,
                // before the clear finishes. Cookies are removed, the login state is reset and
                // tenant info is refreshed only while a user is logged in.
                new ClearCacheTask().execute(new File[0]);
                if (SystemManager.getInstance().isLogin()) {
                    CookieManager.getInstance().removeAllCookie();
                    LoginCommonHelper.resetLoginState();
                    SystemBootManager.getInstance().refreshTenantInfo();
                }
                break;
            case R.id.rl_feed_back:
                UrlRouter.openFeedBackWithType(this, "app_status");
                break;
            case R.id.rl_logout:
                // Nothing happens on logout until the sheet item is tapped.
                ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
                dialog.setTitle("\u786e\u5b9a\u9000\u51fa\u767b\u5f55\uff1f");
                dialog.addSheetItem("\u9000\u51fa\u767b\u5f55", ActionSheetDialog.SheetItemColor.AMPRED,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The remote-side LoginV6Helper logout runs before the local
                                // loginOut teardown, and then the screen closes.
                                LoginV6Helper.logout();
                                loginOut();
                                finish();
                            }
                        });
                dialog.show();
                break;
            case R.id.rl_switch_identity:
                LoginCommonHelper.openSwitchIdentity(this);
                break;
            case R.id.rl_version:
                // The check is passed true and the rlVersionNew view, the same red-dot view that
                // initData shows or hides.
                SystemManager.getInstance().checkVersion(this, true, rlVersionNew);
                break;
            default:
                break;
        }
    }
}
