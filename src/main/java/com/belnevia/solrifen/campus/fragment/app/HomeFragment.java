/*
 * Home page fragment with no title bar that passes its content work to HomePresenter. load reports
 * success straight away. initViewConfig loads the discover path only when the presenter's page
 * position is 1. On resume, if no user is logged in and the presenter's cordova position is 2, it
 * calls needLogin(false) on the host AndroidMainActivity's presenter. loadUrl hands any URL to the
 * presenter once the presenter exists.
 */
package com.belnevia.solrifen.campus.fragment.app;

import com.module.basis.ui.loading.LoadingPager;
import com.belnevia.solrifen.campus.activity.AndroidMainActivity;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.fragment.BaseCommFragment;
import com.belnevia.solrifen.campus.mvp.presenter.main.HomePresenter;
import com.belnevia.solrifen.campus.mvp.view.main.IHomeView;

/**
 * 首页
 * 页面UI层
 */
public class HomeFragment extends BaseCommFragment<HomePresenter> implements IHomeView {

    @Override
    public boolean needTitleBar() {
        return false;
    }

    @Override
    public FragmentConfigEnum getPage() {
        return FragmentConfigEnum.home;
    }

    @Override
    public Class<HomePresenter> getPresenterClass() {
        return HomePresenter.class;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return LoadingPager.LoadResult.SUCCESSED;
    }

    @Override
    public void initViewConfig() {
        // Any position other than 1 loads nothing at this point.
        switch (getPresenter().getPagePostion()) {
            case 1:
                mPresenter.load(SolrifenConstants.Page.getDiscoverPath());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!SystemManager.getInstance().isLogin()) {

            // The cast requires the host activity to be an AndroidMainActivity; any other host
            // throws ClassCastException.
            AndroidMainActivity mainActivity = (AndroidMainActivity) getNonNullActivity();

            if (getPresenter().getCordovaPostion() == 2) {

                mainActivity.getPresenter().needLogin(false);
            }

        }

    }

    public void loadUrl(String url) {
        // Guards against a presenter that has not been created yet; in that case the URL is
        // dropped, not queued.
        if (mPresenter != null) {
            mPresenter.load(url);
        }
    }
}
