/*
 * Hosts three task pages, labelled by the three titles in order, in a ViewPager driven by a
 * sliding tab bar. The first page is ApmDoneFragment. Each page is a child fragment created once
 * in initViews and held in a list that the pager adapter reads. The back icon closes the host
 * activity, and switching pages hides the keyboard.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApmJobsDonePresenter;

/**
 * 我的工单
 */

public class ApmJobsDoneFragment extends MvpFragment implements ApmJobsDoneContract.View {

    @BindView(R.id.id_back)
    ImageView back;
    @BindView(R.id.id_my_jobs_slid)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.id_jobs_pager)
    ViewPager viewPager;
    ApmJobsDonePresenter presenter;

    /**
     * The titles are matched to the fragment list by index, so both must keep the same order and
     * length.
     */
    private String[] titles = new String[]{"已办", "已阅", "我发起的"};

    public static ApmJobsDoneFragment newInstance() {
        return new ApmJobsDoneFragment();
    }

    /**
     * Casts the host activity to ContainerActivity, so this fragment must run inside one, and
     * fixes its status bar before creating the presenter.
     */
    @Override
    public void inject() {
        ((ContainerActivity)getActivity()).fixStatusBar();
        presenter = new ApmJobsDonePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_jobs;
    }

    @Override
    public boolean isNeedFixStatusBar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        // The fragments are created once here, and getItem returns the same instance for a
        // position each time.
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(ApmDoneFragment.newInstance());
        fragmentList.add(ApmSawFragment.newInstance());
        fragmentList.add(ApmMyJobFragment.newInstance());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            // The empty override skips FragmentPagerAdapter's usual detach, so pages scrolled away
            // stay attached and keep their loaded lists.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });
        slidingTabLayout.setViewPager(viewPager, titles);
    }

    private void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity.
                getActivity().finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides any keyboard left open by the previous page's search field.
                hideKeyboard();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {

    }
}
