/*
 * Base fragment that links each page to its hosting activity's back handling and keeps the
 * fragment most recently created or resumed in a static field. It can also wrap the page in a
 * LoadingPager that switches between loading, error, empty and content views. onCreate casts the
 * activity to BackHandledInterface, and onStart registers this fragment as the selected one.
 * onCreateView builds the pager once and reuses it on later calls, or returns createShowView
 * directly when needPageLoadingStatus is false. The pager's callbacks route back into load,
 * createShowView and the optional view factories, and onResume calls refreshData on every resume.
 */
package com.module.basis.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

/**
 * 基础fragment
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Set from outside through the setter and cleared by refreshData on each resume; a subclass
     * that overrides refreshData can read it first to decide whether to reload.
     */
    protected boolean refreshDataFlag = false;

    public void setRefreshDataFlag(boolean refreshDataFlag) {
        this.refreshDataFlag = refreshDataFlag;
    }

    /**
     * Set in onCreate only when an activity is attached; it stays null otherwise, and onStart then
     * skips registration.
     */
    protected BackHandledInterface mBackHandledInterface;
    /**
     * 当前前景Fragment
     */
    private static BaseFragment mForegroundFragment;

    /**
     * 设置前景fragment
     *
     * @param fragment
     */
    public static void setForegroundFragment(BaseFragment fragment) {
        mForegroundFragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception here, including the ClassCastException below, is caught and only logged in
        // debug mode. The fragment then carries on with mBackHandledInterface null and without
        // initArguments having run.
        try {
            if (savedInstanceState != null) {
                // 丢弃系统保存的子Fragment状态
                savedInstanceState.remove("android:support:fragments");
            }
            super.onCreate(savedInstanceState);


            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (!(activity instanceof BackHandledInterface)) {
                throw new ClassCastException(
                        "Hosting Activity must implement BackHandledInterface");
            } else {
                mBackHandledInterface = (BackHandledInterface) activity;
            }

            // Set here as well as in onResume, so a fragment counts as foreground as soon as it is
            // created.
            mForegroundFragment = this;

            //初始化数据
            initArguments();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) LogUtil.i(e.getMessage(), e);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Mark this fragment as the selected Fragment.
        if (mBackHandledInterface != null) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    protected LoadingPager mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needPageLoadingStatus()) {

            // The pager is built once and kept in the field. On later onCreateView calls it is
            // first detached from its old parent, because a View can have only one parent and
            // addView throws for a child that already has one.
            if (mContentView == null) {
                mContentView = getRootView();
                // show() runs only on first creation; a reused pager keeps whatever state it was
                // in.
                mContentView.show();
            } else {
                removeSelfFromParent(mContentView);
            }

            return mContentView;
        } else return createShowView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取根布局
     *
     * @return 根布局
     */
    private LoadingPager getRootView() {
        // Each factory delegates to the fragment's hooks. For the empty, error and loading views,
        // a null from the fragment falls back to the pager's own default through super.
        LoadingPager view = new LoadingPager(
                UIUtils.getContext()) {

            @Override
            public LoadResult load() {
                return BaseFragment.this.load();
            }

            @Override
            public View createLoadView() {
                return BaseFragment.this.createShowView();
            }

            @Override
            public View createEmptyView() {

                View view = BaseFragment.this.createEmptyView();
                if (view != null) {
                    return view;
                }

                return super.createEmptyView();
            }

            @Override
            public View createErrorView() {
                View view = BaseFragment.this.createErrorView();
                if (view != null) {
                    return view;
                }

                return super.createErrorView();
            }

            @Override
            public View createLoadingView() {

                View view = BaseFragment.this.createLoadingView();
                if (view != null) {
                    //设置了loading界面后不走后面逻辑
                    BaseFragment.this.mContentView.closeNotNeetPage();
                    return view;
                }

                return super.createLoadingView();
            }

            @Override
            public boolean isShowLoadingBackBtn() {
                return BaseFragment.this.isShowLoadingBackBtn();
            }


        };

        return view;
    }

    /**
     * 删除自身从父布局
     *
     * @param child
     */
    public static void removeSelfFromParent(View child) {
        // A null child, or one with no ViewGroup parent, is left untouched.
        if (child != null) {
            //找到自身的父View
            ViewParent parent = child.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(child);
            }
        }

    }

    /**
     * 展现页面
     */
    public void show() {
        if (mContentView != null) {
            mContentView.show();
        }
    }

    /**
     * Maps a loaded result to a page state. For example, null gives ERROR, an empty List gives
     * EMPTY, and a List of 3 items gives SUCCESSED. Any other non-null object, such as a Map with
     * no entries, also gives SUCCESSED because only List is checked for emptiness.
     */
    protected LoadingPager.LoadResult check(Object obj) {

        if (obj == null) {
            return LoadingPager.LoadResult.ERROR;
        } else if (obj instanceof List) {
            List objList = (List) obj;
            if (objList != null && 0 == objList.size()) {
                //没有数据
                return LoadingPager.LoadResult.EMPTY;
            }
        }

        return LoadingPager.LoadResult.SUCCESSED;
    }


    /**
     * 是否显示返回按钮
     *
     * @return
     */
    protected boolean isShowLoadingBackBtn() {
        return true;
    }

    /**
     * 创建界面
     *
     * @return 正常显示的界面
     */
    protected abstract View createShowView();

    /**
     * 区分获取数据异常--> 交给子类实现
     *
     * @return
     */
    protected abstract LoadingPager.LoadResult load();

    /**
     * 创建错误页面
     *
     * @return 错误界面，null为使用默认界面
     */
    protected View createErrorView() {
        return null;
    }

    /**
     * 创建等待页面
     *
     * @return 等待界面，null为使用默认界面
     */
    protected View createLoadingView() {
        return null;
    }

    /**
     * 创建空页面
     *
     * @return 空界面，null为使用默认界面
     */
    protected View createEmptyView() {
        return null;
    }

    /**
     * 是否需要页面状态（请求异常，正在请求，网络异常等）
     *
     * @return true 显示，false 不显示
     */
    protected boolean needPageLoadingStatus() {
        // Defaults to true, so subclasses get the LoadingPager wrapper unless they override this.
        return true;
    }

    public abstract boolean onBackPressed();

    @Override
    public void onResume() {
        super.onResume();
        mForegroundFragment = this;
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取前景Fragment
     *
     * @return
     */
    public static BaseFragment getForegroundFragment() {
        return mForegroundFragment;
    }

    /**
     * 获取非空的Activity实例
     *
     * @return
     */
    public FragmentActivity getNonNullActivity() {
        // Falls back to BaseActivity's foreground activity when this fragment is not attached, for
        // example after detach.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return BaseActivity.getForegroundActivity();
        }

        return activity;
    }

    /**
     * 页面编号，统计页面访问时使用，默认 0
     */
    public int getKey() {
        return 0;
    }

    /**
     * 页面标记，统计页面访问时使用，默认为类名
     */
    public String getFlag() {
        // Simple class name of the runtime subclass, so every subclass gets its own flag without
        // overriding.
        return getClass().getSimpleName();
    }

    /**
     * 初始化数据
     */
    protected void initArguments() {

    }

    /**
     * The base version only clears the flag; an override that skips super leaves the flag as it
     * was set.
     */
    public void refreshData() {
        this.refreshDataFlag = false;
    }
}
