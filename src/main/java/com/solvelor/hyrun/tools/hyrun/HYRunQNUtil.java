/*
 * Uploads a list of local images to Qiniu storage. It first fetches an upload token from the
 * server, then compresses each image and puts it under a key built from the module, user id, time
 * and index. The outcome goes to HYRUNQNResultCallback, either as all stored paths or as a single
 * failure. Upload handlers complete asynchronously and gather their results in a shared array
 * indexed by file position.
 */
package com.solvelor.hyrun.tools.hyrun;

import android.content.Context;
import android.text.TextUtils;

import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.entity.HYUploadToken;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYImageUtils;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class HYRunQNUtil {
    /**
     * Name of the setting (a system property) that holds the file storage's upload URL, e.g.
     * "http://127.0.0.1:18080/run/qiniu"; without it the library's default zone is used over https.
     */
    public static final String UPLOAD_URL_PROPERTY = "hyrun.upload.url";

    /** The upload manager for the upload URL the setting holds now. */
    private static UploadManager uploadManager() {
        // The setting is read on every upload, so a change takes effect on the next one. The text
        // after "//" becomes the fixed zone's address, and the scheme only decides between https
        // and http.
        String url = System.getProperty(UPLOAD_URL_PROPERTY);
        Configuration.Builder config = new Configuration.Builder()
                .useHttps(true)
                .responseTimeout(60);
        if (!TextUtils.isEmpty(url)) {
            config.zone(new FixedZone(new String[]{url.substring(url.indexOf("//") + 2)}))
                    .useHttps(url.startsWith("https"));
        }
        return new UploadManager(config.build());
    }

    public static void uploadFile(Context context, String module, List<String> files, HYRUNQNResultCallback callback){
        // A null or empty list fails at once, without asking for a token; callback must not be
        // null.
        if(files==null||files.size()==0){
            callback.fail();
            return;
        }
        getQNToken(context,module,files,callback);
    }

    private static void getQNToken(final Context context, final String module, final List<String> files, final HYRUNQNResultCallback callback){
        HYRunHttpRequest.getQiniuUploadToken(new HYRunHttpCallback<HYUploadToken>(context) {
            @Override
            public void onSuccess(HYRunBaseResponse baseResponse, HYUploadToken data) {
                // Without a usable token nothing is uploaded and fail is reported.
                if(data!=null&& !TextUtils.isEmpty(data.getUploadToken())){
                    // 上传文件
                    upFileToQN(context,module,files,data.getUploadToken(),callback);
                }else{
                    callback.fail();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                callback.fail();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private static void upFileToQN(final Context context, final String module, final List<String> files, final String token, final HYRUNQNResultCallback callback){
        // One timestamp in seconds is shared by every key in this batch, so keys differ only by
        // index. Module "run", time 1700 and index 2 give "run/<user id>_1700_android_2.jpg".
        long time = System.currentTimeMillis()/1000;
        UploadManager uploadManager = uploadManager();
        // results[i] stays null until file i succeeds. The failed flag makes sure fail is reported
        // at most once across both the upload handlers and the compression errors.
        final String[] results = new String[files.size()];
        final AtomicBoolean failed = new AtomicBoolean(false);
        int index = 0;
        for(final String filePath : files){
            final int i = index;
            index++;
            String key = module + "/" + HYRunConstant.getHYUserId()+ "_" + time + "_android_" + i +".jpg";
            try{
                byte[] bytes = HYImageUtils.getCompressImageBytes(context, filePath);
                uploadManager.put(bytes,key,token,new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if(info.isOK()){
                            // Stored paths get a leading slash. result fires when the last empty
                            // slot is filled, so the paths it carries are in input order.
                            results[i]="/"+key;
                            if(isAllUpload(results)){
                                callback.result(results);
                            }
                        }else if(failed.compareAndSet(false,true)){
                            callback.fail();
                        }
                    }
                },null);
            }catch(Exception e){
                // A file that cannot be read or compressed counts as a failure of the batch, but
                // the loop still goes on with the remaining files.
                e.printStackTrace();
                if(failed.compareAndSet(false,true)){
                    callback.fail();
                }
            }
        }
    }

    /**
     * True only when every slot holds a non-empty path.
     */
    private static boolean isAllUpload(String[] results){
        for(String result : results){
            if(TextUtils.isEmpty(result)){
                return false;
            }
        }
        return true;
    }

    public interface HYRUNQNResultCallback{
        void result(String[] results);
        void fail();
    }
}
