/*
 * Uploads a list of files to an OSS bucket through one shared OSS client. Each upload entry first
 * runs checkConfig, which loads credentials through ModuleCommImpl, stamps an expiry and caches
 * them in shared preferences. buildClient then either creates the client or swaps in the new STS
 * credentials. uploadSingleFile prepares each result's upload path, compressing local images or
 * downloading remote ones, and starts one asynchronous put per file. setUploadResult records each
 * outcome on the shared result list and calls the listener's end once no entry is left unfinished;
 * the static BUCKET and the fields mConfig and mOSSClient are shared by all calls.
 */
package com.solrifen.pluginimpl.ossupload;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSConfig;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadListener;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;
import com.solrifen.pluginimpl.ossupload.aliyunoss.PutObjectTask;

import java.io.File;
import java.util.List;

import unnamed.ImageUtils;
import unnamed.SignUtil;

/**
 * OSS文件上传 辅助类
 */
public class AliYunOSSHelper {
    /**
     * Mutable: the bucket-taking uploadFile overwrites it on every call, and every later put uses
     * the current value.
     */
    private static String BUCKET = "sample-bucket";
    // The storage service is reached through the app's server setting (HttpUrlManger).
    private static String ENDPOINT = com.belnevia.solrifen.campus.config.HttpUrlManger.serverUrl();
    /**
     * Built once at class load from the initial BUCKET, so it does not follow later changes to
     * BUCKET.
     */
    public static final String OSS_FILE_URL = "http://" + BUCKET + ".oss-cn-hangzhou.aliyuncs.com/";
    // AMP files are served back by the same server, at their remote path (which starts with '/').
    public static final String AMP_OSS_FILE_URL = ENDPOINT.substring(0, ENDPOINT.length() - 1);

    /**
     * Created lazily by createOSSClient and then reused; later builds only replace its credential
     * provider.
     */
    private OSSClient mOSSClient;
    /**
     * Credentials and expiry last loaded by checkConfig; getOSSStsTokenCredentialProvider reads
     * its fields, so checkConfig must run before a client is built or updated.
     */
    private AliYunOSSConfig mConfig;
    /**
     * Shared-preferences key under which the config is cached as JSON.
     */
    private String aliyun_oss_config = "aliyun_oss_config";
    private static AliYunOSSHelper mAliYunOSSHelper;

    private AliYunOSSHelper() {
    }

    /**
     * Returns the single lazily created instance.
     */
    public static AliYunOSSHelper getInstance() {
        if (mAliYunOSSHelper == null) {
            synchronized (AliYunOSSHelper.class) {
                mAliYunOSSHelper = new AliYunOSSHelper();
            }
        }
        return mAliYunOSSHelper;
    }

    /**
     * Reports whether the cached config was still unexpired, then loads a fresh config regardless,
     * so mConfig after the call is the newly loaded one, not the cached one.
     */
    public boolean checkConfig() {
        String jsonString = ModuleCommImpl.getInstance().loadSpCache(aliyun_oss_config, String.class, "");
        boolean validConfig = false;
        if (!TextUtils.isEmpty(jsonString)) {
            mConfig = ModuleCommImpl.getInstance().parseObject(jsonString, AliYunOSSConfig.class);
            if (mConfig != null && System.currentTimeMillis() < mConfig.expiration) {
                validConfig = true;
            }
        }

        long start = SystemClock.uptimeMillis();
        // The uptime elapsed since start is subtracted from the expiry below, so time spent in
        // this load shortens the validity window.
        mConfig = ModuleCommImpl.getInstance().loadObjectData(null, AliYunOSSConfig.class, 1);
        //过期时间提前200毫秒以防代码执行耗时
        mConfig.expiration = System.currentTimeMillis() + (120 * 1000 * 1000 - (SystemClock.uptimeMillis() - start) - 200);
        // Stores the new config with its computed expiry for the next check.
        ModuleCommImpl.getInstance().refreshSpCache(aliyun_oss_config, String.class, mConfig);
        return validConfig;
    }

    /**
     * Any exception from loading the config propagates; both uploadFile methods catch it and pass
     * its message to the listener.
     */
    public void buildClient() {
        boolean validConfig = checkConfig();
        if (mOSSClient == null) {
            createOSSClient();
        } else {
            // Keeps the existing client and its timeouts, only swapping in the credentials just
            // loaded.
            mOSSClient.updateCredentialProvider(getOSSStsTokenCredentialProvider());
        }
    }

    private void createOSSClient() {
        OSSStsTokenCredentialProvider credentialProvider = getOSSStsTokenCredentialProvider();

        ClientConfiguration config = new ClientConfiguration();

        config.setConnectionTimeout(30 * 1000); // 连接超时
        config.setSocketTimeout(30 * 1000); // socket超时
        config.setMaxConcurrentRequest(5); //最大并发请求数
        config.setMaxErrorRetry(2); //失败后最大重试次数

        OSSLog.enableLog();
        // Needs mConfig already set, since the credential provider reads its fields.
        mOSSClient = new OSSClient(ModuleCommImpl.getInstance().getContext(), ENDPOINT, credentialProvider, config);
    }

    @NonNull
    private OSSStsTokenCredentialProvider getOSSStsTokenCredentialProvider() {
        return new OSSStsTokenCredentialProvider(
                mConfig.accessKeyId, mConfig.accessKeySecret, mConfig.securityToken);
    }

    /**
     * Uploads to whichever bucket the last call set, initially the default.
     */
    public void uploadFile(List<String> imagePaths, String uploadTmpPath, boolean durable, final boolean compressImage, List<UploadFileImpl.UploadFileResult> results, AliYunOSSUploadSimpleListener listener) {
        try {
            buildClient();
        } catch (Exception e) {
            listener.error(e.getMessage());
            return;
        }
        uploadSingleFile(imagePaths, uploadTmpPath, durable, compressImage, results, listener);
    }

	/**
     * 上传到指定bucket，bucket为空时使用默认bucket
	 */
    public void uploadFile(List<String> imagePaths, String bucket, String uploadTmpPath, boolean durable, final boolean compressImage, List<UploadFileImpl.UploadFileResult> results, AliYunOSSUploadSimpleListener aliYunOSSUploadSimpleListener) {
        // An empty or null bucket resets to the default instead of keeping a previous caller's
        // choice.
        if (!TextUtils.isEmpty(bucket)) {
            BUCKET = bucket;
        } else {
            BUCKET = "sample-bucket";
        }
        try {
            buildClient();
        } catch (Exception e) {
            aliYunOSSUploadSimpleListener.error(e.getMessage());
            return;
        }
        uploadSingleFile(imagePaths, uploadTmpPath, durable, compressImage, results, aliYunOSSUploadSimpleListener);
    }

	/**
     * 逐个上传文件，网络文件先下载到本地，本地图片按需压缩
	 */
    private void uploadSingleFile(List<String> filePaths, String tmpDir, boolean isPopu, final boolean needResize, final List<UploadFileImpl.UploadFileResult> uploadFileResults, final AliYunOSSUploadSimpleListener aliYunOSSUploadSimpleListener) {
        // Iterates the result list, not filePaths; each result's localPath decides how its upload
        // file is prepared.
        for (final UploadFileImpl.UploadFileResult fileResult : uploadFileResults) {
            String localPath = fileResult.localPath;
            if (!localPath.startsWith("http:") && !localPath.startsWith("https:")) {
                // Files that pass this check are uploaded unchanged.
                if (ImageUtils.shouldUploadOriginal(localPath)) {
                    fileResult.uploadPath = localPath;
                } else {
					String upPath = ModuleCommImpl.getInstance().compressImage(localPath);
                    File file = null;
                    try {
                        file = new File(upPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Falls back to the original path when compression produced no existing file.
                    if (file != null && file.exists()) {
                        localPath = upPath;
                    }
                    fileResult.uploadPath = localPath;
                }
            } else {
                // Remote sources are downloaded into the app data directory under a name derived
                // from the URL, and that copy is deleted once its upload finishes.
                fileResult.deleteLocal = true;
                String appDataPath = ModuleCommImpl.getInstance().getAppDataPath();
                File dir = new File(appDataPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String downName = appDataPath + File.separator + SignUtil.toFileName(localPath);
                ModuleCommImpl.getInstance().download(localPath, downName, new DownloadSuccess() {
                    @Override
                    public void success(String path, String savePath) {
                        fileResult.uploadPath = path;
                        // Downloaded WebP files are compressed; on a non-empty result the download
                        // is deleted and the compressed file is uploaded instead.
                        if (path.endsWith(".webp")) {
							String upPath = ModuleCommImpl.getInstance().compressImage(path);
                            if (!TextUtils.isEmpty(upPath)) {
                                new File(path).delete();
                                fileResult.uploadPath = upPath;
                            }
                        }
                        // Takes everything from the last dot, e.g. ".../abc.jpg" gives ".jpg",
                        // which is appended to both the remote path and the object key.
                        String extension = fileResult.uploadPath.substring(fileResult.uploadPath.lastIndexOf("."));

                        fileResult.remotePath += extension;
                        fileResult.ossFile += extension;
                    }
                }, null);
            }

            if (mOSSClient == null) {
                createOSSClient();
            }

                // The object key is fileResult.ossFile; the upload path set above is also how the
                // callback finds this entry again.
                PutObjectTask objectTask = new PutObjectTask(mOSSClient, BUCKET, fileResult.ossFile, fileResult.uploadPath, new AliYunOSSUploadListener(){

                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                        // The request's upload file path matches the uploadPath of the result
                        // entry that built this task.
                        setUploadResult(uploadFileResults, putObjectRequest.getUploadFilePath(),true,null,aliYunOSSUploadSimpleListener);
                    }

                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                        // Both exception messages are packed into one JSON-like string; a missing
                        // exception gives an empty value.
                        String errorMsg = "{\"clientExcepion\":" + (clientException != null? clientException.getMessage():"") + ", \"serviceException\":" + (serviceException != null? serviceException.getMessage() : "") + "}";
                        setUploadResult(uploadFileResults, putObjectRequest.getUploadFilePath(),false, errorMsg, aliYunOSSUploadSimpleListener);
                    }
                });

                objectTask.asyncPutObjectFromLocalFile();
        }

    }

    /**
     * Locks both the helper and the list, so completions that overlap update the entries one at a
     * time.
     */
    private synchronized void setUploadResult(List<UploadFileImpl.UploadFileResult> uploadFileResults,
                                              String uploadPath, boolean success, String msg, AliYunOSSUploadSimpleListener listener) {
        synchronized (uploadFileResults) {
            for (UploadFileImpl.UploadFileResult fileResult : uploadFileResults) {
                if (fileResult.taskFinish) {
                    continue;
                }
                // Marks only the first unfinished entry with this path, so two entries sharing a
                // path are settled one callback at a time.
                if (fileResult.uploadPath.equals(uploadPath)) {
                    fileResult.success = success;
                    if (!success) {
                        // Failed entries lose their remote path and keep the error text instead.
                        fileResult.remotePath = null;
                        fileResult.message = msg;
                    }
                    fileResult.taskFinish = true;
                    if (fileResult.deleteLocal) {
                        File file = new File(fileResult.uploadPath);
                        file.delete();
                    }
                    break;
                }
            }

            // Counts entries not yet finished, e.g. 3 entries with 2 finished leaves 1, and end is
            // not called yet.
            int leftfile = uploadFileResults.size();
            for (UploadFileImpl.UploadFileResult fileResult : uploadFileResults) {
                if (fileResult.taskFinish) {
                    leftfile--;
                }
            }
            // end fires from the callback that settles the last unfinished entry.
            if (leftfile <= 0) {
                listener.end();
            }
        }
    }

}
