/*
 * Shows the user's done tasks as a paged, pull-to-refresh list and opens a task's page when its
 * row is tapped. initData requests page 1, pull-down requests page 1 again and pull-up requests
 * the next page; the presenter answers through showDoneTask. The isRefreshData flag, set before
 * each request, tells showDoneTask whether to replace or extend mProcessTrace, the list the
 * adapter displays. Each DoneTask row becomes a ProcessTrace before it is added.
 */
package com.belnevia.solrifen.plus.ui.transaction.done;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.DoneTask;
import com.belnevia.solrifen.plus.model.ProcessTrace;
import com.belnevia.solrifen.plus.model.QueryPageRows;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.transaction.adapter.ProcessTraceItemAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.TransactionDonePresenter;
import unnamed.NetworkRefreshListener;

public class DoneFragment extends MvpFragment implements DoneContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_process_trace)
    RecyclerView rvProcessTrace;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    TransactionDonePresenter presenter;

    ProcessTraceItemAdapter processTraceItemAdapter;
    List<ProcessTrace> mProcessTrace;

    /**
     * True when the last request was a pull-down refresh. showDoneTask reads it to decide whether
     * to clear the held rows first.
     */
    boolean isRefreshData = false;

    public static DoneFragment newInstance() {
        return new DoneFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trace;
    }

    @Override
    public void inject() {
        presenter = new TransactionDonePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        titleBar.setTitleName("已办任务");
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
                presenter.getDoneTask(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
                // Derives the page from the number of rows held, at 20 rows per page: 40 rows
                // gives 40 / 20 + 1 = 3. This works because load-more is turned off after any page
                // with fewer than 20 rows.
                presenter.getDoneTask((mProcessTrace.size() / 20) + 1);
            }
        });
    }

    private void initData() {
        // Creates the list before the first request. The adapter later holds this same instance,
        // so the list is cleared and refilled rather than replaced.
        mProcessTrace = new ArrayList<>();
        presenter.getDoneTask(1);
    }

    @Override
    public void showTaskUrlError() {
        toast("事务服务不可用");
    }

    @Override
    public void showDoneTask(QueryPageRows<DoneTask> doneTask) {
        // Copies the paging values into a new ProcessTrace page, but only its rows are read below.
        QueryPageRows<ProcessTrace> processTraceQueryPageRows = new QueryPageRows<>();
        processTraceQueryPageRows.setPageNumber(doneTask.getPageNumber());
        processTraceQueryPageRows.setPageSize(doneTask.getPageSize());
        processTraceQueryPageRows.setTotalSize(doneTask.getTotalSize());

        List<ProcessTrace> list = new ArrayList<>();
        ProcessTrace processTrace;
        for (DoneTask task : doneTask.getRows()) {
            // Maps each DoneTask to a ProcessTrace using subject, status, creation time, app id,
            // instance id and the URL from getFormMobileUrlThenFormUrl, in that constructor order.
            processTrace = new ProcessTrace(task.getSUBJECT(), task.getPROCESS_INSTANCE_STATUS(), task.getCREATED_ON(), task.getAPP_ID(), task.getPROCESS_INSTANCE_ID(), task.getFormMobileUrlThenFormUrl());
            list.add(processTrace);
        }
        processTraceQueryPageRows.setRows(list);

        // A refresh drops the old rows before adding the new page. A load-more keeps them, so page
        // 2 is appended after page 1.
        if (isRefreshData) {
            mProcessTrace.clear();
        }

        // On the first response only, builds the adapter around mProcessTrace together with the
        // click handler, empty-view wrapper, layout manager and divider. Later responses only
        // append and notify.
        if (processTraceItemAdapter == null) {
            mProcessTrace.addAll(processTraceQueryPageRows.getRows());
            processTraceItemAdapter = new ProcessTraceItemAdapter(mProcessTrace);
            processTraceItemAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Ignores taps whose position is not a current row, such as when the list is
                    // empty.
                    if (mProcessTrace.size() > 0 && position < mProcessTrace.size()) {
                        ProcessTrace processTrace = mProcessTrace.get(position);
                        // Opens the task page, titled with its process name, at the URL the
                        // presenter resolves from the task's mobile URL.
                        BrowsePageActivity.open(processTrace.getPROCESS_NAME(), presenter.resolveUrl(processTrace.getMobileUrl()));
                    }
                }
            });
            // The RecyclerView gets the EmptyWrapper rather than the adapter itself, so the
            // item_task_empty_done layout shows when there are no rows.
            EmptyWrapper emptyWrapper = new EmptyWrapper(processTraceItemAdapter);
            emptyWrapper.setEmptyView(R.layout.item_task_empty_done);
            rvProcessTrace.setAdapter(emptyWrapper);
            rvProcessTrace.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvProcessTrace.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.transaction_divider))
                    .sizeResId(R.dimen.transaction_divider)
                    .marginResId(R.dimen.transaction_space, R.dimen.transaction_space).build());
        } else {
            mProcessTrace.addAll(processTraceQueryPageRows.getRows());
            // getAdapter() returns the wrapper, so the notify goes through it and it updates along
            // with the list.
            rvProcessTrace.getAdapter().notifyDataSetChanged();
        }
        // Ends the refresh animation 200 ms after the update, while load-more is ended at once on
        // the next line.
        twinkRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinkRefresh.finishRefreshing();
            }
        }, 200);
        twinkRefresh.finishLoadmore();
        // Treats a page of fewer than 20 rows as the last one and turns load-more off. A full page
        // of 20 leaves it on, even when no rows follow.
        twinkRefresh.setEnableLoadmore(doneTask.getRows().size() < 20 ? false : true);
    }
}
