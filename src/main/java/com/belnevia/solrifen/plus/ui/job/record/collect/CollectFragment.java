/*
 * Shows the user's favorite jobs in a pull-to-refresh list that is loaded 20 per page through the
 * presenter, which answers with showJobs and deleteJobFavoriteSuccess. The first showJobs builds
 * the item adapter and wraps it in an empty-view wrapper. Later calls merge new pages into
 * mJobList. A short page adds a "no more" footer wrapper once. A favorite is removed either after
 * a confirmed long press or when the detail screen returns RESULT_OK. Both paths rely on
 * deleteItemPosition, which the click handlers record.
 */
package com.belnevia.solrifen.plus.ui.job.record.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectPresenter;
import unnamed.NetworkRefreshListener;

public class CollectFragment extends MvpFragment implements CollectContract.View {


    @BindView(R.id.rv_job)
    RecyclerView rvJob;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    CollectPresenter presenter;
    JobItemAdapter jobAdapter;
    List<Job> mJobList;
    LinearLayout mFootView;
    /**
     * Set by pull-to-refresh so the next showJobs empties the list before taking page 1.
     */
    private boolean clearData;
    /**
     * Index of the row last clicked or long-clicked. The removal notifications use it, so it must
     * still match the item's index when the result arrives.
     */
    private int deleteItemPosition;
    public static final int REQUEST_JOB_DETAIL = 0x11;

    public static CollectFragment newInstance() {
        return new CollectFragment();
    }

    @Override
    public void inject() {
        presenter = new CollectPresenter(this);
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
        twinkRefresh.setEnableRefresh(true);
        // Load-more stays off until showJobs receives a full page.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // pages hold 20 items each
                presenter.getJobs(mJobList.size() / 20 + 1);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Set before the request, so the response replaces the held jobs rather than being
                // appended to them.
                clearData = true;
                presenter.getJobs(1);
            }
        });
    }

    private void initData() {
        mJobList = new ArrayList<>(20);
        // Null adapter and footer send the next showJobs down the first-build branch.
        jobAdapter = null;
        mFootView = null;
        presenter.getJobs(1);
    }

    @Override
    public void showJobs(List<Job> list) {
        rvJob.setVisibility(View.VISIBLE);
        // The clear runs before either branch, so a refresh response is handled like a fresh page
        // on an emptied list.
        if (clearData) {
            mJobList.clear();
            clearData = false;
        }
        // First build: the page goes in as is, with no duplicate check.
        if (jobAdapter == null) {
            mJobList.addAll(list);
            jobAdapter = new JobItemAdapter(this, mJobList);
            jobAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Job job = mJobList.get(position);
                    deleteItemPosition = position;
                    Intent intent = ContainerActivity.getIntent(getActivity(), JobDetailFragment.class)
                            .putExtra("job", job.getId());
                    // The detail screen's result comes back to onActivityResult under
                    // REQUEST_JOB_DETAIL.
                    startActivityForResult(intent, REQUEST_JOB_DETAIL);
                }
            });
            jobAdapter.setOnItemLongClickListener(new ItemClickAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    final Job job = mJobList.get(position);
                    deleteItemPosition = position;
                    DialogUtils.createConfirmDialog(getActivity(), "删除该条收藏记录？", "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.deleteJobFavorite(job);
                        }
                    }).show();
                }
            });
            // The empty wrapper shows the empty-collection layout while no jobs are held.
            EmptyWrapper emptyWrapper = new EmptyWrapper(jobAdapter);
            emptyWrapper.setEmptyView(R.layout.item_record_empty_collect);
            rvJob.setAdapter(emptyWrapper);
            rvJob.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvJob.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        } else {
            // Later pages go through appendJobs, which skips jobs already held, and then the whole
            // list is redrawn.
            appendJobs(list);
            rvJob.getAdapter().notifyDataSetChanged();
        }
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // Load-more is enabled only after a full page: 20 returned enables it, and 13 turns it
        // off.
        twinkRefresh.setEnableLoadmore(list.size() >= 20);
        // The footer wrapper is added at most once: only when jobs are held, the page was short
        // and no footer exists yet. It wraps whatever adapter is currently set.
        if (mJobList.size() > 0 && list.size() < 20 && mFootView == null) {
            HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(rvJob.getAdapter());
            mFootView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            // Width is set to the screen width because the layout was inflated without a parent.
            mFootView.findViewById(R.id.tv_no_more).setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            headerAndFooterWrapper.addFootView(mFootView);
            rvJob.setAdapter(headerAndFooterWrapper);
        }
        // The footer shows only while the last page was short.
        if (mFootView != null) {
            mFootView.setVisibility(list.size() < 20 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Appends the jobs of a page, skipping any job already held, since a removal shifts the pages.
     */
    private void appendJobs(List<Job> list) {
        // The label lets a match skip the whole incoming job. Each incoming job is checked against
        // every held job, so the cost grows with held count times page size.
        outer:
        for (Job job : list) {
            for (Job held : mJobList) {
                // Ids are compared by their String.valueOf forms.
                if (String.valueOf(held.getId()).equals(String.valueOf(job.getId()))) {
                    continue outer;
                }
            }
            mJobList.add(job);
        }
    }

    @Override
    public void deleteJobFavoriteSuccess(Job item) {
        // Notifications fire only when the job was actually in the list and an adapter exists. The
        // range update rebinds every row after the removed one. For example, with 5 jobs and
        // position 1 removed, the range is (1, 3).
        if (mJobList.remove(item) && rvJob.getAdapter() != null) {
            rvJob.getAdapter().notifyItemRemoved(deleteItemPosition);
            rvJob.getAdapter().notifyItemRangeChanged(deleteItemPosition, mJobList.size() - deleteItemPosition);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the detail screen returns RESULT_OK when the job is no longer a favorite
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_JOB_DETAIL) {
                // Removes the job at the recorded click position, which assumes the list has not
                // changed since the click.
                if (mJobList.remove(mJobList.get(deleteItemPosition)) && rvJob.getAdapter() != null) {
                    rvJob.getAdapter().notifyItemRemoved(deleteItemPosition);
                    rvJob.getAdapter().notifyItemRangeChanged(deleteItemPosition, mJobList.size() - deleteItemPosition);
                }
            }
        }
    }
}
