/*
 * MVP base fragment. The constructor creates the presenter by reflection from getPresenterClass
 * and gives it this view. createShowView gets the content view, lets the presenter run firstShow,
 * and can wrap the content under a default title bar; without a presenter it calls initViewConfig
 * instead. EventBus registration follows onCreate and onDestroy when isBindEventBus is true.
 * needPageLoadingStatus returns false, so BaseFragment returns createShowView directly instead of
 * a loading pager.
 */
package com.module.basis.ui.fragment.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.R;
import com.module.basis.ui.fragment.BaseBackTitleHolder;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.ui.mvp.BaseCommPresenter;
import com.module.basis.ui.mvp.IBaseCommView;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * MVP界面
 */

public abstract class BaseMVPFragment<P extends BaseCommPresenter> extends BaseFragment implements IBaseCommView {

    //子类获取该对象交互
    protected P mPresenter;
    private FragmentPageConfig mFragmentPageConfig;

    /**
     * Runs during construction, before onCreate and before the subclass's own fields are
     * initialised, so getPresenterClass overrides must not depend on those fields. The presenter
     * class needs a no-argument constructor that newInstance can reach. Otherwise the exception is
     * only logged in debug mode and mPresenter stays null.
     */
    public BaseMVPFragment() {
        //初始化P
        try {
            Class<P> pc = getPresenterClass();
            if (pc != null) {
                mPresenter = (P) pc.newInstance();
                mPresenter.setView(this);
            }
        } catch (Exception e) {

            if (LogUtil.DEBUG_MODE) LogUtil.i(e.getMessage(), e);
        }
    }


    protected P getPresenter() {
        return mPresenter;
    }

    @Override
    public View createShowView() {
        // Order matters: the content view exists before the presenter's firstShow runs, and the
        // title bar is wrapped around it afterwards.
        View contentView = getContentView();

        //初始化P；
        if (mPresenter != null) mPresenter.firstShow();

        //设置了标题布局则加上标题布局
        if (needTitleBar()) contentView = addTitleBar(contentView);

        // initViewConfig is called here only when there is no presenter; with a presenter, this
        // method does not call it.
        if (mPresenter == null) {
            //配置界面
            initViewConfig();
        }

        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses returning true need subscriber methods, because EventBus rejects registering
        // an object that declares none.
        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check skips unregistering when registration never happened, for example
        // if the hook's answer changed between onCreate and onDestroy.
        if (isBindEventBus() && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Same container-building steps as BaseWriteBGFragment.createShowView: the title holder's root
     * goes into the title area, and the content is forced to MATCH_PARENT inside the content area.
     */
    private View addTitleBar(View contentView) {
        View writeBgFragment = View.inflate(UIUtils.getContext(), R.layout.fragment_base_write_bg, null);

        //清楚背景颜色
        if (isClearRootBgColor()) {
            writeBgFragment.setBackgroundDrawable(null);
        }

        RelativeLayout rlContainer = (RelativeLayout) writeBgFragment.findViewById(R.id.rl_title_container);
        BaseBackTitleHolder titleHolder = getTitleHolder();
        rlContainer.addView(titleHolder.getRootView());

        RelativeLayout rlContent = (RelativeLayout) writeBgFragment.findViewById(R.id.rl_content);

        //将需要的高宽设置好
        if (contentView.getLayoutParams() == null) {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            contentView.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            contentView.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
        }

        rlContent.addView(contentView);

        return writeBgFragment;
    }

    /**
     * 获取标题栏
     *
     * @return
     */

    protected BaseBackTitleHolder getTitleHolder() {
        // The default holder returns an empty title, so configView hides the title text. The split
        // line is always shown, and the right-view hooks forward to this fragment's overridable
        // methods.
        return new BaseBackTitleHolder() {
            @Override
            public void callbackToRightView(View rightView) {
                BaseMVPFragment.this.callbackToRightView(rightView);
            }

            @Override
            public boolean showRightView() {
                return BaseMVPFragment.this.showRightView();
            }

            @Override
            public void setRightView(TextView view) {
                BaseMVPFragment.this.setRightView(view);
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public void callbackToBack() {
                // getNonNullActivity may return the foreground activity when this fragment is
                // detached, and that activity is the one finished.
                BaseMVPFragment.this.getNonNullActivity().finish();
            }

            @Override
            public boolean showSplit() {
                return true;
            }
        };
    }

    /*
    * 是否显示右上角按钮
    * */
    protected boolean showRightView() {
        return false;
    }

    /*
     * 设置右上角view
     * */

    protected void setRightView(TextView view) {

    }

    /**
     * 清除根布局背景颜色
     *
     * @return
     */
    protected boolean isClearRootBgColor() {
        return false;
    }

    /**
     * 是否需要标题栏
     *
     * @return
     */
    protected boolean needTitleBar() {
        return true;
    }


    @Override
    public LoadingPager.LoadResult load() {
        // Always SUCCESSED; with needPageLoadingStatus false, no pager calls this anyway.
        return LoadingPager.LoadResult.SUCCESSED;
    }

    /**
     * 是否绑定事件总线
     *
     * @return
     */
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * 获取内容控件
     *
     * @return
     */
    protected abstract View getContentView();

    /**
     * 获取P的Class对象
     *
     * @return
     */
    protected abstract Class<P> getPresenterClass();

    /**
     * 页面配置（编号、标记、标题、Fragment 类）
     */
    protected abstract FragmentPageConfig getPage();

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 右上角点击事件
     *
     * @param rightView
     */
    protected void callbackToRightView(View rightView) {
    }

    @Override
    public boolean needPageLoadingStatus() {
        // False makes BaseFragment.onCreateView return createShowView directly, with no loading,
        // error or empty states.
        return false;
    }
}
