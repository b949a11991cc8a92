/*
 * Builds a page from a title bar holder stacked above a content view inside one inflated layout,
 * and hands it to BaseFragment as the view shown by the loading pager. createShowView inflates the
 * container layout and can clear its background. It then adds the title holder's root to the title
 * area and the content view to the content area, forcing the content to fill its parent.
 * Subclasses supply load, the title holder and the content view; back presses are not consumed.
 */
package com.module.basis.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.module.basis.R;
import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.util.ui.UIUtils;

/**
 * 标题布局+内容布局[内容布局是动态数据]
 */

public abstract class BaseWriteBGFragment extends BaseFragment {


    @Override
    protected View createShowView() {
        View writeBgFragment = View.inflate(UIUtils.getContext(), R.layout.fragment_base_write_bg, null);

        //清楚背景颜色
        if (isClearRootBgColor()) {
            writeBgFragment.setBackgroundDrawable(null);
        }

        RelativeLayout rlContainer = (RelativeLayout) writeBgFragment.findViewById(R.id.rl_title_container);
        BaseBackTitleHolder titleHolder = getTitleHolder();
        // The holder's root must not already have a parent, since addView rejects a child that has
        // one.
        rlContainer.addView(titleHolder.getRootView());

        RelativeLayout rlContent = (RelativeLayout) writeBgFragment.findViewById(R.id.rl_content);
        View contentHolder = getContentHolder();
        //将需要的高宽设置好
        if (contentHolder.getLayoutParams() == null) {
            contentHolder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            contentHolder.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            contentHolder.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
        }

        rlContent.addView(contentHolder);

        return writeBgFragment;
    }

    /**
     * 清楚根布局背景颜色
     *
     * @return
     */

    protected boolean isClearRootBgColor() {
        return false;
    }

    @Override
    protected abstract LoadingPager.LoadResult load();

    /**
     * 获取标题栏
     *
     * @return
     */

    protected abstract BaseBackTitleHolder getTitleHolder();

    /**
     * 获取内容布局
     *
     * @return
     */
    protected abstract View getContentHolder();


    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment never claims the back press.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
