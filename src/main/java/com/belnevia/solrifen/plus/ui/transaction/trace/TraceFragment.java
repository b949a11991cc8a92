/*
 * Shows a paged, pull-to-refresh list of the user's process traces and opens a progress screen for
 * a tapped entry. Pages are requested from the presenter created in inject(). Its replies arrive
 * in showProcessTrace, or in showProcessTracePublic, which converts the rows and forwards them.
 * The isRefreshData flag is set by the refresh listener before each request, and it tells
 * showProcessTrace whether to replace mProcessTrace or append to it. Pages hold 20 rows, and
 * load-more stays enabled only while a full page comes back.
 */
package com.belnevia.solrifen.plus.ui.transaction.trace;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ProcessTrace;
import com.belnevia.solrifen.plus.model.ProcessTracePublic;
import com.belnevia.solrifen.plus.model.QueryPageRows;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.transaction.adapter.ProcessTraceItemAdapter;
import com.belnevia.solrifen.plus.ui.transaction.progress.ProgressFragment;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkRefreshListener;
import unnamed.TracePresenter;

public class TraceFragment extends MvpFragment implements TraceContract.View {

    @BindView(R.id.rv_process_trace)
    RecyclerView rvProcessTrace;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Set just before each request: true for pull-to-refresh, which replaces the list, and false
     * for load more and the first load, which append.
     */
    boolean isRefreshData = false;
    /**
     * Rows shown by the list, changed in place by showProcessTrace and read by the click listener
     * and by onLoadMore's page calculation.
     */
    List<ProcessTrace> mProcessTrace;
    /**
     * Stays null until the first page arrives; showProcessTrace checks this so the list views are
     * set up only once.
     */
    ProcessTraceItemAdapter processTraceItemAdapter;
    TracePresenter presenter;

    public static TraceFragment newInstance() {
        return new TraceFragment();
    }

    @Override
    public void inject() {
        // Also stored in the base class field mBasePresenter; initData and the refresh listener
        // rely on presenter having been set here.
        presenter = new TracePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trace;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
                // The next page number is worked out from the rows already held, at 20 per page:
                // 40 rows gives 40 / 20 + 1 = 3.
                presenter.getProcessTrace(mProcessTrace.size() / 20 + 1);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
                // A refresh always asks again from page 1; the old rows are dropped only when the
                // reply arrives.
                presenter.getProcessTrace(1);
            }
        });
    }

    private void initData() {
        // Created before the first request so showProcessTrace and onLoadMore find a list;
        // isRefreshData is still false, so the first page is appended to the empty list.
        mProcessTrace = new ArrayList<>();
        presenter.getProcessTrace(1);
    }

    @Override
    public void showTaskUrlError() {
        toast("事务服务不可用");
    }

    @Override
    public void showProcessTrace(QueryPageRows<ProcessTrace> pageRows) {
        // Clearing happens before either branch, so a refresh replaces the rows whether or not the
        // adapter exists yet.
        if (isRefreshData) {
            mProcessTrace.clear();
        }

        // First reply: wrap the adapter in EmptyWrapper with item_task_empty_trace as its empty
        // view, and set the layout manager and divider once so that later pages do not add more
        // decorations.
        if (null == processTraceItemAdapter) {
            mProcessTrace.addAll(pageRows.getRows());

            processTraceItemAdapter = new ProcessTraceItemAdapter(mProcessTrace);
            processTraceItemAdapter.setNeedHideProcessing(true);
            processTraceItemAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens only a row that still exists in mProcessTrace, passing it to
                    // ProgressFragment as the "ProcessTrace" extra.
                    if (mProcessTrace.size() > 0 && position < mProcessTrace.size()) {
                        ProcessTrace processTrace = mProcessTrace.get(position);
                        startActivity(ContainerActivity.getIntent(getActivity(), ProgressFragment.class)
                                .putExtra("ProcessTrace", processTrace));
                    }
                }
            });

            EmptyWrapper emptyWrapper = new EmptyWrapper<>(processTraceItemAdapter);
            emptyWrapper.setEmptyView(R.layout.item_task_empty_trace);
            rvProcessTrace.setAdapter(emptyWrapper);

            rvProcessTrace.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvProcessTrace.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.transaction_divider))
                    .sizeResId(R.dimen.transaction_divider)
                    .marginResId(R.dimen.transaction_space, R.dimen.transaction_space)
                    .build());

        } else {
            mProcessTrace.addAll(pageRows.getRows());
            // Notifies through the RecyclerView's adapter, which is the EmptyWrapper, so it can
            // switch between the empty view and the rows.
            rvProcessTrace.getAdapter().notifyDataSetChanged();
        }
        // The refresh header is closed after 200 ms, while the load-more footer is closed at once.
        twinkRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinkRefresh.finishRefreshing();
            }
        }, 200L);

        twinkRefresh.finishLoadmore();

        // A page of fewer than 20 rows is taken as the last one: 20 rows keeps load-more on, 7
        // turns it off.
        twinkRefresh.setEnableLoadmore(pageRows.getRows().size() >= 20);
    }

    @Override
    public void showProcessTracePublic(QueryPageRows<ProcessTracePublic> pageRows) {
        // Copies the paging data and maps each public row into a ProcessTrace, so showProcessTrace
        // does all the list and indicator handling.
        QueryPageRows<ProcessTrace> qpr = new QueryPageRows<>();
        qpr.setPageNumber(pageRows.getPageNumber());
        qpr.setPageSize(pageRows.getPageSize());
        qpr.setTotalSize(pageRows.getTotalSize());
        List<ProcessTrace> pts = new ArrayList<>();
        for (ProcessTracePublic processTracePublic : pageRows.getRows()) {
            pts.add(new ProcessTrace(processTracePublic.getFlowInstanceSubject(), processTracePublic.getFlowInstanceStatus(),
                    processTracePublic.getFlowInstanceStartDate(), processTracePublic.getAppId(),
                    processTracePublic.getFlowInstanceId(), processTracePublic.getFormViewThenFrom()));
        }
        qpr.setRows(pts);
        showProcessTrace(qpr);
    }
}
