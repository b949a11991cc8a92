/*
 * Shows a paged list of jobs from DeliverPresenter in a RecyclerView inside a
 * TwinklingRefreshLayout, and opens a job's detail screen when an item is tapped. onViewCreated
 * installs the refresh callbacks and then asks for page 1. The presenter replies through showJobs,
 * which builds the adapter chain on the first reply and appends to the shared mJobList after that.
 * Pages are taken to hold 20 jobs: load-more derives the next page number from the list size, and
 * a reply shorter than 20 turns load-more off and adds a "no more" footer once. The clearData
 * flag, set in onRefresh, makes the next reply replace the list instead of extending it.
 */
package com.belnevia.solrifen.plus.ui.job.record.deliver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.job.adpter.JobItemAdapter;
import com.belnevia.solrifen.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeliverPresenter;
import unnamed.NetworkRefreshListener;

public class DeliverFragment extends MvpFragment implements DeliverContract.View {

    DeliverPresenter presenter;
    @BindView(R.id.rv_job)
    RecyclerView rvJob;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Backing list handed to JobItemAdapter, so appending to it and notifying the adapter updates
     * the screen. Its size also sets the next page number, and click positions index into it.
     */
    List<Job> mJobList;
    JobItemAdapter jobAdapter;
    /**
     * Non-null once the footer wrapper has been installed, which keeps showJobs from wrapping the
     * adapter a second time.
     */
    LinearLayout mFootView;
    /**
     * Set by a refresh and consumed by the next showJobs, which then empties mJobList before
     * adding the reply.
     */
    private boolean clearData;

    public static DeliverFragment newInstance() {
        return new DeliverFragment();
    }

    @Override
    public void inject() {
        presenter = new DeliverPresenter(this);
        // The same presenter is also stored in the base class field mBasePresenter.
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_record_deliver_collect;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // Both gestures start disabled; showJobs turns load-more on only after a full page of 20
        // arrives.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                super.onRefresh(layout);
                // Without this flag, page 1 would be appended after the rows already shown and
                // every job would appear twice.
                clearData = true;
                presenter.getJobs(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                super.onLoadMore(layout);
                // Integer division gives the next page. For example, 40 jobs gives 40 / 20 + 1 =
                // 3. Load-more is switched off after a short page, so the size here is normally a
                // multiple of 20.
                presenter.getJobs(mJobList.size() / 20 + 1);
            }
        });
    }

    private void initData() {
        mJobList = new ArrayList<>(20);
        // Null adapter and footer make the next showJobs build the whole adapter chain from
        // scratch.
        jobAdapter = null;
        mFootView = null;
        presenter.getJobs(1);
    }

    @Override
    public void showJobs(List<Job> jobs) {

        rvJob.setVisibility(View.VISIBLE);

        if (clearData) {
            mJobList.clear();
            clearData = false;
        }

        // First reply only: the layout manager, adapter and divider are set up once, so later
        // replies do not stack extra dividers. EmptyWrapper shows item_record_empty_deliver
        // whenever mJobList has no items.
        if (jobAdapter == null) {
            mJobList.addAll(jobs);
            jobAdapter = new JobItemAdapter(this, mJobList);
            jobAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position maps straight to mJobList. The job's id goes to JobDetailFragment,
                    // hosted by ContainerActivity, under the extra key "job".
                    Job job = mJobList.get(position);
                    startActivity(ContainerActivity.getIntent(getActivity(), JobDetailFragment.class)
                            .putExtra("job", job.getId()));
                }
            });

            EmptyWrapper emptyWrapper = new EmptyWrapper<>(jobAdapter);
            emptyWrapper.setEmptyView(R.layout.item_record_empty_deliver);

            rvJob.setAdapter(emptyWrapper);
            rvJob.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

            rvJob.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        } else {
            mJobList.addAll(jobs);
            // getAdapter returns the outermost wrapper, which is EmptyWrapper or, once the footer
            // exists, HeaderAndFooterWrapper. Notifying it redraws the whole chain.
            rvJob.getAdapter().notifyDataSetChanged();
        }

        // Both finishes are called because the reply cannot tell which gesture asked for it.
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();

        // For example, a reply of 20 jobs enables load-more and a reply of 7 disables it.
        twinkRefresh.setEnableLoadmore(jobs.size() < 20 ? false : true);

        // The footer is skipped when the list is empty so that only EmptyWrapper's view shows.
        // Otherwise the current adapter is wrapped and replaced.
        if (mJobList.size() > 0 && jobs.size() < 20 && mFootView == null) {
            final HeaderAndFooterWrapper footWrapper = new HeaderAndFooterWrapper<>(rvJob.getAdapter());
            mFootView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            View tv = mFootView.findViewById(R.id.tv_no_more);
            // The view is inflated with no parent, so its width is set by hand to the full screen
            // width.
            tv.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            footWrapper.addFootView(mFootView);
            rvJob.setAdapter(footWrapper);
        }
    }

}
