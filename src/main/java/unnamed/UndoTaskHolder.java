/*
 * Shows the teacher's unfinished tasks in a paged, pull-to-refresh list with a filter popup, and
 * reports a to-do count to the host activity. initAfterInflate resets state, binds views, requests
 * the state and source filter options and starts a refresh. Each refresh or load-more calls
 * getTodoTasks, whose response fills dataList and sets the footer, empty text and count. Changes
 * made in the popup reach the state, originId and searchKeyword fields only through applyFilters,
 * on submit or when the tag bar is cleared, so the next request uses them. Event bus handlers
 * update the row last opened, found through clickedPosition.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.OriginBean;
import com.belnevia.solrifen.plus.model.TaskSummaryBean;
import com.belnevia.solrifen.plus.model.TasksPagerDatas;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.work.TeacherWorkFragment;
import com.belnevia.solrifen.plus.ui.teacher.work.WorkDetailActivity;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.RecyclerViewClickListener;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.TaskDecoration;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.TeacherWorkUndoAdapter;
import com.belnevia.solrifen.plus.ui.teacher.work.view.MyPopupWindow;
import com.belnevia.solrifen.user.bean.event.QuickDealEvent;
import com.belnevia.solrifen.user.bean.event.TaskDoneEvent;
import com.belnevia.solrifen.user.bean.event.TaskReadedEvent;
import com.belnevia.solrifen.widget.WarpLinearLayout;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UndoTaskHolder extends BaseHolder {

    /**
     * Service client built in initState; each request in this holder is made with it through
     * ApiManager.
     */
    Amp3Api amApi;
    /**
     * Wraps undoAdapter to add the empty view and the no-more-data footer; list redraws are
     * requested on this wrapper rather than on undoAdapter.
     */
    HeaderAndFooterWrapper wrapperAdapter;
    /**
     * Created in setupFilterPopup, shown by restoreFilterSelection and closed through
     * hideFilterPopup.
     */
    public MyPopupWindow filterPopup;
    private RecyclerView recyclerView;
    /**
     * 小标签的显示
     */
    private RelativeLayout filterLayout;
    /**
     * 小标签集合
     */
    private TextView filterTabs;
    /**
     * 清除小标签
     */
    private TextView clearTabs;
    /**
     * 下拉刷新
     */
    private TwinklingRefreshLayout refreshLayout;
    private EditText etSearch;
    /**
     * 任务状态布局
     */
    private WarpLinearLayout statesLayout;
    /**
     * 任务的来源布局
     */
    private WarpLinearLayout sourceLayout;

    /**
     * True when the next response replaces the list from page 1. onLoadMore sets it to false, and
     * refresh and initState set it back to true.
     */
    private boolean isFresh = true;

    /**
     * Page to request next, starting at 1; it advances only after a full page of 10 rows arrives.
     */
    private int pageNum = 1;

    private TextView emptyInfoView;

    /**
     * Filter values sent with each task request, where an empty string means no filter. They
     * change only in applyFilters and initState, so edits in the popup have no effect until they
     * are applied.
     */
    private String searchKeyword;
    private String state;
    private String originId;


    private TeacherWorkUndoAdapter undoAdapter;

    /**
     * Rows loaded so far across pages. The adapter is built from this list in initViews, and tap
     * positions and the event handlers index into it.
     */
    private List<TasksPagerDatas.TaskBean> dataList;
    /**
     * 任务来源
     */
    private FilterGroup sourceFilter;
    /**
     * 任务状态
     */
    private FilterGroup stateFilter;
    /**
     * Index in dataList of the row last opened, or -1 before any tap; the event handlers act on
     * the row at this index.
     */
    private int clickedPosition;
    private TeacherWorkFragment workFragment;

    /**
     * Count sent to HomeActivity as the to-do total. It is taken from the server only on an
     * unfiltered refresh, lowered by one for each removed task, and set to 0 when the list
     * empties.
     */
    private int totalSize;
    /**
     * 重置和关闭筛选布局
     */
    public static void resetFilterFor(UndoTaskHolder holder) {
        holder.resetAndHideFilter();
    }


    /**
     * Static accessors used by the anonymous listeners in setupFilterPopup to reach this holder's
     * tag bar and fragment.
     */
    public static RelativeLayout getFilterLayout(UndoTaskHolder holder) {
        return holder.filterLayout;
    }

    public static TeacherWorkFragment getWorkFragment(UndoTaskHolder holder) {
        return holder.workFragment;
    }

    /**
     * The fragment is kept so the holder can toggle its filter check state and reach its
     * HomeActivity for the count.
     */
    public UndoTaskHolder(Activity rootActivity, TeacherWorkFragment workFragment) {
        super(rootActivity);
        this.workFragment = workFragment;
    }


    /**
     * Order matters here. initState must create amApi and dataList before initViews builds the
     * adapter from dataList and before the two loads use amApi. startRefresh comes last, after the
     * refresh listener has been set.
     */
    @Override
    public void initAfterInflate() {
            initState();

            initViews();
            loadTaskSummary();
            loadOrigins();
            refreshLayout.startRefresh();
    }

    /**
     * 初始化布局的基本信息
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        filterLayout = (RelativeLayout) findViewById(com.belnevia.solrifen.R.id.rl_filter);
        filterTabs = (TextView) findViewById(com.belnevia.solrifen.R.id.tv_fliter_tabs);
        clearTabs = (TextView) findViewById(com.belnevia.solrifen.R.id.tv_clear_tabs);
        // Clearing the tag bar resets the popup controls, copies the resulting default values into
        // the filter fields and reloads page 1. The popup's own clear button only resets the
        // controls.
        clearTabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilterFor(UndoTaskHolder.this);
                applyFilters();
                refresh();
            }
        });
        refreshLayout = (TwinklingRefreshLayout) findViewById(com.belnevia.solrifen.R.id.refresh);
        recyclerView.addItemDecoration(new TaskDecoration());
        LinearLayoutManager manager = new LinearLayoutManager(mHostActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        //监听是否点击其中的Item
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mHostActivity, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps outside the task rows, such as on the empty view or the footer, are ignored.
                if (position < dataList.size()) {
                    // The detail screen gets the task's ids and quick-deal flag. mark_read is
                    // added only for unread rows (read == 0), and clickedPosition is stored so the
                    // result events can update this row.
                    Intent intent = new Intent(mHostActivity, WorkDetailActivity.class);
                    intent.putExtra("from", "todo");
                    intent.putExtra("taskid", dataList.get(position).getTaskId());
                    intent.putExtra("quick_deal", dataList.get(position).getCanQuickDeal());
                    intent.putExtra("serviceId", dataList.get(position).getServiceId());
                    intent.putExtra("flowInstanceId", dataList.get(position).getFlowInstanceId());
                    if (dataList.get(position).getRead()==0) {
                        intent.putExtra("mark_read", true);
                    }
                    clickedPosition = position;
                    mHostActivity.startActivity(intent);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Pull-down reloads from page 1. Pull-up keeps the current rows and requests pageNum,
        // which the previous full response already advanced.
        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
            /**
             * 下拉刷新
             * @param refreshLayout
             */
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refresh();
            }

            /**
             * 上拉加载
             * @param refreshLayout
             */
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isFresh = false;
                getTodoTasks();
            }
        });
        //adapter刷新
        undoAdapter = new TeacherWorkUndoAdapter(mHostActivity, dataList);
        wrapperAdapter = new HeaderAndFooterWrapper(undoAdapter);
        //添加空白数据View
        View view = LayoutInflater.from(mHostActivity).inflate(com.belnevia.solrifen.R.layout.layout_task_empty, null);
        emptyInfoView = (TextView) view.findViewById(io.rong.imkit.R.id.tv_info);
        emptyInfoView.setText("Enjoy yourself");
        ((ImageView) view.findViewById(io.rong.imkit.R.id.iv_img)).setImageResource(com.belnevia.solrifen.R.drawable.empty_task);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapperAdapter.setEmptyView(view);
        recyclerView.setAdapter(wrapperAdapter);
        //初始化popupWindow
        setupFilterPopup();
    }


    /**
     * 快速处理成功后的数据刷新操作
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickDealEvent(QuickDealEvent event) {
        // Removes the item opened from the list and lowers the count. Below 6 remaining, it
        // reloads from page 1; otherwise it only redraws.
        if (clickedPosition != -1) {
            dataList.remove(clickedPosition);
            totalSize--;
            // Example: with 6 rows, removing one leaves 5, which is below 6, so page 1 is reloaded
            // to refill the list; with 8 rows, 7 remain and only the adapter and count are
            // refreshed.
            if (dataList.size() < 6) {
                refresh();
            } else {
                notifyDataChanged();
            }
        }
        // The toast text depends on whether the operation is PASS, and any other value shows the
        // not-passed text. Both toasts are posted with a 100 ms delay.
        if (TextUtils.equals("PASS", event.getOperate())) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("审核通过");
                }
            },100);

        } else {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("审核不通过");
                }
            },100);
        }
    }

    /**
     * 列表已读事件的刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskReadedEvent(TaskReadedEvent event) {
        // Marks the opened row as read (1) and redraws it. The count stays the same because the
        // task remains in the list.
        if (clickedPosition != -1) {
            dataList.get(clickedPosition).setRead(1);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 任务办结的数据刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDoneEvent(TaskDoneEvent event) {
        // Uses the same removal and reload rule as the quick-deal handler, but shows no toast.
        if (clickedPosition != -1) {
            dataList.remove(clickedPosition);
            totalSize--;
            if (dataList.size() < 6) {
                refresh();
            } else {
                notifyDataChanged();
            }
        }
    }

    /**
     * Runs once before the views exist and sets the defaults that the first request and the filter
     * restore rely on.
     */
    private void initState() {
        isFresh = true;
        pageNum = 1;
        /** 点击item的position */
        clickedPosition = -1;
        searchKeyword = "";
        state = "";
        originId = "";
        amApi = TeacherVersionUtils.createAmp3Api();
        /** 列表数据集合 */
        dataList = new ArrayList<>();
    }


    /**
     * 获取未完成的任务
     */
    public void getTodoTasks() {
        // Without a network it shows a message and returns before any request, leaving isFresh and
        // pageNum unchanged.
        if (!NetWorkUtil.isNetWorkAvailable()) {
            ToastUtils.showMessage(refreshLayout, UIUtils.getString(com.belnevia.solrifen.R.string.network_is_unavailable));
            return;
        }
        //刷新初始化
        if (isFresh) {
            // A refresh restarts at page 1; a load-more keeps the page that the last full response
            // advanced to.
            pageNum = 1;
        }
        // The adapter is given the applied keyword, the same one sent in this request, not the
        // text currently in the popup.
        undoAdapter.setKeyWord(searchKeyword);
        Map<String, String> map = new HashMap<>();
        map.put("pageNumber", pageNum + "");
        // The page size of 10 must match the rows.size() >= 10 check in the response, which
        // decides whether more pages exist.
        map.put("pageSize", "10");
        map.put("originId", originId);
        map.put("searchKeyword", searchKeyword);
        map.put("state", state);
        // For the OVERTIME state, the delay in days is sent as delayDays; loadTaskSummary stores
        // it as that option's value. stateFilter is non-null here, because the OVERTIME id can
        // only come from its options through applyFilters.
        if (TextUtils.equals("OVERTIME", state)) {
            for (FilterGroup.FilterOption option : stateFilter.getItems()) {
                if (TextUtils.equals(state, option.id)) {
                    map.put("delayDays", option.getValue());
                }
            }
        }
        ApiManager.getInstance().makeAmpRequest(
                amApi.getTodoTasks(map),
                new ApiObserver<TasksPagerDatas>() {
                    @Override
                    public void onNextDo(TasksPagerDatas tasksPagerDatas) {
                        onTasksLoaded(tasksPagerDatas);
                    }

                    protected void onTasksLoaded(TasksPagerDatas tasksPagerDatas) {
                        // totalSize is taken from the server only for an unfiltered refresh, so a
                        // filtered refresh keeps the previous count unless it returns no rows.
                        if (isFresh && TextUtils.isEmpty(searchKeyword) && TextUtils.isEmpty(originId) && TextUtils.isEmpty(state)){
                            //根据条件刷新totalSize
                            totalSize = tasksPagerDatas.getTotalSize();
                        }
                        List<TasksPagerDatas.TaskBean> rows = tasksPagerDatas.getRows();
                        // Both indicators are finished, whichever action started the request.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // A refresh discards the old rows and the footer; the footer is added back
                        // below if the new last page is short.
                        if (isFresh) {
                            dataList.clear();
                            wrapperAdapter.removeFootView(0);
                        }
                        dataList.addAll(rows);
                        // Example: a full page of 10 rows advances pageNum and keeps auto
                        // load-more on. A later page of 4 rows turns it off and leaves 14 rows, so
                        // the footer is added; the getFootersCount check stops a second one being
                        // added.
                        if (rows.size() >= 10) {
                            //pageNum自增
                            pageNum++;
                            refreshLayout.setEnableLoadmore(true);
                            refreshLayout.setAutoLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                            refreshLayout.setAutoLoadMore(false);
                            if (dataList.size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                                addFootView();
                            } else if (dataList.size() <= 5) {
                                // With 5 or fewer rows the footer is removed, so a short list
                                // shows no end marker.
                                wrapperAdapter.removeFootView(0);
                            }

                        }
                        //刷新数据
                        if (dataList.size() == 0) {
                            // The empty text tells apart having no tasks at all from having no
                            // match for the applied filters.
                            if (TextUtils.isEmpty(searchKeyword) && TextUtils.isEmpty(originId) && TextUtils.isEmpty(state)) {
                                emptyInfoView.setText("Enjoy yourself");
                            } else {
                                //设置没有找到相关任务
                                emptyInfoView.setText("没有找到相关任务");
                            }

                        }
                        notifyDataChanged();
                    }

                });
    }

    /**
     * Builds the end-of-list footer at screen width. Callers check getFootersCount first, so only
     * one footer is added.
     */
    private void addFootView() {
        View view = LinearLayout.inflate(mHostActivity, com.belnevia.solrifen.R.layout.no_more_data, null);
        ((TextView) view.findViewById(com.belnevia.solrifen.R.id.tv_no_more)).setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) view.findViewById(com.belnevia.solrifen.R.id.bottom_root_ll)).setBackgroundResource(R.color.page_bg);
        wrapperAdapter.addFootView(view);

    }

    /**
     * Redraws the list and reports totalSize to the host, and an empty list forces the count to 0.
     * The cast requires the fragment's activity to be a HomeActivity.
     */
    private void notifyDataChanged() {
        wrapperAdapter.notifyDataSetChanged();
        if (dataList.size() == 0) {
            totalSize = 0;
        }
        ((HomeActivity) workFragment.getActivity()).refreshWorkTodoMessageSize(totalSize);
    }
    /**
     * 获取任务概要，初始化任务状态筛选项
     */
    public void loadTaskSummary() {
        // Builds the four state options in a fixed order, with 全部 and its empty id first; the
        // first-option checks in the submit handler and the restore code depend on that order.
        ApiManager.getInstance().makeAmpRequest(
                amApi.getTaskSummary(),
                new ApiObserver<TaskSummaryBean>() {
                    @Override
                    public void onNextDo(TaskSummaryBean bean) {
                        onSummaryLoaded(bean);
                    }

                    protected void onSummaryLoaded(TaskSummaryBean bean) {
                        int delayDays = bean.getDelayDays();

                        List<FilterGroup.FilterOption> filterOptions = new ArrayList<>();
                        filterOptions.add(new FilterGroup.FilterOption("", "全部"));
                        filterOptions.add(new FilterGroup.FilterOption("UNREAD", "未读"));
                        filterOptions.add(new FilterGroup.FilterOption("URGENT", "紧急"));
                        // Example: a delayDays of 3 gives the label 超过3天未处理 and the value "3",
                        // which getTodoTasks sends as delayDays.
                        FilterGroup.FilterOption overtime = new FilterGroup.FilterOption("OVERTIME",
                                String.format("超过%d天未处理", delayDays));
                        //将超时标签的说的标识设置
                        overtime.setValue(delayDays+"");
                        filterOptions.add(overtime);

                        stateFilter = new FilterGroup();
                        stateFilter.setItems(filterOptions);

                        // The first option starts selected, so populateFilterOptions marks its
                        // chip and the submit handler treats it as no filter.
                        stateFilter.setSelected(stateFilter.getItems().get(0));
                        populateFilterOptions(stateFilter, statesLayout);
                        filterPopup.update();
                    }

                });
    }


    public void loadOrigins() {
        // Same structure as the state options: a 全部 option with an empty id comes first, then one
        // option per origin in response order. An empty result leaves only 全部.
        ApiManager.getInstance().makeAmpRequest(
                amApi.getOrigins(),
                new ApiObserver<List<OriginBean>>() {
                    @Override
                    public void onNextDo(List<OriginBean> beans) {
                        List<FilterGroup.FilterOption> filterOptions = new ArrayList<>();
                        filterOptions.add(new FilterGroup.FilterOption("", "全部"));
                        if (!CollectionUtils.isEmpty(beans)) {
                            for (OriginBean bean : beans) {
                                filterOptions.add(new FilterGroup.FilterOption(bean.getOriginId(),
                                        bean.getOriginName()));
                            }
                        }
                        sourceFilter = new FilterGroup();
                        sourceFilter.setItems(filterOptions);

                        sourceFilter.setSelected(sourceFilter.getItems().get(0));
                        populateFilterOptions(sourceFilter, sourceLayout);
                        filterPopup.update();
                    }
                });
    }

    // restores the saved filter selection and shows the filter popup

    public void restoreFilterSelection() {
        // Clicks the chips that match the applied values, which replaces any choice left unapplied
        // from a dismissed popup. Chip i must be option i; this holds because
        // populateFilterOptions adds the chips in list order.
        if (!TextUtils.isEmpty(originId)) {
            for (int i = 0; i < sourceFilter.getItems().size(); i++) {
                if (TextUtils.equals(originId, sourceFilter.getItems().get(i).id)) {
                    sourceLayout.getChildAt(i).performClick();
                    break;
                }
            }
        } else {
            // With no applied source, the first (全部) chip is clicked. The null checks cover the
            // case where the origins have not loaded and no chips exist yet.
            if (sourceLayout != null && sourceLayout.getChildAt(0) != null) {
                sourceLayout.getChildAt(0).performClick();
            }
        }

        if (!TextUtils.isEmpty(state)) {
            for (int i = 0; i < stateFilter.getItems().size(); i++) {
                if (TextUtils.equals(state, stateFilter.getItems().get(i).id)) {
                    statesLayout.getChildAt(i).performClick();
                    break;
                }
            }
        } else {
            if (statesLayout != null && statesLayout.getChildAt(0) != null) {
                statesLayout.getChildAt(0).performClick();
            }
        }

        // The search box is reset to the applied keyword, discarding any text that was typed but
        // not submitted.
        if (!TextUtils.isEmpty(searchKeyword)) {
            etSearch.setText(searchKeyword);
        } else {
            etSearch.setText("");
        }
        // The y offset passed to the popup is the on-screen top of view_pop plus its height. For
        // example, a top of 300 px and a height of 40 px give 340.
        int[] location = new int[2];
        findViewById(com.belnevia.solrifen.R.id.view_pop).getLocationOnScreen(location);
        int y = location[1];
        MyPopupWindow.showAsDropDown(filterPopup, findViewById(com.belnevia.solrifen.R.id.view_pop), 0, y +
                findViewById(com.belnevia.solrifen.R.id.view_pop).getHeight());
        //设置选中
        workFragment.setChecked();
    }



    /**
     * Closing the popup also unchecks the fragment's filter control; the dismiss listener does the
     * same.
     */
    public void hideFilterPopup() {
        filterPopup.dismiss();
        workFragment.setUnChecked();
    }

    /**
     * Creates the popup and wires its buttons and outside area. initViews calls it before either
     * filter load, so the chips are added to statesLayout and sourceLayout later, when the
     * responses arrive.
     */
    public void setupFilterPopup() {
        View view = View.inflate(mHostActivity, com.belnevia.solrifen.R.layout.layout_undo_pop_filter, null);
        filterPopup = new MyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setAnimationStyle(com.belnevia.solrifen.R.style.popwin_anim_style);
        // Outside touches do not close the popup; the click handler on out_view closes it instead.
        // Focus is enabled so etSearch can take input.
        filterPopup.setOutsideTouchable(false);
        filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A hidden tag bar means no filter is applied, so any chip or text changes made in
                // the popup are reset when it closes.
                if (!getFilterLayout(UndoTaskHolder.this).isShown()) {
                    resetFilterFor(UndoTaskHolder.this);
                }
                getWorkFragment(UndoTaskHolder.this).setUnChecked();
            }
        });

        statesLayout = (WarpLinearLayout) view.findViewById(com.belnevia.solrifen.R.id.wl_states);
        sourceLayout = (WarpLinearLayout) view.findViewById(com.belnevia.solrifen.R.id.wl_source);
        etSearch = (EditText) view.findViewById(com.belnevia.solrifen.R.id.et_search);
        etSearch.setFocusable(true);

        view.findViewById(com.belnevia.solrifen.R.id.out_view).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFilterPopup();
            }
        });
        view.findViewById(com.belnevia.solrifen.R.id.tv_submit_filter).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag bar starts hidden and is shown once any part differs from its default.
                // Example: keyword "math" with state 未读 and source 全部 gives "math | 未读".
                getFilterLayout(UndoTaskHolder.this).setVisibility(View.GONE);
                StringBuilder stringBuilder = new StringBuilder("");
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    getFilterLayout(UndoTaskHolder.this).setVisibility(View.VISIBLE);
                    stringBuilder.append(etSearch.getText().toString().trim());
                }
                // A state or source counts as chosen only when it differs from the first (全部)
                // option.
                if (stateFilter != null && stateFilter.getItems() != null && !stateFilter
                        .getItems().get(0).equals(stateFilter.getSelected())) {
                    getFilterLayout(UndoTaskHolder.this).setVisibility(View.VISIBLE);
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append(" | " + stateFilter.getSelected().name);
                    } else {
                        stringBuilder.append(stateFilter.getSelected().name);
                    }
                }
                if (sourceFilter != null && sourceFilter.getItems() != null && !sourceFilter
                        .getItems().get(0).equals(sourceFilter.getSelected())) {
                    getFilterLayout(UndoTaskHolder.this).setVisibility(View.VISIBLE);
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append(" | " + sourceFilter.getSelected().name);
                    } else {
                        stringBuilder.append(sourceFilter.getSelected().name);
                    }
                }
                // The joined text is passed to HighlightUtils.highlightText with the "|" marker
                // and the color #EEEEEE before it is displayed.
                SpannableString span = HighlightUtils.highlightText(Color.parseColor("#EEEEEE"),
                        stringBuilder.toString(), "|");
                filterTabs.setText(span);
                // The chosen filters are stored and the list reloaded before the popup is
                // dismissed, so they are read before onDismiss can reset them. Dismissal then
                // resets only when nothing was chosen, and the tag bar stays hidden.
                applyFilters();
                refresh();
                hideFilterPopup();
            }
        });
        view.findViewById(com.belnevia.solrifen.R.id.tv_clear).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // This clear button only resets the controls; the list keeps the applied filters
                // until submit is pressed.
                etSearch.setText("");
                if (statesLayout.getChildAt(0) != null) {
                    statesLayout.getChildAt(0).performClick();
                }
                if (sourceLayout.getChildAt(0) != null) {
                    sourceLayout.getChildAt(0).performClick();
                }
            }
        });

        filterPopup.update();
    }

    /**
     * Every reload from page 1 goes through here, so isFresh is set before getTodoTasks reads it.
     */
    private void refresh() {
        isFresh = true;
        getTodoTasks();
    }

    /**
     * Copies the popup's current choices into the request fields, and a filter group that has not
     * loaded yields an empty value. The keyword is trimmed, so text made only of spaces means no
     * search.
     */
    private void applyFilters() {
        state = stateFilter == null ? "" : stateFilter.getSelected().id;
        originId = sourceFilter == null ? "" : sourceFilter.getSelected().id;
        searchKeyword = etSearch.getText().toString().trim();
    }

    /**
     * Resets only the popup controls and hides the tag bar; the request fields keep their values
     * until applyFilters runs.
     */
    private void resetAndHideFilter() {
        etSearch.setText("");
        if (statesLayout.getChildAt(0) != null) {
            statesLayout.getChildAt(0).performClick();
        }
        if (sourceLayout.getChildAt(0) != null) {
            sourceLayout.getChildAt(0).performClick();
        }
        filterLayout.setVisibility(View.GONE);
    }

    /**
     * Adds one chip per option to viewGroup in list order, so child i is option i; the click
     * handler and restoreFilterSelection depend on this. The selected chip is found by object
     * identity with the group's selected option.
     */
    private void populateFilterOptions(final FilterGroup filterGroup, final WarpLinearLayout
            viewGroup) {
        //获取数据集
        final List<FilterGroup.FilterOption> options = filterGroup.getItems();
        for (int i = 0; i < options.size(); i++) {
            final FilterGroup.FilterOption option = options.get(i);
            final TextView btn = new TextView(mHostActivity);
            btn.setTextColor(mHostActivity.getResources().getColorStateList(com.belnevia
                    .solrifen.R.color.fit_item_textcolor));
            btn.setBackgroundDrawable(mHostActivity.getResources().getDrawable(com.belnevia
                    .solrifen.R.drawable.item_lable_bg_shape));
            btn.setSingleLine(true);
            btn.setGravity(Gravity.CENTER);
            btn.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            btn.setPadding(30, 20, 30, 20);
            btn.setTextSize(12);
            btn.setText(option.name);
            viewGroup.addView(btn);
            //选中标签的判断
            if (options.get(i) == filterGroup.getSelected()) {
                btn.setSelected(true);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the chip that is already selected does nothing. Otherwise the
                    // previous chip, found by its index in the options, is cleared before the new
                    // one is marked, so one chip stays selected.
                    if (option !=filterGroup.getSelected()) {
                        viewGroup.getChildAt(indexOfSelected(filterGroup)).setSelected(false);
                        filterGroup.setSelected(option);
                        btn.setSelected(true);
                    }
                }
            });
        }
    }


    /**
     * indexOf compares with equals and returns the first matching option's position, which is also
     * its chip's child index.
     */
    private int indexOfSelected(FilterGroup filterGroup) {
        FilterGroup.FilterOption selected = filterGroup.getSelected();
        return filterGroup.getItems().indexOf(selected);
    }


    @Override
    public int getViewLayoutResId() {
        return com.belnevia.solrifen.R.layout.undo_recycler_view;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void refreshView() {

    }
}
