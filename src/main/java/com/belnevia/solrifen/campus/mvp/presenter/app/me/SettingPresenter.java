package com.belnevia.solrifen.campus.mvp.presenter.app.me;

import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.belnevia.solrifen.campus.android.holder.me.MeSettingHolder;
import com.belnevia.solrifen.campus.holder.main.PageContainerHolder;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.MeSetting;
import com.belnevia.solrifen.campus.mvp.model.bean.MeSettingItem;
import com.belnevia.solrifen.campus.mvp.view.app.me.ISettingView;

import java.util.ArrayList;

/**
 * The settings page: one section with the version check and, for a logged-in user, the logout.
 */
public class SettingPresenter extends BaseCommHolderPresenter<ISettingView, PageContainerHolder> {

    @Override
    protected PageContainerHolder getHolder() {
        return new PageContainerHolder(this);
    }

    @Override
    protected void startShow() {
        MeSetting setting = new MeSetting();
        setting.title = "设置";
        setting.settingItems = new ArrayList<>();
        setting.settingItems.add(new MeSettingItem(0, "检查更新", new Runnable() {
            @Override
            public void run() {
                SystemManager.getInstance().checkVersion(mView.getPageActivity(), true, null);
            }
        }));
        if (SystemManager.getInstance().isLogin()) {
            setting.settingItems.add(new MeSettingItem(0, "退出登录", new Runnable() {
                @Override
                public void run() {
                    SystemManager.getInstance().logout();
                }
            }));
        }
        MeSettingHolder settingHolder = new MeSettingHolder();
        settingHolder.setData(setting);
        mHolder.getContainer().removeAllViews();
        mHolder.getContainer().addView(settingHolder.getRootView());
    }
}
