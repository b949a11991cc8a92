package com.module.basis.update;

/**
 * 版本检查与下载的回调（均在主线程）
 */
public interface OnUpdateListener {
    void onStartCheck();

    /**
     * 检查结束，失败时 result 为 null
     */
    void onFinishCheck(UpdateInfo result);

    void onStartDownload();

    /**
     * @param progress 0-100
     */
    void onDownloading(int progress);

    void onFinshDownload();
}
