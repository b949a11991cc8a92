/*
 * Wraps one asynchronous OSS put of a local file. The constructor only stores the client, bucket,
 * key, path and listener. asyncPutObjectFromLocalFile builds the request and starts it, and the
 * SDK's progress and completion callbacks are passed on to the listener unchanged. The running
 * task is kept so that cancel can stop it, and cancel before the upload has started does nothing.
 */
package com.solrifen.pluginimpl.ossupload.aliyunoss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads one local file to an OSS bucket under the given object key, reporting progress and
 * the outcome to an AliYunOSSUploadListener.
 */
public class PutObjectTask {

    private final OSSClient mOSSClient;
    private final String mBucket;
    private final String mObjectKey;
    private final String mUploadFilePath;
    private final AliYunOSSUploadListener mListener;
    /**
     * Null until asyncPutObjectFromLocalFile runs; if that is called again, only the latest task
     * is kept and only that one can be cancelled.
     */
    private OSSAsyncTask<PutObjectResult> mTask;

    public PutObjectTask(OSSClient ossClient, String bucket, String objectKey, String uploadFilePath,
                         AliYunOSSUploadListener listener) {
        mOSSClient = ossClient;
        mBucket = bucket;
        mObjectKey = objectKey;
        mUploadFilePath = uploadFilePath;
        mListener = listener;
    }

    /**
     * Starts the upload in the background; the listener gets the result.
     */
    public void asyncPutObjectFromLocalFile() {
        PutObjectRequest request = new PutObjectRequest(mBucket, mObjectKey, mUploadFilePath);
        // Each progress report is forwarded as it comes; the null checks let the task run with no
        // listener, and then the upload goes on without anyone being told.
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                if (mListener != null) {
                    mListener.onProgress(putObjectRequest, currentSize, totalSize);
                }
            }
        });
        // On either outcome the listener gets exactly what the SDK reported; no retry is made
        // here, so a failed file stays failed unless the caller starts a new task.
        mTask = mOSSClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                if (mListener != null) {
                    mListener.onSuccess(putObjectRequest, putObjectResult);
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                if (mListener != null) {
                    mListener.onFailure(putObjectRequest, clientException, serviceException);
                }
            }
        });
    }

    /** Stops an upload that is still running. */
    public void cancel() {
        if (mTask != null) {
            mTask.cancel();
        }
    }
}
