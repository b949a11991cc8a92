/*
 * Hosts two task pages in a ViewPager driven by a SlidingTabLayout: index 0 is TaskActiveFragment
 * and index 1 is TaskCompleteFragment, labelled from titles. initTab builds the fragment list,
 * hands it to the inner FromMePageAdapter together with the titles, and links the tab strip to the
 * pager. onViewCreated calls it before the other init methods, which are empty.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.fromme;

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
import com.belnevia.solrifen.plus.ui.teahceramp.work.fromme.active.TaskActiveFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.fromme.complete.TaskCompleteFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.FromMePresenter;

public class FromMeFragment extends MvpFragment implements FromMeContract.View {
    @BindView(R.id.task_status_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.feature_page)
    ViewPager viewPage;

    private FromMePresenter presenter;
    private List<Fragment> holderList;//tab页要entry的模块
    private FromMePageAdapter fromMePageAdapter;
    /**
     * Set by the tab listener to the selected position; it starts at 0, the first tab.
     */
    private int currentIndex = 0; //tab页当前index
    private String[] titles = {"未办结", "已办结"};

    public static FromMeFragment newInstance() {

        return new FromMeFragment();
    }

    @Override
    public void inject() {
        presenter = new FromMePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTab();
        initViews();
        initListeners();
        initData();
    }

    public void initTab() {
        holderList = new ArrayList<Fragment>();
        // The titles drive the loop, so each title index maps to one fragment; an index above 1
        // would add no fragment and leave titles longer than the page list.
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                holderList.add(TaskActiveFragment.newInstance());
            } else if (i == 1) {
                holderList.add((TaskCompleteFragment.newInstance()));
            }
        }

        // The child fragment manager is used because the pages live inside this fragment.
        fromMePageAdapter = new FromMePageAdapter(getChildFragmentManager(), holderList, titles);
        viewPage.setAdapter(fromMePageAdapter);
        // Passing titles explicitly makes the tab labels come from this array.
        tabLayout.setViewPager(viewPage, titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentIndex = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    private void initData() {

    }

    private void initListeners() {
    }

    private void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_done;
    }

    /**
     * Pager adapter over a list supplied by the caller. It keeps the very list passed in, so
     * addFragment also appends to holderList, and getCount follows the size of that list.
     */
    class FromMePageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public FromMePageAdapter(FragmentManager fm, List<Fragment> lists, String[] titles) {
            super(fm);
            fragments = lists;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public boolean isEmpty() {
            if (fragments == null) {
                return true;
            } else
                return false;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by page position, so titles must be at least as long as the
            // fragment list.
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }
}
