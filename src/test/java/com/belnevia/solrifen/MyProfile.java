package com.belnevia.solrifen;

import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.google.gson.Gson;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.solrifen.pluginimpl.compplugin.Des3;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

/** After log-in the app reads the user's own profile and caches it (LoginV6Helper, SystemBootManager). */
final class MyProfile {

    private MyProfile() {
    }

    /** Reads v6/user/myMainPage as LoginUserInfo and stores it under login_userinfo, as the app does. */
    static LoginUserInfo fetchAndStore() throws InterruptedException {
        final AtomicReference<LoginUserInfo> info = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getLoginUserInfo(), new ApiObserver<LoginUserInfo>() {
            @Override
            public void onNextDo(LoginUserInfo o) {
                info.set(o);
            }
        });
        LoggedIn.await(info);
        CacheFactory.refresSpCache("login_userinfo", String.class, Des3.encode(new Gson().toJson(info.get())));
        return info.get();
    }
}
