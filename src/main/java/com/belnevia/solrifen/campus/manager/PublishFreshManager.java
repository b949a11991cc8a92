/*
 * Publishes posts in the background and tracks each one as a task keyed by id. A task is kept both
 * in the task map (the publish job) and in the item list (what the circle shows), and the two are
 * kept in step by task id. publishFresh registers a task and starts run, which uploads local
 * pictures on the long pool before send posts the parameters through the user API. A success drops
 * the task, and a failure marks its item failed; both save the remaining failed tasks as a JSON
 * string array in the database cache and broadcast the new state. Pending callbacks check the map
 * first, so cancelling a task stops the work still in flight.
 */
package com.belnevia.solrifen.campus.manager;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnevia.solrifen.campus.cache.DataCacheKeyEnum;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.PublishFreshVo;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.bean.event.FreshTipEvent;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

/**
 * Publishes posts in the background so the publish page can close at once. Local pictures are
 * uploaded first, then the post is sent. Every task has an id; its state is broadcast as
 * "action.refresh.classmate.circle" with "task_id" and "publish_state": 1 sending, 2 published,
 * 3 failed (kept for a retry, also across restarts), 4 given up. Posts not yet published are
 * listed by {@link #getPublishFreshList()} so the circle can show them on top.
 */
public class PublishFreshManager {
    /**
     * Receivers compare publish_state against these four values, so changing a number changes what
     * every listener reads.
     */
    public static final String ACTION_PUBLISH_STATE = "action.refresh.classmate.circle";
    public static final int STATE_SENDING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELED = 4;

    /** Set after a post went out, so the home page knows to reload; the home page clears it. */
    public static volatile boolean mPublishFreshFlag = false;

    /**
     * volatile, so that the double-checked lock in getInstance can never hand out a partly built
     * manager.
     */
    private static volatile PublishFreshManager instance;

    /** Posts not yet published, newest first, as shown in the circle. */
    private final List<FreshItem> publishFreshList = new ArrayList<>();
    /** The publish job of each task id. */
    private final Map<String, PublishFreshVo> publishFreshTaskMap = new LinkedHashMap<>();

    private PublishFreshManager() {
    }

    /**
     * The outer null test skips the lock once the manager exists. The inner test stops two threads
     * that both saw null from building two managers.
     */
    public static PublishFreshManager getInstance() {
        if (instance == null) {
            synchronized (PublishFreshManager.class) {
                if (instance == null) {
                    instance = new PublishFreshManager();
                }
            }
        }
        return instance;
    }

    /**
     * This is the live list, not a copy, so changes made by a caller are seen by setState,
     * removeItem and saveFailedTasks.
     */
    public List<FreshItem> getPublishFreshList() {
        return publishFreshList;
    }

    /**
     * This is the live map. Removing an entry here makes pending upload and send callbacks treat
     * that task as given up.
     */
    public Map<String, PublishFreshVo> getPublishFreshTaskMap() {
        return publishFreshTaskMap;
    }

    /** The posts still waiting, a copy for callers that merge them into a page. */
    public List<FreshItem> checkPublishFresh() {
        // A shallow copy: the list is new but the items are shared, so later state changes made by
        // setState still show in it.
        return new ArrayList<>(publishFreshList);
    }

    public void publishFresh(PublishFreshVo vo) {
        if (vo == null) {
            return;
        }
        // A task needs an id because the map entry and the list item are matched only through it.
        if (TextUtils.isEmpty(vo.taskId)) {
            vo.taskId = UUID.randomUUID().toString();
        }
        // The task goes into the map before run starts, because the upload callbacks and fail drop
        // their result when the id is absent. An id that is already present replaces the map entry
        // but adds a second list item, and setState and removeItem then act on both items.
        publishFreshTaskMap.put(vo.taskId, vo);
        // Index 0 puts the newest post on top, in the sending state.
        publishFreshList.add(0, toFreshItem(vo, STATE_SENDING));
        run(vo);
    }

    /** The older publish page: text, circle, local pictures and an optional link or video. */
    public void publishFresh(String content, Circle circle, List<String> images, FreshCustomRes customRes, String smallVideoUrl) {
        PublishFreshVo vo = new PublishFreshVo();
        vo.content = content;
        vo.circle = circle;
        // The images are copied, so later changes to the caller's list do not reach the task. A
        // null list becomes empty, so run sends at once.
        vo.imgList = images == null ? new ArrayList<String>() : new ArrayList<>(images);
        vo.customRes = customRes;
        vo.smallVideoUrl = smallVideoUrl;
        vo.taskId = UUID.randomUUID().toString();
        publishFresh(vo);
    }

    /**
     * A post from a web page; circle, pictures and link come as JSON.
     *
     * @return the task id, or null when the data cannot be read
     */
    public String publishFreshByWeb(String content, String circleJson, String imgUrlsJson, String customResJson) {
        try {
            PublishFreshVo vo = new PublishFreshVo();
            vo.content = content;
            // A parse error is caught below and returns null before publishFresh is reached, so no
            // task is created.
            vo.circle = TextUtils.isEmpty(circleJson) ? null : JSON.parseObject(circleJson, Circle.class);
            // Entries that start with http are sent as they are; any other non-empty entry is a
            // local file that run uploads.
            vo.imgList = TextUtils.isEmpty(imgUrlsJson) ? new ArrayList<String>()
                    : new ArrayList<>(JSON.parseArray(imgUrlsJson, String.class));
            // The literal string "null" counts as no link, just like an empty string.
            vo.customRes = TextUtils.isEmpty(customResJson) || "null".equals(customResJson) ? null
                    : JSON.parseObject(customResJson, FreshCustomRes.class);
            vo.taskId = UUID.randomUUID().toString();
            publishFresh(vo);
            return vo.taskId;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void retrySpecifiedFreshTask(String taskId) {
        // An unknown id is ignored. After a failed send, imgList already holds remote URLs and run
        // goes straight to send. After a failed upload, imgList is unchanged and every local
        // picture is uploaded again.
        PublishFreshVo vo = publishFreshTaskMap.get(taskId);
        if (vo == null) {
            return;
        }
        // The item is marked sending before run starts, so listeners see the retry begin.
        setState(taskId, STATE_SENDING);
        broadcast(taskId, STATE_SENDING);
        run(vo);
    }

    public void cancelSpecifiedFreshTask(String taskId) {
        // The task leaves the map first; that is what makes pending callbacks stop.
        // saveFailedTasks then stores the failed list without it.
        if (publishFreshTaskMap.remove(taskId) == null) {
            return;
        }
        removeItem(taskId);
        saveFailedTasks();
        broadcast(taskId, STATE_CANCELED);
    }

    /**
     * Restores the posts that failed before (e.g. in an earlier run) as failed tasks, once per
     * task.
     */
    public void buildErrorPublishTask() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // The database read happens on the long pool, while the map and the list are
                // changed only on the main thread.
                final String[] saved = CacheFactory.loadSingleDBCache(DataCacheKeyEnum.publish_fresh, String[].class);
                if (saved == null) {
                    return;
                }
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (String json : saved) {
                            PublishFreshVo vo = parseVo(json);
                            // Entries that cannot be parsed, have no id or are already in the map
                            // are skipped, so calling this twice or restoring a live task adds no
                            // duplicate.
                            if (vo == null || TextUtils.isEmpty(vo.taskId) || publishFreshTaskMap.containsKey(vo.taskId)) {
                                continue;
                            }
                            publishFreshTaskMap.put(vo.taskId, vo);
                            // Restored tasks are appended at the end, so they show below posts
                            // started in this run.
                            publishFreshList.add(toFreshItem(vo, STATE_FAILED));
                        }
                    }
                });
            }
        });
    }

    private static PublishFreshVo parseVo(String json) {
        try {
            // A bad entry gives null, so the loop skips that one entry instead of losing every
            // saved task.
            return JSON.parseObject(json, PublishFreshVo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Uploads what is still local, then sends the post. */
    private void run(final PublishFreshVo vo) {
        final List<String> local = new ArrayList<>();
        if (vo.imgList != null) {
            for (String path : vo.imgList) {
                // "https" also starts with "http", so both count as already uploaded. Empty
                // entries are skipped here and again by joinImages.
                if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                    local.add(path);
                }
            }
        }
        if (local.isEmpty()) {
            // With nothing to upload, the post is sent directly on the calling thread.
            send(vo);
            return;
        }
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                new UploadFileImpl(JSON.toJSONString(local), null, null, new AliYunOSSUploadSimpleListener() {
                    // start hands over the result list and end reads it. If end comes without
                    // start, results stays null and the upload counts as failed.
                    private List<UploadFileImpl.UploadFileResult> results;

                    @Override
                    public void start(List<UploadFileImpl.UploadFileResult> uploadResults) {
                        results = uploadResults;
                    }

                    @Override
                    public void end() {
                        final Map<String, String> remote = new HashMap<>();
                        // allDone holds only when results exist and every entry has succeeded with
                        // a non-empty remote path. For example, three results with one failure
                        // give false, so fail runs and imgList stays unchanged.
                        boolean allDone = results != null;
                        if (results != null) {
                            for (UploadFileImpl.UploadFileResult result : results) {
                                if (result != null && result.success && !TextUtils.isEmpty(result.remotePath)) {
                                    remote.put(result.localPath, result.remotePath);
                                } else {
                                    allDone = false;
                                }
                            }
                        }
                        final boolean ok = allDone;
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!publishFreshTaskMap.containsKey(vo.taskId)) {
                                    // Given up meanwhile.
                                    return;
                                }
                                if (!ok) {
                                    fail(vo);
                                    return;
                                }
                                // Uploaded pictures are kept by url, so a retry does not upload again.
                                List<String> urls = new ArrayList<>();
                                // The original order is kept: each path is swapped for its remote
                                // URL, and an entry missing from remote, such as an http one,
                                // stays as it is.
                                for (String path : vo.imgList) {
                                    urls.add(remote.containsKey(path) ? remote.get(path) : path);
                                }
                                vo.imgList = urls;
                                send(vo);
                            }
                        });
                    }

                    @Override
                    public void error(String errorCode) {
                        // Any upload error fails the whole task, on the main thread.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                fail(vo);
                            }
                        });
                    }
                }).uploadFile();
            }
        });
    }

    private void send(final PublishFreshVo vo) {
        Map<String, Object> params = new HashMap<>();
        // content is never sent as null; the optional fields are added only when they are set.
        params.put("content", vo.content == null ? "" : vo.content);
        if (vo.circle != null) {
            params.put("circleId", vo.circle.id);
        }
        // For example, ["u1", "", "u2"] joins to "u1,u2". An empty result leaves imgUrls out of
        // the request.
        String imgUrls = joinImages(vo.imgList);
        if (!TextUtils.isEmpty(imgUrls)) {
            params.put("imgUrls", imgUrls);
        }
        if (vo.customRes != null) {
            params.put("customRes", vo.customRes);
        }
        if (!TextUtils.isEmpty(vo.smallVideoUrl)) {
            params.put("smallVideoUrl", vo.smallVideoUrl);
        }
        if (vo.atPeople != null) {
            params.put("atPeople", vo.atPeople);
        }
        if (vo.talkBeanList != null) {
            params.put("freshCrossTalks", vo.talkBeanList);
        }
        // A videoSource of zero and a coin count of zero or less are both left out of the request.
        if (vo.videoSource != 0) {
            params.put("videoSource", vo.videoSource);
        }
        if (vo.inputCoinNum > 0) {
            params.put("rewardCoin", vo.inputCoinNum);
        }
        if (!TextUtils.isEmpty(vo.mediaId)) {
            params.put("mediaId", vo.mediaId);
        }
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.publishFresh(params), new ApiObserver<PublishResult>() {
            @Override
            public void onNextDo(PublishResult result) {
                // The task leaves the map and the list before saveFailedTasks runs, so the stored
                // set no longer contains it. The flag is set before the broadcast, so receivers
                // that read it see true.
                publishFreshTaskMap.remove(vo.taskId);
                removeItem(vo.taskId);
                saveFailedTasks();
                mPublishFreshFlag = true;
                broadcast(vo.taskId, STATE_SUCCESS);
                // A null result sends a score of 0.
                EventBus.getDefault().post(new FreshTipEvent(null, result == null ? 0 : result.getScore()));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                fail(vo);
            }
        });
    }

    private void fail(PublishFreshVo vo) {
        if (!publishFreshTaskMap.containsKey(vo.taskId)) {
            // Given up meanwhile.
            return;
        }
        // The item must be marked failed before saving, because saveFailedTasks picks its tasks by
        // publishState.
        setState(vo.taskId, STATE_FAILED);
        saveFailedTasks();
        broadcast(vo.taskId, STATE_FAILED);
        // The tip event carries -1 on failure.
        EventBus.getDefault().post(new FreshTipEvent(null, -1));
    }

    private static String joinImages(List<String> images) {
        StringBuilder sb = new StringBuilder();
        if (images != null) {
            for (String image : images) {
                if (TextUtils.isEmpty(image)) {
                    continue;
                }
                // A comma goes only between non-empty entries, so the string never starts or ends
                // with one.
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(image);
            }
        }
        return sb.toString();
    }

    private FreshItem toFreshItem(PublishFreshVo vo, int state) {
        FreshItem item = new FreshItem();
        item.taskId = vo.taskId;
        item.content = vo.content;
        item.imgUrls = joinImages(vo.imgList);
        item.customRes = vo.customRes;
        item.setSmallVideoUrl(vo.smallVideoUrl);
        if (vo.circle != null) {
            item.circleId = vo.circle.id;
            item.circleName = vo.circle.name;
        }
        // Placeholder items always carry isLocalImageFlag true, whether their pictures are local
        // paths or URLs.
        item.isLocalImageFlag = true;
        item.publishState = state;
        // Both times are taken when the item is built, so a restored task shows the time of its
        // restore.
        item.publishTime = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        item.timeValue = System.currentTimeMillis();
        UserComplete user = new UserComplete();
        // With no logged-in user, the item keeps an empty UserComplete.
        LoginUserInfo loginUser = SystemManager.getInstance().getLoginUserInfo();
        if (loginUser != null) {
            user.setId(loginUser.id);
            user.setName(loginUser.name);
            user.setImg(loginUser.img);
            user.setGender(loginUser.gender);
            user.setUserRole(loginUser.userRole);
            user.setTenant(loginUser.tenant);
        }
        item.user = user;
        return item;
    }

    private void setState(String taskId, int state) {
        // Every item with this id is updated, not only the first.
        for (FreshItem item : publishFreshList) {
            if (TextUtils.equals(taskId, item.taskId)) {
                item.publishState = state;
            }
        }
    }

    private void removeItem(String taskId) {
        // The loop walks backwards, so remove(i) never shifts the indices still to be visited.
        for (int i = publishFreshList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(taskId, publishFreshList.get(i).taskId)) {
                publishFreshList.remove(i);
            }
        }
    }

    /** Keeps the failed tasks so they can be retried after a restart. */
    private void saveFailedTasks() {
        // The snapshot is built on the calling thread and written on the long pool, in list order.
        List<String> failed = new ArrayList<>();
        for (FreshItem item : publishFreshList) {
            PublishFreshVo vo = publishFreshTaskMap.get(item.taskId);
            if (vo != null && item.publishState == STATE_FAILED) {
                failed.add(JSON.toJSONString(vo));
            }
        }
        final String[] saved = failed.toArray(new String[0]);
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // An empty set deletes the cache entry instead of storing an empty array.
                if (saved.length == 0) {
                    CacheFactory.removewDBCache(DataCacheKeyEnum.publish_fresh);
                } else {
                    CacheFactory.refreshDBCache(DataCacheKeyEnum.publish_fresh, saved);
                }
            }
        });
    }

    private static void broadcast(String taskId, int state) {
        Intent intent = new Intent(ACTION_PUBLISH_STATE);
        intent.putExtra("task_id", taskId);
        intent.putExtra("publish_state", state);
        // A local broadcast reaches only receivers inside this app process.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
    }
}
