/*
 * Shows the progress of one process instance as a list of comments: a starting entry, the handling
 * comments, then a closing status entry. The ProcessTrace arrives in the fragment arguments under
 * PROCESS_TRACE, put there by newInstance. initData and pull-down refresh ask the presenter for
 * that instance's comments by app id and instance id. Results arrive in showComments, or in
 * showCommentsPublic, which converts them and calls showComments. Load-more is off, so every
 * response rebuilds the whole list.
 */
package com.belnevia.solrifen.plus.ui.transaction.progress;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Comment;
import com.belnevia.solrifen.plus.model.CommentPublic;
import com.belnevia.solrifen.plus.model.ProcessTrace;
import com.belnevia.solrifen.plus.model.QueryPageRows;
import com.belnevia.solrifen.plus.ui.transaction.adapter.CommentItemAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkRefreshListener;
import unnamed.ProgressPresenter;

public class ProgressFragment extends MvpFragment implements ProgressContract.View {
    /**
     * Bundle key for the ProcessTrace. newInstance writes it and initData reads it back.
     */
    public static final String PROCESS_TRACE = "ProcessTrace";

    @BindView(R.id.rv_process_trace)
    RecyclerView rvProcessTrace;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    ProgressPresenter presenter;

    ProcessTrace mProcessTrace;
    List<Comment> mComments;

    CommentItemAdapter commentItemAdapter;

    public static ProgressFragment newInstance(@NonNull ProcessTrace processTrace) {
        ProgressFragment fragment = new ProgressFragment();
        Bundle bundle = new Bundle();
        // The trace must be Parcelable to go into the arguments bundle, which Android keeps when
        // the fragment is re-created.
        bundle.putParcelable(PROCESS_TRACE, processTrace);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_progress;
    }

    @Override
    public void inject() {
        presenter = new ProgressPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // Comments are not paged here, so only pull-down refresh is active.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Without a trace there are no ids to query, so the refresh sends no request.
                if (mProcessTrace != null) {
                    presenter.getComments(mProcessTrace.getAPP_ID(), mProcessTrace.getPROCESS_INSTANCE_ID());
                }
            }
        });
    }

    private void initData() {
        mComments = new ArrayList<>();
        // The fragment must be created through newInstance, otherwise getArguments() returns null
        // here.
        mProcessTrace = getArguments().getParcelable(ProgressFragment.PROCESS_TRACE);
        if (mProcessTrace != null) {
            presenter.getComments(mProcessTrace.getAPP_ID(), mProcessTrace.getPROCESS_INSTANCE_ID());
        }
    }

    @Override
    public void showTaskUrlError() {
        toast("事务服务不可用");
    }

    @Override
    public void showComments(QueryPageRows<Comment> commentQueryPageRows) {
        // Clears the list in both branches, so each response replaces the list instead of
        // appending to it.
        mComments.clear();
        if (commentItemAdapter == null) {
            // With two fetched comments the order is the initiator entry, comment 1, comment 2,
            // then the status entry with the end date, four rows in all. mProcessTrace is read
            // without a null check, and this fragment only requests comments when it is non-null.
            mComments.add(new Comment(mProcessTrace.getPROCESS_INSTANCE_INITIATOR(), "发起流程", mProcessTrace.getPROCESS_INSTANCE_START_DATE()));
            mComments.addAll(commentQueryPageRows.getRows());
            mComments.add(new Comment(mProcessTrace.getStatus(), mProcessTrace.getPROCESS_INSTANCE_ENT_DATE()));

            // The adapter holds mComments itself, so later responses refill that same list and
            // notify.
            commentItemAdapter = new CommentItemAdapter(mComments);
            rvProcessTrace.setAdapter(commentItemAdapter);
            rvProcessTrace.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        } else {
            mComments.add(new Comment(mProcessTrace.getPROCESS_INSTANCE_INITIATOR(), "发起流程", mProcessTrace.getPROCESS_INSTANCE_START_DATE()));
            mComments.addAll(commentQueryPageRows.getRows());
            mComments.add(new Comment(mProcessTrace.getStatus(), mProcessTrace.getPROCESS_INSTANCE_ENT_DATE()));
            rvProcessTrace.getAdapter().notifyDataSetChanged();
        }
        // Stops the refresh indicator 200 ms after the list is updated.
        twinkRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinkRefresh.finishRefreshing();
            }
        }, 200);
    }

    @Override
    public void showCommentsPublic(QueryPageRows<CommentPublic> commentPublicQueryPageRows) {
        // Copies only the rows, because showComments reads nothing but getRows.
        QueryPageRows<Comment> commentQueryPageRows = new QueryPageRows<>();
        List<Comment> list = new ArrayList<>();
        Comment comment;
        for (CommentPublic commentPublic : commentPublicQueryPageRows.getRows()) {
            // Builds each Comment from the public comment's text, handler name, department and
            // handling time, in that order.
            comment = new Comment(commentPublic.getTaskComment(), commentPublic.getHandleName(), commentPublic.getHandleDept(), commentPublic.getHandleTime());
            list.add(comment);
        }
        commentQueryPageRows.setRows(list);
        showComments(commentQueryPageRows);
    }
}
