/*
 * Checks for an app update and, once the user confirms, downloads the installer and opens it.
 * check runs requestUpdateInfo on a background pool, then switches to the main thread to report to
 * the listener and pass a non-null result to handleResult. handleResult shows either a message or
 * a dialog whose confirm action calls download. download saves the package on the pool, and its
 * success path closes the progress dialog, reports completion and calls install when auto-install
 * is on. All settings come from the Builder and cannot change after build.
 */
package com.module.basis.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.message.MyRunnable;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.File;

/**
 * 版本更新：请求检查地址，有新版本时提示用户，确认后下载安装包并（可选）打开安装。
 * 检查地址返回的 JSON（或其 data 字段）对应 UpdateInfo。
 */
public class UpdateHelper {

    private final Activity mActivity;
    private final String mCheckUrl;
    private final boolean mAutoInstall;
    /**
     * Besides the dialog, this also controls the "already newest" message; when false, only forced
     * updates reach the dialog.
     */
    private final boolean mHintNewVersion;

    private UpdateHelper(Builder builder) {
        mActivity = builder.activity;
        mCheckUrl = builder.checkUrl;
        mAutoInstall = builder.autoInstall;
        mHintNewVersion = builder.hintNewVersion;
    }

    /**
     * autoInstall and hintNewVersion both default to true; checkUrl has no default, and a missing
     * one makes check finish at once with null.
     */
    public static class Builder {
        private final Activity activity;
        private String checkUrl;
        private boolean autoInstall = true;
        private boolean hintNewVersion = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder checkUrl(String checkUrl) {
            this.checkUrl = checkUrl;
            return this;
        }

        /**
         * 下载完成后是否直接打开安装
         */
        public Builder isAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        /**
         * 有新版本时是否弹窗提示；为 true 时已是最新也会提示
         */
        public Builder isHintNewVersion(boolean hintNewVersion) {
            this.hintNewVersion = hintNewVersion;
            return this;
        }

        public UpdateHelper build() {
            return new UpdateHelper(this);
        }
    }

    /**
     * onStartCheck runs on the caller's thread, while later callbacks run on the main thread; a
     * null listener is allowed at every step.
     */
    public void check(final OnUpdateListener listener) {
        if (listener != null) {
            listener.onStartCheck();
        }
        if (TextUtils.isEmpty(mCheckUrl)) {
            if (listener != null) listener.onFinishCheck(null);
            return;
        }
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final UpdateInfo info = requestUpdateInfo();
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFinishCheck(info);
                        }
                        // A null info means the request or the parsing failed; the listener has
                        // already received null and nothing is shown to the user.
                        if (info != null) {
                            handleResult(info, listener);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs off the main thread and treats the first element of the network result as the response
     * body. A missing or empty body, or any exception while parsing, yields null. When the
     * top-level object has an object under data, that object is mapped; otherwise the top-level
     * object itself is mapped, so both wrapped and bare responses work.
     */
    private UpdateInfo requestUpdateInfo() {
        try {
            Object[] result = ModuleCommImpl.getInstance().requestNetwork("get", mCheckUrl, null, null);
            if (result == null || !(result[0] instanceof String) || TextUtils.isEmpty((String) result[0])) {
                return null;
            }
            JSONObject json = JSON.parseObject((String) result[0]);
            JSONObject data = json.getJSONObject("data");
            return JSON.toJavaObject(data != null ? data : json, UpdateInfo.class);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) LogUtil.e(e.getMessage(), e);
            return null;
        }
    }

    /**
     * The version name goes into the title only when present. The dialog's trailing flags are
     * derived from isForce, so forced and optional updates reach showDialog with different
     * settings.
     */
    private void handleResult(final UpdateInfo info, final OnUpdateListener listener) {
        if (info.isNewest()) {
            if (mHintNewVersion) {
                MessageManager.showMessage("已是最新版本", MessageManager.SingleMessageType.SUCCESS);
            }
            return;
        }
        if (!mHintNewVersion && !info.isForce()) {
            return;
        }
        String title = TextUtils.isEmpty(info.getVersionName()) ? "发现新版本" : "发现新版本 " + info.getVersionName();
        MessageManager.showDialog(0, title, info.getDescription(), true, new MyRunnable() {
            @Override
            public void run() {
                download(info, listener);
            }
        }, "立即更新", !info.isForce(), null, "以后再说", info.isForce());
    }

    private void download(final UpdateInfo info, final OnUpdateListener listener) {
        final String url = info.getDownloadUrl();
        // An update without a download address does nothing after the user confirms.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (listener != null) {
            listener.onStartDownload();
            // Within this class, progress is reported only as 0 here and as 100 on success; no
            // values in between are sent.
            listener.onDownloading(0);
        }
        // Uses internal cache when external cache is unavailable; the millisecond timestamp gives
        // each download its own file name.
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        final String savePath = new File(dir, "update_" + System.currentTimeMillis() + ".apk").getAbsolutePath();
        MessageManager.showProgressDialog("下载中...", false);
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // The second callback is the failure path. Both callbacks switch to the main
                // thread before closing the progress dialog, so the dialog is closed on success
                // and on failure alike.
                ModuleCommImpl.getInstance().download(url, savePath, new DownloadSuccess() {
                    @Override
                    public void success(final String filePath, String suffix) {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageManager.closeProgressDialog();
                                if (listener != null) {
                                    listener.onDownloading(100);
                                    listener.onFinshDownload();
                                }
                                if (mAutoInstall) {
                                    install(filePath, url);
                                }
                            }
                        });
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageManager.closeProgressDialog();
                                MessageManager.showMessage("下载失败", MessageManager.SingleMessageType.ERROR);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 打开安装；系统不允许直接打开文件时改为用浏览器打开下载地址
     */
    private void install(String filePath, String url) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                throw new IllegalStateException("file uri not allowed");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                MessageManager.showMessage("无法打开安装包", MessageManager.SingleMessageType.ERROR);
            }
        }
    }
}
