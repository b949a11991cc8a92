package com.belnevia.solrifen.campus.application;

import android.app.Activity;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.system.boot.BasisApplication;
import com.belnevia.solrifen.campus.mvp.base.track.UmengHelper;
import com.belnevia.solrifen.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.net.CpdailyProtocol;
import com.belnevia.solrifen.plus.model.DaoMaster;
import com.belnevia.solrifen.plus.model.DaoSession;
import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CustomFreshMsgProvider;
import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CustomTribeNoticeMsgProvider;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import unnamed.RongCloudUtils;

import unnamed.ActivityTracker;
import unnamed.GreenDaoOpenHelper;

/**
 * The app's Application: tracks activities before any starts, wires the base module to the app
 * and opens the greenDAO session
 * (teacher notices, news records, robot sessions, inner messages, Boya replies).
 */
public class MyApplication extends BasisApplication {

    private static final String DB_NAME = "campus.db";

    private static MyApplication mApplication;

    private DaoSession mDaoSession;

    public static MyApplication getApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        ActivityTracker.init(this);
        // the analytics the pages report to
        ZhuGeIoHelper.init(this);
        UmengHelper.init();
        // the app, unlike a school's own package, offers QQ and WeChat log-in and binding
        ModuleCommImpl.getInstance().setNeedThirdPartyLogin(true);
        // the chat's custom cards: shared posts and group notices
        RongIM.registerMessageTemplate(new CustomFreshMsgProvider());
        RongIM.registerMessageTemplate(new CustomTribeNoticeMsgProvider());
        // the names of the message list's own conversations (notices, app and account messages)
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String targetId) {
                return RongCloudUtils.findUserInfo(targetId);
            }
        }, true);
        ModuleCommImpl.getInstance().setAppBridge(new ModuleCommImpl.AppBridge() {
            @Override
            public <T> T loadObjectData(String key, Class<T> clazz, int type) {
                // The one kind asked for: the upload service's temporary credentials.
                return new CpdailyProtocol().loadAliYunOSSConfig(clazz);
            }

            @Override
            public void trackEvent(String serviceName, String eventName) {
                JSONObject properties = new JSONObject();
                try {
                    properties.put("serviceName", serviceName);
                } catch (JSONException ignored) {
                }
                ShenCeHelper.track(eventName, properties);
            }

            @Override
            public boolean viewShortVideo(Activity activity, String videoPath) {
                return false;
            }
        });
    }

    /**
     * Opened on first use; the helper upgrades an older schema in place.
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            GreenDaoOpenHelper helper = new GreenDaoOpenHelper(this, DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
