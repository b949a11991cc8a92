package com.module.basis.comm.publicclazz;

/**
 * 文件下载成功回调
 */
public interface DownloadSuccess {
    /**
     * @param filePath 文件最终保存路径（可能已按实际类型修改后缀）
     * @param suffix   文件类型后缀
     */
    void success(String filePath, String suffix);
}
