package com.belnevia.solrifen;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.consult.feature.FeatureFragment;
import com.belnevia.solrifen.plus.model.CountDown;
import com.belnevia.solrifen.plus.model.LoginV6Result;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.server.CampusServer;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, second branch: a returning, logged-in user with a chosen school starts the app. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartLoggedInTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        SPCacheUtil.getSharedPreferences().edit().clear().commit();
    }

    @Test
    public void loggedInUserWithSchoolStartsOnHomeWithItsTabs() throws Exception {
        LoginV6Result login = logInByMobile("13800000001");
        // what LoginV6Helper.saveLoginInfo stores after a log-in, and the version the guide was seen in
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

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("the boot opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = (HomeActivity) AppRunner.start(next);
        List<String> texts = AppRunner.texts(home);
        assertTrue(texts.toString(), texts.contains("首页"));
        assertTrue(texts.toString(), texts.contains("Northfield Circle"));
        assertTrue(texts.toString(), texts.contains("消息"));
        assertTrue(texts.toString(), texts.contains("我的"));
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content);
        assertTrue(String.valueOf(shown), shown instanceof FeatureFragment);
    }

    /** Logs in with phone and SMS code through the app's helper, as MultiLoginPresenter does. */
    static LoginV6Result logInByMobile(String mobile) throws InterruptedException {
        final AtomicReference<CountDown> sent = new AtomicReference<>();
        LoginV6Helper.sendMobileValidCode(mobile, new ApiObserver<CountDown>() {
            @Override
            public void onNextDo(CountDown o) {
                sent.set(o);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
        await(sent);
        final AtomicReference<LoginV6Result> result = new AtomicReference<>();
        LoginV6Helper.loginByMobile(mobile, CampusServer.lastSmsCode(mobile), new ApiObserver<LoginV6Result>() {
            @Override
            public void onNextDo(LoginV6Result r) {
                result.set(r);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
        await(result);
        return result.get();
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
