/*
 * Shows a paged list of tasks fetched by the presenter with the type argument "6", 20 per page,
 * filtered by an optional keyword. Requests start from initData, a keyword search, pull-to-refresh
 * or load-more, and each sets pageNum first. onSearchSuccess then uses pageNum to decide between
 * replacing and appending, to toggle load-more, and to manage the footer and empty views. Tapping
 * a row opens TaskDetailActivity with that task. An ApmReadedEvent marks the matching loaded task
 * as read.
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
import unnamed.ApmDonePresenter;

public class ApmDoneFragment extends MvpFragment implements ApmDoneContract.View {

    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.id_my_jobs_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_my_jobs_recycler)
    RecyclerView recyclerView;

    /**
     * Created in inject and also handed to the base class as mBasePresenter.
     */
    ApmDonePresenter presenter;
    DoneSawAdapter adapter;
    HeaderAndFooterWrapper wrapperAdapter;
    /**
     * A 1-based page index. Refresh, search and the first load set it to 1, load-more increments
     * it, and onSearchError steps it back.
     */
    int pageNum;
    View emptyView;
    TextView emptyInfo;
    /**
     * The last submitted keyword, reused by refresh and load-more so every page of one query uses
     * the same filter.
     */
    String _keyWord = "";
    /**
     * Built on first need and reused, so the same footer view is added and removed.
     */
    View footView;

    public static ApmDoneFragment newInstance() {
        return new ApmDoneFragment();
    }

    @Override
    public void inject() {
        presenter = new ApmDonePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apm_done_jobs;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initViews creates the adapter that initListeners attaches a click
        // listener to, and initData runs last so the listeners exist before results arrive.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        etSearch.setHint(R.string.str_search_my_jobs_done);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.color_F0F2F5))
                .sizeResId(R.dimen.dp_0_5)
                .margin(UIUtils.dip2px(15), 0)
                .build());
        adapter = new DoneSawAdapter();
        // The wrapper lets footer and empty views appear around the task rows, so refreshes go
        // through it.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void initListeners() {
        etSearch.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onEnterKeyAction(View view) {
                // Pressing Enter starts a new search with the trimmed text, from page 1.
                String keyWord = etSearch.getText().toString().trim();
                search(keyWord);
            }

            @Override
            public void onHasFocusAction(View view) {

            }

            @Override
            public void onLostFocusAction(View view) {

            }
        });
        etSearch.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                // Clearing only forgets the keyword. The current rows stay until the next refresh
                // or search.
                _keyWord = "";
            }
        });
        refreshLayout.setOnRefreshListener(new AmpRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageNum = 1;
                // Refresh always reloads page 1 with the current keyword.
                presenter.search(_keyWord, "6", String.valueOf(pageNum), String.valueOf(20));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page advances before the request. If the request fails, onSearchError steps
                // it back.
                pageNum++;
                presenter.search(_keyWord, "6", String.valueOf(pageNum), String.valueOf(20));
            }
        });
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The task is read from the row view's id_cache_data tag. A row with no such tag
                // ignores the tap.
                TaskInfo taskInfo = (TaskInfo) view.getTag(R.id.id_cache_data);
                if (taskInfo != null) {
                    Intent intent = new Intent(getContext(), TaskDetailActivity.class);
                    // The extras mark the source as the done list, not a search, and pass the task
                    // itself.
                    intent.putExtra("from", "done");
                    intent.putExtra("search", false);
                    intent.putExtra("cache_data", taskInfo);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        pageNum = 1;
        presenter.search(_keyWord, "6", String.valueOf(pageNum), String.valueOf(20));
    }

    private void search(String keyWord) {
        _keyWord = keyWord;
        pageNum = 1;
        presenter.search(_keyWord, "6", String.valueOf(pageNum), String.valueOf(20));
    }

    @Override
    public void onSearchSuccess(List<TaskCategoryInfo> taskCategoryInfos, String keyWord) {
        // Both refresh and load-more indicators are finished, whichever one started the request.
        closeWaveProgress();
        hideKeyboard();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();

        // On a first page, the footer at index 0 is removed so a "no more data" footer from
        // earlier results does not linger.
        if (pageNum == 1) {
            wrapperAdapter.removeFootView(0);
        }

        List<TaskInfo> tasks = new ArrayList<>();
        // Only the first category's tasks are used. A null or empty result becomes an empty page.
        if (taskCategoryInfos != null && !taskCategoryInfos.isEmpty()) {
            TaskCategoryInfo taskCategory = taskCategoryInfos.get(0);
            if (taskCategory != null && taskCategory.getTasks() != null) {
                tasks.addAll(taskCategory.getTasks());
            }
        }
        // A page number of 1 replaces the list, and any later page is appended.
        adapter.setDataList(tasks, pageNum != 1);
        // A full page of 20 allows another load, and fewer means the end. For example, 20 rows
        // enable load-more and 13 disable it.
        boolean enbleMore = tasks.size() >= 20;
        refreshLayout.setEnableLoadmore(enbleMore);
        if (!enbleMore) {
            // At the end of the data, the footer appears only when more than 5 rows are loaded and
            // no footer exists yet. With 5 or fewer rows it is removed. For example, a second page
            // of 7 gives 27 rows and adds the footer.
            if (adapter.getData().size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                addFootView();
            } else if (adapter.getData().size() <= 5) {
                removeFootView();
            }
        }
        if (adapter.getData().isEmpty()) {
            if (emptyView == null) {
                // The empty view is inflated once and sized to the full screen, then reused.
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_task_empty, null);
                emptyInfo = emptyView.findViewById(R.id.tv_info);
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            // A non-empty keyword is inserted into the search-specific empty message.
            if (!TextUtils.isEmpty(keyWord)) {
                emptyInfo.setText(getString(R.string.str_searche_done_empty, keyWord));
            } else {
                emptyInfo.setText(R.string.str_jobs_done_empty);
            }
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            wrapperAdapter.setEmptyView(null);
        }
        // Notifying the wrapper refreshes the rows together with the footer and empty views.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchError() {
        // This undoes the load-more increment so a retry asks for the same page. Page 1 is never
        // decremented.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    private void addFootView() {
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
        String taskId = event.getTaskId();
        for (int i = 0; i < adapter.getData().size(); i++) {
            TaskInfo taskInfo = adapter.getData().get(i);
            if (TextUtils.equals(taskId, taskInfo.getTaskId())) {
                taskInfo.setRead(1);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
