package com.belnevia.solrifen.campus.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.AppMessage;
import com.belnevia.solrifen.campus.mvp.model.bean.AppMessageResult;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.net.AppProtocol;
import com.belnevia.solrifen.plus.ui.appmsglist.AppMessageListFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityTracker;

/**
 * Messages that the school's message platform sends to the user. The platform is one app (its id
 * is cached as "mp_app_id"); its messages are pulled since the last pull, kept on the device for
 * the logged-in user, and summed up per app (last message, time, new count) for the message list,
 * where the app gets a conversation.
 */
public class AppMessageManager {
    /** Page size of a pull and of the app message list. */
    private static final int PAGE_SIZE = 20;
    /** A pull repeated within this time is skipped. */
    private static final long AUTO_PULL_INTERVAL_MS = 30 * 1000;
    /** Unread count kinds of {@link #refreshUnreadMessageSizeCache(int, int)}. */
    private static final int TYPE_APP = 0;
    private static final int TYPE_IM = 1;

    private static volatile AppMessageManager instance;

    private Map<String, AppService> appServiceFlagHashMap;
    private Map<String, List<AppMessage>> messagesByApp;
    private String loadedUserId;
    private volatile boolean pulling;
    private long lastPullAt;

    private AppMessageManager() {
    }

    public static AppMessageManager getInstance() {
        if (instance == null) {
            synchronized (AppMessageManager.class) {
                if (instance == null) {
                    instance = new AppMessageManager();
                }
            }
        }
        return instance;
    }

    private static String userId() {
        String id = SystemManager.getInstance().getUserId();
        return id == null ? "" : id;
    }

    /** Loads the current user's data from the device when the user changed. */
    private synchronized void ensureLoaded() {
        String userId = userId();
        if (appServiceFlagHashMap != null && TextUtils.equals(userId, loadedUserId)) {
            return;
        }
        loadedUserId = userId;
        appServiceFlagHashMap = new LinkedHashMap<>();
        messagesByApp = new LinkedHashMap<>();
        String flags = CacheFactory.loadSpCache("app_service_flag_" + userId, String.class, "");
        String messages = CacheFactory.loadSpCache("app_messages_" + userId, String.class, "");
        try {
            if (!TextUtils.isEmpty(flags)) {
                Map<String, AppService> saved = JSON.parseObject(flags, new TypeReference<LinkedHashMap<String, AppService>>() {
                });
                if (saved != null) {
                    appServiceFlagHashMap.putAll(saved);
                }
            }
            if (!TextUtils.isEmpty(messages)) {
                Map<String, List<AppMessage>> saved = JSON.parseObject(messages, new TypeReference<LinkedHashMap<String, List<AppMessage>>>() {
                });
                if (saved != null) {
                    messagesByApp.putAll(saved);
                }
            }
        } catch (RuntimeException e) {
            // Unreadable data is dropped; the next pull fills it again.
        }
    }

    /** Per app: the last message, its time and the count not yet shown in a conversation. */
    public synchronized Map<String, AppService> getAppServiceFlagHashMap() {
        ensureLoaded();
        return appServiceFlagHashMap;
    }

    /** Saves the per-app summary (e.g. after the new counts were handed to the conversations). */
    public synchronized void refreshAppServiceFlagHashMap2DbCache() {
        ensureLoaded();
        CacheFactory.refresSpCache("app_service_flag_" + loadedUserId, String.class, JSON.toJSONString(appServiceFlagHashMap));
    }

    private synchronized void saveMessages() {
        CacheFactory.refresSpCache("app_messages_" + loadedUserId, String.class, JSON.toJSONString(messagesByApp));
    }

    /** An app's name, icon and newest message, or null when it sent none. */
    public synchronized AppInfo getAppInfo(String appId) {
        ensureLoaded();
        AppService flag = appServiceFlagHashMap.get(strip(appId));
        if (flag == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.appId = flag.appId;
        info.name = flag.name;
        info.iconUrl = flag.iconUrl;
        info.lastMessage = flag.lastMessage;
        info.lastTime = flag.lastTime;
        info.messageSize = flag.messageSize;
        return info;
    }

    /** Conversation ids of app conversations carry a marker before the app id. */
    private static String strip(String conversationId) {
        return conversationId == null ? "" : conversationId.replace("custom_view_conversation", "");
    }

    /** One page (from 1) of an app's messages, newest first. */
    public synchronized List<AppMessage> loadAppInfoMessage(String appId, int indexPage) {
        ensureLoaded();
        List<AppMessage> list = messagesByApp.get(strip(appId));
        List<AppMessage> page = new ArrayList<>();
        if (list == null) {
            return page;
        }
        int from = Math.max(0, (Math.max(1, indexPage) - 1) * PAGE_SIZE);
        for (int i = from; i < list.size() && i < from + PAGE_SIZE; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /** Forgets an app's messages (its conversation was deleted). */
    public synchronized void removeAppMessage(String appId) {
        ensureLoaded();
        String id = strip(appId);
        messagesByApp.remove(id);
        appServiceFlagHashMap.remove(id);
        saveMessages();
        refreshAppServiceFlagHashMap2DbCache();
    }

    /** Opens the message list of the app behind an app conversation. */
    public static void openMessageListPage(String conversationId) {
        String appId = strip(conversationId);
        AppInfo app = getInstance().getAppInfo(appId);
        String title = app != null && !TextUtils.isEmpty(app.name) ? app.name : "应用消息";
        Activity top = ActivityTracker.getTopActivity();
        Context context = top != null && !top.isFinishing() ? top : UIUtils.getContext();
        Intent intent = ContainerActivity.getIntent(context, AppMessageListFragment.class)
                .putExtra(AppMessageListFragment.TITLE_NAME, title)
                .putExtra(AppMessageListFragment.APP_ID, appId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Changes the cached unread count of chats by delta (negative when a chat was read). */
    public static void refreshImUnreadSize(int delta) {
        getInstance().refreshUnreadMessageSizeCache(delta, TYPE_IM);
    }

    /**
     * Adds delta to the unread count of the kind (0 app messages, 1 chats), never below zero.
     *
     * @return the unread total of both kinds
     */
    public synchronized int refreshUnreadMessageSizeCache(int delta, int type) {
        String key = (type == TYPE_IM ? "im_unread_size_" : "app_unread_size_") + userId();
        int count = Math.max(0, CacheFactory.loadSpCache(key, int.class, 0) + delta);
        CacheFactory.refresSpCache(key, int.class, count);
        int app = CacheFactory.loadSpCache("app_unread_size_" + userId(), int.class, 0);
        int im = CacheFactory.loadSpCache("im_unread_size_" + userId(), int.class, 0);
        return app + im;
    }

    /** After login: fetch what arrived meanwhile. */
    public void pullUserMsg() {
        lastPullAt = 0;
        autoPullAppInfoMessageTask();
    }

    /** Pulls new messages unless a pull ran just before. */
    public void autoPullAppInfoMessageTask() {
        if (System.currentTimeMillis() - lastPullAt < AUTO_PULL_INTERVAL_MS) {
            return;
        }
        pullAppInfoMessageFromServer();
    }

    /** Pulls all messages since the last pull in the background, page by page. */
    public void pullAppInfoMessageFromServer() {
        if (!SystemManager.getInstance().isLogin() || pulling) {
            return;
        }
        pulling = true;
        lastPullAt = System.currentTimeMillis();
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    pullAll();
                } finally {
                    pulling = false;
                }
            }
        });
    }

    private void pullAll() {
        String appId = CacheFactory.loadSpCache("mp_app_id", String.class, "");
        if (TextUtils.isEmpty(appId)) {
            // The school has no message platform.
            return;
        }
        AppProtocol protocol = new AppProtocol();
        List<AppMessage> fresh = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        long serverTime = 0;
        for (int start = 1; start < 100; start++) {
            AppMessageResult result = protocol.pullAppInfoMessage(start, PAGE_SIZE);
            if (result == null) {
                // Failed: the last pull time stays, so the next pull asks again.
                return;
            }
            if (result.msgsNew != null) {
                fresh.addAll(result.msgsNew);
            }
            if (result.msgDelIds != null) {
                deleted.addAll(result.msgDelIds);
            }
            serverTime = Math.max(serverTime, result.timestamp);
            int total = result.page == null ? 0 : result.page.total;
            if (result.msgsNew == null || result.msgsNew.size() < PAGE_SIZE || start * PAGE_SIZE >= total) {
                break;
            }
        }
        AppService info = null;
        if (!appServiceHasName(appId)) {
            List<AppService> apps = protocol.loadAppInfoList(appId);
            if (apps != null && !apps.isEmpty()) {
                info = apps.get(0);
            }
        }
        long pullTime = serverTime > 0 ? serverTime : System.currentTimeMillis() / 1000;
        CacheFactory.refresSpCache("pull_timestamp" + userId(), long.class, pullTime);
        final int added = add(appId, info, fresh, deleted);
        if (added > 0) {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    refreshUnreadMessageSizeCache(added, TYPE_APP);
                    IMHelper.updateOrCreateAppMsgConversation();
                }
            });
        }
    }

    private synchronized boolean appServiceHasName(String appId) {
        ensureLoaded();
        AppService flag = appServiceFlagHashMap.get(appId);
        return flag != null && !TextUtils.isEmpty(flag.name);
    }

    /** Files the pulled messages under the app and updates its summary; returns how many were new. */
    private synchronized int add(String appId, AppService info, List<AppMessage> fresh, List<String> deletedIds) {
        ensureLoaded();
        List<AppMessage> list = messagesByApp.get(appId);
        if (list == null) {
            list = new ArrayList<>();
            messagesByApp.put(appId, list);
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (deletedIds.contains(String.valueOf(list.get(i).getMsgId()))) {
                list.remove(i);
            }
        }
        int added = 0;
        for (AppMessage message : fresh) {
            if (message == null) {
                continue;
            }
            boolean known = false;
            for (AppMessage old : list) {
                if (old.getMsgId() == message.getMsgId()) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                list.add(message);
                added++;
            }
        }
        Collections.sort(list, new Comparator<AppMessage>() {
            @Override
            public int compare(AppMessage a, AppMessage b) {
                return Long.compare(b.getSendTime(), a.getSendTime());
            }
        });
        AppService flag = appServiceFlagHashMap.get(appId);
        if (flag == null) {
            flag = new AppService();
            flag.appId = appId;
            appServiceFlagHashMap.put(appId, flag);
        }
        if (info != null) {
            flag.name = info.name;
            flag.iconUrl = info.iconUrl;
        }
        if (!list.isEmpty()) {
            AppMessage newest = list.get(0);
            flag.lastTime = newest.getSendTime();
            flag.lastMessage = newest.getSubjectThenDesc();
        }
        flag.messageSize += added;
        saveMessages();
        refreshAppServiceFlagHashMap2DbCache();
        return added;
    }

    /** Logout: forget the user's messages in memory (they stay stored for that user). */
    public synchronized void clear() {
        appServiceFlagHashMap = null;
        messagesByApp = null;
        loadedUserId = null;
        lastPullAt = 0;
    }
}
