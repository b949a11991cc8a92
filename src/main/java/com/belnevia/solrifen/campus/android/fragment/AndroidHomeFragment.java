/*
 * Home page fragment whose content comes from AndroidHomePresenter, shown without a title bar or
 * page loading status. load reports success at once. On resume it refreshes the presenter's holder
 * list when more than 30 seconds have passed since the view was created or last refreshed.
 */
package com.belnevia.solrifen.campus.android.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.basis.ui.loading.LoadingPager;
import com.belnevia.solrifen.campus.android.mvp.presenter.home.AndroidHomePresenter;
import com.belnevia.solrifen.campus.android.mvp.view.home.IAndroidHomeView;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.mvp.base.fragment.BaseCommFragment;

public class AndroidHomeFragment extends BaseCommFragment<AndroidHomePresenter> implements IAndroidHomeView {

    private long mLastTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts the timer at view creation, so the first resume right after creation does not
        // refresh.
        mLastTime = SystemClock.elapsedRealtime();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean needTitleBar() {
        return false;
    }

    @Override
    public FragmentConfigEnum getPage() {
        return FragmentConfigEnum.android_home;
    }

    @Override
    public Class<AndroidHomePresenter> getPresenterClass() {
        return AndroidHomePresenter.class;
    }

    @Override
    public void initViewConfig() {}

    @Override
    protected boolean needPageLoadingStatus() {
        return false;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // Reports success without loading anything; the content is filled by the presenter.
        return LoadingPager.LoadResult.SUCCESSED;
    }

    @Override
    public void onResume() {
        super.onResume();

        //如果离上次刷新, 超过 30s, 就刷新数据
        if ((SystemClock.elapsedRealtime() - mLastTime) > 30 * 1000) {
            //重新 启动倒计时, 刷新数据;
            mLastTime = SystemClock.elapsedRealtime();
            // The timer is reset even when there is no holder yet, so a refresh then waits another
            // 30 seconds.
            if (mPresenter.mHolder != null) {
                mPresenter.mHolder.refreshList();
            }
        }
    }
}
