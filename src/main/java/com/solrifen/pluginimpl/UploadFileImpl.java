/*
 * Uploads a list of local files to Aliyun OSS for a Cordova plugin call and reports the outcome to
 * JavaScript as a JSON array. The constructor fixes the file list and a tenant-scoped target
 * folder. `uploadFile` or `ampUploadFile` then builds one `UploadFileResult` per non-empty path
 * with a generated remote name and hands that list to `AliYunOSSHelper`. When no listener is
 * supplied, a default one turns the end or error event into a kept-alive plugin result through
 * `sendPluginResult`.
 */
package com.solrifen.pluginimpl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.module.basis.comm.ModuleCommImpl;
import com.solrifen.pluginimpl.ossupload.AliYunOSSHelper;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

import unnamed.ImageUtils;

public class UploadFileImpl {
    private List<String> filePathList;
    private CallbackContext callbackContext;
    private String ossFolder;
    private Activity activity;
    private AliYunOSSUploadSimpleListener uploadSimpleListener;

    /**
     * The folder is the cached `tenant_id` plus the platform separator and "image/"; with tenant
     * "t1" on Android it becomes "t1/image/". The path list comes from parsing `localPath` with
     * `ModuleCommImpl`.
     */
    public UploadFileImpl(String localPath, CallbackContext callbackContext, Activity activity, AliYunOSSUploadSimpleListener uploadSimpleListener) {
        this.filePathList = ModuleCommImpl.getInstance().parseArray(localPath, String.class);
        String tenantId = ModuleCommImpl.getInstance().loadSpCache("tenant_id", String.class, "");
        this.activity = activity;
        this.uploadSimpleListener = uploadSimpleListener;
        this.callbackContext = callbackContext;
        this.ossFolder = tenantId + File.separator + "image/";
    }

    public void uploadFile() {
        // Sized to the full path list, but empty paths are skipped, so the result list can be
        // shorter than `filePathList`.
        List<UploadFileResult> uploadFileResults = new ArrayList<UploadFileResult>(filePathList.size());

        for (int i = 0; i < filePathList.size(); i++) {
            String localPath_ = filePathList.get(i);

            if (!TextUtils.isEmpty(localPath_)) {
                // The index `i` counts skipped entries too, so the same path given twice yields
                // distinct keys such as "a.jpg_0" and "a.jpg_2".
                String localPathKey = localPath_ + "_" + i;

                String fileName;
                // Videos are matched case-insensitively on ".mp4" and get a random UUID name with
                // no size information.
                if (localPath_.toLowerCase().endsWith(".mp4")) {
                    fileName = UUID.randomUUID().toString() + ".mp4";
                } else {
                    if (ImageUtils.useOwnExtension(localPath_)) {
                        // The extension is taken from the last dot, dot included, and lowercased,
                        // so "IMG.PNG" becomes "<uuid>.png".
                        String type = localPath_.substring(localPath_.lastIndexOf(".")).toLowerCase();
                        fileName = UUID.randomUUID().toString() + type;
                    } else {
                        String type = ImageUtils.getImageType(localPath_);
                        int[] sizes = ImageUtils.getImageSize(localPath_);
                        // The size is only encoded when `getImageSize` returns exactly two
                        // entries; with {800, 600} the name is "<uuid>_x800_x600_x" followed by
                        // the type.
                        if (sizes != null && sizes.length == 2) {
                            fileName = UUID.randomUUID().toString() + "_x" + sizes[0] + "_x" + sizes[1] + "_x" + type;
                        } else {
                            fileName = UUID.randomUUID().toString() + type;
                        }
                    }
                }
                // `remotePath` gets a leading separator, while `ossFile` is the same folder and
                // name without it.
                String ossPath_ = File.separator + this.ossFolder + fileName;
                uploadFileResults.add(new UploadFileResult(localPath_, ossPath_, false, null, this.ossFolder + fileName, localPathKey));
            }
        }

        // The default listener is only built when the caller supplied none. It is built for this
        // call only and not kept in the field.
        AliYunOSSUploadSimpleListener listener = uploadSimpleListener;
        if (listener == null) {
            listener = new AliYunOSSUploadSimpleListener() {
                @Override
                public void start(List<UploadFileResult> uploadFileResults) {

                }

                @Override
                public void end() {

                    // `end` only reaches the plugin callback through the activity's UI thread, so
                    // with a null activity no success result is sent.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendPluginResult(uploadFileResults, true);
                            }
                        });
                    }
                }

                @Override
                public void error(String errorMessage) {
                    // Unlike `end`, the error path sends from whatever thread calls `error`, and
                    // it passes false so every `remotePath` is blanked first.
                    sendPluginResult(uploadFileResults, false);
                }
            };
        }

        // `start` gets the same list instance that the helper receives, so the listener and the
        // upload share one set of result objects.
        listener.start(uploadFileResults);

        // The whole `filePathList` is passed, including empty entries, together with the prepared
        // results for the non-empty ones.
        AliYunOSSHelper.getInstance().uploadFile(filePathList,
                ossFolder,
                false,
                false,
                uploadFileResults,
                listener);
    }

    public void ampUploadFile(String folder, String specialOssFolder) {

        // A non-empty folder replaces the field for good, so later `uploadFile` calls on this
        // instance also use it instead of the tenant folder.
        if(!TextUtils.isEmpty(folder)){
            this.ossFolder = folder;
        }

        List<UploadFileResult> uploadFileResults = new ArrayList<UploadFileResult>(filePathList.size());

        for (int i = 0; i < filePathList.size(); i++) {
            String localPath_ = filePathList.get(i);

            if (!TextUtils.isEmpty(localPath_)) {
                String localPathKey = localPath_ + "_" + i;

                String fileName;
                if (localPath_.toLowerCase().endsWith(".mp4")) {
                    fileName = UUID.randomUUID().toString() + ".mp4";
                } else {
                    if (ImageUtils.useOwnExtension(localPath_)) {
                        String type = localPath_.substring(localPath_.lastIndexOf(".")).toLowerCase();
                        fileName = UUID.randomUUID().toString() + type;
                    } else {
                        String type = ImageUtils.getImageType(localPath_);
                        int[] sizes = ImageUtils.getImageSize(localPath_);
                        if (sizes != null && sizes.length == 2) {
                            fileName = UUID.randomUUID().toString() + "_x" + sizes[0] + "_x" + sizes[1] + "_x" + type;
                        } else {
                            fileName = UUID.randomUUID().toString() + type;
                        }
                    }
                }
                // Built from the folder that may just have been overridden above, so remote paths
                // follow the caller's folder.
                String ossPath_ = File.separator + this.ossFolder + fileName;
                uploadFileResults.add(new UploadFileResult(localPath_, ossPath_, false, null, this.ossFolder + fileName, localPathKey));
            }
        }

        AliYunOSSUploadSimpleListener listener = uploadSimpleListener;
        if (listener == null) {
            listener = new AliYunOSSUploadSimpleListener() {
                @Override
                public void start(List<UploadFileResult> uploadFileResults) {

                }

                @Override
                public void end() {

                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendPluginResult(uploadFileResults, true);
                            }
                        });
                    }
                }

                @Override
                public void error(String errorMessage) {
                    sendPluginResult(uploadFileResults, false);
                }
            };
        }

        listener.start(uploadFileResults);

        // Same flow as `uploadFile`, except that `specialOssFolder` is also handed to the helper's
        // overload.
        AliYunOSSHelper.getInstance().uploadFile(filePathList,
                specialOssFolder,
                ossFolder,
                false,
                false,
                uploadFileResults,
                listener);
    }


    /**
     * Serialises the result list to JSON and sends it as an OK result; failure is signalled only
     * by emptied `remotePath` values, not by the status.
     */
    private void sendPluginResult(List<UploadFileResult> resultList,boolean bl) {
        PluginResult result;
        try {
            // On failure, every entry's `remotePath` is set to "", so callers cannot mistake a
            // planned remote path for a finished upload.
            if(!bl){
                for(UploadFileResult u :resultList){
                    u.remotePath ="";
                }
            }
            String message = ModuleCommImpl.getInstance().convertJson(resultList);
            Log.i("上传测试日志:","end uploadToOSS % message " + message);
            // Re-parsing the JSON string into a `JSONArray` sends an array rather than a string; a
            // conversion or parse exception ends in the error branch.
            JSONArray jsonArray = new JSONArray(message);
            result = new PluginResult(PluginResult.Status.OK, jsonArray);
            // Keeping the callback lets the same JavaScript callback receive more results after
            // this one.
            result.setKeepCallback(true);
            callbackContext.sendPluginResult(result);
        } catch (Exception e) {
            // Any exception in conversion or sending ends the call with this fixed error message
            // instead of a result array.
            callbackContext.error("json解析错误");
        }
    }

    /**
     * A non-static inner class, so each instance is tied to the enclosing `UploadFileImpl`; its
     * public fields are what `convertJson` turns into the JSON sent to JavaScript.
     */
    public class UploadFileResult implements Serializable {

        public boolean success;
        public String localPath;//本地文件
        public String localPathKey;//本地文件键
        public String remotePath;//服务器路径
        public String message;//失败详情
        /**
         * Set to false by the upload constructor; only `setTaskFinish` changes it.
         */
        public boolean taskFinish;//是否执行完成（可能成功)
        public String ossFile;
        /**
         * Neither constructor sets this field.
         */
        public String uploadPath;
        public boolean deleteLocal = false;//默认不删除


        public UploadFileResult() {
        }

        /**
         * Used by both upload methods with `success` false and `message` null, so every entry
         * starts as pending until something updates it.
         */
        public UploadFileResult(String localPath, String remotePath, boolean success, String message, String ossFile, String localPathKey) {
            this.localPath = localPath;
            this.remotePath = remotePath;
            this.success = success;
            this.message = message;
            this.taskFinish = false;
            this.ossFile = ossFile;
            this.localPathKey=localPathKey;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getRemotePath() {
            return remotePath;
        }

        public void setRemotePath(String remotePath) {
            this.remotePath = remotePath;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isTaskFinish() {
            return taskFinish;
        }

        public void setTaskFinish(boolean taskFinish) {
            this.taskFinish = taskFinish;
        }

        @Override
        public String toString() {
            return "UploadFileResult{" +
                    "success=" + success +
                    ", localPath='" + localPath + '\'' +
                    ", localPathKey='" + localPathKey + '\'' +
                    ", remotePath='" + remotePath + '\'' +
                    ", message='" + message + '\'' +
                    ", taskFinish=" + taskFinish +
                    ", ossFile='" + ossFile + '\'' +
                    ", uploadPath='" + uploadPath + '\'' +
                    ", deleteLocal=" + deleteLocal +
                    '}';
        }
    }

}
