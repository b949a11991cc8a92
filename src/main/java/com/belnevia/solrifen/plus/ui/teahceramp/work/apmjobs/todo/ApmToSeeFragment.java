/*
 * Shows a paged, pull-to-refresh list of tasks and keeps it in step with task events from
 * elsewhere in the app. inject creates the presenter, and onViewCreated builds the list and then
 * starts a refresh. Refresh and load-more set pageNum and ask the presenter for that page. The
 * presenter answers through onQueryTasksLoaded, which replaces or appends rows and updates the
 * empty view, load-more and the footer, or through onQueryTasksError. EventBus handlers on the
 * main thread change the adapter's live list by position or task id.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo;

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
import unnamed.ApmToSeePresenter;
import unnamed.ApmToast;
import unnamed.CountItemSecond;
import unnamed.UrlRouter;

public class ApmToSeeFragment extends MvpFragment implements ApmToSeeContract.View {

    @BindView(R.id.id_todo_jobs_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_todo_jobs_recycler)
    RecyclerView recyclerView;
    /**
     * Created in inject and also stored in mBasePresenter, so this fragment and its base class
     * hold the same instance.
     */
    ApmToSeePresenter presenter;

    View emptyView;
    ToDoAdapter adapter;
    HeaderAndFooterWrapper wrapperAdapter;
    /**
     * One-based page counter: refresh resets it to 1, load-more raises it before the request, and
     * an error takes it back down.
     */
    int pageNum;

    public ApmToSeeFragment() {
    }

    public static ApmToSeeFragment newInstance() {
        return new ApmToSeeFragment();
    }

    @Override
    public void inject() {
        presenter = new ApmToSeePresenter(this);

        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apm_todo_jobs;
    }

    @Override
    public boolean isNeedEventBus() {
        // The @Subscribe handlers below only receive events while the fragment is registered with
        // EventBus, which this flag requests from the base class.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initListeners attaches to the adapter that initViews creates, and
        // initData starts a refresh that needs the listener already in place.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).color(getResources().getColor(R.color.color_F0F2F5)).sizeResId(R.dimen.dp_0_5).margin(UIUtils.dip2px(15.0f), 0).build());
        adapter = new ToDoAdapter();
        // The wrapper carries the footer and the empty view, so every change notification in this
        // fragment goes through it rather than the inner adapter.
        wrapperAdapter = new HeaderAndFooterWrapper<>(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new AmpRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always starts again from page 1, so onQueryTasksLoaded replaces the
                // list instead of appending to it.
                pageNum = 1;
                presenter.loadToSeeTasks(pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page number is raised before the request; onQueryTasksError lowers it again
                // so the next load-more asks for the same page.
                pageNum++;
                presenter.loadToSeeTasks(pageNum);
            }
        });
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TaskInfo taskInfo = (TaskInfo)view.getTag(R.id.id_cache_data);
                if (taskInfo != null) {
                    // The "tosee" source string is the same value that onRefreshEvent matches.
                    UrlRouter.openTaskInfo(getContext(), "", taskInfo, "tosee", false);
                }
            }
        });
    }

    private void initData() {
        // Starting the refresh leads to the onRefresh callback above, which loads page 1.
        refreshLayout.startRefresh();
    }

    private void addFootView() {
        // The footer view is inflated once and reused whenever the list needs it again.
        if (footView == null) {
            footView = RelativeLayout.inflate(getActivity(), R.layout.apm_no_more_data, null);
            footView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wrapperAdapter.addFootView(footView);
    }

    private void removeFootView() {
        // Removes the footer at index 0, the only footer this fragment adds.
        wrapperAdapter.removeFootView(0);
    }

    View footView;

    @Override
    public void onQueryTasksLoaded(TaskPageData taskPage) {
        closeWaveProgress();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // A first page replaces the list, so it shows a success toast and drops any earlier "no
        // more data" footer.
        if (pageNum == 1) {
            ApmToast.showForegroundToast(getString(R.string.str_refresh_success));

            wrapperAdapter.removeFootView(0);
        }
        // Appends when pageNum is not 1. For example, page 3 adds its rows after the existing
        // ones, while page 1 clears the list first.
        adapter.setDataList(taskPage.getRows(), pageNum != 1);
        // Tests the whole list, not just this page, so an empty later page leaves earlier rows
        // visible.
        if (adapter.getData().isEmpty()) {
            if (null == emptyView) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_task_empty, null);
                ((TextView)emptyView.findViewById(R.id.tv_info)).setText("你全都处理完了，放松一下吧～");
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            wrapperAdapter.setEmptyView(null);
        }
        // A page of 20 or more rows is taken to mean more may follow. For example, 20 rows enable
        // load-more, while 12 rows mark the last page.
        if (taskPage.getRows().size() >= 20) {
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setAutoLoadMore(true);
        } else {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setAutoLoadMore(false);
            // On the last page the footer is shown only when the list is long enough. For example,
            // 23 rows with no footer get one added, while 4 rows have it removed.
            if (adapter.getData().size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                addFootView();
            } else if (adapter.getData().size() <= 5){
                removeFootView();
            }
        }

        wrapperAdapter.notifyDataSetChanged();
        // Posts the total count reported with the page, not the number of rows now held.
        EventBus.getDefault().post(new CountItemSecond(taskPage.getTotalSize()));
    }

    @Override
    public void onQueryTasksError() {
        closeWaveProgress();
        // Page 1 is never lowered, so a failed refresh still leaves pageNum at 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    /**
     * 快速处理信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickDealEvent(QuickDealEvent event) {
        // A position of -1 means no row, and any other value indexes the adapter's data list
        // directly.
        if (event.getPosition() != -1) {
            adapter.getData().remove(event.getPosition());
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示并置为已读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskReadedEvent(TaskReadedEvent event) {
        if (event.getPosition() != -1) {
            TaskInfo taskInfo = adapter.getData().get(event.getPosition());
            // Setting read to 1 makes the next bind draw the row with the grey "read" styling.
            taskInfo.setRead(1);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 任务处理完成后从列表中移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDoneEvent(TaskDoneEvent event) {
        if (event.getPosition() != -1) {
            // Removes the row from the live list the adapter renders, then redraws the whole
            // wrapper.
            adapter.getData().remove(event.getPosition());
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApmRead(ApmReadedEvent event) {
        String taskId = event.getTaskId();
        // Matches by task id rather than position and stops at the first match. Index i is also
        // used as the wrapper position, which holds because this fragment adds no headers.
        for (int i = 0; i < adapter.getData().size(); i++) {
            TaskInfo info = adapter.getData().get(i);
            if (TextUtils.equals(taskId, info.getTaskId())) {
                info.setRead(1);
                wrapperAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only refresh events whose source is "tosee" reload this list.
        if (TextUtils.equals(event.getFrom(), "tosee")) {
            refreshLayout.startRefresh();

        }
    }
}
