package com.module.basis.comm.publicclazz;

/**
 * 待上传的一个文件
 */
public class UploadFileItem {
    /**
     * 表单字段名，为空时使用默认字段名
     */
    public String name;
    /**
     * 本地文件路径
     */
    public String filePath;

    public UploadFileItem(String name, String filePath) {
        this.name = name;
        this.filePath = filePath;
    }
}
