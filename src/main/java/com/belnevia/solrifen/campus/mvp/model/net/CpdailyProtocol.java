/*
 * Wraps the campus service's HTTP endpoints in calls that return their results directly. Each
 * public method hands a URL, a flag string and an optional result class to setNetParameter, then
 * calls load, and turns any exception into null, an empty string or nothing. getMethod and
 * needLogin look up that same flag string to choose GET or POST and whether login is required, so
 * a new endpoint's flag must be added there or it gets the BaseProtocol defaults. editHomePageInfo
 * differs: it uploads local images and reports the path map through a listener instead of a return
 * value.
 */
package com.belnevia.solrifen.campus.mvp.model.net;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.net.BaseProtocol;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AdItem;
import com.belnevia.solrifen.user.listener.OnEditPageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class CpdailyProtocol extends BaseProtocol {

    @Override
    public int getMethod() {
        // Flags are matched by exact string equality, so the flag given to setNetParameter must
        // equal one of these literals; any other flag falls through to the base class.
        if (mCurrentNetFlag.equals("/v3/startImg")
                || mCurrentNetFlag.equals("/v3/oss/token")
                || mCurrentNetFlag.equals("/v3/tenantList")
                || mCurrentNetFlag.equals("/v3/user/focus/state")
                || mCurrentNetFlag.equals("/checksum")
                || mCurrentNetFlag.equals("http://wthrcdn.etouch.cn/weather_mini?city=")) {
            return METHOD_GET;
        } else if (mCurrentNetFlag.equals("/v3/user/focus")
                || mCurrentNetFlag.equals("/v3/fresh/report")
                || mCurrentNetFlag.equals("/v3/user/profiles/openId")
                || mCurrentNetFlag.equals("/v3/fresh/comment")
                || mCurrentNetFlag.equals("/v3/user/backgroundImg")
                || mCurrentNetFlag.equals("/v3/comment/reply")
                || mCurrentNetFlag.equals("/v3/user/item/update")) {
            return METHOD_POST;
        }
        return super.getMethod();
    }

    @Override
    public boolean needLogin() {
        // Only these flags force a login; every other flag defers to the base class, including the
        // POST flags for focus, report and openId lookup.
        if (mCurrentNetFlag.equals("/v3/oss/token")
                || mCurrentNetFlag.equals("/v3/user/focus/state")
                || mCurrentNetFlag.equals("/v3/fresh/comment")
                || mCurrentNetFlag.equals("/v3/comment/reply")
                || mCurrentNetFlag.equals("/v3/user/backgroundImg"))
            return true;
        return super.needLogin();
    }

    @Override
    public <T> T otherParseFromJson(int responseCode, String json, String netFlag) {
        switch (mCurrentNetFlag) {
        }
        return null;
    }

    /**
     * 启动广告
     */
    public AdItem getAppStartAd() {
        AdItem adItem = null;
        try {
            // The response is parsed into AdItem; any exception yields null, and the error is
            // logged only in debug mode.
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/startImg"), "/v3/startImg", null, true, false, AdItem.class);
            adItem = load();
        } catch (Exception e) {
            adItem = null;
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return adItem;
    }

    /**
     * 获取阿里云Oss资源服务器配置信息
     */
    public <T> T loadAliYunOSSConfig(Class<T> clazz) {
        try {

            // The caller supplies the result class, so this one request can be parsed into
            // whatever type is passed in; failures return null.
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/oss/token"), "/v3/oss/token", null, true, false, clazz);
            return load();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 关注&取消关注用户
     */
    public String toggleFocus(String userId, String toggle) {
        String response = "";
        try {
            // The body is a JSON object holding userId and toggle as given. The raw response text
            // is returned, or an empty string on failure, so a caller cannot tell a failed call
            // from an empty reply.
            JSONObject item = new JSONObject();
            item.put("userId", userId);
            item.put("toggle", toggle);
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/user/focus"), "/v3/user/focus", null, false, false, null);
            response = load(null, item.toString(), false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            response = "";
        }
        return response;
    }

    /**
     * 根据openId获取用户基本信息
     */
    public String getUserBasicInfos(String openId) {
        String response = "";
        try {
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/user/profiles/openId"), "/v3/user/profiles/openId", null, false, false, null);
            // The openId is sent as the raw request body, not wrapped in JSON.
            response = load(null, openId, false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            response = "";
        }
        return response;
    }

    /**
     * 动态评论
     */
    public String freshComment(String freshId, String content, String imgUrls) {
        try {
            Object response = "";
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/fresh/comment"), "/v3/fresh/comment", null, false, false, null);
            // CommentItem is serialised with commentId left empty. The reply is parsed as JSON and
            // its id returned: a reply of {"id":"42"} gives "42", while a null reply, a missing id
            // or any exception gives "".
            response = load(null, JSON.toJSONString(new CommentItem(freshId, "", content, imgUrls)), false);
            return response != null ? new JSONObject(response.toString()).optString("id", "") : "";
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            return "";
        }
    }

    /**
     * 回复评论
     */
    public String replyComment(String commentId, String content, String imgUrls) {
        try {
            Object response = "";
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/comment/reply"), "/v3/comment/reply", null, false, false, null);
            // Same flow as freshComment, except that freshId is left empty and commentId carries
            // the comment being answered.
            response = load(null, JSON.toJSONString(new CommentItem("", commentId, content, imgUrls)), false);
            return response != null ? new JSONObject(response.toString()).optString("id", "") : "";
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            return "";
        }
    }

    /**
     * 首页修改用户信息：上传本地图片后回调图片地址
     */
    public void editHomePageInfo(List<String> identifiers, final OnEditPageInfo editPageInfoListener) {
        // Keys are the path plus "_" plus its index, so a path listed twice keeps two entries, and
        // the LinkedHashMap keeps the input order. Each value starts as the given path.
        int size = identifiers.size();
        final LinkedHashMap<String, String> imgUrlMap = new LinkedHashMap<>(size);
        List<String> newImgPath = new ArrayList<>();
        String tenantId = SystemManager.getInstance().getTenantId();
        String path;
        int count = 0;
        for (int i = 0; i < size; i++) {
            path = identifiers.get(i);
            imgUrlMap.put(path + "_" + i, path);

            // only local images that are not yet on the server need uploading
            if (!(path.startsWith("http")) && !path.startsWith("/" + tenantId + "/image/")) {
                count++;
                newImgPath.add(path);
            } else {
                // The empty placeholder keeps newImgPath aligned index for index with identifiers.
                // With tenantId T, ["/T/image/a.jpg", "/sdcard/b.jpg"] gives keys
                // "/T/image/a.jpg_0" and "/sdcard/b.jpg_1", upload list ["", "/sdcard/b.jpg"] and
                // count 1.
                newImgPath.add("");
            }
        }

        // With nothing to upload, the listener is called at once on the calling thread with the
        // original paths. Otherwise it is called only from end(), after the upload.
        if (count > 0) {
            new UploadFileImpl(JSON.toJSONString(newImgPath), null, null,
                    new AliYunOSSUploadSimpleListener() {
                        private List<UploadFileImpl.UploadFileResult> mUploadFileResults;

                        @Override
                        public void start(List<UploadFileImpl.UploadFileResult> UploadFileResults) {
                            if (UploadFileResults != null) {
                                // Keeps the result list passed to start so that end() can read the
                                // outcome for each file.
                                this.mUploadFileResults = UploadFileResults;
                            }
                        }

                        @Override
                        public void end() {
                            for (UploadFileImpl.UploadFileResult uploadFileResult : mUploadFileResults) {
                                // Only a successful upload whose localPathKey equals one of the
                                // map's keys replaces that value with the remote path; failed
                                // uploads keep their local path.
                                if (uploadFileResult.success && imgUrlMap.containsKey(uploadFileResult.localPathKey)) {
                                    imgUrlMap.put(uploadFileResult.localPathKey, uploadFileResult.remotePath);
                                }
                            }

                            editPageInfoListener.getImgUrlMap(imgUrlMap);
                        }

                        @Override
                        public void error(String message) {
                            // This callback only posts a toast to the main thread and does not
                            // call the listener, so the caller receives no map.
                            UIUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UIUtils.getContext(), "保存信息失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
            ).uploadFile();
        } else {
            editPageInfoListener.getImgUrlMap(imgUrlMap);
        }
    }

    /**
     * 动态举报
     */
    public void report(String freshId, String reportContent) {
        try {
            // The body holds freshId and reportContent, the response is discarded, and failures
            // are logged only in debug mode.
            setNetParameter(HttpUrlManger.generateCpdailyUrl("/v3/fresh/report"), "/v3/fresh/report", null, false, false, null);
            JSONObject item = new JSONObject();
            item.put("freshId", freshId);
            item.put("reportContent", reportContent);
            load(null, item.toString(), false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    /**
     * Request body for both comments and replies; fastjson serialises its public fields, and
     * callers leave empty whichever of freshId or commentId does not apply.
     */
    public class CommentItem {
        public CommentItem(String freshId, String commentId, String content, String imgUrls) {
            this.freshId = freshId;
            this.commentId = commentId;
            this.content = content;
            this.imgUrls = imgUrls;
        }

        public String freshId;
        public String commentId;
        public String content;
        public String imgUrls;
    }
}
