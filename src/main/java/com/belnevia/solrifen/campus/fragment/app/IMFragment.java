/*
 * Message page fragment with no title bar whose content comes from ImPresenter; load reports
 * success straight away and initViewConfig does nothing. On every resume it resets the static
 * ImTitleTextView.DEFAULT_NAME and MainPresenter.mOpenImCurrentId to null. On detach it uses
 * reflection to set the support Fragment's private child fragment manager to null. remove passes
 * the call to the presenter only when one exists.
 */
package com.belnevia.solrifen.campus.fragment.app;

import android.support.v4.app.Fragment;

import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.util.log.LogUtil;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.im.ImTitleTextView;
import com.belnevia.solrifen.campus.mvp.base.fragment.BaseCommFragment;
import com.belnevia.solrifen.campus.mvp.presenter.app.MainPresenter;
import com.belnevia.solrifen.campus.mvp.presenter.main.ImPresenter;
import com.belnevia.solrifen.campus.mvp.view.main.IimView;

import java.lang.reflect.Field;

/**
 * 信息
 * 页面UI层
 */
public class IMFragment extends BaseCommFragment<ImPresenter> implements IimView {

    @Override
    public boolean needTitleBar() {
        return false;
    }

    @Override
    public FragmentConfigEnum getPage() {
        return FragmentConfigEnum.im;
    }

    @Override
    public Class<ImPresenter> getPresenterClass() {
        return ImPresenter.class;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        return LoadingPager.LoadResult.SUCCESSED;
    }

    @Override
    public void initViewConfig() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Looked up on Fragment.class, not getClass(), because the field is declared there and
            // getDeclaredField does not search superclasses.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImTitleTextView.DEFAULT_NAME = null;
        MainPresenter.mOpenImCurrentId = null;
    }

    public void remove() {
        if (mPresenter != null) {
            mPresenter.remove();
        }
    }

}
