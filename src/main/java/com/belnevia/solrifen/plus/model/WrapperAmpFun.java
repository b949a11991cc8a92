/*
 * Works as an RxJava mapping function that unwraps a WrapperAmp response into its data and turns
 * non-zero codes into RuntimeExceptions. When built with a priority key, it records in
 * SPCacheUtil, per user and key, the priority of the data last accepted. Data of lower priority
 * than the stored value is rejected by throwing, so the stream errors instead of replacing
 * higher-priority data.
 */
package com.belnevia.solrifen.plus.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.manager.SystemManager;

import io.reactivex.functions.Function;

public class WrapperAmpFun<T> implements Function<WrapperAmp<T>, T> {
    private String priorityKey;
    private String userId;

    public WrapperAmpFun() {
    }

    public WrapperAmpFun(String priorityKey) {
        this.priorityKey = priorityKey;
        // The user id is read once here, so an instance kept across a user change still uses the
        // old user's keys. The no-argument constructor sets neither field, which skips the
        // priority logic.
        userId = SystemManager.getInstance().getUserId();
    }

    @Override
    public T apply(@NonNull WrapperAmp<T> tWrapperAmp) {
        if (tWrapperAmp.getCode() == 0) {
            T datas = tWrapperAmp.getDatas();
            if (datas != null) {
                if (!TextUtils.isEmpty(priorityKey)) {
                    // 按用户和接口记录已缓存数据的优先级，低优先级数据不覆盖高优先级缓存
                    String key = userId + priorityKey;
                    // Rules by priority: 4000 is always accepted and stored; 2000 fails if the
                    // stored value is above 2000; 0 fails if it is above 0. For example, after a
                    // 4000 response, a later 2000 or 0 response for the same key throws. Any other
                    // priority value passes without touching the store.
                    if (tWrapperAmp.getPriority() == 4000) {
                        SPCacheUtil.putInt(key, 4000);
                    } else if (tWrapperAmp.getPriority() == 2000) {
                        int loadedPriority = SPCacheUtil.getInt(key,0);
                        if (loadedPriority>2000) {
                            throw new RuntimeException("本地缓存4000>2000，用本地缓存");
                        } else {
                            SPCacheUtil.putInt(key, 2000);
                        }
                    } else if (tWrapperAmp.getPriority() == 0) {
                        int loadedPriority = SPCacheUtil.getInt(key, 0);
                        if (loadedPriority > 0) {
                            throw new RuntimeException("本地缓存值>0，用本地缓存");
                        } else {
                            SPCacheUtil.putInt(key, 0);
                        }
                    }
                }
                return datas;
            }else {
                // RxJava 2 does not accept null from a mapper, so a plain Object cast to T is
                // returned instead. The cast is unchecked and only fails where the caller uses the
                // value as T.
                return (T)new Object();
            }
        } else if (tWrapperAmp.getCode() == 900) {
            // Code 900 gets its own message, distinct from the generic api_error_ prefix, so
            // subscribers can tell it apart.
            throw new RuntimeException("900,任务已经处理过");
        } else {
            throw new RuntimeException("api_error_" + tWrapperAmp.getMessage());
        }
    }

    /**
     * Endpoint keys to pass to the constructor to turn on the priority cache for the app list
     * requests.
     */
    public static final String PK_RECOMMEND_APP_LIST = "app/recommendAppList";
    public static final String PK_FAVORITE_LIST = "app/favorite/list";
    public static final String PK_GUEST_APP_LIST = "app/guestAppList.json";
    public static final String PK_GUEST_APP_LIST_GROUP_BY_CATEGORY = "app/new/guestAppListGroupByCategory";
    public static final String PK_USER_APP_LIST_GROUP_BY_CATEGORY = "app/userAppListGroupByCategory";


}
