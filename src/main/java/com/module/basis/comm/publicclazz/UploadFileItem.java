/*
 * One file to upload: the name to send, or the local file's name when empty, and its local path.
 */
package com.module.basis.comm.publicclazz;

/**
 * 待上传的一个文件
 */
public class UploadFileItem {
    /**
     * 上传时使用的文件名，为空时使用本地文件名
     */
    public String fileName;
    /**
     * 本地文件路径
     */
    public String filePath;

    public UploadFileItem(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }
}
