/*
 * Shows a paged, pull-to-refresh task list with a keyword search box, following the same flow as
 * the job list but without a range filter. Every query goes through the presenter's search with
 * the keyword and page number. onSearchSuccess and onSearchError then update the rows, the
 * load-more switch, the end-of-list footer and the empty view. Tapping a row opens
 * TaskDetailActivity with that row's TaskInfo, and read events from the event bus mark the
 * matching row as read.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.adapter.DoneSawAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.detail.TaskDetailActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.user.bean.event.ApmReadedEvent;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AmpRefreshListener;
import unnamed.ApmSawPresenter;

public class ApmSawFragment extends MvpFragment implements ApmSawContract.View {
    ApmSawPresenter presenter;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.id_my_jobs_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_my_jobs_recycler)
    RecyclerView recyclerView;
    View emptyView;
    TextView emptyInfo;
    View footView;

    DoneSawAdapter adapter;
    HeaderAndFooterWrapper wrapperAdapter;
    /**
     * The 1-based page of the last request: reset to 1 for fresh queries, raised by load-more and
     * lowered on a failed request.
     */
    int pageNum;
    /**
     * Sent with every query; only the enter key sets it and the clear button empties it.
     */
    String _keyWord = "";

    public static ApmSawFragment newInstance() {
        return new ApmSawFragment();
    }

    @Override
    public void inject() {
        presenter = new ApmSawPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must create the adapter before initListeners sets its click listener, and
        // initData then fills it.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        //初始化ReclerView
        etSearch.setHint(R.string.str_search_my_jobs_saw);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.color_F0F2F5))
                .sizeResId(R.dimen.dp_0_5)
                .margin(UIUtils.dip2px(15f), 0)
                .build());
        adapter = new DoneSawAdapter();
        // The wrapper, not the adapter, is set on the RecyclerView so footer and empty views can
        // surround the rows.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void initListeners() {
        etSearch.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onHasFocusAction(View v) {
            }

            @Override
            public void onLostFocusAction(View v) {
            }

            @Override
            public void onEnterKeyAction(View v) {
                // Enter starts a search from page 1 with the trimmed text.
                String keyWord = etSearch.getText().toString().trim();
                search(keyWord);
            }
        });

        etSearch.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                // The keyword is only forgotten here; the list reloads at the next refresh or
                // enter press.
                _keyWord = "";
            }
        });

        refreshLayout.setOnRefreshListener(new AmpRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh restarts at page 1 with the stored keyword, so its result stands for the
                // whole list.
                pageNum = 1;
                presenter.search(_keyWord, "7", String.valueOf(pageNum), String.valueOf(20));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more requests the following page, and onSearchError rolls pageNum back if
                // it fails.
                pageNum++;
                presenter.search(_keyWord, "7", String.valueOf(pageNum), String.valueOf(20));
            }
        });

        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's TaskInfo comes from the view's cached-data tag, and taps on rows
                // without one are ignored.
                TaskInfo info = (TaskInfo) view.getTag(R.id.id_cache_data);
                if (info != null) {
                    // Putting the TaskInfo into the intent as an extra requires it to be
                    // Parcelable or Serializable.
                    Intent intent = new Intent(getContext(), TaskDetailActivity.class);
                    intent.putExtra("from", "saw");
                    intent.putExtra("search", false);
                    intent.putExtra("cache_data", info);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        pageNum = 1;
        // The first load asks for page 1 with an empty keyword.
        presenter.search(_keyWord, "7", String.valueOf(pageNum), String.valueOf(20));
    }

    private void search(String key) {
        // Storing the key keeps later refresh and load-more calls on the same search.
        _keyWord = key;
        pageNum = 1;
        presenter.search(_keyWord, "7", String.valueOf(pageNum), String.valueOf(20));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apm_done_jobs;
    }

    @Override
    public void onSearchSuccess(List<TaskCategoryInfo> list, final String key) {
        closeWaveProgress();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Before showing a first page, the footer is taken out so it can be decided afresh for the
        // new list.
        if (pageNum == 1) {
            wrapperAdapter.removeFootView(0);
        }
        // Only the first category's tasks are used; null or empty input adds no rows.
        List<TaskInfo> datas = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            TaskCategoryInfo info = list.get(0);
            if (info != null && info.getTasks() != null) {
                datas.addAll(info.getTasks());
            }
        }
        adapter.setDataList(datas, pageNum != 1);
        // 20 rows mean another page may exist; fewer rows switch load-more off. E.g. page 3 with
        // 12 rows ends paging.
        final boolean enableLoadmore = datas.size() >= 20;
        refreshLayout.setEnableLoadmore(enableLoadmore);

        // With no more pages, the footer shows only for more than 5 rows and only once; for 5 or
        // fewer it is removed.
        if (!enableLoadmore) {
            if (adapter.getData().size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                addFootView();
            } else if (adapter.getData().size() <= 5) {
                removeFootView();
            }
        }

        // The empty view is inflated once at screen size and reused; it is cleared again as soon
        // as rows exist.
        if (adapter.getData().isEmpty()) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_task_empty, null);
                emptyInfo = (TextView) emptyView.findViewById(R.id.tv_info);
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            // The key returned with the result selects a search-specific message, and otherwise
            // the default text is shown.
            if (!TextUtils.isEmpty(key)) {
                emptyInfo.setText(getString(R.string.str_searche_saw_empty, key));
            } else {
                emptyInfo.setText(R.string.str_jobs_saw_empty);
            }
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            wrapperAdapter.setEmptyView(null);
        }
        // A single full refresh through the wrapper applies the row, footer and empty-view changes
        // together.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchError() {
        // Undoes the load-more step so the same page is asked for next time, and page 1 stays at
        // 1. E.g. a failing page 2 leaves pageNum at 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    private void addFootView() {
        // The footer is created lazily once and added again on later calls.
        if (footView == null) {
            footView = RelativeLayout.inflate(getActivity(), R.layout.apm_no_more_data, null);
            footView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wrapperAdapter.addFootView(footView);
    }

    private void removeFootView() {
        wrapperAdapter.removeFootView(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApmRead(ApmReadedEvent event) {
        // Only the first task whose id equals the event's is marked read with 1 and redrawn; the
        // loop stops there.
        String id = event.getTaskId();
        for (int i = 0; i < adapter.getData().size(); i++) {
            TaskInfo info = adapter.getData().get(i);
            if (TextUtils.equals(id, info.getTaskId())) {
                info.setRead(1);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
