/*
 * Shows the user's done tasks page by page in a pull-to-refresh list, with a popup that filters by
 * status, by origin and by a search keyword. initAfterInflate resets the state, builds the list
 * and the popup, requests the origin options, then starts a refresh, and each refresh or load-more
 * goes through loadData and its handleTasks callback. The FilterGroup objects and their chip rows
 * hold what the popup currently shows, while stateId, originId and keyword hold the filters last
 * sent to the server. An EventBus subscription marks the last opened row as read.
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
import com.belnevia.solrifen.plus.model.TasksPagerDatas;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.work.TeacherWorkFragment;
import com.belnevia.solrifen.plus.ui.teacher.work.WorkDetailActivity;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.RecyclerViewClickListener;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.TaskDecoration;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.TeacherWorkDoneAdapter;
import com.belnevia.solrifen.plus.ui.teacher.work.view.MyPopupWindow;
import com.belnevia.solrifen.user.bean.event.DoneTaskReadedEvent;
import com.belnevia.solrifen.widget.WarpLinearLayout;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoneTaskHolder extends BaseHolder implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * When true, the next loadData replaces the list starting from page 1; when false it appends
     * the next page. refresh sets it true and onLoadMore sets it false.
     */
    private boolean isFresh = true;

    /**
     * Next page to request, counted from 1; it only advances after a full page of 10 rows arrives.
     */
    private int pageNum = 1;

    private Amp3Api amp3Api;

    // 业务系统
    private FilterGroup sourceFilter;
    // 状态
    private FilterGroup statusFilter;

    private RecyclerView recyclerView;

    private HeaderAndFooterWrapper wrapperAdapter;

    private TeacherWorkDoneAdapter adapter;
    private List<TasksPagerDatas.TaskBean> dataList;

    private RelativeLayout filterLayout;
    private TextView filterTabsText;
    private TextView clearTabsText;
    private WarpLinearLayout statusFilterLayout;
    private WarpLinearLayout sourceFilterLayout;

    private TwinklingRefreshLayout refreshLayout;

    private TextView emptyText;

    private MyPopupWindow filterPopup;

    private EditText etSearch;

    /**
     * Status id last sent as "state"; an empty string means no status filter. Load-more reuses it,
     * and showFilterPopup restores the popup from it.
     */
    private String stateId;

    /**
     * Origin id last sent; it is empty until sourceFilter exists, so a non-empty value always has
     * a matching option in sourceFilter.
     */
    private String originId;

    /**
     * Trimmed search text last sent; it is also handed to the adapter.
     */
    private String keyword;

    private TeacherWorkFragment workFragment;

    /**
     * Index in dataList of the row last opened, read by onDoneTaskReadedEvent.
     */
    private int clickedPosition;

    public DoneTaskHolder(Activity context, TeacherWorkFragment workFragment) {
        super(context);
        this.workFragment = workFragment;
    }

    @Override
    public void initAfterInflate() {
        // initData must run first because the adapter in initViews wraps dataList. initViews
        // creates the popup and its chip layouts, which loadOrigins fills later. startRefresh then
        // triggers onRefresh and with it the first load.
        initData();
        initViews();
        loadOrigins();
        refreshLayout.startRefresh();
    }

    private void initData() {
        isFresh = true;
        pageNum = 1;
        keyword = "";
        originId = "";
        stateId = "";
        amp3Api = TeacherVersionUtils.createAmp3Api();
        dataList = new ArrayList<>();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        filterLayout = (RelativeLayout) findViewById(com.belnevia.solrifen.R.id.rl_filter);
        filterTabsText = (TextView) findViewById(com.belnevia.solrifen.R.id.tv_fliter_tabs);
        clearTabsText = (TextView) findViewById(com.belnevia.solrifen.R.id.tv_clear_tabs);
        clearTabsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets keyword and chips to their defaults, so the refresh below reloads with no
                // filter.
                clearFilterSelection();
                //刷新数据
                refresh();
            }
        });

        refreshLayout = (TwinklingRefreshLayout) findViewById(com.belnevia.solrifen.R.id.refresh);

        recyclerView.addItemDecoration(new TaskDecoration());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mHostActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Row taps are caught by a touch listener on the RecyclerView, so positions count the
        // wrapped adapter's rows.
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mHostActivity,
                new RecyclerViewClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Positions index dataList directly. Rows past the list, such as the empty
                        // view or the footer, are ignored.
                        if (position < dataList.size()) {
                            Intent in = new Intent(mHostActivity, WorkDetailActivity.class);
                            // The detail screen gets the task ids. mark_read is added only for
                            // rows whose read flag is 0.
                            in.putExtra("from", "done");
                            in.putExtra("taskid", dataList.get(position).getTaskId());
                            in.putExtra("serviceId", dataList.get(position).getServiceId());
                            in.putExtra("flowInstanceId", dataList.get(position).getFlowInstanceId());
                            if (dataList.get(position).getRead() == 0) {
                                in.putExtra("mark_read", true);
                            }
                            // Stored so that a later DoneTaskReadedEvent knows which row to
                            // update.
                            clickedPosition = position;
                            mHostActivity.startActivity(in);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more keeps isFresh false, so loadData keeps the filter values last sent and
                // appends the new rows.
                isFresh = false;
                loadData();
            }
        });

        adapter = new TeacherWorkDoneAdapter(mHostActivity, dataList);
        // The wrapper adds the empty view and the "no more data" footer around the plain adapter.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        //加载空view
        View emptyView = LayoutInflater.from(mHostActivity).inflate(com.belnevia.solrifen.R.layout.layout_task_empty, null);
        emptyText = (TextView) emptyView.findViewById(io.rong.imkit.R.id.tv_info);
        // Default empty text. handleTasks switches it to the no-results text when a filter is
        // active.
        emptyText.setText("还没有处理过事项哦~");
        ImageView emptyImg = (ImageView) emptyView.findViewById(io.rong.imkit.R.id.iv_img);
        emptyImg.setImageResource(com.belnevia.solrifen.R.drawable.empty_task);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapperAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(wrapperAdapter);
        //初始化筛选
        initFilterPopup();
    }

    private void refresh() {
        isFresh = true;
        loadData();
    }

    /**
     * Selects the first chip of each group ("全部") by clicking it, so the chip listener updates
     * both the FilterGroup and the chip highlight. It also hides the summary bar. It does not
     * reload.
     */
    private void clearFilterSelection() {
        etSearch.setText("");

        if (statusFilterLayout.getChildAt(0) != null) {
            statusFilterLayout.getChildAt(0).performClick();
        }
        if (sourceFilterLayout.getChildAt(0) != null) {
            sourceFilterLayout.getChildAt(0).performClick();
        }
        filterLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoneTaskReadedEvent(DoneTaskReadedEvent event) {
        // Updates the row in memory and redraws, so the list shows the task as read without a
        // reload.
        if (clickedPosition != -1) {
            dataList.get(clickedPosition).setRead(1);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void loadData() {
        // Returns before any request is made, so pageNum and the filter fields stay as they were.
        if (!NetWorkUtil.isNetWorkAvailable()) {
            ToastUtils.show(refreshLayout, UIUtils.getString(com.belnevia.solrifen.R.string.network_is_unavailable));
            return;
        }
        if (isFresh) {
            // A refresh always restarts at page 1, whatever pages were loaded before.
            pageNum = 1;
        }


        // On a refresh, filter values are read from the popup's current selection; load-more keeps
        // the values last sent. sourceFilter stays null until origins have loaded, so origin is
        // sent empty until then.
        if (isFresh) {
            stateId = statusFilter == null ? "" : statusFilter.getSelected().id;
            originId = sourceFilter == null ? "" : sourceFilter.getSelected().id;
            keyword = etSearch.getText().toString().trim();
        }

        adapter.setKeyWord(keyword);
        // The page size of 10 sent here is the same number handleTasks uses to decide whether more
        // pages exist.
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", pageNum + "");
        params.put("pageSize", 10 + "");
        params.put("originId", originId);
        params.put("searchKeyword", keyword);
        params.put("state", stateId);
        ApiManager.getInstance().makeAmpRequest(amp3Api.getDoneTasks(params), new ApiObserver() {
            @Override
            public void onNextDo(Object o) {
                handleTasks((TasksPagerDatas) o);
            }

            public void handleTasks(TasksPagerDatas t) {
                List<TasksPagerDatas.TaskBean> datas = t.getRows();
                refreshLayout.finishLoadmore();
                if (isFresh) {
                    dataList.clear();
                    // On a refresh, old rows and the footer are dropped before the new page is
                    // added.
                    wrapperAdapter.removeFootView(0);
                }
                dataList.addAll(datas);
                // A full page means more may follow. For example, page 1 with 10 rows sets pageNum
                // to 2 and turns load-more on. A short page turns load-more off. The footer is
                // added only when more than 5 rows are shown and no footer exists yet. So a second
                // page of 3 rows (13 in total) adds the footer, while a fresh result of 4 rows
                // removes it.
                if (datas.size() >= 10) {
                    pageNum++;
                    refreshLayout.setEnableLoadmore(true);
                    refreshLayout.setAutoLoadMore(true);
                    wrapperAdapter.removeFootView(0);
                } else {
                    refreshLayout.setEnableLoadmore(false);
                    refreshLayout.setAutoLoadMore(false);

                    if (dataList.size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                        addFootView();
                    } else if (dataList.size() <= 5) {
                        wrapperAdapter.removeFootView(0);
                    }
                }

                if (dataList.size() == 0) {
                    // An empty result under any active filter gets the no-results text; with no
                    // filter, it gets the default text.
                    if (!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(originId) || !TextUtils.isEmpty(stateId)) {
                        emptyText.setText("没有找到相关任务");
                    } else {
                        emptyText.setText("还没有处理过事项哦~");
                    }
                }
                wrapperAdapter.notifyDataSetChanged();
            }
        });
    }

    private void addFootView() {
        View view = LinearLayout.inflate(mHostActivity, com.belnevia.solrifen.R.layout.no_more_data, null);
        TextView noDataText = (TextView) view.findViewById(com.belnevia.solrifen.R.id.tv_no_more);
        // The footer text is as wide as the screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noDataText.setLayoutParams(params);
        LinearLayout footer = (LinearLayout) view.findViewById(com.belnevia.solrifen.R.id.bottom_root_ll);
        footer.setBackgroundResource(R.color.page_bg);
        wrapperAdapter.addFootView(view);
    }

    public void loadOrigins() {
        // Builds the origin options with "全部" (empty id) first and selected, then one chip per
        // origin. Until this response arrives sourceFilter stays null, and the other methods check
        // for that.
        ApiManager.getInstance().makeAmpRequest(amp3Api.getOrigins(), new ApiObserver<List<OriginBean>>() {
            @Override
            public void onNextDo(List<OriginBean> originBeans) {
                List<FilterGroup.FilterOption> filterOptions = new ArrayList<>();
                filterOptions.add(new FilterGroup.FilterOption("", "全部"));
                if (!CollectionUtils.isEmpty(originBeans)) {
                    for (OriginBean bean : originBeans)
                        filterOptions.add(new FilterGroup.FilterOption(bean.getOriginId(), bean.getOriginName()));
                }
                sourceFilter = new FilterGroup();
                sourceFilter.setItems(filterOptions);
                sourceFilter.setSelected(sourceFilter.getItems().get(0));
                populateFilterItems(sourceFilter, sourceFilterLayout);
                filterPopup.update();

            }
        });
    }

    public void showFilterPopup() {

        // Restores the popup to the filters last sent, dropping any chip changes that were never
        // submitted. It clicks the chip at the index of the matching option, which works because
        // chips are added in item order.
        if (!TextUtils.isEmpty(originId)) {
            for (int i = 0; i < sourceFilter.getItems().size(); i++) {
                if (TextUtils.equals(this.originId, sourceFilter.getItems().get(i).id)) {
                    sourceFilterLayout.getChildAt(i).performClick();
                    break;

                }
            }
        } else {
            if (sourceFilterLayout != null && sourceFilterLayout.getChildAt(0) != null) {
                sourceFilterLayout.getChildAt(0).performClick();
            }
        }
        if (!TextUtils.isEmpty(stateId)) {
            for (int i = 0; i < statusFilter.getItems().size(); i++) {
                if (TextUtils.equals(stateId, statusFilter.getItems().get(i).id)) {
                    statusFilterLayout.getChildAt(i).performClick();
                    break;

                }
            }
        } else {
            if (statusFilterLayout != null && statusFilterLayout.getChildAt(0) != null) {
                statusFilterLayout.getChildAt(0).performClick();
            }
        }

        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
        } else {
            etSearch.setText("");
        }

        // The popup is shown with its vertical offset at the bottom edge of the view_pop anchor
        // (its screen y plus its height).
        int[] location = new int[2];
        findViewById(com.belnevia.solrifen.R.id.view_pop).getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        MyPopupWindow.showAsDropDown(filterPopup, findViewById(com.belnevia.solrifen.R.id.view_pop), 0, y + findViewById(com.belnevia.solrifen.R.id.view_pop).getHeight());
        // Tells the fragment the filter is open. dismissFilterPopup and the dismiss listener undo
        // this with setUnChecked.
        workFragment.setChecked();
    }

    public void dismissFilterPopup() {
        filterPopup.dismiss();
        workFragment.setUnChecked();
    }

    /**
     * 初始化筛选弹窗
     */
    public void initFilterPopup() {
        View filterView = View.inflate(mHostActivity, com.belnevia.solrifen.R.layout.layout_undo_pop_filter, null);
        // Full-screen popup. The out_view area inside the layout closes it, since outside touches
        // are turned off.
        filterPopup = new MyPopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setAnimationStyle(com.belnevia.solrifen.R.style.popwin_anim_style);
        filterPopup.setOutsideTouchable(false);
        filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The summary bar is hidden when no filter is applied. In that case any
                // unsubmitted chip choices are reset to the defaults when the popup closes.
                if (!filterLayout.isShown()) {
                    clearFilterSelection();
                }
                workFragment.setUnChecked();
            }
        });

        statusFilterLayout = (WarpLinearLayout) filterView.findViewById(com.belnevia.solrifen.R.id.wl_states);
        sourceFilterLayout = (WarpLinearLayout) filterView.findViewById(com.belnevia.solrifen.R.id.wl_source);
        etSearch = (EditText) filterView.findViewById(com.belnevia.solrifen.R.id.et_search);
        // Status chips are built here, after statusFilterLayout exists. Their options are fixed,
        // so no request is needed.
        initStateFilters();

        filterView.findViewById(com.belnevia.solrifen.R.id.out_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissFilterPopup();
            }
        });

        filterView.findViewById(com.belnevia.solrifen.R.id.tv_submit_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterLayout.setVisibility(View.GONE);
                // Builds the summary from the non-default choices in the order keyword, status,
                // origin, joined with " | ". For example, keyword "abc" with status 已办结 gives "abc
                // | 已办结". The bar is shown only if at least one part is present.
                StringBuilder builder = new StringBuilder("");
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    filterLayout.setVisibility(View.VISIBLE);
                    builder.append(etSearch.getText().toString().trim());
                }
                if (!statusFilter.getItems().get(0).equals(statusFilter.getSelected())) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if (builder.length() != 0) {
                        builder.append(" | " + statusFilter.getSelected().name);
                    } else {
                        builder.append(statusFilter.getSelected().name);
                    }
                }
                // sourceFilter is checked for null because origins may not have loaded yet.
                if (sourceFilter != null && sourceFilter.getItems() != null && !sourceFilter.getItems().get(0).equals(sourceFilter.getSelected())) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if (builder.length() != 0) {
                        builder.append(" | " + sourceFilter.getSelected().name);
                    } else {
                        builder.append(sourceFilter.getSelected().name);
                    }
                }
                SpannableString spannableString = HighlightUtils.highlightText(Color.parseColor("#EEEEEE"), builder.toString(), "|");
                filterTabsText.setText(spannableString);
                //刷新数据
                refresh();

                dismissFilterPopup();

            }
        });
        filterView.findViewById(com.belnevia.solrifen.R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets only the popup's controls. Nothing is applied or reloaded until the
                // submit button is pressed.
                etSearch.setText("");

                if (statusFilterLayout.getChildAt(0) != null) {
                    statusFilterLayout.getChildAt(0).performClick();
                }
                if (sourceFilterLayout.getChildAt(0) != null) {
                    sourceFilterLayout.getChildAt(0).performClick();
                }

            }
        });

        filterPopup.update();

    }

    private void initStateFilters() {
        List<FilterGroup.FilterOption> filterOptions = new ArrayList<>();
        // The ids here are the values sent as "state"; the empty id of "全部" means no status
        // filter.
        filterOptions.add(new FilterGroup.FilterOption("", "全部"));
        filterOptions.add(new FilterGroup.FilterOption("ACTIVE", "未办结"));
        filterOptions.add(new FilterGroup.FilterOption("COMPLETE", "已办结"));
        statusFilter = new FilterGroup();
        statusFilter.setItems(filterOptions);
        statusFilter.setSelected(statusFilter.getItems().get(0));
        populateFilterItems(statusFilter, statusFilterLayout);
        filterPopup.update();
    }

    /**
     * 填充filter items
     */
    private void populateFilterItems(final FilterGroup filterGroup, final WarpLinearLayout layout) {
        // One TextView chip is created per option, in list order, so child i of the layout always
        // shows item i. indexOfSelected and showFilterPopup rely on this.
        List<FilterGroup.FilterOption> items = filterGroup.getItems();
        for (int i = 0; i < items.size(); i++) {
            final FilterGroup.FilterOption option = items.get(i);
            final TextView textview = new TextView(mHostActivity);


            textview.setTextColor(mHostActivity.getResources().getColorStateList(com.belnevia.solrifen.R.color.fit_item_textcolor));
            textview.setBackgroundDrawable(mHostActivity.getResources().getDrawable(com.belnevia.solrifen.R.drawable.item_lable_bg_shape));
            textview.setSingleLine(true);
            textview.setGravity(Gravity.CENTER);
            textview.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // Padding is in pixels, and setTextSize(12) is in sp.
            textview.setPadding(30, 20, 30, 20);
            textview.setTextSize(12);
            textview.setText(option.name);
            layout.addView(textview);

            // Options are compared by reference, so only the exact selected object is highlighted.
            if (items.get(i) == filterGroup.getSelected()) {
                textview.setSelected(true);
            }
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works as single choice: it clears the highlight on the previously selected
                    // chip, found by index, then records and highlights this one. Clicking the
                    // chip that is already selected changes nothing.
                    if (option != filterGroup.getSelected()) {
                        layout.getChildAt(indexOfSelected(filterGroup)).setSelected(false);
                        filterGroup.setSelected(option);
                        textview.setSelected(true);

                    }
                }
            });
        }
    }

    /**
     * @param filterGroup
     *
     * @return filterGroup selected filterOption index
     */
    private int indexOfSelected(FilterGroup filterGroup) {
        FilterGroup.FilterOption option = filterGroup.getSelected();
        List<FilterGroup.FilterOption> options = filterGroup.getItems();
        // indexOf uses equals, which FilterOption does not override, so this finds the selected
        // object by identity.
        return options.indexOf(option);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Opens the detail screen with no task extras, unlike the row-tap handler in initViews.
        Intent in = new Intent(mHostActivity, WorkDetailActivity.class);
        mHostActivity.startActivity(in);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public int getViewLayoutResId() {
        // Layout whose views initViews looks up with findViewById.
        return com.belnevia.solrifen.R.layout.undo_recycler_view;
    }

    @Override
    public boolean isNeedEventBus() {
        // Returns true; the @Subscribe handler above is the member that needs EventBus.
        return true;
    }

    @Override
    public void refreshView() {
    }

}
