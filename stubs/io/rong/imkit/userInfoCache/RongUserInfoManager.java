// Stand-in for the RongCloud IM SDK 2.x (not served by a registry): in-memory conversations, no server.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/** In-memory cache of the users and groups the app has handed to RongIM; a user it lacks is asked of the app's provider. */
public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    private RongIM.UserInfoProvider provider;
    private boolean cacheProvided;

    /** The cached user, else the provider's answer; null when neither knows the id. */
    public UserInfo getUserInfo(String userId) {
        RongIM.UserInfoProvider source;
        synchronized (this) {
            if (userId == null || users.containsKey(userId)) {
                return userId == null ? null : users.get(userId);
            }
            source = provider;
        }
        UserInfo info = source == null ? null : source.getUserInfo(userId);
        if (info != null && cacheProvided) {
            setUserInfo(info);
        }
        return info;
    }

    public synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        this.provider = provider;
        this.cacheProvided = cache;
    }

    /** The cached group, or null when the id was never cached. */
    public synchronized Group getGroupInfo(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    public synchronized void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            users.put(info.getUserId(), info);
        }
    }

    public synchronized void setGroupInfo(Group group) {
        if (group != null && group.getId() != null) {
            groups.put(group.getId(), group);
        }
    }
}
