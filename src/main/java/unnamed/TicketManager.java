/*
 * Sends help-desk tickets through HelpCenterApi and uploads their attachments to the app's file
 * storage, then answers the KF5 callback with a JSON reply. createTicket makes a single post;
 * uploadAttachment runs an UploadFileImpl upload on a worker thread, receives the per-file results
 * in the listener's start call and builds the reply in end.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.module.basis.system.manager.thread.ThreadManager;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Help-desk tickets (feedback) of the KF5 SDK, sent to the app's own server (v3/kf5/tickets), which
 * stores them. Attachments go to the app's file storage as its other pictures do (UploadFileImpl);
 * each stored file's path is the token that the ticket names it by.
 */
public final class TicketManager {

    static final String UNAVAILABLE = "帮助中心服务不可用";
    /**
     * Created with the class; the manager keeps no state, so one instance is shared.
     */
    private static final TicketManager INSTANCE = new TicketManager();

    private TicketManager() {
    }

    public static TicketManager getInstance() {
        return INSTANCE;
    }

    /** Creates a ticket from the form fields. */
    public void createTicket(Map<String, String> fields, HttpRequestCallBack callBack) {
        HelpCenterApi.request("post", "/v3/kf5/tickets", fields, callBack);
    }

    /** Uploads attachments of a ticket; the callback gets {"error":0,"data":{"attachments":[{name,url,token}]}}. */
    public void uploadAttachment(Map<String, String> fields, List<File> files, final HttpRequestCallBack callBack) {
        // Absolute paths are taken on the calling thread and handed to UploadFileImpl as one JSON
        // array string, e.g. ["/x/a.jpg","/x/b.jpg"].
        final List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        // The upload runs on the long-task pool, and this code does not move back to the main
        // thread before calling callBack.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                new UploadFileImpl(JSON.toJSONString(paths), null, null, new AliYunOSSUploadSimpleListener() {
                    private List<UploadFileImpl.UploadFileResult> results;

                    @Override
                    public void start(List<UploadFileImpl.UploadFileResult> uploadFileResults) {
                        // end reads this list, so the listener needs start to have run with the
                        // per-file results before end.
                        results = uploadFileResults;
                    }

                    @Override
                    public void end() {
                        try {
                            JSONArray attachments = new JSONArray();
                            for (UploadFileImpl.UploadFileResult result : results) {
                                // The first failed file ends the call with onFailure, using its
                                // message or a default text; files already uploaded are not
                                // reported.
                                if (!result.success) {
                                    callBack.onFailure(result.message == null ? "图片上传失败" : result.message);
                                    return;
                                }
                                // The remote path serves as both url and token; the name is the
                                // local file's name, so /x/a.jpg gives a.jpg.
                                attachments.put(new JSONObject().put("name", new File(result.localPath).getName())
                                        .put("url", result.remotePath).put("token", result.remotePath));
                            }
                            // An empty result list still reports success, with an empty
                            // attachments array.
                            callBack.onSuccess(new JSONObject().put("error", 0)
                                    .put("data", new JSONObject().put("attachments", attachments)).toString());
                        } catch (JSONException e) {
                            callBack.onFailure(e.getMessage());
                        }
                    }
                }).uploadFile();
            }
        });
    }
}
