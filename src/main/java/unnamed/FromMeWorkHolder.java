/*
 * Shows a paged, filterable list of the flow instances the user started, fetched from
 * amp3Api.getMyFlowInstances ten rows at a time into dataList and drawn through a
 * HeaderAndFooterWrapper that carries an empty view and a "no more data" footer. initAfterInflate
 * sets up state, builds the views and the filter popup, requests the origin options, then starts a
 * refresh whose listener calls loadData. The popup holds a state group, a source group filled
 * later by loadOrigins, and a search field. On a fresh load, loadData copies their current values
 * into stateId, originId and searchKeyword. Tapping a row opens WorkDetailActivity with that row's
 * service and flow instance ids.
 */
package unnamed;

import android.annotation.SuppressLint;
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
import com.belnevia.solrifen.plus.model.FlowInstancesPagerDatas;
import com.belnevia.solrifen.plus.model.OriginBean;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.work.TeacherWorkFragment;
import com.belnevia.solrifen.plus.ui.teacher.work.WorkDetailActivity;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.RecyclerViewClickListener;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.TaskDecoration;
import com.belnevia.solrifen.plus.ui.teacher.work.adapter.TeacherWorkFromMeAdapter;
import com.belnevia.solrifen.plus.ui.teacher.work.view.MyPopupWindow;
import com.belnevia.solrifen.widget.WarpLinearLayout;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FromMeWorkHolder extends BaseHolder implements MultiItemTypeAdapter.OnItemClickListener {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * The same list instance is handed to listAdapter, so showFlowInstances edits it in place and
     * then only needs to notify the wrapper.
     */
    private List<FlowInstancesPagerDatas.FlowInstanceBean> dataList;
    private TeacherWorkFromMeAdapter listAdapter;
    private HeaderAndFooterWrapper wrapperAdapter;
    private TeacherWorkFragment fragment;
    private TextView emptyText;

    public FromMeWorkHolder(Activity mHostActivity, TeacherWorkFragment fragment) {
        super(mHostActivity);
        this.fragment = fragment;
    }

    @Override
    public void initAfterInflate() {
        // Order matters: initData creates dataList and amp3Api before initViews hands the list to
        // the adapter, and initViews builds the popup and its layouts before the loadOrigins
        // callback fills sourceLayout and updates filterPopup.
        initData();
        initViews();
        loadOrigins();
        // Starting the refresh fires onRefresh, which runs refresh(), so the first page is loaded
        // with isFresh true and the default filters.
        refreshLayout.startRefresh();
    }

    private Amp3Api amp3Api;

    private void initData() {
        isFresh = true;
        pageNum = 1;
        searchKeyword = "";
        stateId = "";
        originId = "";
        // Shared by loadData and loadOrigins, so this must run before either of them.
        amp3Api = TeacherVersionUtils.createAmp3Api();
        dataList = new ArrayList<>();
    }

    private MyPopupWindow filterPopup;
    private EditText etSearch;
    private TextView clearTabsText;
    private TextView filterTabsText;
    private RelativeLayout filterLayout;
    private String searchKeyword;
    /**
     * True means the next response replaces dataList and pageNum restarts at 1; false means the
     * response is appended as the next page.
     */
    private boolean isFresh = true;
    /**
     * The next page to request. It only advances when a full page of 10 or more rows comes back.
     */
    private int pageNum = 1;
    private WarpLinearLayout sourceLayout;
    private WarpLinearLayout stateLayout;
    /**
     * stateId and originId hold the values last sent; an empty string means no filter and is sent
     * as such.
     */
    private String stateId;
    private String originId;

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        filterLayout = (RelativeLayout) findViewById(com.belnevia.solrifen.R.id.rl_filter);
        filterTabsText = (TextView) findViewById(com.belnevia.solrifen.R.id.tv_fliter_tabs);
        clearTabsText = (TextView) findViewById(com.belnevia.solrifen.R.id.tv_clear_tabs);
        // The tab strip's clear action resets every filter and reloads, unlike the popup's own
        // clear button, which only resets the options.
        clearTabsText
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //将筛选条件都重置，然后再重新刷新
                        clearFilterSelections();
                        refresh();
                    }
                });
        refreshLayout = (TwinklingRefreshLayout) findViewById(com.belnevia.solrifen.R.id.refresh);
        recyclerView.addItemDecoration(new TaskDecoration());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mHostActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(
                mHostActivity, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows past the end of dataList belong to the wrapper's footer or empty view. For
                // example, with 12 rows plus a footer, a tap at position 12 fails 12 < 12 and
                // opens nothing.
                if (position < dataList.size()) {
                    Intent intent = new Intent(mHostActivity, WorkDetailActivity.class);
                    intent.putExtra("from", "from_me");
                    intent.putExtra("serviceId", dataList.get(position).getServiceId());
                    intent.putExtra("flowInstanceId", dataList.get(position).getFlowInstanceId());
                    mHostActivity.startActivity(intent);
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
                // Load-more keeps pageNum and the filters last sent, so it asks for the following
                // page of the same query.
                isFresh = false;
                loadData();
            }
        });
        listAdapter = new TeacherWorkFromMeAdapter(mHostActivity, dataList);
        wrapperAdapter = new HeaderAndFooterWrapper<>(listAdapter);
        @SuppressLint("InflateParams") View emptyView =
                LayoutInflater.from(mHostActivity)
                        .inflate(com.belnevia.solrifen.R.layout.layout_task_empty, null);
        // emptyText is kept as a field so showFlowInstances can swap its message depending on
        // whether filters were active.
        emptyText = (TextView) emptyView.findViewById(io.rong.imkit.R.id.tv_info);
        emptyText.setText("您还没有发起任何事务哦~");
        ImageView emptyImage = (ImageView) emptyView.findViewById(io.rong.imkit.R.id.iv_img);
        emptyImage.setImageResource(com.belnevia.solrifen.R.drawable.empty_task);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapperAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(wrapperAdapter);
        initFilterPopup();
    }

    /**
     * Setting isFresh makes loadData restart at page 1 and read the filters again from the popup.
     */
    private void refresh() {
        isFresh = true;
        loadData();
    }

    /**
     * Clicking the first child of each group selects its "全部" option through the listener set in
     * addOptionViews, which updates both the group and the view highlight. A group whose layout
     * has no children yet is skipped. This method does not reload on its own.
     */
    private void clearFilterSelections() {
        etSearch.setText("");
        if (stateLayout.getChildAt(0) != null) {
            stateLayout.getChildAt(0).performClick();
        }
        if (sourceLayout.getChildAt(0) != null) {
            sourceLayout.getChildAt(0).performClick();
        }
        filterLayout.setVisibility(View.GONE);
    }

    public void loadData() {
        // When offline, a toast is shown and no request is made, so dataList and pageNum are left
        // unchanged.
        if (!NetWorkUtil.isNetWorkAvailable()) {
            ToastUtils.showToast(refreshLayout, UIUtils.getString(com.belnevia.solrifen.R.string.network_is_unavailable));
            return;
        }
        if (isFresh) {
            pageNum = 1;
        }
        // On a refresh the filters are read from the popup; load-more keeps the values last sent.
        // sourceFilter stays null until loadOrigins returns, so an early request is sent with no
        // origin filter.
        if (isFresh) {
            stateId = stateFilter == null ? "" : stateFilter.getSelected().id;
            originId = sourceFilter == null ? "" : sourceFilter.getSelected().id;
            searchKeyword = etSearch.getText().toString().trim();
        }
        // The adapter gets the keyword actually sent, so it matches the rows that come back.
        listAdapter.setKeyWord(searchKeyword);
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", pageNum + "");
        // The page size of 10 is the same threshold showFlowInstances uses to decide whether
        // another page may exist.
        params.put("pageSize", "10");
        params.put("originId", originId);
        params.put("searchKeyword", searchKeyword);
        params.put("state", stateId);
        ApiManager.getInstance()
                .makeAmpRequest(amp3Api.getMyFlowInstances(params),
                        new ApiObserver() {
                            @Override
                            public void onNextDo(Object data) {
                                showFlowInstances(
                                        (FlowInstancesPagerDatas) data);
                            }

                            public void showFlowInstances(FlowInstancesPagerDatas pagerData) {
                                List<FlowInstancesPagerDatas.FlowInstanceBean> datas = pagerData.getRows();
                                // The load-more indicator is finished on every successful
                                // response, whether it was a refresh or an append.
                                refreshLayout.finishLoadmore();
                                // A fresh result drops the old rows and any footer at index 0, so
                                // a footer from the previous query does not stay on screen.
                                if (isFresh) {
                                    dataList.clear();
                                    wrapperAdapter.removeFootView(0);
                                }
                                dataList.addAll(datas);
                                // A full page means more rows may exist. For example, page 1
                                // returns 10 rows, so pageNum becomes 2 and auto load-more is on.
                                // Page 2 then returns 4 rows, so load-more turns off, and the
                                // total of 14 is over 5, so the footer is added.
                                if (datas.size() >= 10) {
                                    pageNum++;
                                    refreshLayout.setEnableLoadmore(true);
                                    refreshLayout.setAutoLoadMore(true);
                                    wrapperAdapter.removeFootView(0);
                                } else {
                                    refreshLayout.setEnableLoadmore(false);
                                    refreshLayout.setAutoLoadMore(false);
                                    // The footer appears only when more than 5 rows are listed.
                                    // Checking getFootersCount keeps a second footer from being
                                    // added on later short pages.
                                    if (dataList.size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                                        addFootView();
                                    } else if (dataList.size() <= 5) {
                                        wrapperAdapter.removeFootView(0);
                                    }
                                }
                                // The empty message depends on whether any filter was sent.
                                // Keyword "abc" with no rows shows "没有找到相关任务"; with no keyword,
                                // state or origin it shows the default text.
                                if (dataList.size() == 0) {
                                    if (TextUtils.isEmpty(searchKeyword)
                                            && TextUtils.isEmpty(originId)
                                            && TextUtils.isEmpty(stateId)) {
                                        emptyText.setText("您还没有发起任何事务哦~");
                                    } else {
                                        emptyText.setText("没有找到相关任务");
                                    }
                                }
                                // The wrapper is notified rather than listAdapter because its
                                // positions also cover the footer and empty view.
                                wrapperAdapter.notifyDataSetChanged();
                            }
                        }
                               );
    }

    /**
     * Builds the "no more data" footer. Its text is sized to the full screen width and its root
     * gets the page background colour.
     */
    private void addFootView() {
        @SuppressLint("InflateParams") View footView =
                LinearLayout.inflate(mHostActivity, com.belnevia.solrifen.R.layout.no_more_data, null);
        TextView tvNoMore = (TextView) footView.findViewById(com.belnevia.solrifen.R.id.tv_no_more);
        tvNoMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout footView_rootView = (LinearLayout) footView.findViewById(com.belnevia.solrifen.R.id.bottom_root_ll);
        footView_rootView.setBackgroundResource(R.color.page_bg);
        wrapperAdapter.addFootView(footView);
    }

    /**
     * stateFilter is built synchronously in initStateOptions. sourceFilter stays null until
     * loadOrigins returns.
     */
    private FilterGroup stateFilter;
    private FilterGroup sourceFilter;

    /**
     * Builds the source group with a "全部" option with empty id first, then one option per returned
     * origin in order. It selects the first option and adds the option views to sourceLayout. With
     * an empty or null origin list only "全部" is offered.
     */
    public void loadOrigins() {
        ApiManager.getInstance()
                .makeAmpRequest(amp3Api.getOrigins(),
                        new ApiObserver<List<OriginBean>>() {
                            @Override
                            public void onNextDo(List<OriginBean> datas) {
                                List<FilterGroup.FilterOption> itemData =
                                        new ArrayList<>();
                                FilterGroup.FilterOption option =
                                        new FilterGroup.FilterOption("", "全部");
                                itemData.add(option);
                                if (!CollectionUtils.isEmpty(datas)) {
                                    for (OriginBean data : datas) {
                                        option = new FilterGroup.FilterOption(
                                                data.getOriginId(),
                                                data.getOriginName());
                                        itemData.add(option);
                                    }
                                }
                                sourceFilter = new FilterGroup();
                                sourceFilter.setItems(itemData);
                                sourceFilter.setSelected(
                                        sourceFilter.getItems().get(0));
                                addOptionViews(sourceFilter,
                                               sourceLayout);
                                filterPopup.update();
                            }
                        }
                               );
    }

    /**
     * Puts the popup back to the values last sent before showing it, so unsubmitted changes are
     * dropped. Each group's item index equals its child index in the layout, because
     * addOptionViews adds one view per item in order. performClick goes through the option
     * listener, so the group's selection and the highlight move together.
     */
    public void showFilterPopup() {
        //根据originId,stateId,选择条件
        if (!TextUtils.isEmpty(originId)) {
            // A non-empty originId can only come from sourceFilter.getSelected() in loadData, so
            // sourceFilter is already set here.
            for (int i = 0; i < sourceFilter.getItems().size(); i++) {
                if (TextUtils.equals(originId, sourceFilter.getItems().get(i).id)) {
                    sourceLayout.getChildAt(i).performClick();
                    break;
                }
            }
        } else {
            if (sourceLayout != null && sourceLayout.getChildAt(0) != null) {
                sourceLayout.getChildAt(0).performClick();
            }
        }
        if (!TextUtils.isEmpty(stateId)) {
            for (int i = 0; i < stateFilter.getItems().size(); i++) {
                if (TextUtils.equals(stateId, stateFilter.getItems().get(i).id)) {
                    stateLayout.getChildAt(i).performClick();
                    break;
                }
            }
        } else {
            if (stateLayout != null && stateLayout.getChildAt(0) != null) {
                stateLayout.getChildAt(0).performClick();
            }
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            etSearch.setText(searchKeyword);
        } else {
            etSearch.setText("");
        }
        int[] location = new int[2];
        // The drop-down's vertical offset is the anchor view's on-screen top plus its height.
        findViewById(com.belnevia.solrifen.R.id.view_pop).getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        MyPopupWindow.showAsDropDown(filterPopup,
                                     findViewById(com.belnevia.solrifen.R.id.view_pop)
                , 0,
                                     y + findViewById(com.belnevia.solrifen.R.id.view_pop).getHeight());
        // Paired with setUnChecked, which is called from hideFilterPopup and from the dismiss
        // listener.
        fragment.setChecked();
    }

    public void hideFilterPopup() {
        filterPopup.dismiss();
        fragment.setUnChecked();
    }

    /**
     * Creates the popup and finds its two option layouts and search field. It fills the state
     * options at once; the source options are added later by loadOrigins.
     */
    public void initFilterPopup() {
        View popWin =
                View.inflate(mHostActivity,
                             com.belnevia.solrifen.R.layout.layout_undo_pop_filter, null);
        filterPopup = new MyPopupWindow(popWin,
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT);
        filterPopup.setAnimationStyle(com.belnevia.solrifen.R.style.popwin_anim_style);
        filterPopup.setOutsideTouchable(false);
        filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup must be focusable so the search field can take keyboard input; soft-input
        // resize keeps the field visible above the keyboard.
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup while the tab strip is hidden, meaning no filter was
                // submitted, resets the options to "all". After a submit that showed the tab
                // strip, the chosen options are kept.
                if (!filterLayout.isShown()) {
                    clearFilterSelections();
                }
                fragment.setUnChecked();
            }
        });
        stateLayout = (WarpLinearLayout) popWin.findViewById(com.belnevia.solrifen.R.id.wl_states);
        sourceLayout = (WarpLinearLayout) popWin.findViewById(com.belnevia.solrifen.R.id.wl_source);
        etSearch = (EditText) popWin.findViewById(com.belnevia.solrifen.R.id.et_search);
        // Must follow the lookup of stateLayout, since initStateOptions adds its option views
        // there.
        initStateOptions();
        popWin.findViewById(com.belnevia.solrifen.R.id.out_view)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideFilterPopup();
                    }
                });
        popWin.findViewById(com.belnevia.solrifen.R.id.tv_submit_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab strip starts hidden and is shown if any of these are set: a keyword, a
                // state other than the first, or a source other than the first. For example,
                // keyword "report" with state 未办结 gives "report | 未办结".
                filterLayout.setVisibility(View.GONE);
                StringBuilder tabTextBuilder = new StringBuilder("");
                if (!TextUtils.isEmpty(etSearch.getText()
                                               .toString()
                                               .trim())) {
                    filterLayout.setVisibility(View.VISIBLE);
                    tabTextBuilder.append(
                            etSearch.getText().toString().trim());
                }
                if (!stateFilter.getItems()
                                .get(0)
                                .equals(stateFilter.getSelected())) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if (tabTextBuilder.length() != 0) {
                        tabTextBuilder.append(" | " +
                                                      stateFilter.getSelected().name);
                    } else {
                        tabTextBuilder.append(stateFilter.getSelected().name);
                    }
                }
                // The source group is checked for null because the origins may not have loaded
                // yet.
                if (sourceFilter != null && sourceFilter.getItems() != null &&
                        !sourceFilter.getItems()
                                     .get(0)
                                     .equals(sourceFilter.getSelected())) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if (tabTextBuilder.length() != 0) {
                        tabTextBuilder.append(
                                " | " + sourceFilter.getSelected().name);
                    } else {
                        tabTextBuilder.append(sourceFilter.getSelected().name);
                    }
                }
                // HighlightUtils.highlightText is given the colour #EEEEEE and the "|" separator
                // for the tab text.
                SpannableString spanableInfo =
                        HighlightUtils.highlightText(Color.parseColor("#EEEEEE"),
                                                     tabTextBuilder.toString(),
                                                     "|");
                filterTabsText.setText(spanableInfo);
                //重新刷新
                refresh();
                hideFilterPopup();
            }
        });
        // Resets only the options shown in the popup; nothing is reloaded and the popup stays open
        // until submit.
        popWin.findViewById(com.belnevia.solrifen.R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                if (stateLayout.getChildAt(0) != null) {
                    stateLayout.getChildAt(0).performClick();
                }
                if (sourceLayout.getChildAt(0) != null) {
                    sourceLayout.getChildAt(0).performClick();
                }
            }
        });
        filterPopup.update();
    }

    /**
     * The three state options are fixed. Their ids, "" for all, ACTIVE and COMPLETE, are sent as
     * the state parameter.
     */
    private void initStateOptions() {
        List<FilterGroup.FilterOption> itemData = new ArrayList<>();
        FilterGroup.FilterOption option =
                new FilterGroup.FilterOption("", "全部");
        itemData.add(option);
        option = new FilterGroup.FilterOption("ACTIVE", "未办结");
        itemData.add(option);
        option = new FilterGroup.FilterOption("COMPLETE", "已办结");
        itemData.add(option);
        stateFilter = new FilterGroup();
        stateFilter.setItems(itemData);
        stateFilter.setSelected(stateFilter.getItems().get(0));
        addOptionViews(stateFilter, stateLayout);
        filterPopup.update();
    }

    /**
     * Adds one styled TextView per option, in item order, and highlights the one that is the
     * group's current selection. A click clears the old highlight, found by getSelectedIndex, then
     * selects the new option. Clicking the option already selected changes nothing.
     */
    private void addOptionViews(final FilterGroup group,
                                final WarpLinearLayout insertView) {
        final List<FilterGroup.FilterOption> itemData = group.getItems();
        for (int i = 0; i < itemData.size(); i++) {
            final FilterGroup.FilterOption option = itemData.get(i);
            final TextView optionView = new TextView(mHostActivity);
            optionView.setTextColor(
                    mHostActivity.getResources()
                                 .getColorStateList(com.belnevia.solrifen.R.color.fit_item_textcolor));
            optionView.setBackgroundDrawable(
                    mHostActivity.getResources()
                                 .getDrawable(com.belnevia.solrifen.R.drawable.item_lable_bg_shape));
            optionView.setSingleLine(true);
            optionView.setGravity(Gravity.CENTER);
            optionView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            optionView.setPadding(30, 20, 30, 20);
            optionView.setTextSize(12f);
            optionView.setText(option.name);
            insertView.addView(optionView);
            // The check is by reference, against the same object the group was given by
            // setSelected.
            if (itemData.get(i) == group.getSelected()) {
                optionView.setSelected(true);
            }
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (option != group.getSelected()) {
                        insertView.getChildAt(getSelectedIndex(group))
                                  .setSelected(false);
                        group.setSelected(option);
                        optionView.setSelected(true);
                    }
                }
            });
        }
    }

    /**
     * The selected option's position in the items, which is also its child index in the layout
     * filled by addOptionViews.
     */
    private int getSelectedIndex(FilterGroup group) {
        FilterGroup.FilterOption option = group.getSelected();
        return group.getItems().indexOf(option);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        mHostActivity.startActivity(new Intent(mHostActivity, WorkDetailActivity.class));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public int getViewLayoutResId() {
        return com.belnevia.solrifen.R.layout.undo_recycler_view;
    }
}
