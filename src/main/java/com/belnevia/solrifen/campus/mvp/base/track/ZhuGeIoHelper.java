/*
 * Keeps a map from app key to ZhugeSDK instance so that one event or user identity is sent to
 * every registered key at once. init fills the map and must run first. It adds the shared
 * singleton under the main key, unless the app is private, and adds separately constructed
 * instances under the total key and any cached tenant key. onResume re-initializes those
 * instances, and initTenantZhugeKey adds or refreshes the tenant one. identify, trackJS and
 * trackNative loop over the map, onDestroy flushes it, and removeTenantId drops a tenant entry.
 */
package com.belnevia.solrifen.campus.mvp.base.track;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigUtils;

public class ZhuGeIoHelper {
    /**
     * Event names, passed as the track type. trackNative adds named fields only for the subset
     * listed in its first switch.
     */
    public static final String GUIDE_SHOW_TIME = "引导页停留时长";
    public static final String SLIDE_GUIDE = "滑动引导页";
    public static final String CHOICE_SCHOOL = "选择学校";
    public static final String CHOICE_SCHOOL_TIME = "学校选择停留时长";
    public static final String LOGIN_PAGE_SHOW_TIME = "登录页停留时长";
    public static final String LOADING_LOGIN_PAGE_TIME = "加载登录页面";
    public static final String ENTER_MY_PAGE = "进入我页面";
    public static final String LOGIN_ERROR = "登录失败";
    public static final String CLICK_START_AD = "点击启动广告";
    public static final String CLICK_SKIP_AD = "跳过启动页广告";
    public static final String ENTER_IM_DETAIL_PAGE = "进入私聊界面";
    public static final String ENTER_APP_PAGE = "进入应用";
    public static final String ALL_PAGE_FINISH = "全部应用-完成";
    public static final String ALL_PAGE_BACK = "全部应用-返回";
    public static final String ALL_PAGE_MANAGER = "全部应用-管理";
    public static final String ALL_APP_PAGE_SHOW_TIME = "全部应用停留时长";
    public static final String CLICK_OPEN_LOGIN = "点击登录";
    public static final String ENTER_IM_PAGE = "进入消息列表页";
    public static final String ENTER_DISCOVER = "进入发现页";
    public static final String CLICK_RANDOM_LOOK = "点击随便看看";
    public static final String ENTER_FOLLOW = "进入我的关注";
    public static final String ENTER_FANS = "进入我的粉丝";
    public static final String ENTER_MY_INFO = "进入个人资料";
    /**
     * Same value as CLICK_OPEN_LOGIN, so the two names send the same event.
     */
    public static final String CLICK_LOGIN = "点击登录";
    public static final String ENTER_HOME_PAGE = "进入主页";
    public static final String ENTER_SETTING_PAGE = "进入设置";
    public static final String BACK_GUIDE_PAGE = "返回向导页";
    public static final String CANCEL_CHOICE_SCHOOL = "取消选择";
    /**
     * Same value as CLICK_SKIP_AD, so both reach the same trackNative case, code "1".
     */
    public static final String SKIP_START_AD = "跳过启动页广告";
    public static final String LOGIN_SUCCESS = "登录成功";
    /**
     * 查看动态回复
     */
    public static final String LOOK_DY_REPLY = "查看动态回复";
    /**
     * 点击推送消息
     */
    public static final String CLICK_PULL_EVENT = "点击推送消息";

    /**
     * 用于正常太集成诸葛
     */
    private static String mZhugeKey;
    /**
     * 总体诸葛KEY
     */
    private static String mZhugeTotalKey;
    /**
     * Holds at most one instance per key: main, total, and each tenant key added by
     * initTenantZhugeKey. The same instance is reused when a key is initialized again.
     */
    private static Map<String, ZhugeSDK> mZhugeSDKMap;
    /**
     * Read from the "umengChannel" config with a default. It is passed to every keyed init but not
     * to the singleton's init.
     */
    private static String mChannel;

    /**
     * Builds a fresh ZhugeSDK through its declared no-argument constructor, made accessible, so
     * each key gets an instance separate from the getInstance singleton. Returns null when no such
     * constructor exists or creation throws. As a side effect it creates the map if it is still
     * null.
     */
    private static ZhugeSDK getZhugeConstructor() {
        if (mZhugeSDKMap == null) {
            mZhugeSDKMap = new HashMap<>(3);
        }
        for (Constructor constructor : ZhugeSDK.class.getDeclaredConstructors()) {
            if (constructor.getParameterTypes().length == 0) {
                constructor.setAccessible(true);
                try {
                    return (ZhugeSDK) constructor.newInstance();
                } catch (Exception e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.i(e.getMessage(), e);
                    }
                }
            }
        }
        return null;
    }

    public static void init(Context context) {
        // A new map on every call drops any instances registered earlier.
        mZhugeSDKMap = new HashMap<>(3);
        try {
            mChannel = ConfigUtils.getStringOrDefault(context
                    , "umengChannel"
                    , "today_campus");
            mZhugeTotalKey = ConfigUtils.getValue(context, "zhugeTotalKey");
            mZhugeKey = ConfigUtils.getValue(context, "ZHUGE_APPKEY");

            // Private apps skip the singleton, so only the total-key and tenant instances are
            // registered.
            if (!SolrifenConstants.AppConfig.isPrivateApp()) {
                ZhugeSDK sdk = ZhugeSDK.getInstance();
                if (LogUtil.DEBUG_MODE) {
                    sdk.openDebug();
                    sdk.openLog();
                }
                sdk.init(context);
                mZhugeSDKMap.put(mZhugeKey, sdk);
            }

            ZhugeSDK zhugeConstructor = getZhugeConstructor();
            if (zhugeConstructor != null) {
                if (LogUtil.DEBUG_MODE) {
                    zhugeConstructor.openDebug();
                    zhugeConstructor.openLog();
                }
                // Unlike the singleton, this instance is initialized with an explicit key and the
                // channel.
                zhugeConstructor.init(context, mZhugeTotalKey, mChannel);
                mZhugeSDKMap.put(mZhugeTotalKey, zhugeConstructor);
            }
            // Runs last, so a tenant key equal to one already registered re-initializes that
            // instance instead of adding a new one.
            initTenantZhugeKey(context);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
            // Any failure during setup leaves a single instance from getInstance() under mZhugeKey, whether
            // or not the app is private.
            mZhugeSDKMap.clear();
            mZhugeSDKMap.put(mZhugeKey, ZhugeSDK.getInstance());
        }
    }

    public static void identify() {
        // Nothing is sent without a cached user id, and nothing is sent when the cached user info
        // is empty or parses to null.
        String userId = CacheFactory.loadSpCache("user_id", String.class, "");
        if (!TextUtils.isEmpty(userId)) {
            try {
                // 将当前登录用户信息上报给所有诸葛实例
                String  userJson      = CacheFactory.loadSpCache("login_userinfo", String.class, "");
                if (!TextUtils.isEmpty(userJson)) {
                    LoginUserInfo loginUserInfo = JSON.parseObject(userJson, LoginUserInfo.class);
                    if (loginUserInfo != null) {
                        JSONObject userInfo = new JSONObject();
                        userInfo.put("id", loginUserInfo.id);
                        userInfo.put("idsno", loginUserInfo.studentNo);
                        userInfo.put("avatar", loginUserInfo.img);
                        userInfo.put("name", loginUserInfo.name);
                        // Gender becomes "女" only when non-null and neither "UNKNOWN" nor "MALE",
                        // compared case-insensitively. For example "female" gives "女", while null
                        // or "male" gives "男".
                        userInfo.put("gender", (loginUserInfo.gender != null && !loginUserInfo.gender.equalsIgnoreCase("UNKNOWN") && !loginUserInfo.gender.equalsIgnoreCase("MALE")) ? "女" : "男");
                        userInfo.put("itype", loginUserInfo.userRole);
                        userInfo.put("xxno", loginUserInfo.tenant);
                        // The same values are sent again under Chinese property keys, and the
                        // profile fields below are sent as empty strings.
                        userInfo.put("用户ID", loginUserInfo.id);
                        userInfo.put("学号/职工号", loginUserInfo.studentNo);
                        userInfo.put("身份状态", loginUserInfo.userRole);
                        userInfo.put("学校", loginUserInfo.tenant);
                        userInfo.put("入学年份", "");
                        userInfo.put("院系", "");
                        userInfo.put("专业", "");
                        userInfo.put("班级", "");
                        userInfo.put("家乡", "");
                        userInfo.put("学历", "");
                        userInfo.put("毕业中学", "");
                        // Every instance gets the same user id and JSON object. An exception from
                        // one instance stops the loop, so later instances are skipped.
                        for (ZhugeSDK zhugeSDK : mZhugeSDKMap.values()) {
                            zhugeSDK.identify(UIUtils.getContext(), userId, userInfo);
                        }
                    }
                }
            } catch (Exception e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Flushes every registered instance in map order.
     */
    public static void onDestroy(Context context) {
        for (ZhugeSDK zhugeSDK : mZhugeSDKMap.values()) {
            zhugeSDK.flush(context);
        }
    }

    public static void onResume(Context context) {
        // Re-inits the total-key instance only if init registered one.
        if (!TextUtils.isEmpty(mZhugeTotalKey) && mZhugeSDKMap.containsKey(mZhugeTotalKey)) {
            mZhugeSDKMap.get(mZhugeTotalKey).init(context, mZhugeTotalKey, mChannel);
        }

        // Mirrors init: the main instance is touched only for non-private apps, with the
        // context-only init.
        if (!TextUtils.isEmpty(mZhugeKey) && !SolrifenConstants.AppConfig.isPrivateApp() && mZhugeSDKMap.containsKey(mZhugeKey)) {
            mZhugeSDKMap.get(mZhugeKey).init(context);
        }

        initTenantZhugeKey(context);
    }

    /**
     * 设置诸葛key
     *
     * @param context
     */
    public static void initTenantZhugeKey(Context context) {
        // An empty cached tenant key leaves the map unchanged.
        String tenantZhugeKey = CacheFactory.loadSpCache("tenant_zhege_key", String.class, "");
        if (!TextUtils.isEmpty(tenantZhugeKey)) {
            if (mZhugeSDKMap.containsKey(tenantZhugeKey)) {
                // An existing entry is re-initialized in place, so repeated calls never create a
                // second instance for the same key.
                mZhugeSDKMap.get(tenantZhugeKey).init(context, tenantZhugeKey, mChannel);
            } else {
                ZhugeSDK zhugeConstructor = getZhugeConstructor();
                if (zhugeConstructor != null) {
                    if (LogUtil.DEBUG_MODE) {
                        zhugeConstructor.openDebug();
                        zhugeConstructor.openLog();
                    }
                    zhugeConstructor.init(context, tenantZhugeKey, mChannel);
                    mZhugeSDKMap.put(tenantZhugeKey, zhugeConstructor);
                }
            }
        }
    }

    public static void trackJS(String trackType, String parameter) {
        try {
            // An empty parameter sends nothing at all, while the literal "null" is sent as an
            // empty object.
            if (!TextUtils.isEmpty(parameter)) {
                for (ZhugeSDK zhugeSDK : mZhugeSDKMap.values()) {
                    JSONObject object = null;
                    try {
                        if (!TextUtils.isEmpty(parameter) && !"null".equals(parameter)) {
                            // Each instance parses its own object, so the version added below
                            // never leaks between instances. For example, {"a":1} is sent as
                            // {"a":1,"version":…}.
                            object = new JSONObject(parameter);
                        } else {
                            object = new JSONObject();
                        }
                    } catch (JSONException e) {
                        if (LogUtil.DEBUG_MODE) {
                            LogUtil.i("异常记录数据：" + parameter);
                            LogUtil.i(e.getMessage(), e);
                        }
                        // Malformed JSON still sends the event, carrying only the version
                        // property.
                        object = new JSONObject();
                    }
                    object.put("version", NetWorkUtil.getVersionName());
                    zhugeSDK.track(UIUtils.getContext(), trackType, object);
                }
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i("异常记录数据：" + parameter);
                LogUtil.i(e.getMessage(), e);
            }
        }
    }

    public static void trackNative(String trackType, String... parameter) {
        try {
            // An empty track type sends nothing. With no extra values, each instance gets an
            // object holding only the version.
            if (!TextUtils.isEmpty(trackType)) {
                if (parameter == null || parameter.length == 0) {
                    for (ZhugeSDK zhugeSDK : mZhugeSDKMap.values()) {
                        zhugeSDK.track(UIUtils.getContext(), trackType, new JSONObject().put("version", NetWorkUtil.getVersionName()));
                    }
                } else {
                    String parameterStr;
                    JSONObject object = new JSONObject();
                    // Maps the event name to a local code that picks the field layout below. Names
                    // not listed get "-1" and send only the version. For example, ENTER_APP_PAGE
                    // with three values maps to "10" and fills 应用ID, 应用名称 and 进入位置.
                    switch (trackType) {
                        case GUIDE_SHOW_TIME:
                            /**     * 停留时间     */
                            parameterStr = "2";
                            break;
                        case SLIDE_GUIDE:
                            /**     * 图片组ID     图片组名称     */
                            parameterStr = "3";
                            break;
                        case CHOICE_SCHOOL_TIME:
                            /**     * 停留时间     */
                            parameterStr = "4";
                            break;
                        case CHOICE_SCHOOL:
                            /**     * 学校编号     */
                            parameterStr = "5";
                            break;
                        case LOGIN_PAGE_SHOW_TIME:
                            /**     * 停留时间     */
                            parameterStr = "6";
                            break;
                        case LOADING_LOGIN_PAGE_TIME:
                            /**     * 打开状态     */
                            parameterStr = "7";
                            break;
                        case LOGIN_ERROR:
                            /**     * 失败类型     */
                            parameterStr = "8";
                            break;
                        case ENTER_IM_DETAIL_PAGE:
                            /**     * 入口类型     私聊人ID       私聊人名称     私聊人名称性别     */
                            parameterStr = "9";
                            break;
                        case ENTER_APP_PAGE:
                            /**     * 应用ID       应用名称       进入位置     */
                            parameterStr = "10";
                            break;
                        case ALL_PAGE_FINISH:
                            /**     * 是否编辑应用     */
                            parameterStr = "11";
                            break;
                        case LOOK_DY_REPLY:
                            /**     * 动态回复数     */
                            parameterStr = "12";
                            break;
                        case CLICK_PULL_EVENT:
                            /**     * pushId     */
                            parameterStr = "13";
                            break;
                        case SKIP_START_AD:
                            /**     * 广告ID       广告名称     */
                            parameterStr = "1";
                            break;
                        case CLICK_START_AD:
                            /**     * 广告ID       广告名称     */
                            parameterStr = "0";
                            break;
                        default:
                            parameterStr = "-1";
                            break;
                    }
                    // Codes 0, 1 and 3 read two values, code 10 reads three, code 9 reads four, and the rest read one;
                    // extra values are ignored. Too few throws before the send loop, so no
                    // instance receives the event.
                    switch (parameterStr) {
                        case "0":
                            object.put("广告ID", parameter[0]);
                            object.put("广告名称", parameter[1]);
                            break;
                        case "1":
                            object.put("广告ID", parameter[0]);
                            object.put("广告名称", parameter[1]);
                            break;
                        case "2":
                            object.put("停留时间", parameter[0]);
                            break;
                        case "3":
                            object.put("图片组ID", parameter[0]);
                            object.put("图片组名称", parameter[1]);
                            break;
                        case "4":
                            object.put("停留时间", parameter[0]);
                            break;
                        case "5":
                            object.put("学校编号", parameter[0]);
                            break;
                        case "6":
                            object.put("停留时间", parameter[0]);
                            break;
                        case "7":
                            object.put("打开状态", parameter[0]);
                            break;
                        case "8":
                            object.put("失败类型", parameter[0]);
                            break;
                        case "9":
                            object.put("入口类型", parameter[0]);
                            object.put("私聊人ID", parameter[1]);
                            object.put("私聊人名称", parameter[2]);
                            object.put("私聊人名称性别", parameter[3]);
                            break;
                        case "10":
                            object.put("应用ID", parameter[0]);
                            object.put("应用名称", parameter[1]);
                            object.put("进入位置", parameter[2]);
                            break;
                        case "11":
                            object.put("是否编辑应用", parameter[0]);
                            break;
                        case "12":
                            // Code 12 adds a fixed entry type besides the caller's reply count.
                            object.put("进入类型", "我页面");
                            object.put("动态回复数", parameter[0]);
                            break;
                        case "13":
                            object.put("pushId", parameter[0]);
                            break;
                        default:
                            break;
                    }
                    // One object is shared by all instances, and the version is put again on each
                    // pass with the same value.
                    for (ZhugeSDK zhugeSDK : mZhugeSDKMap.values()) {
                        object.put("version", NetWorkUtil.getVersionName());
                        zhugeSDK.track(UIUtils.getContext(), trackType, object);
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
    }

    /**
     * Removes the entry only from the map, without a flush. The instance stops receiving calls
     * until initTenantZhugeKey registers that key again.
     */
    public static void removeTenantId(String tenantZhugeKey) {
        if (!TextUtils.isEmpty(tenantZhugeKey) && mZhugeSDKMap != null && mZhugeSDKMap.containsKey(tenantZhugeKey)) {
            mZhugeSDKMap.remove(tenantZhugeKey);
        }
    }

}
