/*
 * Builds a paged list page with a back-arrow title bar above a LinerListHolder. The title holder
 * uses getPageTitle and falls back to the PageConfig title. Its back action finishes the host
 * activity. The list holder's load-more task, row holder and spacing all call back into this
 * fragment. A subclass therefore supplies only the page data, the row holder and the page config.
 * load reports success at once, because the list fetches its own pages.
 */
package com.module.basis.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.pullrefresh.LinerListHolder;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

/**
 * 带返回标题栏的分页列表页面：下拉刷新、滑到底部加载下一页
 */
public abstract class BaseListFragment extends BaseWriteBGFragment {

    /**
     * Assigned in getContentHolder, so it is null until the content view has been built.
     */
    protected LinerListHolder mListHolder;

    @Override
    protected boolean needPageLoadingStatus() {
        // 列表自己显示加载状态
        return false;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        // Nothing is fetched here; pages are fetched later by the list holder through getListData.
        return LoadingPager.LoadResult.SUCCESSED;
    }

    @Override
    protected BaseBackTitleHolder getTitleHolder() {
        return new BaseBackTitleHolder() {
            @Override
            protected void callbackToRightView(View rightView) {
            }

            @Override
            protected boolean showRightView() {
                return false;
            }

            @Override
            protected void setRightView(TextView view) {
            }

            @Override
            protected String getTitle() {
                String title = getPageTitle();
                // A null page title falls back to the PageConfig title; if getPage also returns
                // null, the title stays null.
                if (title == null && getPage() != null) {
                    title = getPage().getTitle();
                }
                return title;
            }

            @Override
            protected void callbackToBack() {
                // Back finishes the whole host activity rather than popping this fragment; nothing
                // happens if no activity is returned.
                FragmentActivity activity = getNonNullActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            protected boolean showSplit() {
                return true;
            }
        };
    }

    @Override
    protected View getContentHolder() {
        // Each hook forwards through BaseListFragment.this, so subclass overrides of getListData,
        // getListItemHolder and getSpacing reach the list.
        mListHolder = new LinerListHolder() {
            @Override
            protected List doLoadMoreTask(int index) {
                return BaseListFragment.this.getListData(index);
            }

            @Override
            protected BaseViewHolder getListItemHolder() {
                return BaseListFragment.this.getListItemHolder();
            }

            @Override
            protected int getSpacing() {
                return BaseListFragment.this.getSpacing();
            }
        };
        return mListHolder.getRootView();
    }

    /**
     * 列表条目间隔（像素），默认 1dp
     */
    protected int getSpacing() {
        // Same 1dp default as LinerListHolder; override this method, not the holder's, to change
        // the gap for this page.
        return UIUtils.dip2px(1);
    }

    /**
     * 标题，为 null 时使用 getPage() 的标题
     */
    protected abstract String getPageTitle();

    /**
     * 列表条目 Holder
     */
    protected abstract BaseViewHolder getListItemHolder();

    /**
     * 页面配置
     */
    protected abstract PageConfig getPage();

    /**
     * 在子线程中加载第 indexPage 页（从1开始）的数据
     */
    protected abstract List getListData(int indexPage);
}
