/*
 * Screen that shows paged search results for one task category, starting from a keyword and
 * category passed in as arguments. It builds the list, its labelled divider decoration and the
 * pull-to-refresh control, then asks the presenter for page 1 with a page size of 20.
 * Pull-to-refresh, the enter key and the first load all reset pageNum to 1, while load-more
 * increments it. Results come back in onQueryTasksSuccess, which either replaces or appends rows
 * depending on pageNum. It then toggles load-more, the "no more data" footer and the empty-state
 * view, and onQueryTasksError rolls the page back.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search.JobsAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NetworkRefreshListener;
import unnamed.TaskSearchPresenter;
import unnamed.UrlRouter;

public class TaskSearchMoreFragment extends MvpFragment implements TaskSearchContract.View {
    /**
     * Bundle key shared by newInstance and onViewCreated; both must use the same string for the
     * keyword to arrive.
     */
    public static String KEYWORD = "keyWord";
    public static String CATEGORY = "category";

    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.id_search_recycler)
    RecyclerView rvList;
    @BindView(R.id.id_search_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.id_back)
    ImageView back;

    private HeaderAndFooterWrapper wrapperAdapter;
    JobsAdapter adapter;

    LabItemDecoration labItemDecoration;
    View footView;

    TextView emptyInfo;
    View emptyView;

    TaskSearchPresenter presenter;
    private String keyWord;
    private String category;
    /**
     * One-based number of the last requested page. onQueryTasksSuccess also reads it: page 1
     * replaces the list, and any other page appends.
     */
    private int pageNum;

    public static TaskSearchMoreFragment newInstance(String keyWord, String category) {
        TaskSearchMoreFragment taskSearchMoreFragment = new TaskSearchMoreFragment();
        Bundle args = new Bundle();
        args.putString(KEYWORD, keyWord);
        args.putString(CATEGORY, category);
        taskSearchMoreFragment.setArguments(args);
        return taskSearchMoreFragment;
    }

    @Override
    public void inject() {
        // initData and the listeners call presenter.search, so this must be set before
        // onViewCreated runs them.
        presenter = new TaskSearchPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_notice_search_more;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            keyWord = getArguments().getString(KEYWORD);
            // A missing category falls back to an empty string, while a missing keyword stays
            // null.
            category = getArguments().getString(CATEGORY, "");
        }
        // Order matters: initViews creates the adapter that initListeners attaches its click
        // listener to.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        if (!TextUtils.isEmpty(keyWord)) {
            etSearch.setText(keyWord);
        }
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts from page 1, so the result replaces the current list.
                pageNum = 1;
                presenter.search(keyWord, category, String.valueOf(pageNum), String.valueOf(20));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request; if it fails, onQueryTasksError steps
                // back, e.g. page 3 failing returns pageNum to 2.
                pageNum++;
                presenter.search(keyWord, category, String.valueOf(pageNum), String.valueOf(20));
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The label part of this decoration shows the category name that onQueryTasksSuccess puts
        // into the keys map at position 0.
        labItemDecoration = new LabItemDecoration.Builder<>(getContext())
                .setDefaultDivider2(1, Color.parseColor("#F0F2F5"), UIUtils.dip2px(15), 0)
                .setLabTopDivProperty2(UIUtils.dip2px(10), Color.parseColor("#F0F2F5"), 0, 0)
                .setLabProperty2(UIUtils.dip2px(42), Color.WHITE, UIUtils.dip2px(15), 0, 14, Color.parseColor("#737D8C"), true)
                .setLabBottomDivProperty2(UIUtils.dip2px(0.5F), Color.parseColor("#F0F2F5"), UIUtils.dip2px(15), 0)
                .build();
        rvList.addItemDecoration(labItemDecoration);
        adapter = new JobsAdapter();
        // The adapter is wrapped so that a footer or an empty-state view can be shown around the
        // job rows.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        rvList.setAdapter(wrapperAdapter);
    }

    private void initData() {
        pageNum = 1;
        presenter.search(keyWord, category, String.valueOf(pageNum), String.valueOf(20));
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Each row carries its category and TaskInfo as view tags; category "3" opens the
                // flow detail screen, and any other category opens the task info screen with that
                // category.
                String category = (String) itemView.getTag(R.id.id_cache_category);
                TaskInfo taskInfo = (TaskInfo) itemView.getTag(R.id.id_cache_data);
                if (taskInfo != null) {
                    if (TextUtils.equals(category, "3")){
                        UrlRouter.openMyFlowDetail(BaseActivity.getForegroundActivity(), taskInfo, true);
                    }else{
                        UrlRouter.openTaskInfo(BaseActivity.getForegroundActivity(), category, taskInfo, "", true);
                    }
                }
            }
        });

        etSearch.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onHasFocusAction(View v) {
            }

            @Override
            public void onLostFocusAction(View v) {
            }

            @Override
            public void onEnterKeyAction(View v) {
                String content = etSearch.getText().toString();
                // The typed text replaces the stored keyword, so later refresh and load-more
                // requests use it too.
                TaskSearchMoreFragment.this.keyWord = content;
                pageNum = 1;
                presenter.search(keyWord, category, String.valueOf(pageNum), String.valueOf(20));
            }
        });
    }

    @Override
    public void onQueryTasksSuccess(List<TaskCategoryInfo> datas, String keyword) {
        // Both spinners are stopped, because this callback does not track whether a refresh or a
        // load-more started the request.
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        Map<Integer, String> keysMap = new HashMap<>();
        if (datas != null) {
            // Only the first category in the result is shown; an empty list is treated like a
            // category with no tasks.
            TaskCategoryInfo categoryInfo = datas.isEmpty() ? null : datas.get(0);
            if (categoryInfo != null) {
                keysMap.put(0, categoryInfo.getCategoryName());
            }
            // Keys are set even when the map is empty, which clears the label from the previous
            // result.
            labItemDecoration.setKeys(keysMap);
            // pageNum != 1 makes the adapter append, e.g. page 2 is added below page 1 while page
            // 1 replaces everything.
            adapter.setTaskData(categoryInfo, keyword, pageNum != 1);

            if (categoryInfo != null && categoryInfo.getTasks() != null && !categoryInfo.getTasks().isEmpty()) {
                // Load-more stays on only when this page came back full: 20 tasks enable it, and
                // 12 tasks turn it off.
                twinkRefresh.setEnableLoadmore(categoryInfo.getTasks().size() < 20 ? false : true);
                wrapperAdapter.setEmptyView(null);
                // The size is that of this page only. Over 5 tasks adds the footer once, guarded
                // by the footer count, and 5 or fewer removes the footer at index 0. For example,
                // a page-2 result of 3 tasks removes it.
                if (categoryInfo.getTasks().size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                    addFootView();
                } else if (categoryInfo.getTasks().size() <= 5) {
                    wrapperAdapter.removeFootView(0);
                }
            } else {
                // The empty view is inflated once, sized to the full screen and reused on later
                // empty results.
                if (emptyView == null) {
                    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_job_search_empty, null);
                    emptyInfo = (TextView) emptyView.findViewById(R.id.tv_info);
                    emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
                }
                if (!TextUtils.isEmpty(keyword)) {
                    String info = "";
                    // Categories "3" to "7" each pick their own message with the keyword filled
                    // in; any other value gets the generic search-empty message.
                    switch (category) {
                        case "3":
                            info = getString(R.string.str_searche_my_empty, keyword);
                            break;
                        case "4":
                            info = getString(R.string.str_searche_todo_empty, keyword);
                            break;
                        case "6":
                            info = getString(R.string.str_searche_done_empty, keyword);
                            break;
                        case "7":
                            info = getString(R.string.str_searche_saw_empty, keyword);
                            break;
                        case "5":
                            info = getString(R.string.str_searche_tosee_empty, keyword);
                            break;
                        default:
                            info = getString(R.string.str_jobs_search_empty, keyword);
                            break;
                    }
                    emptyInfo.setText(info);
                } else {
                    // With no keyword, a message that takes no keyword argument is used.
                    emptyInfo.setText(R.string.str_jobs_search_empty_2);
                }
                wrapperAdapter.setEmptyView(emptyView);
            }
        }
        // The list is refreshed in every case, including when datas is null and nothing above
        // changed.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQueryTasksError() {
        closeWaveProgress();
        // Undoes the increment made by load-more; page 1 is never lowered below 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @OnClick(R.id.id_back)
    public void onViewClicked() {
        getActivity().finish();
    }

    private void addFootView() {
        // The footer view is inflated once and kept, so it is added again rather than rebuilt when
        // it is needed later.
        if (footView == null) {
            footView = RelativeLayout.inflate(getActivity(), R.layout.apm_no_more_data, null);
            footView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        wrapperAdapter.addFootView(footView);
    }
}
