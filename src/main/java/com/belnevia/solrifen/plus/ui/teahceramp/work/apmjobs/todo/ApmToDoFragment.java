/*
 * Shows the paged to-do task list with pull-to-refresh and load-more, and reports the total to-do
 * count from the server for the parent's tab title. A refresh resets pageNum to 1 and a load-more
 * raises it; both ask the presenter for that page, which answers through onQueryTasksLoaded or
 * onQueryTasksError. The load handler replaces or adds rows, decides from the page size whether
 * more can load, manages a no-more footer and an empty view in the wrapping adapter, then posts
 * CountItemFirst. Main-thread events remove, mark read or reload tasks in the shown list.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo.adapter.ToDoAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;
import com.belnevia.solrifen.user.bean.event.ApmReadedEvent;
import com.belnevia.solrifen.user.bean.event.QuickDealEvent;
import com.belnevia.solrifen.user.bean.event.RefreshEvent;
import com.belnevia.solrifen.user.bean.event.TaskDoneEvent;
import com.belnevia.solrifen.user.bean.event.TaskReadedEvent;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AmpRefreshListener;
import unnamed.CountItemFirst;
import unnamed.ApmToDoPresenter;
import unnamed.UrlRouter;
import unnamed.ApmToast;

/**
 * 待办 任务列表
 */
public class ApmToDoFragment extends MvpFragment implements ApmToDoContract.View {

    @BindView(R.id.id_todo_jobs_recycler)
    RecyclerView                 recyclerView;
    @BindView(R.id.id_todo_jobs_refresh)
    TwinklingRefreshLayout       refreshLayout;
    /**
     * Holds the task rows. wrapperAdapter wraps it with the footer and empty view and is the
     * adapter set on the RecyclerView, so list-wide changes go through the wrapper.
     */
    ToDoAdapter                  adapter;
    HeaderAndFooterWrapper       wrapperAdapter;

    ApmToDoPresenter             presenter;
    /**
     * Page last requested; it stays 0 until the first refresh sets it to 1.
     */
    int pageNum;
    View                         emptyView;
    View                         footView;

    public static ApmToDoFragment newInstance() {
        return new ApmToDoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apm_todo_jobs;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void inject() {
        presenter = new ApmToDoPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        // initData starts a refresh, which calls the listener set in initListeners, so the
        // listeners must be in place first.
        initData();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(mActivity)
                .color(getResources().getColor(R.color.color_F0F2F5))
                .sizeResId(R.dimen.dp_0_5)
                .margin(UIUtils.dip2px(15), 0)
                .build());
        adapter = new ToDoAdapter();
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new AmpRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageNum = 1;
                presenter.loadToDoTasks(pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageNum++;
                presenter.loadToDoTasks(pageNum);
            }
        });

        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row data is read from the view tag under id_cache_data, and rows without a tag
                // are ignored.
                TaskInfo data = (TaskInfo) view.getTag(R.id.id_cache_data);
                if (null != data) {
                    UrlRouter.openTaskInfo(getContext(), "", data, "todo", false);
                }
            }
        });
    }

    private void initData() {
        refreshLayout.startRefresh();
    }

    private void addFootView() {
        if (footView == null) {
            // Inflated once, at full screen width, and reused each time the footer is added again.
            footView = RelativeLayout.inflate(getActivity(), R.layout.apm_no_more_data, null);
            footView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(),
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        wrapperAdapter.addFootView(footView);
    }

    private void removeFootView() {
        // Removes the footer at index 0, the only footer this fragment adds.
        wrapperAdapter.removeFootView(0);
    }

    @Override
    public void onQueryTasksLoaded(TaskPageData data) {
        closeWaveProgress();
        // Both indicators are stopped because the response may answer either a refresh or a
        // load-more.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();

        // On page 1 the footer is dropped before the new rows arrive, so a stale no-more footer is
        // not shown over fresh data.
        if (pageNum == 1) {
            ApmToast.showForegroundToast(getString(R.string.str_refresh_success));
            removeFootView();
        }
        // The second argument is true for every page after the first and false for page 1.
        adapter.setDataList(data.getRows(), pageNum != 1);
        // A page of 20 or more rows means more may follow: 20 rows keeps load-more and auto
        // load-more on, while 12 rows turns both off.
        if (data.getRows().size() >= 20) {
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setAutoLoadMore(true);
        } else {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setAutoLoadMore(false);

            // With load-more off, the no-more footer is added only when the list holds more than 5
            // rows and has no footer yet; 12 rows get it, and 4 rows remove it.
            if (adapter.getData().size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                addFootView();
            } else if (adapter.getData().size() <= 5) {
                removeFootView();
            }
        }

        if (adapter.getData().isEmpty()) {
            // The empty view is inflated once at full screen size, then set or cleared on the
            // wrapper after each load.
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout
                        .layout_apm_task_empty, null);
                TextView info = emptyView.findViewById(R.id.tv_info);
                info.setText("你全都处理完了，真厉害~");
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(),
                        UIUtils.getScreenHeight()));
            }
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            wrapperAdapter.setEmptyView(null);
        }
        // One full refresh covers the row, footer and empty-view changes above.
        wrapperAdapter.notifyDataSetChanged();
        // The response total, not the number of rows shown, goes to ApmJobsFragment's onToDoEvent
        // for the tab title and badge.
        EventBus.getDefault().post(new CountItemFirst(data.getTotalSize()));
    }

    @Override
    public void onQueryTasksError() {
        // Only the progress indicator is closed here.
        closeWaveProgress();
        // A failed load-more did not fetch its page, so the next attempt requests it again.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickDealEvent(QuickDealEvent event) {
        // -1 means the event carries no list position; any other value indexes the adapter data
        // directly.
        if (event.getPosition() != -1) {
            adapter.getData().remove(event.getPosition());
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskReadedEvent(TaskReadedEvent event) {
        if (event.getPosition() != -1) {
            // 消除未读角标
            adapter.getData().get(event.getPosition()).setRead(1);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDoneEvent(TaskDoneEvent event) {
        // Same handling as onQuickDealEvent: the task at the given position leaves the list.
        if (event.getPosition() != -1) {
            adapter.getData().remove(event.getPosition());
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApmRead(ApmReadedEvent event) {
        String taskId = event.getTaskId();
        // Marks the first row with a matching task id as read and stops, and a taskId with no
        // match changes nothing.
        for (int i = 0; i < adapter.getData().size(); i++) {
            TaskInfo info = adapter.getData().get(i);
            if (TextUtils.equals(taskId, info.getTaskId())) {
                info.setRead(1);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (TextUtils.equals(event.getFrom(), "todo")) {
            refreshLayout.startRefresh();
        }
    }
}
