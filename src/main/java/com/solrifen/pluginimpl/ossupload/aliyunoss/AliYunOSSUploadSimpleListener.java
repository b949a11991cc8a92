package com.solrifen.pluginimpl.ossupload.aliyunoss;

import com.solrifen.pluginimpl.UploadFileImpl;

import java.util.List;

/**
 * Outcome of uploading a set of files (UploadFileImpl): start gets the result list before the
 * uploads begin, end is called once every file has finished (each result says whether it
 * succeeded), error when the upload could not start at all.
 */
public abstract class AliYunOSSUploadSimpleListener {

    public abstract void start(List<UploadFileImpl.UploadFileResult> uploadFileResults);

    public abstract void end();

    /**
     * The uploads could not start (e.g. no credentials). By default this ends the upload, so the
     * caller goes on with the results, none of which succeeded.
     */
    public void error(String message) {
        end();
    }
}
