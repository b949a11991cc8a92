/*
 * Shows completed tasks (dealStatus COMPLETE) in a paged list with pull-to-refresh and load-more.
 * onViewCreated wraps the adapter in a HeaderAndFooterWrapper that has an empty view, and then
 * runs refresh. refresh resets pageNum to 1 and getTodoTasks asks the presenter for that page. The
 * presenter reports back through onQueryTasksSuccess or onQueryTasksError. Results go into
 * dataList, which the adapter shares. pageNum moves forward only after a full page. EventBus
 * events either reload the list or mark one task as read.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.done.deal;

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
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.TaskDoneDealAdapter;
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
import unnamed.TaskDoneDealPresenter;
import unnamed.UrlRouter;

public class TaskDoneDealFragment extends MvpFragment implements TaskDoneDealContract.View {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private TaskDoneDealPresenter presenter;
    private TaskDoneDealAdapter taskDoneDealAdapter;

    private HeaderAndFooterWrapper wrapperAdapter;
    /**
     * The 1-based page that the next query asks for.
     */
    private int pageNum = 1;
    /**
     * Handed to TaskDoneDealAdapter as its data, so clearing or adding here changes what the list
     * shows; reassigning it would cut that link.
     */
    private ArrayList<TaskInfo> dataList = new ArrayList<>();

    public static TaskDoneDealFragment newInstance() {
        return new TaskDoneDealFragment();
    }

    @Override
    public void inject() {
        presenter = new TaskDoneDealPresenter(this);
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

    private void initData() {
        refresh();
    }

    private void getTodoTasks(){
        Map<String, String> params = new HashMap<>(0);
        params.put("pageNumber", pageNum + "");
        // Must stay the same as the threshold of 10 in onQueryTasksSuccess, which treats a full
        // page as a sign that more may follow.
        params.put("pageSize", "10");
        params.put("dealStatus", "COMPLETE");
        params.put("distribute", "2");
        presenter.queryTasks(params);
    }
    @Override
    public int getLayoutId() {
        return R.layout.todo_recycler_view;
    }

    private void initListeners() {

    }

    private void initViews() {
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, 1, mActivity.getResources().getColor(R.color.grey_lv6)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        taskDoneDealAdapter = new TaskDoneDealAdapter(dataList);
        wrapperAdapter = new HeaderAndFooterWrapper(taskDoneDealAdapter);
        // Inflated with no parent, so full-size layout params are set by hand before it becomes
        // the empty view.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_task_empty, null);
        TextView emptyTV = (TextView) emptyView.findViewById(R.id.tv_info);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        wrapperAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(wrapperAdapter);

        taskDoneDealAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Depends on the adapter having tagged the clicked item view with its TaskInfo; if
                // the tag is null, nothing opens.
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
                super.onLoadMore(refreshLayout);
                // Does not reset pageNum, so this asks for the page that the last full result
                // already advanced to.
                getTodoTasks();
            }
        });
    }


    @Override
    public boolean isNeedEventBus() {
        // The @Subscribe handlers below only receive events if this fragment is registered with
        // EventBus.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickDealEvent(QuickDealEvent event) {
        // A quick action or a finished task elsewhere reloads the list from page 1.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDoneEvent(TaskDoneEvent event) {
        refresh();
    }

    private void refresh() {
        // Resetting first makes onQueryTasksSuccess take its first-page path, which clears the
        // rows and the footer.
        pageNum = 1;
        getTodoTasks();
    }
    /**
     * 增加尾部
     */
    private void addFootView() {
        View view = LinearLayout.inflate(getActivity(), R.layout.no_more_data, null);
        TextView tv_no_more = (TextView) view.findViewById(R.id.tv_no_more);
        // Sets the no-more-data label to the full screen width.
        tv_no_more.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.bottom_root_ll);
        layout.setBackgroundResource(R.color.page_bg);
        wrapperAdapter.addFootView(view);
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void onQueryTasksSuccess(TaskPageData data) {
        // Ends both the refresh and load-more animations, whichever one started this request.
        closeWaveProgress();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();

        // A first page means a fresh load: old rows are dropped and the footer is removed so it
        // can be decided again.
        if (pageNum == 1) {
            dataList.clear();
            wrapperAdapter.removeFootView(0);
        }

        dataList.addAll(data.getRows());
        // Example: 10 rows move pageNum from 1 to 2 and keep load-more on. A later 4-row page
        // turns load-more off and brings the total to 14, which is above 5, so the footer is added
        // if there is none yet.
        if (data.getRows().size() >= 10) {
            pageNum++;
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setAutoLoadMore(true);
        } else {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setAutoLoadMore(false);

            if (dataList.size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                addFootView();
            } else if (dataList.size() <= 5) {
                wrapperAdapter.removeFootView(0);
            }

        }

        // The wrapper is the adapter attached to the RecyclerView, so it is the one notified.
        wrapperAdapter.notifyDataSetChanged();

    }

    @Override
    public void onQueryTasksError() {
        // pageNum and the rows stay as they were, so the next refresh or load-more asks for the
        // same page again.
        closeWaveProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApmRead(ApmReadedEvent event) {
        String taskId = event.getTaskId();
        // Scans the adapter's data for the first row with a matching taskId, and TextUtils.equals
        // treats two null ids as equal. Only that row is marked read and redrawn.
        for (int i = 0; i < taskDoneDealAdapter.getData().size(); i++) {
            TaskInfo taskInfo = taskDoneDealAdapter.getData().get(i);
            if (TextUtils.equals(taskId, taskInfo.getTaskId())) {
                taskInfo.setRead(1);
                taskDoneDealAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

}
