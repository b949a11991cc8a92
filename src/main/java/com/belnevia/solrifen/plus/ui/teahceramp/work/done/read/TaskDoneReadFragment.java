/*
 * Shows a paged list of completed tasks inside a pull-to-refresh layout, fetched through the
 * presenter ten at a time with dealStatus COMPLETE. refresh() resets pageNum to 1 and requests the
 * first page. It runs when the view is created, on pull-down, and on QuickDealEvent and
 * TaskDoneEvent from the event bus, while load-more requests whatever page pageNum holds.
 * onQueryTasksSuccess merges each reply into dataList, which the adapter shares, advances pageNum,
 * and decides whether load-more stays on and whether the no-more-data footer shows. ApmReadedEvent
 * marks one listed task as read in place.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.done.read;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.TaskDoneReadAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;
import com.belnevia.solrifen.user.bean.event.ApmReadedEvent;
import com.belnevia.solrifen.user.bean.event.QuickDealEvent;
import com.belnevia.solrifen.user.bean.event.TaskDoneEvent;
import com.belnevia.solrifen.widget.recyclerview.decoration.RecycleViewDivider;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NetworkRefreshListener;
import unnamed.TaskDoneReadPresenter;
import unnamed.UrlRouter;

public class TaskDoneReadFragment extends MvpFragment implements TaskDoneReadContract.View {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private TaskDoneReadPresenter presenter;
    private HeaderAndFooterWrapper wrapperAdapter;
    private TaskDoneReadAdapter taskDoneReadAdapter;

    /**
     * The 1-based page to request next; it advances only when a full page of 10 rows arrives, so
     * after a short page it still names that same page.
     */
    private int pageNum = 1;
    /**
     * The same list is handed to TaskDoneReadAdapter in initViews, so clearing or appending here
     * changes what the adapter shows once it is notified.
     */
    private ArrayList<TaskInfo> dataList = new ArrayList<>();

    public static TaskDoneReadFragment newInstance() {

        return new TaskDoneReadFragment();
    }

    @Override
    public void inject() {
        presenter = new TaskDoneReadPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void initWaveProgress() {
        super.initWaveProgress();
        if (progressView != null) {
            progressView.setWaveColor("#601C6EF7");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickDealEvent(QuickDealEvent event) {
        // Reloads from page 1 on the main thread, discarding every page loaded so far.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDoneEvent(TaskDoneEvent event) {
        refresh();
    }

    private void initData() {
        refresh();
    }

    /**
     * Builds the query for page pageNum with a fixed page size of 10. That 10 must match the
     * threshold in onQueryTasksSuccess, which treats a reply of 10 or more rows as meaning another
     * page may exist. Example: with pageNum 3 the query sends pageNumber "3" and pageSize "10".
     */
    private void getTodoTasks() {
        Map<String, String> params = new HashMap<>(0);
        params.put("pageNumber", "" + pageNum);
        params.put("pageSize", "10");
        params.put("dealStatus", "COMPLETE");
        params.put("distribute", "0");
        presenter.queryTasks(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.todo_recycler_view;
    }

    private void initViews() {
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 1, mActivity.getResources().getColor(R.color.grey_lv6)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        taskDoneReadAdapter = new TaskDoneReadAdapter(dataList);
        // Wraps the adapter so an empty view and a footer can be attached; the wrapper, not the
        // inner adapter, is set on the RecyclerView and is notified of data changes.
        wrapperAdapter = new HeaderAndFooterWrapper(taskDoneReadAdapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_task_empty, null);
        TextView tvInfo = emptyView.findViewById(R.id.tv_info);
        // Match-parent params make the empty view fill the list area instead of wrapping its
        // content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        wrapperAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(wrapperAdapter);
        taskDoneReadAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each item carries its TaskInfo as a view tag under R.id.id_cache_data; nothing
                // is opened when the tag is absent.
                TaskInfo taskInfo = (TaskInfo) view.getTag(R.id.id_cache_data);
                if (taskInfo != null) {
                    UrlRouter.openTaskInfo(getContext(), "", taskInfo, "done", false);
                }
            }

        });

        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Requests pageNum as already advanced by the previous success, so it fetches the
                // next page without resetting the list.
                super.onLoadMore(refreshLayout);
                getTodoTasks();
            }
        });
    }

    private void refresh() {
        // Resetting to page 1 first makes onQueryTasksSuccess clear dataList and the footer before
        // it adds the reply.
        pageNum = 1;
        getTodoTasks();
    }

    /**
     * Inflates the no-more-data row, stretches its text to the screen width, sets the page
     * background colour and attaches the row as a footer of the wrapper.
     */
    private void addFootView() {
        View itemFootView = LinearLayout.inflate(getActivity(), R.layout.no_more_data, null);
        TextView tvNoMore = (TextView) itemFootView.findViewById(R.id.tv_no_more);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        tvNoMore.setLayoutParams(layoutParams);
        LinearLayout rootView = itemFootView.findViewById(R.id.bottom_root_ll);
        rootView.setBackgroundResource(R.color.page_bg);
        wrapperAdapter.addFootView(itemFootView);
    }

    private void initListeners() {

    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void onQueryTasksSuccess(TaskPageData taskPageData) {
        // Ends both the refresh and the load-more animation, whichever one started the request.
        closeWaveProgress();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // A page-1 reply replaces the list: the old rows and the footer at index 0 are dropped
        // before the new rows are added.
        if (pageNum == 1) {
            dataList.clear();
            wrapperAdapter.removeFootView(0);
        }
        dataList.addAll(taskPageData.getRows());
        // A full page means more data may follow, so pageNum moves on and auto load-more is
        // enabled; a shorter page is treated as the last. Example: 23 tasks arrive as 10, 10 and 3
        // rows. After the third reply pageNum stays 3 and load-more is off, and with 23 rows and
        // no footer the no-more-data footer is added.
        if (taskPageData.getRows().size() >= 10) {
            pageNum++;
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setAutoLoadMore(true);
        } else {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setAutoLoadMore(false);
            // The footer appears only when more than 5 rows are shown and none is attached yet, so
            // repeated last pages don't stack footers; with 5 or fewer rows any footer is removed.
            if (dataList.size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                addFootView();
            } else if (dataList.size() <= 5) {
                wrapperAdapter.removeFootView(0);
            }
        }
        // Notifying the wrapper re-lays out the empty view, the rows and the footer together.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQueryTasksError() {
        // On failure only the progress view is closed; dataList and pageNum keep their values.
        closeWaveProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApmRead(ApmReadedEvent event) {
        String taskId = event.getTaskId();
        for (int i = 0; i < taskDoneReadAdapter.getData().size(); i++) {
            TaskInfo taskInfo = taskDoneReadAdapter.getData().get(i);
            if (TextUtils.equals(taskId, taskInfo.getTaskId())) {
                taskInfo.setRead(1);
                taskDoneReadAdapter.notifyItemChanged(i);
                return;
            }
        }
    }
}
