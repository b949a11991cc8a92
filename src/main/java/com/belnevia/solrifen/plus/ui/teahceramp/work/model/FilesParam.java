package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A local file picked as attachment (fileType IMG, DOC, XLS, PDF...), with the URL it was
 * uploaded to and its size as shown.
 */
public class FilesParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String fileName;
    private String filePath;
    private String fileType;
    private String fileUrl;
    private String fileSize;

    public FilesParam(String fileName, String filePath, String fileType, String fileUrl, String fileSize) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }
}
