/*
 * Bundles one upload request: target URL, file type, files, extra headers, whether to upload on a
 * new thread (true by default) and the progress and result listener.
 */
package com.module.basis.comm.publicclazz;

import java.util.List;
import java.util.Map;

/**
 * 文件上传参数
 */
public class UploadFileParameter {
    /**
     * 上传地址
     */
    public String url;
    /**
     * 文件类型：1 图片
     */
    public int fileType;
    public List<UploadFileItem> files;
    /**
     * 额外请求头（业务参数）
     */
    public Map<String, String> header;
    /**
     * 是否在新线程中上传
     */
    public boolean newThread = true;
    public UploadFileListener uploadFileListener;
}
