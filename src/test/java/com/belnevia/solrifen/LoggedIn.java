package com.belnevia.solrifen;

import android.os.Looper;

import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiObserver;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A returning user: logged in with phone and SMS code, stored as the app's log-in code stores it. */
final class LoggedIn {

    private LoggedIn() {
    }

    /** Logs in through LoginV6Helper as MultiLoginPresenter does and stores what saveLoginInfo stores. */
    static LoginV6Result user(String mobile) throws InterruptedException {
        final AtomicReference<CountDown> sent = new AtomicReference<>();
        LoginV6Helper.sendMobileValidCode(mobile, new ApiObserver<CountDown>() {
            @Override
            public void onNextDo(CountDown o) {
                sent.set(o);
            }
        });
        await(sent);
        final AtomicReference<LoginV6Result> result = new AtomicReference<>();
        LoginV6Helper.loginByMobile(mobile, CampusServer.lastSmsCode(mobile), new ApiObserver<LoginV6Result>() {
            @Override
            public void onNextDo(LoginV6Result r) {
                result.set(r);
            }
        });
        await(result);
        LoginV6Result login = result.get();
        // LoginV6Helper.saveLoginInfo, and the version whose guide the user has seen
        SPCacheUtil.getSharedPreferences().edit()
                .putString("person_id", login.getPersonId())
                .putString("user_id", login.getUserId())
                .putString("open_id", login.getOpenId())
                .putString("tenant_id", login.getTenantId())
                .putString("authStatus", login.getAuthStatus())
                .putString("sessionToken", login.getSessionToken())
                .putString("user_tgc", login.getTgc())
                .putInt("user_campus_status", login.getCampusStatus())
                .putBoolean("is_login", true)
                .putString("app_version_name", NetWorkUtil.getVersionName())
                .commit();
        return login;
    }

    /** Lets the screens' last requests come back, then forgets the user again (other tests start as a new install). */
    static void clear() {
        AppRunner.settle();
        SPCacheUtil.getSharedPreferences().edit().clear().commit();
    }

    static void await(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull("no reply from the server", ref.get());
    }
}
