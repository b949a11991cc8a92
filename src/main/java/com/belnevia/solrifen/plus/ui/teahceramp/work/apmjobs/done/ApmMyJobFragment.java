/*
 * Shows a paged, pull-to-refresh job list with a keyword search box and a range filter popup.
 * Every query goes through the presenter's searchMyJobs and uses the shared keyword, page number
 * and range fields. The presenter answers through onSearchSuccess or onSearchError, which update
 * the rows, the load-more switch, the end-of-list footer and the empty view. The range checkbox
 * and the popup keep each other in step through the checked listener and onDismiss. Read events
 * from the event bus mark a matching row as read.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.adapter.MyJobsAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskInfo;
import com.belnevia.solrifen.plus.widget.popup.BasePopup;
import com.belnevia.solrifen.plus.widget.popup.JobsRangPop;
import com.belnevia.solrifen.user.bean.event.ApmReadedEvent;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AmpRefreshListener;
import unnamed.ApmMyJobPresenter;
import unnamed.UrlRouter;

public class ApmMyJobFragment extends MvpFragment implements ApmMyJobContract.View, BasePopup.OnItemClickListener, PopupWindow.OnDismissListener {
    ApmMyJobPresenter presenter;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.id_my_jobs_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.id_my_jobs_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.id_my_jobs_check)
    CheckBox typeCheck;
    @BindView(R.id.id_jobs_overlay)
    FrameLayout overlay;
    @BindView(R.id.id_jobs_div)
    View div;

    JobsRangPop rangPop;
    View emptyView;
    TextView emptyInfo;
    View footView;
    MyJobsAdapter adapter;
    HeaderAndFooterWrapper wrapperAdapter;
    /**
     * The 1-based page of the last request. It is reset to 1 for a fresh query, raised by
     * load-more and lowered again on error, so it matches the pages actually loaded.
     */
    int pageNum;
    /**
     * Sent with every query, including refresh and load-more. It changes only when the enter key
     * is pressed or the clear button empties the box.
     */
    String _keyWord = "";
    /**
     * Sent with every query. Empty means no range; otherwise it holds the string form of the
     * chosen popup position, e.g. "2" for the third entry.
     */
    String _range = "";

    public static ApmMyJobFragment newInstance() {
        return new ApmMyJobFragment();
    }

    @Override
    public void inject() {
        presenter = new ApmMyJobPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initViews creates the adapter that initListeners attaches its click
        // listener to, and both must run before initData issues the first request whose result
        // fills that adapter.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        etSearch.setHint(R.string.str_search_jobs_my);
        //初始化ReclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.color_F0F2F5))
                .sizeResId(R.dimen.dp_0_5)
                .margin(UIUtils.dip2px(15f), 0)
                .build());
        adapter = new MyJobsAdapter();
        // The adapter is wrapped so footer and empty views can sit around the rows, and the
        // RecyclerView is given the wrapper, so whole-list refreshes go through it.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    private void initListeners() {
        etSearch.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onHasFocusAction(View v) {
            }

            @Override
            public void onLostFocusAction(View v) {
            }

            @Override
            public void onEnterKeyAction(View v) {
                // Enter starts a new search from page 1 with the trimmed text, so input of only
                // spaces searches with an empty keyword.
                String keyWord = etSearch.getText().toString().trim();
                search(keyWord);
            }
        });

        etSearch.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                // This only clears the stored keyword; nothing reloads until the next refresh,
                // enter press or range choice.
                _keyWord = "";
            }
        });

        refreshLayout.setOnRefreshListener(new AmpRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh restarts at page 1 with the current keyword and range, so its result
                // stands for the whole list.
                pageNum = 1;
                presenter.searchMyJobs(_keyWord, "3", String.valueOf(pageNum), String.valueOf(20), _range);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more asks for the next page; if that request fails, onSearchError steps
                // pageNum back so the same page is asked for again next time.
                pageNum++;
                presenter.searchMyJobs(_keyWord, "3", String.valueOf(pageNum), String.valueOf(20), _range);
            }
        });

        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's TaskInfo is read from the view's cached-data tag, and a tap on a row
                // without one does nothing.
                TaskInfo info = (TaskInfo) view.getTag(R.id.id_cache_data);
                if (info != null) {
                    UrlRouter.openMyFlowDetail(BaseActivity.getForegroundActivity(), info, false);
                }
            }
        });

        typeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box shows the popup under the divider, and unchecking closes it if
                // it is still open. When the popup closes by other means, onDismiss unchecks the
                // box, and the isShowing guard keeps that second pass from dismissing again.
                if (isChecked) {
                    rangPop.showAsDropDown(div);
                } else {
                    if (rangPop.isShowing())
                        rangPop.dismiss();
                }
            }
        });

        // The popup is built after the checkbox listener is set, because that listener reads
        // rangPop only when clicked. Picks are reported to onItemClick and closing to onDismiss.
        rangPop = JobsRangPop.create(getContext()).setAnimationStyle(0).setOnItemClickListener(this).setOnDismissListener(this).setNeedReMeasureWH(true).setDimView(overlay).apply();
    }

    private void initData() {
        pageNum = 1;
        // The first load asks for page 1 with an empty keyword and no range.
        presenter.searchMyJobs(_keyWord, "3", String.valueOf(pageNum), String.valueOf(20), _range);
    }

    private void search(String key) {
        // The keyword is stored so later refresh and load-more calls keep using it.
        _keyWord = key;
        pageNum = 1;
        presenter.searchMyJobs(_keyWord, "3", String.valueOf(pageNum), String.valueOf(20), _range);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apm_my_jobs;
    }

    @Override
    public void onSearchSuccess(List<TaskCategoryInfo> list, final String key) {
        hideKeyboard();
        closeWaveProgress();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // On a first page, the footer at index 0 is removed so the end-of-list marker is decided
        // again below for the new list.
        if (pageNum == 1) {
            wrapperAdapter.removeFootView(0);
        }
        // Only the tasks of the first category are shown; a null or empty list, a null first entry
        // or null tasks yield no new rows.
        List<TaskInfo> datas = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            TaskCategoryInfo info = list.get(0);
            if (info != null && info.getTasks() != null) {
                datas.addAll(info.getTasks());
            }
        }
        adapter.setDataList(datas, pageNum != 1);
        // A full page of 20 means more may follow, so load-more stays on, while a shorter page
        // turns it off. E.g. page 1 with 20 rows enables it and page 2 with 7 rows disables it.
        final boolean enableLoadmore = datas.size() >= 20;
        refreshLayout.setEnableLoadmore(enableLoadmore);

        // With no more pages, the no-more-data footer is added only for more than 5 rows and only
        // if no footer exists yet, while 5 rows or fewer lose it. E.g. 27 rows add it once and 3
        // rows remove it.
        if (!enableLoadmore) {
            if (adapter.getData().size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                addFootView();
            } else if (adapter.getData().size() <= 5) {
                removeFootView();
            }
        }

        // With no rows, the screen-sized empty view takes the list's place; it is inflated once
        // and reused afterwards.
        if (adapter.getData().isEmpty()) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_task_empty, null);
                emptyInfo = (TextView) emptyView.findViewById(R.id.tv_info);
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            // The message prefers the key passed back with the result, then an active range, then
            // the default text.
            if (!TextUtils.isEmpty(key)) {
                emptyInfo.setText(getString(R.string.str_searche_my_empty, key));
            } else if (!TextUtils.isEmpty(_range)) {
                emptyInfo.setText(R.string.str_range_my_empty);
            } else {
                emptyInfo.setText(R.string.str_jobs_my_empty);
            }
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            wrapperAdapter.setEmptyView(null);
        }
        // One full refresh through the wrapper covers the row, footer and empty-view changes
        // together.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchError() {
        hideKeyboard();
        closeWaveProgress();
        // This undoes the load-more increment so the failed page is requested again, and page 1 is
        // never lowered. E.g. a failing page 3 leaves pageNum at 2.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    private void addFootView() {
        // The footer is inflated once at screen width and reused on later adds.
        if (footView == null) {
            footView = RelativeLayout.inflate(getActivity(), R.layout.apm_no_more_data, null);
            footView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wrapperAdapter.addFootView(footView);
    }

    private void removeFootView() {
        wrapperAdapter.removeFootView(0);
    }

    @Override
    public void onItemClick(int position, String item) {
        // The position becomes the range filter and the checkbox shows the chosen label. The
        // refresh then reloads from page 1 with that range.
        _range = String.valueOf(position);
        typeCheck.setText(item);
        refreshLayout.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApmRead(ApmReadedEvent event) {
        // This finds the first shown task with the event's id, marks it read with 1 and redraws
        // only that row. The loop stops there, so later rows with the same id keep their state.
        String id = event.getTaskId();
        for (int i = 0; i < adapter.getData().size(); i++) {
            TaskInfo info = adapter.getData().get(i);
            if (TextUtils.equals(id, info.getTaskId())) {
                info.setRead(1);
                wrapperAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onDismiss() {
        // This unchecks the box whenever the popup closes, so the next check opens it again.
        typeCheck.setChecked(false);
    }
}
