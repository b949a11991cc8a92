/*
 * Hosts two paged child lists, the to-do list and the to-read list, under a sliding tab bar, and
 * keeps each tab title and the home screen's work badge in step with their counts. Counts arrive
 * as CountItemFirst and CountItemSecond events on the main thread. Each handler stores its value,
 * rewrites its own tab text and pushes the sum of both counts to HomeActivity. A search icon and a
 * history icon open other screens in ContainerActivity. A one-time hint popup is anchored to the
 * history icon when the view is created or the fragment is shown again, and onHiddenChanged
 * reports each call to FragmentAspectj through a join point built from a static part set up when
 * the class loads.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.module.basis.util.ui.UIUtils;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.ApmJobsDoneFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search.JobsSearchFragment;
import com.belnevia.solrifen.plus.widget.popup.BasePopup;
import com.belnevia.solrifen.plus.widget.popup.JobsHistoryPop;
import com.belnevia.solrifen.plus.widget.popup.XGravity;
import com.belnevia.solrifen.plus.widget.popup.YGravity;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CountItemFirst;
import unnamed.CountItemSecond;
import unnamed.ApmJobsPresenter;
import unnamed.PrefsStore;

/**
 * 普通任务列表 容器页
 */
public class ApmJobsFragment extends MvpFragment implements ApmJobsContract.View {

    /**
     * Describes the onHiddenChanged execution; it is set once by initJoinPoints from the static
     * initializer and reused for every call.
     */
    private static JoinPoint.StaticPart onHiddenChangedJoinPoint  = null;
    @BindView(R.id.id_jobs_slid)
    SlidingTabLayout tabLayout;
    @BindView(R.id.feature_page)
    ViewPager        viewPager;
    @BindView(R.id.id_jobs_search)
    ImageView        search;
    @BindView(R.id.id_jobs_history)
    ImageView        history;

    ApmJobsPresenter         presenter;
    /**
     * Base tab titles: index 0 is the to-do tab and index 1 the to-read tab, matching the page
     * order in initViews and the indexes that updateToDoNum and updateToSeeNum rewrite.
     */
    private String[]         titles    = {"待办", "待阅"};
    /**
     * Last counts from the two child events, kept so either handler can send the combined total to
     * the home badge.
     */
    int                      toDoCount = 0;
    int                      toSeeCount = 0;

    /**
     * Created on the first showHistoryPop call and reused afterwards.
     */
    JobsHistoryPop jobsHistoryPop;

    public static ApmJobsFragment newInstance() {
        return new ApmJobsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apm_jobs;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void inject() {
        // The presenter is also stored in mBasePresenter, the field inherited from MvpFragment.
        presenter = new ApmJobsPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before listeners and data because both use the bound pager, tab layout
        // and icons.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        // Final so the anonymous adapter can read it; the order here decides which title in titles
        // each page gets.
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(ApmToDoFragment.newInstance());
        fragmentList.add(ApmToSeeFragment.newInstance());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            // Left empty so the adapter does not detach a page when the pager moves away from it,
            // and both child fragments stay in place.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        // Runs after setAdapter so the pager already has its two pages when the titles are bound
        // by index.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setTextSelectsize(17);
        tabLayout.setTextUnSelectsize(14);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The join point is made before any work so that the finally block can hand it to
        // FragmentAspectj even if the body throws.
        JoinPoint joinPoint = Factory.makeJP(onHiddenChangedJoinPoint, this, this, Conversions.booleanObject(hidden));
        try {
            super.onHiddenChanged(hidden);
            // Uses the same check as initData, repeated each time the fragment becomes visible:
            // the hint is shown only while the stored flag is set and the stored count is below 1.
            if (!hidden && PrefsStore.isNeedJobsHistoryPop() && PrefsStore.getJobsHistoryPopCount() < 1) {
                showHistoryPop(history);
            }
        } finally {
            FragmentAspectj.aspectOf().onHiddenChangedMethod(joinPoint);
        }
    }

    private void initListeners() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ContainerActivity.getIntent(getContext(), JobsSearchFragment.class));
            }
        });

        // 跳转至已办
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ContainerActivity.getIntent(getContext(),
                        ApmJobsDoneFragment.class));
            }
        });
    }

    private void initData() {
        // Confirming the popup clears the flag, and every dismissal raises the count, so once the
        // count reaches 1 or more this check fails.
        if (PrefsStore.isNeedJobsHistoryPop() && PrefsStore.getJobsHistoryPopCount() < 1) {
            showHistoryPop(history);
        }
    }

    //-----------------------messages from Child Fragments------start--------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToDoEvent(CountItemFirst event) {
        // The count is stored before the badge update so that the sum sent to HomeActivity always
        // uses the latest value of both counts.
        toDoCount = event.getCount();
        updateToDoNum(toDoCount);
        // Skipped while detached; otherwise the host is cast to HomeActivity to refresh the work
        // badge with the to-do and to-read total.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).refreshWorkTodoMessageSize(toDoCount + toSeeCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToSeeEvent(CountItemSecond event) {
        // Mirrors onToDoEvent for the to-read tab, using index 1 and the same combined total.
        toSeeCount = event.getCount();
        updateToSeeNum(toSeeCount);
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).refreshWorkTodoMessageSize(toDoCount + toSeeCount);
        }
    }

    //-----------------------messages from Child Fragments------end------------------------------

    private void updateToDoNum(int num) {
        // The title is rebuilt from titles[0] each time so old counts never pile up, and counts of
        // zero or less show the bare title.
        StringBuffer toDoNums = new StringBuffer(titles[0]);
        if (num > 0) {
            toDoNums.append(" · ");
            String txtNum = getFormatCount(num);
            toDoNums.append(txtNum);

            SpannableString mSpan = new SpannableString(toDoNums);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#ef2424"));
            // Only the count is coloured, as the span covers the last txtNum characters; for a
            // count of 150 the text is "待办 · 99+", 8 chars, and the span runs from 5 to 8.
            mSpan.setSpan(blueSpan, toDoNums.length() - txtNum.length(), toDoNums.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tabLayout.updateTabText(0, mSpan);
        } else {
            tabLayout.updateTabText(0, toDoNums);
        }
    }

    private void updateToSeeNum(int num) {
        // Rebuilt from titles[1] in the same way as updateToDoNum, so the two tabs share one
        // format.
        StringBuffer toSeeNums = new StringBuffer(titles[1]);
        if (num > 0) {
            toSeeNums.append(" · ");
            String txtNums = getFormatCount(num);
            toSeeNums.append(txtNums);

            SpannableString mSpan = new SpannableString(toSeeNums);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#ef2424"));
            mSpan.setSpan(blueSpan, toSeeNums.length() - txtNums.length(), toSeeNums.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tabLayout.updateTabText(1, mSpan);
        } else {
            tabLayout.updateTabText(1, toSeeNums);
        }
    }

    /**
     * Caps the shown number: 0 or below gives "0", 42 gives "42", and 100 or more gives "99+".
     */
    public String getFormatCount(int count) {
        if (count <= 0) {
            return String.valueOf(0);
        } else if (count < 100) {
            return String.valueOf(count);
        } else {
            return "99+";
        }
    }

    private void showHistoryPop(View anchor) {
        if (null == jobsHistoryPop) {
            // The popup is built only once, and its listeners keep the stored flag and count that
            // decide whether it is shown again.
            jobsHistoryPop = JobsHistoryPop.create(getContext())
                    .setContentView(R.layout.layout_jobs_history)
                    .setOutsideTouchable(true)
                    .setBackgroundDimEnable(false)
                    .setOnConfirmListener(new BasePopup.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Clears the flag before dismissing, so the dismiss listener below
                            // still runs and raises the count.
                            PrefsStore.setNeedJobsHistoryPop(false);
                            jobsHistoryPop.dismiss();
                        }
                    })
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Runs on every dismissal, including the one triggered by confirm.
                            PrefsStore.incrementJobsHistoryPopCount();
                        }
                    }).apply();
        }

        // Negative offsets of 10dp and 3dp, converted to pixels, shift the popup from its
        // below-and-right-aligned spot at the anchor.
        int x = -UIUtils.dip2px(10);
        int y = -UIUtils.dip2px(3);
        jobsHistoryPop.showAtAnchorView(anchor, YGravity.BELOW, XGravity.ALIGN_RIGHT, x, y);

    }

    static {
        initJoinPoints();
    }

    /**
     * Builds the static part that matches the signature of onHiddenChanged: its name, the
     * declaring class, one boolean parameter named hidden and a void return.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ApmJobsFragment.java", ApmJobsFragment.class);
        onHiddenChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHiddenChanged",
                "com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo.ApmJobsFragment",
                "boolean", "hidden", "", "void"), 116);
    }
}
