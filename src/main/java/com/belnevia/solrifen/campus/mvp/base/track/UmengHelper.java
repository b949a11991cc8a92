/*
 * Forwards page and event statistics to the Umeng MobclickAgent. Activities report both a page
 * start/end, keyed by their class string, and onResume/onPause. Fragments report only the page
 * start/end, so onResumeByFragment and onPauseByFragment are called in pairs for the same
 * fragment. trackNative sends custom events and turns positional params into a named map for known
 * event keys.
 */
package com.belnevia.solrifen.campus.mvp.base.track;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计辅助类
 *
 */
public class UmengHelper {
    /**
     * For this key trackNative reads three params in order: triggering page, app ID and app name.
     */
    public static final String EVENT_ENTER_APP = "enterApp";

    /**
     * 初始化
     */
    public static void init() {
        // 不需要统计时长
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * 销毁时调用，当前不做处理
     *
     * @param context
     */
    public static void onDestroy(Context context) {
    }

    /**
     * 统计Activity Resume
     *
     * @param context
     */
    public static void onResume(Context context) {
        // The key is Class.toString(), that is "class " plus the fully qualified name; onPause
        // passes the same key to onPageEnd to close this page.
        MobclickAgent.onPageStart(context.getClass().toString());
        MobclickAgent.onResume(context);
    }

    /**
     * 统计Activity Pause
     *
     * @param context
     */
    public static void onPause(Context context) {
        MobclickAgent.onPageEnd(context.getClass().toString());
        MobclickAgent.onPause(context);
    }

    /**
     * 统计Fragment Resume
     *
     * @param fragment
     */
    public static void onResumeByFragment(Fragment fragment) {
        MobclickAgent.onPageStart(fragment.getClass().toString());
    }

    /**
     * 统计Fragment Pause
     *
     * @param fragment
     */
    public static void onPauseByFragment(Fragment fragment) {
        MobclickAgent.onPageEnd(fragment.getClass().toString());
    }

    /**
     * 原生需要统计事件
     *
     * @param eventKey 事件key
     * @param params   参数
     * @see #EVENT_ENTER_APP
     */
    public static void trackNative(String eventKey, String... params) {
        try {
            // 友盟事件统计
            if (TextUtils.isEmpty(eventKey)) {
                return;
            }
            // With no params, or a null array, the event is sent without attributes.
            if (null == params || params.length == 0) {
                MobclickAgent.onEvent(UIUtils.getContext(), eventKey);
            } else {
                Map<String, String> tmpMap = new HashMap<>();
                // Only EVENT_ENTER_APP fills the map, so any other key given params is sent with
                // an empty map. Fewer than three params for EVENT_ENTER_APP throws
                // ArrayIndexOutOfBoundsException, which the catch below absorbs, so no event is
                // sent.
                switch (eventKey) {
                    case EVENT_ENTER_APP:
                        tmpMap.put("触发页面", params[0]);
                        tmpMap.put("应用ID", params[1]);
                        tmpMap.put("应用名称", params[2]);
                        break;
                }
                MobclickAgent.onEvent(UIUtils.getContext(), eventKey, tmpMap);
            }
        } catch (Exception e) {
            // Failures are only logged, and only in debug mode.
            if (LogUtil.DEBUG_MODE)
                LogUtil.i(e.getMessage(), e);
        }
    }

    /**
     * h5需要统计事件
     *
     * @param eventKey 事件key
     * @param params   参数
     */
    public static void trackJS(String eventKey, String... params) {
    }
}
