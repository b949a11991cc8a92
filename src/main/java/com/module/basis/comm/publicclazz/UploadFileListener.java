package com.module.basis.comm.publicclazz;

/**
 * 文件上传进度与结果回调
 */
public interface UploadFileListener {
    /**
     * @param progress 已上传字节数
     * @param total    总字节数
     */
    void onProgress(long progress, long total);

    /**
     * @param isSucess  是否成功
     * @param result    服务端返回内容
     * @param errorInfo 失败信息
     */
    void result(boolean isSucess, String result, String errorInfo);
}
