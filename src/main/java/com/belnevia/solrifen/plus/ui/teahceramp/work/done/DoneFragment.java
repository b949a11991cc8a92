/*
 * Shows a two-tab screen whose tabs and swipeable pages stay in step, with handled tasks on the
 * first page and read tasks on the second. inject builds the presenter before the view exists.
 * onViewCreated then runs initTab, which creates one child fragment per title in title order. It
 * wraps that list in a DonePageAdapter on the child fragment manager and attaches the adapter to
 * the pager. The tab strip is bound to the same pager and titles, and a tab listener records the
 * last tapped index in currentIndex. The adapter serves pages and titles straight from the list
 * and array it was given.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.done;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.done.deal.TaskDoneDealFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.done.read.TaskDoneReadFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DonePresenter;

public class DoneFragment extends MvpFragment implements DoneContract.View {
    /**
     * Set from R.id.task_status_tab by DoneFragment_ViewBinding, and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.task_status_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.feature_page)
    ViewPager viewPage;
    // 页面
    private DonePageAdapter donePageAdapter;
    /**
     * The adapter keeps this same list instance, so position 0 is TaskDoneDealFragment and
     * position 1 is TaskDoneReadFragment, and any addFragment call also grows this list.
     */
    private List<Fragment> holderList;
    // 初始化选择项
    private int currentIndex = 0;
    // 标题
    private String[] titles = {"已办", "已阅"};

    private DonePresenter presenter;

    public static DoneFragment newInstance() {
        return new DoneFragment();
    }

    @Override
    public void inject() {
        // Kept in a typed field here and also handed to MvpFragment through mBasePresenter.
        presenter = new DonePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The init steps below use tabLayout and viewPage, so they have to run after the base
        // setup, once those fields are bound.
        super.onViewCreated(view, savedInstanceState);
        /*初始化标题*/
        initTab();
        initViews();
        initListeners();
        initData();
    }
    public void initTab(){
        holderList = new ArrayList<>();
        // Maps each title index to its page, for example two titles give [TaskDoneDealFragment,
        // TaskDoneReadFragment]; an index above 1 would add no fragment.
        for (int i = 0; i < titles.length; i++) {
            if(i==0){
                holderList.add(TaskDoneDealFragment.newInstance());
            }else if (i == 1) {
                holderList.add(TaskDoneReadFragment.newInstance());
            }
        }
        // The child fragment manager is used because these pages live inside this fragment, not
        // directly in the activity.
        donePageAdapter = new DonePageAdapter(getChildFragmentManager(), holderList, titles);
        viewPage.setAdapter(donePageAdapter);
        // Passing the same titles keeps tab labels in line with the pager's page order.
        tabLayout.setViewPager(viewPage, titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only a fresh selection changes currentIndex; tapping the tab that is already
                // selected does nothing.
                currentIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    private void initData() {
        // TODO: 初始化填充数据

    }

    @Override
    public int getLayoutId() {
        // This layout has to contain task_status_tab and feature_page, because the binding
        // requires both views.
        return R.layout.fragment_task_done;
    }

    private void initListeners() {
        // TODO: 设置监听

    }

    private void initViews() {
        // TODO: 设置内容View
    }



    /**
     * Serves pages from a list supplied by the caller; the constructor replaces the default empty
     * list with that reference.
     */
    class DonePageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        // 标签标题
        private String[] titles;
        public DonePageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }
        @Override
        public int getCount() {
            // With the two pages built in initTab this returns 2.
            return fragments.size();
        }

        public boolean isEmpty() {
            return fragments == null;
        }
        // 返回标签标题
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment) {
            // The pager only picks up the new page after notifyDataSetChanged; getItemPosition
            // then makes it rebuild every page.
            fragments.add(fragment);
        }

        // 不调用 super，页面不被销毁
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        // 返回 POSITION_NONE，数据变化时页面重新创建
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
