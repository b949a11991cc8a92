/*
 * Settings page fragment that shows a title bar, returns true for clearing the root background
 * colour, and uses SettingPresenter for its content. load returns success straight away without
 * fetching anything, and initViewConfig is empty. Any page behaviour beyond these flags therefore
 * lives in the presenter and the base class.
 */
package com.belnevia.solrifen.campus.fragment.app;

import com.module.basis.ui.loading.LoadingPager;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.mvp.base.fragment.BaseCommFragment;
import com.belnevia.solrifen.campus.mvp.presenter.app.me.SettingPresenter;
import com.belnevia.solrifen.campus.mvp.view.app.me.ISettingView;

/**
 * 设置中心
 * 页面UI层
 */
public class SettingFragment extends BaseCommFragment<SettingPresenter> implements ISettingView {
    @Override
    public boolean isClearRootBgColor() {
        return true;
    }

    @Override
    public boolean needTitleBar() {
        return true;
    }

    @Override
    public FragmentConfigEnum getPage() {
        return FragmentConfigEnum.setting;
    }

    @Override
    public Class<SettingPresenter> getPresenterClass() {
        return SettingPresenter.class;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return LoadingPager.LoadResult.SUCCESSED;
    }

    @Override
    public void initViewConfig() {

    }

}
