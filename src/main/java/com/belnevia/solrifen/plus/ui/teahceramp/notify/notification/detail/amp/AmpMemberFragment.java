/*
 * Shows who has and has not confirmed a teacher notice as two swipeable tabs. The notice entity
 * arrives serialized in the arguments under "cache_data". onViewCreated builds the pager from the
 * entity's unprocessed and processed user lists, wires the title bar's back button, and then
 * rewrites both tab titles with the list sizes. initViews must run before initData, because
 * initViews is what loads the entity that initData reads.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.NotiReadUserFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.NotiUnReadUserFragment;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.plus.widget.OnBarClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AmpMemberPresenter;

public class AmpMemberFragment extends MvpFragment implements AmpMemberContract.View {

    @BindView(R.id.id_apm_title_bar) ApmTitleBar titleBar;
    @BindView(R.id.id_msg_slid) SlidingTabLayout slidingTabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    /**
     * Initial tab titles, unconfirmed first and confirmed second. initData replaces both with
     * counted versions, so this order must match the order of the fragment list.
     */
    private String[] titles = {"未确认", "已确认"};

    AmpMemberPresenter presenter;
    /**
     * Notice passed in through newInstance. It is read once in initViews and used for both the
     * pages and the tab counts.
     */
    TeacherNotice.InformationEntity _cur_entity;

    /**
     * Stores the entity under "cache_data", which is the key initViews reads back from the
     * arguments.
     */
    public static AmpMemberFragment newInstance(TeacherNotice.InformationEntity entity) {
        AmpMemberFragment fragment = new AmpMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cache_data", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // The same instance is also assigned to mBasePresenter, so the base class holds it too.
        presenter = new AmpMemberPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_member;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if (getArguments() != null) {
            _cur_entity = (TeacherNotice.InformationEntity) getArguments().getSerializable("cache_data");
        }

        // Page 0 lists unprocessed users and page 1 processed users, matching the order of titles.
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(NotiUnReadUserFragment.newInstance(_cur_entity.getUnProcessUsers()));
        fragmentList.add(NotiReadUserFragment.newInstance(_cur_entity.getProcessUsers()));

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            // Left empty, so FragmentPagerAdapter's default of detaching a page when it leaves the
            // offscreen range does not run, and both pages stay attached.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        // The tab layout takes its tabs from the pager and its labels from titles, so both arrays
        // must have the same length.
        slidingTabLayout.setViewPager(viewPager, titles);
    }

    private void initListeners() {
        titleBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarLeftClick() {
                // The back arrow closes the hosting activity rather than popping this fragment.
                getActivity().finish();
            }

            @Override
            public void onBarRightClick() {

            }
        });
    }

    private void initData() {
        // A null or empty list counts as 0. For example, three unprocessed users give
        // str_unprocess formatted with "3" on tab 0, and the same rule then applies to processed
        // users on tab 1.
        ArrayList<TeacherNotice.InformationEntity.UserEntity> entityList = _cur_entity.getUnProcessUsers();
        if (entityList != null && !entityList.isEmpty()) {
            slidingTabLayout.updateTabTitle(0, getString(R.string.str_unprocess, String.valueOf(entityList.size())));
        } else {
            slidingTabLayout.updateTabTitle(0, getString(R.string.str_unprocess, String.valueOf(0)));
        }
        entityList = _cur_entity.getProcessUsers();
        if (entityList != null && !entityList.isEmpty()) {
            slidingTabLayout.updateTabTitle(1, getString(R.string.str_process, String.valueOf(entityList.size())));
        } else {
            slidingTabLayout.updateTabTitle(1, getString(R.string.str_process, String.valueOf(0)));
        }
    }
}
