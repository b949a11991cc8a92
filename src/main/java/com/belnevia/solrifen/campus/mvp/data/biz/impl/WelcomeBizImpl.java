package com.belnevia.solrifen.campus.mvp.data.biz.impl;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.mvp.data.biz.StartPageAdCallback;
import com.belnevia.solrifen.campus.mvp.model.bean.AdItem;
import com.belnevia.solrifen.campus.mvp.model.net.CpdailyProtocol;

/**
 * Loads the start-page ad off the main thread and hands it to the callback on the main thread.
 * Nothing is shown when no ad comes back.
 */
public class WelcomeBizImpl {

    public void loadStartPageAd(final StartPageAdCallback callback) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                final AdItem adItem = new CpdailyProtocol().getAppStartAd();
                if (adItem == null) {
                    return;
                }
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.show(adItem);
                    }
                });
            }
        });
    }
}
