/*
 * A paged list of the user's past appeals with pull-to-refresh and load-more. HYRunLoadMoreAdapter
 * wraps HYRunAppealAdapter, and both read the shared listBeans list. Refresh and the first load
 * request page 1, which replaces the list. Load-more requests currentPage + 1, which appends to
 * it. currentPage advances only when a page arrives, and the footer status and empty view are
 * updated from each response.
 */
package com.solvelor.hyrun.ui.user.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYRunAppealEntity;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.user.adapter.HYRunAppealAdapter;
import com.solvelor.hyrun.ui.view.HYRunBaseLoadMoreAdapter;
import com.solvelor.hyrun.ui.view.HYRunLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉记录列表
 */
public class HYRunAppealListActivity extends HYRunBaseActivity {

    SwipeRefreshLayout slList;
    LinearLayout ll_no_data;
    HYRunAppealAdapter subItemAdapter;
    private RecyclerView rv_appeal;
    private HYRunLoadMoreAdapter moreAdapter;
    /**
     * The last page that loaded successfully. A failed load leaves it unchanged, so the next
     * load-more retries the same page.
     */
    private int currentPage;
    /**
     * The same list instance is read by subItemAdapter, so changes here show after
     * moreAdapter.notifyDataSetChanged.
     */
    private List<HYRunAppealEntity.ListBean> listBeans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_appeal_list);
        initStatusBar(R.id.top_view);
        initView();
        initData();
    }

    private void initView() {
        rv_appeal = (RecyclerView) findViewById(R.id.rv_appeal);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        slList = (SwipeRefreshLayout) findViewById(R.id.sl_list);
    }

    private void initData() {
        initBackTitle("申诉记录")
                .setLeftImage(R.mipmap.ic_hy_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!HYTouchUtils.fastclick()) {
                            return;
                        }
                        onBackPressed();
                    }
                });

        subItemAdapter = new HYRunAppealAdapter(this, listBeans);
        // The wrapper adds the load-more behaviour around the item adapter and calls back when
        // more items are needed.
        moreAdapter = new HYRunLoadMoreAdapter(rv_appeal, subItemAdapter,
                new HYRunBaseLoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        getAppeals(currentPage + 1);
                    }
                });

        rv_appeal.setLayoutManager(new LinearLayoutManager(this));
        rv_appeal.setAdapter(moreAdapter);

        slList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from page 1.
                getAppeals(1);
            }
        });

        getAppeals(1);
    }

    private void getAppeals(final int page) {
        // Only page 1 loads show the refresh spinner. It is turned off in both onSuccess and
        // onFinish.
        if (page == 1) {
            slList.setRefreshing(true);
        }
        HYRunHttpRequest.getAppeals(page, new HYRunHttpCallback<HYRunAppealEntity>(HYRunAppealListActivity.this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunAppealEntity data) {
                if (slList != null) {
                    slList.setRefreshing(false);
                }
                currentPage = page;
                if (page == 1) {
                    // Page 1 replaces the list and later pages append to it.
                    listBeans.clear();
                }
                listBeans.addAll(data.getList());

                // Status 2 is set when the response reports no next page, and status 1 is set
                // otherwise.
                if (!data.isHasNextPage()) {
                    moreAdapter.setStatus(2);
                } else {
                    moreAdapter.setStatus(1);
                }
                moreAdapter.notifyDataSetChanged();
                // The no-data view tracks the accumulated list, so it shows only when page 1
                // returned nothing.
                if (listBeans.size() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // This runs after both success and failure, so the spinner does not stay on when a
                // request fails.
                if (slList != null) {
                    slList.setRefreshing(false);
                }
            }
        });
    }
}
