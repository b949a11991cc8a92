/*
 * Shows a paged list of the user's flow tasks whose status is COMPLETE, requested through
 * TaskCompletePresenter ten rows at a time. refresh() resets pageNum to 1 before querying; it runs
 * at view setup, on pull-down, and when a QuickDealEvent or TaskDoneEvent arrives on the main
 * thread. Pull-up asks for the current pageNum. onQueryTasksSuccess then clears or extends
 * dataList, moves pageNum forward after a full page, and toggles load-more and the no-more-data
 * footer. The adapter reads dataList directly, so edits become visible once the wrapper is
 * notified.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.fromme.complete;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.adapter.TaskActiveAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskPageData;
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
import unnamed.TaskCompletePresenter;
import unnamed.UrlRouter;

/**
 * View side of TaskCompleteContract; the presenter calls onQueryTasksSuccess or onQueryTasksError
 * with the outcome of queryMyFlowTasks.
 */
public class TaskCompleteFragment extends MvpFragment implements TaskCompleteContract.View{

    /**
     * Set by TaskCompleteFragment_ViewBinding and nulled on unbind, as is refreshLayout.
     */
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private TaskCompletePresenter presenter;

    private TaskActiveAdapter taskDoneDealAdapter;

    private HeaderAndFooterWrapper wrapperAdapter;

    /**
     * Next page to request, counted from 1; refresh() sets it back to 1, and it grows by one only
     * after a response of 10 or more rows.
     */
    private int pageNum = 1;

    /**
     * Handed to the adapter by reference; onQueryTasksSuccess clears and fills it in place.
     */
    private ArrayList<TaskInfo> dataList = new ArrayList<>();

    public static TaskCompleteFragment newInstance() {
        return new TaskCompleteFragment();
    }

    @Override
    public void inject() {
        presenter = new TaskCompletePresenter(this);
        // Gives the MvpFragment base the same presenter through mBasePresenter.
        mBasePresenter = presenter;
    }

    @Override
    public void initWaveProgress() {
        super.initWaveProgress();
        // Skips tinting when the base left progressView null; the color string puts an alpha byte
        // before the RGB value.
        if (progressView != null)
            progressView.setWaveColor("#601C6EF7");
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before initData so wrapperAdapter and refreshLayout exist by the time
        // the first response arrives.
        initViews();
        initListeners();
        initData();
    }

    private void initData() {
        refresh();
    }

    private void getCompleteTasks() {
        // One page request: pageNumber from pageNum, pageSize fixed at 10 (the threshold for a
        // full page in onQueryTasksSuccess), and flowStatus COMPLETE. pageNum is not changed here.
        Map<String, String> queryMap = new HashMap<>(0);
        queryMap.put("pageNumber", pageNum + "");
        queryMap.put("pageSize", "10");
        queryMap.put("flowStatus", "COMPLETE");
        presenter.queryMyFlowTasks(queryMap);
    }

    /**
     * 快速处理任务完成之后需要刷新列表 因此需要订阅该消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickDealEvent(QuickDealEvent event){
        refresh();
    }

    /**
     * 任务处理完成, 刷新列表
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDoneEvent(TaskDoneEvent event){
        refresh();
    }

    private void initViews() {
        // Adds a grey_lv6 divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL,
                1, mActivity.getResources().getColor(R.color.grey_lv6)));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is built on dataList, and the wrapper around it holds the empty view and
        // footer; recyclerView is given the wrapper.
        taskDoneDealAdapter = new TaskActiveAdapter(dataList);
        wrapperAdapter = new HeaderAndFooterWrapper(taskDoneDealAdapter);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_task_empty,null);
        TextView tvInfo = (TextView) emptyView.findViewById(R.id.tv_info);

        // The empty view fills the list area in both directions.
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        wrapperAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(wrapperAdapter);

        taskDoneDealAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The task is read from the row's R.id.id_cache_data tag rather than position, and
                // a missing tag ignores the click. The active list passes false as the last
                // argument where this one passes true.
                TaskInfo taskInfo = (TaskInfo) v.getTag(R.id.id_cache_data);
                if (taskInfo != null){
                    UrlRouter.openMyFlowDetail(BaseActivity.getForegroundActivity(), taskInfo, true);
                }
            }
        });

        // Pull-down goes through refresh() and restarts at page 1; pull-up calls getCompleteTasks
        // directly with the already advanced pageNum.
        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                TaskCompleteFragment.this.refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                TaskCompleteFragment.this.getCompleteTasks();
            }
        });
    }

    private void initListeners() {
    }

    private void refresh(){
        // With pageNum at 1, onQueryTasksSuccess clears the old rows before adding the new ones.
        pageNum = 1;
        getCompleteTasks();
    }

    private void addFootView(){
        // Builds the no-more-data row with its text as wide as the screen and its root on the page
        // background.
        View view = LinearLayout.inflate(getActivity(), R.layout.no_more_data, null);
        TextView textView = (TextView)view.findViewById(R.id.tv_no_more);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth() ,LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.bottom_root_ll);
        linearLayout.setBackgroundResource(R.color.page_bg);
        
        // Afterwards getFootersCount is nonzero, so onQueryTasksSuccess will not add the footer
        // twice.
        wrapperAdapter.addFootView(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.todo_recycler_view;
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
    public void onQueryTasksSuccess(TaskPageData data) {
        closeWaveProgress();
        // Ends both the refresh and the load-more animation, whichever one started this request.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();

        // pageNum equal to 1 marks a refresh response, so the previous rows and footer are removed
        // first.
        if (pageNum == 1){
            dataList.clear();
            wrapperAdapter.removeFootView(0);
        }

        dataList.addAll(data.getRows());

        // Example: 10 rows move pageNum from 1 to 2 and keep load-more enabled. 8 rows on a
        // refresh disable load-more and show the footer since 8 > 5. 2 rows on a refresh leave it
        // hidden. 5 rows on page 3 after two full pages give 25 rows, so the footer is added if
        // absent.
        if (data.getRows().size() >= 10){
            pageNum += 1;
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setAutoLoadMore(true);
        } else {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setAutoLoadMore(false);
            // 如果数量在5条以上, 并且还没有添加footerView, 就添加
            // 如果数量不超过5条, 才移除footerView
            if (dataList.size() > 5 && wrapperAdapter.getFootersCount() == 0)
                addFootView();
            else if (dataList.size() <= 5)
                wrapperAdapter.removeFootView(0);
        }
        // Goes through the wrapper, since that is the adapter recyclerView holds.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQueryTasksError() {
        // dataList and pageNum are untouched, so the next load-more asks for the same page.
        closeWaveProgress();
    }
}
