/*
 * Shows two child pages in a ViewPager under a sliding tab strip: the delivery record page and the
 * favorites record page. When the view is created, the page fragments are added to fragmentList in
 * the same order as titles, and only then is initViews called. The pager adapter reads pages from
 * fragmentList by position and takes its page count from titles. The tab strip labels each tab
 * from titles.
 */
package com.belnevia.solrifen.plus.ui.job.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.job.record.collect.CollectFragment;
import com.belnevia.solrifen.plus.ui.job.record.deliver.DeliverFragment;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends MvpFragment {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    String[] titles = {"投递记录", "收藏记录"};
    /**
     * Paired by index with titles; getItem reads from this list.
     */
    List<Fragment> fragmentList = new ArrayList<>(2);

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_record;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order of these adds sets the page order, so it must match the order of titles.
        fragmentList.add(DeliverFragment.newInstance());
        fragmentList.add(CollectFragment.newInstance());
        initViews();
    }

    private void initViews() {
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The page count comes from titles, so fragmentList must have an entry for each
                // title, or getItem fails on the missing position.
                return titles.length;
            }

        });
        // Runs after the adapter is set, because the tab strip reads its pages from the pager.
        tabLayout.setViewPager(viewPager, titles);

    }


}
