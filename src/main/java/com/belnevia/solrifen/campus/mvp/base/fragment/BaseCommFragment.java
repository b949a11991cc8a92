/*
 * Base fragment that builds its presenter by reflection in the constructor and builds the page
 * view from the presenter's holder or a subclass holder. It optionally wraps that view under a
 * shared back-title bar. Page title, key and flag all come from the FragmentConfigEnum that the
 * subclass returns from getPage.
 */
package com.belnevia.solrifen.campus.mvp.base.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.ui.fragment.BaseBackTitleHolder;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.mvp.BaseCommHolderPresenter;
import com.module.basis.ui.mvp.IBaseCommView;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.mvp.base.track.TrackFragment;

@Deprecated
public abstract class BaseCommFragment<P extends BaseCommHolderPresenter> extends TrackFragment implements IBaseCommView {

    /**
     * Null when getPresenterClass returns null or creation fails; createShowView reads it without
     * a check, so a subclass must supply a presenter class that can be built.
     */
    public P mPresenter;

    public BaseCommFragment() {
        // Runs inside the superclass constructor, before any subclass field initializers, so
        // getPresenterClass must not depend on subclass instance fields.
        try {
            Class<P> presenterClass = getPresenterClass();
            if (presenterClass != null) {
                // Needs an accessible no-argument constructor. Any failure is only logged in debug
                // mode and leaves mPresenter null.
                mPresenter = presenterClass.newInstance();
                mPresenter.setView(this);
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
    }

    /**
     * 获取Presenter实例，谨慎使用！！！
     *
     * @return
     */
    public P getPresenter() {
        return mPresenter;
    }

    /**
     * 创建显示视图
     *
     * @return
     */
    @Override
    protected View createShowView() {
        // firstShow runs on every call, even when a custom holder later supplies the view instead
        // of the presenter's holder.
        mPresenter.firstShow();

        BaseHolder customHolder = getCustomHolder();

        View view;
        // A non-null custom holder takes priority over the presenter's holder.
        if (customHolder == null) {
            view = mPresenter.mHolder.getRootView();
        } else {
            view = customHolder.getRootView();
        }

        if (needTitleBar()) {
            return addTitleBar(view);
        } else {
            return view;
        }
    }

    /**
     * 子类可实现此方法使用自定义Holder
     *
     * @return
     */
    protected BaseHolder getCustomHolder() {
        return null;
    }

    /**
     * 添加公共标题
     *
     * @param rootView
     * @return
     */
    private View addTitleBar(View rootView) {
        // The wrapper layout is inflated with no parent; it supplies the title container and the
        // content container used below.
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_base_write_bg, null);
        if (isClearRootBgColor()) {
            view.setBackgroundDrawable(null);
        }
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_title_container);
        // getTitleHolder builds a new holder on each call, so each wrapper gets its own title bar.
        relativeLayout.addView(getTitleHolder().getRootView());
        RelativeLayout content = (RelativeLayout) view.findViewById(R.id.rl_content);
        // The page view is forced to fill the content area. Existing params are changed in place
        // so that their type is kept, and new FrameLayout params are used only when there are
        // none.
        if (rootView.getLayoutParams() == null) {
            rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            rootView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        content.addView(rootView);
        return view;
    }
    /**
     * 是否清空背景色
     *
     * @return
     */
    public boolean isClearRootBgColor() {
        return false;
    }

    /**
     * 标题栏
     *
     * @return
     */
    protected BaseBackTitleHolder getTitleHolder() {
        // Default bar: title from the page config, no right view, split line shown, and back
        // finishes the host activity.
        return new BaseBackTitleHolder() {
            @Override
            protected String getTitle() {
                return getPageTitle();
            }

            @Override
            protected boolean showRightView() {
                return false;
            }

            @Override
            protected boolean showSplit() {
                return true;
            }

            @Override
            protected void setRightView(TextView rightView) {

            }

            @Override
            protected void callbackToBack() {
                getNonNullActivity().finish();
            }

            @Override
            protected void callbackToRightView(View rightView) {

            }
        };
    }

    /**
     * 获取当前页面标题
     */
    private String getPageTitle() {
        return getPage().getTitle();
    }

    /**
     * 是否需要标题
     *
     * @return
     */
    public abstract boolean needTitleBar();

    /**
     * 返回事件
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 获取当前页持有的Activity
     */
    @Override
    public FragmentActivity getPageActivity() {
        return getNonNullActivity();
    }

    @Override
    public int getKey() {
        return getPage().getIndex();
    }

    @Override
    public String getFlag() {
        return getPage().getTag();
    }

    /**
     * 获取当前页面配置
     * @return
     */
    public abstract FragmentConfigEnum getPage();


    /**
     * 获取Presenter类型，用于构造时创建Presenter实例
     *
     * @return
     */
    public abstract Class<P> getPresenterClass();

}
