/*
 * Runs an upload, blocking on the calling thread. The target URL is resolved once. Then, one by
 * one, each file is sent in its own multipart request, and its outcome goes to the listener before
 * the next file starts. A missing file or a failed request affects only that file; the loop goes
 * on. Write progress comes through ProgressRequestBody to listener.onProgress.
 */
package com.module.basis.system.net.upload;

import android.text.TextUtils;

import com.module.basis.comm.publicclazz.UploadFileItem;
import com.module.basis.comm.publicclazz.UploadFileListener;
import com.module.basis.comm.publicclazz.UploadFileParameter;
import com.module.basis.system.net.OkHTTPHelper;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ConfigUtils;

/**
 * 文件上传任务
 * <p>
 * Uploads each file of an {@link UploadFileParameter} as a multipart POST (part "file") to the
 * file server, with the parameter's header map as request headers (e.g. bizKey), and reports each
 * file's outcome to the parameter's listener: result(true, body, null) with the server's reply, or
 * result(false, null, error).
 */
public class UploadFileTask implements Runnable {

    /**
     * Each file is sent as raw bytes, with no per-file media type.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final UploadFileParameter mParameter;

    public UploadFileTask(UploadFileParameter parameter) {
        this.mParameter = parameter;
    }

    /**
     * The parameter's url, else the configured file server ("fsUrl") + "/api/upload".
     */
    private String uploadUrl() {
        if (!TextUtils.isEmpty(mParameter.url)) {
            return mParameter.url;
        }
        // The file server's base address comes from the app configuration under the key "fsUrl".
        String fsUrl = ConfigUtils.getValue(UIUtils.getContext(), "fsUrl");
        if (TextUtils.isEmpty(fsUrl)) {
            return null;
        }
        // The path is appended as is, so a base ending in "/" gives a double slash.
        return fsUrl + "/api/upload";
    }

    @Override
    public void run() {
        final UploadFileListener listener = mParameter.uploadFileListener;
        String url = uploadUrl();
        // With no URL to send to, the listener gets a single failure and no file is tried.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.result(false, null, "no upload url");
            }
            return;
        }
        // A builder from OkHTTPHelper with longer timeouts: 30 s to connect, 60 s to read or
        // write. One client is shared by all files of this task.
        OkHttpClient client = OkHTTPHelper.getOkHttpBuilder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build();
        for (UploadFileItem item : mParameter.files) {
            File file = new File(item.filePath);
            // Missing paths and directories are reported as failures and skipped, so later files
            // are still sent.
            if (!file.isFile()) {
                if (listener != null) {
                    listener.result(false, null, "file not found: " + item.filePath);
                }
                continue;
            }
            // Example: with no fileName, the path /sdcard/a/photo.jpg is sent as "photo.jpg".
            String fileName = TextUtils.isEmpty(item.fileName) ? file.getName() : item.fileName;
            RequestBody multipart = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fileType", String.valueOf(mParameter.fileType))
                    .addFormDataPart("file", fileName, RequestBody.create(OCTET_STREAM, file))
                    .build();
            // Progress counts the whole multipart body, including the fileType part and the
            // boundaries, so bytesWritten reaches the body's full length rather than the file
            // size.
            RequestBody body = new ProgressRequestBody(multipart, new ProgressRequestBody.Listener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength) {
                    if (listener != null) {
                        listener.onProgress(bytesWritten, contentLength);
                    }
                }
            });
            Request.Builder requestBuilder = new Request.Builder().url(url).post(body);
            Map<String, String> header = mParameter.header;
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    // Entries with a null key or value are skipped. addHeader does not replace a
                    // header of the same name; it adds another.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
            Response response = null;
            try {
                // execute() blocks until the reply arrives, so run() must not run on the main
                // thread.
                response = client.newCall(requestBuilder.build()).execute();
                // The body is read fully here, so it has to happen before the response is closed.
                String reply = response.body() == null ? "" : response.body().string();
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.result(true, reply, null);
                    } else {
                        // On a non-2xx status the error text is the code followed by the body,
                        // e.g. "500 " plus whatever the server returned.
                        listener.result(false, null, response.code() + " " + reply);
                    }
                }
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.e(e.getMessage(), e);
                }
                if (listener != null) {
                    listener.result(false, null, e.getMessage());
                }
            } finally {
                if (response != null) {
                    // Closing in finally releases the connection on every path, including after an
                    // exception.
                    response.close();
                }
            }
        }
    }
}
