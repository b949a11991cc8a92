package com.belnevia.solrifen.campus.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.belnevia.solrifen.campus.fragment.app.AppMessageListFragment;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.AppMessageResult;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.net.AppProtocol;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages that school apps send to the user. They are pulled from the message server since the
 * last pull, kept per app on the device for the logged-in user, and summed up per app (last
 * message, time, new count) for the message list, where each app gets a conversation.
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
    private Map<String, List<AppInfo>> messagesByApp;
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
                Map<String, List<AppInfo>> saved = JSON.parseObject(messages, new TypeReference<LinkedHashMap<String, List<AppInfo>>>() {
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

    /** The newest message of an app (with its name and icon), or null when it sent none. */
    public synchronized AppInfo getAppInfo(String appId) {
        ensureLoaded();
        List<AppInfo> list = messagesByApp.get(strip(appId));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Conversation ids of app conversations carry a marker before the app id. */
    private static String strip(String conversationId) {
        return conversationId == null ? "" : conversationId.replace("custom_view_conversation", "");
    }

    /** One page (from 1) of an app's messages, newest first. */
    public synchronized List<AppInfo> loadAppInfoMessage(String appId, int indexPage) {
        ensureLoaded();
        List<AppInfo> list = messagesByApp.get(strip(appId));
        List<AppInfo> page = new ArrayList<>();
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
        AppMessageListFragment.open(app != null && !TextUtils.isEmpty(app.name) ? app.name : "应用消息", appId);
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
        AppProtocol protocol = new AppProtocol();
        long startedAt = System.currentTimeMillis() / 1000;
        int added = 0;
        for (int page = 1; page < 100; page++) {
            AppMessageResult result = protocol.pullAppInfoMessage(page, PAGE_SIZE);
            if (result == null) {
                // Failed: the last pull time stays, so the next pull asks again.
                return;
            }
            List<AppInfo> messages = result.datas;
            if (messages != null) {
                added += add(messages);
            }
            if (messages == null || messages.size() < PAGE_SIZE) {
                break;
            }
        }
        CacheFactory.refresSpCache("pull_timestamp" + userId(), long.class, startedAt);
        if (added > 0) {
            final int count = added;
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    refreshUnreadMessageSizeCache(count, TYPE_APP);
                    IMHelper.updateOrCreateAppMsgConversation();
                }
            });
        }
    }

    /** Files the messages under their apps and updates the summaries; returns how many were new. */
    private synchronized int add(List<AppInfo> messages) {
        ensureLoaded();
        int added = 0;
        for (AppInfo message : messages) {
            if (message == null || TextUtils.isEmpty(message.appId)) {
                continue;
            }
            List<AppInfo> list = messagesByApp.get(message.appId);
            if (list == null) {
                list = new ArrayList<>();
                messagesByApp.put(message.appId, list);
            }
            boolean known = false;
            for (AppInfo old : list) {
                if (old.lastTime == message.lastTime && TextUtils.equals(old.lastMessage, message.lastMessage)) {
                    known = true;
                    break;
                }
            }
            if (known) {
                continue;
            }
            list.add(message);
            added++;
            AppService flag = appServiceFlagHashMap.get(message.appId);
            if (flag == null) {
                flag = new AppService();
                flag.appId = message.appId;
                appServiceFlagHashMap.put(message.appId, flag);
            }
            flag.name = message.name;
            flag.iconUrl = message.iconUrl;
            if (message.lastTime >= flag.lastTime) {
                flag.lastTime = message.lastTime;
                flag.lastMessage = message.lastMessage;
            }
            flag.messageSize++;
        }
        for (List<AppInfo> list : messagesByApp.values()) {
            Collections.sort(list, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a, AppInfo b) {
                    return Long.compare(b.lastTime, a.lastTime);
                }
            });
        }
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
