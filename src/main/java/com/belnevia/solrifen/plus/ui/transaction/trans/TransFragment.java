package com.belnevia.solrifen.plus.ui.transaction.trans;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.QueryPageRows;
import com.belnevia.solrifen.plus.model.TodoTask;
import com.belnevia.solrifen.plus.model.TodoTaskPublic;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.transaction.adapter.TransactionItemAdapter;
import com.belnevia.solrifen.plus.ui.transaction.done.DoneFragment;
import com.belnevia.solrifen.plus.ui.transaction.trace.TraceFragment;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AmpHelper;
import unnamed.Logger;
import unnamed.NetworkRefreshListener;
import unnamed.TodoTaskPresenter;
import unnamed.UrlRouter;

public class TransFragment extends MvpFragment implements TransContract.View {

    @BindView(R.id.tv_todo_task)
    TextView tvTodoTask;

    @BindView(R.id.rv_todo_task)
    RecyclerView rvTodoTask;

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    @BindView(R.id.tv_make_trans)
    TextView tvMakeTrans;

    @BindView(R.id.ll_guest)
    LinearLayout llGuest;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.ll_flow_done)
    LinearLayout llFlowDone;

    @BindView(R.id.ll_flow_trace)
    LinearLayout llFlowTrace;

    TransactionItemAdapter transactionItemAdapter;

    TodoTaskPresenter presenter;
    List<TodoTask> mTodoTaskList;

    /**
     * Set when a task is opened; the next onResume reloads from page 1 and clears it.
     */
    private boolean needRefresh;
    /**
     * One-based page number of the last request; load more increments it and every reload resets
     * it to 1.
     */
    private int page;
    /**
     * Example: with 60 rows shown, opening a task sets pageSize to 60, so the reload on return
     * fetches rows 1 to 60 in one request, and a later load more asks for page 2 of 60.
     */
    private int pageSize;//用于记录点开待办后设置为点开时当前list显示的Size，然后在刷新时将此size作为刷新条目数

    private String mUserId;//登录用户ID，用于判断用户是否变化
    private String taskHostUrl;//事务服务域名，用于判断是否切换到B租户，因为切换会造成域名变化

    boolean isRefreshData = false;

    /**
     * Static, so the count outlives any one fragment instance; this class writes it only through
     * refreshTransNum.
     */
    public static int Trans_Todo_Num = 0;

    /**
     * Stores the count first, then asks IMHelper to refresh the global unread total.
     */
    public static void refreshTransNum(int unReadCount) {
        Trans_Todo_Num = unReadCount;
        IMHelper.refreshGlobalUnReadMsg();
    }

    public static TransFragment newInstance() {
        return new TransFragment();
    }

    @Override
    public void inject() {
        presenter = new TodoTaskPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // The string resource is parsed as HTML so its markup is shown as styling.
        tvMakeTrans.setText(Html.fromHtml(getString(R.string.make_trans_easy)));

        twinkRefresh.setEnableRefresh(true);
        twinkRefresh.setEnableLoadmore(true);

        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;

                // Moves to the next page at the current pageSize, which may be larger than 20
                // after a task was opened.
                page += 1;
                presenter.getTodoTask(page, pageSize);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;

                // A refresh restarts at page 1 but keeps pageSize, so after a task was opened it
                // fetches again all the rows that were shown.
                page = 1;
                presenter.getTodoTask(page, pageSize);
            }
        });
    }

    private void initData() {
        mUserId = SystemManager.getInstance().getUserId();
        // Saved so that onResume can detect a change of host or user and reload.
        taskHostUrl = AmpHelper.getTaskHostUrl();

        mTodoTaskList = new ArrayList<>();
        // The adapter is built once here; the show methods only change mTodoTaskList and notify
        // the wrapper.
        transactionItemAdapter = new TransactionItemAdapter(mTodoTaskList);
        transactionItemAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mTodoTaskList.size() > 0 && position < mTodoTaskList.size()) {
                    // Remembering the row count lets the reload in onResume bring back as many
                    // rows as are on screen now; the size guard keeps pageSize at least 1.
                    needRefresh = true;
                    pageSize = mTodoTaskList.size();

                    TodoTask todoTask = mTodoTaskList.get(position);

                    // Opens the task's form URL with the subject as title; the URL resolved by the
                    // presenter is only logged.
                    UrlRouter.openLinkForPage(getActivity(), todoTask.getFormMobileUrlThenFormUrl(), todoTask.getSubject());
                    Logger.logDebug("FullFormUrl", presenter.resolveUrl(todoTask.getFormMobileUrlThenFormUrl()));
                }
            }
        });

        EmptyWrapper emptyWrapper = new EmptyWrapper<>(transactionItemAdapter);
        emptyWrapper.setEmptyView(R.layout.item_task_empty_todo);
        rvTodoTask.setAdapter(emptyWrapper);

        // Turns off the RecyclerView's own vertical scrolling.
        rvTodoTask.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvTodoTask.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.transaction_divider))
                .sizeResId(R.dimen.transaction_divider)
                .marginResId(R.dimen.transaction_space, R.dimen.transaction_space)
                .build());

        // First load: 20 rows from page 1, appended to the empty list because isRefreshData starts
        // false.
        needRefresh = false;
        page = 1;
        pageSize = 20;
        presenter.getTodoTask(page, pageSize);
    }

    @Override
    public void showTaskUrlError() {
        toast("事务服务不可用");

        // Both gestures stay off until onResume sees a host or user change and turns them back on.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
    }

    @Override
    public void showTodoTask(QueryPageRows<TodoTask> todoTasks) {
        // A null reply empties the list and stops both indicators, leaving the title and the task
        // count as they were.
        if (null == todoTasks) {
            mTodoTaskList.clear();
            rvTodoTask.getAdapter().notifyDataSetChanged();

            twinkRefresh.finishRefreshing();
            twinkRefresh.finishLoadmore();
            return;
        }
        if (isRefreshData) {
            mTodoTaskList.clear();
        }
        tvTodoTask.setText("待办任务");
        // Publishes the server total first; on a last page it is replaced below by the number of
        // rows actually held.
        refreshTransNum(todoTasks.getTotalSize());

        mTodoTaskList.addAll(todoTasks.getRows());
        rvTodoTask.getAdapter().notifyDataSetChanged();

        twinkRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinkRefresh.finishRefreshing();
            }
        }, 200L);

        twinkRefresh.finishLoadmore();

        // A short page means nothing is left: with pageSize 20, a page of 20 rows keeps load-more
        // on and a page of 13 turns it off.
        twinkRefresh.setEnableLoadmore(todoTasks.getRows().size() >= pageSize);

        // On a short page the list holds every task, so its size becomes the count: 40 earlier
        // rows plus 13 new ones gives 53.
        if (todoTasks.getRows().size() < pageSize) {
            refreshTransNum(mTodoTaskList.size());
        }
    }

    @Override
    public void showTodoTaskPublic(QueryPageRows<TodoTaskPublic> todoTaskPublics) {
        if (null == todoTaskPublics) {
            mTodoTaskList.clear();
            rvTodoTask.getAdapter().notifyDataSetChanged();

            twinkRefresh.finishRefreshing();
            twinkRefresh.finishLoadmore();
            return;
        }
        if (isRefreshData) {
            mTodoTaskList.clear();
        }
        tvTodoTask.setText("待办任务");
        refreshTransNum(todoTaskPublics.getTotalSize());

        for (TodoTaskPublic todoTaskPublic : todoTaskPublics.getRows()) {
            mTodoTaskList.add(new TodoTask(todoTaskPublic.getTaskSubject(), todoTaskPublic.getCreatedOn(),
                    todoTaskPublic.getFormUrl(), todoTaskPublic.getFormMobileUrl()));
        }
        rvTodoTask.getAdapter().notifyDataSetChanged();

        twinkRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinkRefresh.finishRefreshing();
            }
        }, 200L);

        twinkRefresh.finishLoadmore();

        twinkRefresh.setEnableLoadmore(todoTaskPublics.getRows().size() >= pageSize);

        if (todoTaskPublics.getRows().size() < pageSize) {
            refreshTransNum(mTodoTaskList.size());
        }
    }

    @OnClick(R.id.ll_flow_trace)
    public void jumpMyTrace() {
        // Opens the trace list inside ContainerActivity.
        startActivity(ContainerActivity.getIntent(getActivity(), TraceFragment.class));
    }

    @OnClick(R.id.ll_flow_done)
    public void jumpMyDone() {
        // Opens the done list inside ContainerActivity in the same way.
        startActivity(ContainerActivity.getIntent(getActivity(), DoneFragment.class));
    }

    @OnClick(R.id.tv_login)
    public void login() {
        PageHelper.openLoginPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so taskHostUrl and mUserId hold the values from initData or
        // from the last reload.
        if (SystemManager.getInstance().isLogin()) {
            llGuest.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);

            //登录状态下检测是否需要重新请求数据
            //1.切换到其他租户，导致域名变化
            //2.同一租户下用户变化
            if (!taskHostUrl.equals(AmpHelper.getTaskHostUrl())) {
                //第一种情况
                Logger.logDebug("TransPresenter", "A租户登录切换B租户，导致域名变化，需要重新请求数据");
                // Host changed: re-enable both gestures, save the new host and user, empty the
                // list and request page 1 with pageSize back at 20.
                twinkRefresh.setEnableRefresh(true);
                twinkRefresh.setEnableLoadmore(true);
                tvTodoTask.setText("待办任务 0");
                taskHostUrl = AmpHelper.getTaskHostUrl();
                mUserId = SystemManager.getInstance().getUserId();
                mTodoTaskList.clear();
                rvTodoTask.getAdapter().notifyDataSetChanged();

                page = 1;
                pageSize = 20;
                isRefreshData = true;
                presenter.getTodoTask(page, pageSize);
            } else {
                //第二种情况
                if (!mUserId.equals(SystemManager.getInstance().getUserId())) {
                    // Same reset as for a host change, but only the user id is saved again and the
                    // title text differs.
                    Logger.logDebug("TransPresenter", "同一个租户下用户变化，需要重新请求数据");
                    twinkRefresh.setEnableRefresh(true);
                    twinkRefresh.setEnableLoadmore(true);
                    tvTodoTask.setText("我的待办 0");
                    mUserId = SystemManager.getInstance().getUserId();
                    mTodoTaskList.clear();
                    rvTodoTask.getAdapter().notifyDataSetChanged();

                    page = 1;
                    pageSize = 20;
                    isRefreshData = true;
                    presenter.getTodoTask(page, pageSize);
                } else if (needRefresh) {
                    // Only a task was opened: refresh from page 1 while keeping the enlarged
                    // pageSize, then clear the flag so later resumes do not reload.
                    page = 1;
                    isRefreshData = true;
                    presenter.getTodoTask(page, pageSize);

                    needRefresh = false;
                }
            }
        } else {
            // Logged out: show the guest view, turn off both gestures, empty the list and clear
            // the stored user id, while taskHostUrl is kept.
            Logger.logDebug("TransPresenter", "用户退出登录，恢复初始化");
            tvTodoTask.setText("待办任务 0");
            mUserId = "";
            llGuest.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);

            twinkRefresh.setEnableRefresh(false);
            twinkRefresh.setEnableLoadmore(false);

            mTodoTaskList.clear();
            rvTodoTask.getAdapter().notifyDataSetChanged();
        }
    }
}
