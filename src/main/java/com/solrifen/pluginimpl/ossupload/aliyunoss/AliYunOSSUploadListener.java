package com.solrifen.pluginimpl.ossupload.aliyunoss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Outcome of one file upload (PutObjectTask). Called on the SDK's worker threads.
 */
public interface AliYunOSSUploadListener {

    void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult);

    void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize);

    /**
     * @param clientException  a local or network problem, or null
     * @param serviceException an error answered by the server, or null
     */
    void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException);
}
