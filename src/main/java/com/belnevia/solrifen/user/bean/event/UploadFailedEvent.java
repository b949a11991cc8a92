/*
 * Event carrying a list of UploadFileImpl.UploadFileResult entries for failed files. The list is
 * stored by reference and can be replaced through the setter.
 */
package com.belnevia.solrifen.user.bean.event;

import com.solrifen.pluginimpl.UploadFileImpl;

import java.util.List;

public class UploadFailedEvent {

    public UploadFailedEvent(List<UploadFileImpl.UploadFileResult> failedFiles) {
        this.failedFiles = failedFiles;
    }
    public List<UploadFileImpl.UploadFileResult> getFailedFiles() {
        return failedFiles;
    }

    public void setFailedFiles(List<UploadFileImpl.UploadFileResult> failedFiles) {
        this.failedFiles = failedFiles;
    }

    /**
     * Package-private, so code in the same package can also read or replace it directly.
     */
    List<UploadFileImpl.UploadFileResult> failedFiles;
}
