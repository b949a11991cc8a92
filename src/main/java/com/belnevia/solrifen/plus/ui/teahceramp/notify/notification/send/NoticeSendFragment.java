/*
 * Shows the teacher's sent notices as a paged, pull-to-refresh list grouped under day labels. A
 * pull or a NotifyEvent asks the presenter for page pageNum, with 15 items per page. The presenter
 * answers through showInformServer, getInformServerError and loadFinish, which update paging, the
 * day-label decoration, the empty view and the "no more data" footer. pageNum is the shared state:
 * refresh and NotifyEvent reset it to 1, load-more raises it, and an error rolls it back.
 * onViewCreated builds the list and the refresh layout before starting the first refresh, and it
 * attaches whatever scroll listener was set by then.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.send;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.IgnoreEvent;
import com.belnevia.solrifen.plus.model.NotifyEvent;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.NotificationFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter.InformSendItemAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp.AmpNoticeDetailFragment;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AmpRefreshListener;
import unnamed.NoticeSendPresenter;

/**
 * 通 知-已发通知
 */

public class NoticeSendFragment extends MvpFragment implements NoticeSendContract.View {


    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    NoticeSendPresenter presenter;
    InformSendItemAdapter adapter;
    /**
     * Wraps adapter so footer and empty views can be added; row change notifications go to this
     * wrapper rather than to adapter.
     */
    HeaderAndFooterWrapper wrapperAdapter;
    /**
     * Draws the dividers and the day labels; its keys are replaced on each server response.
     */
    LabItemDecoration labItemDecoration;

    View footView;
    View emptyView;

    RecyclerView.OnScrollListener mScrollListener;

    /**
     * 1-based index of the last requested page; a value of 1 means a response starts the list over
     * rather than continuing it.
     */
    private int pageNum = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews creates adapter and the refresh listener, and initListeners and
        // initData both rely on them.
        initViews();
        initData();
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_send;
    }


    public static NoticeSendFragment newInstance() {
        return new NoticeSendFragment();
    }


    @Override
    public void inject() {
        // One presenter is stored in both the base-class field and the typed field, so the base
        // class and the paging calls here share the same instance.
        mBasePresenter = presenter = new NoticeSendPresenter(this);
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes adapter's own data; the details screen gets the id, the whole
                // entity as cached data and "send" as its origin.
                TeacherNotice.InformationEntity informationEntity = adapter.getData().get(position);
                int informId = informationEntity.getInformId();
                startActivity(ContainerActivity.getIntent(getContext(), AmpNoticeDetailFragment.class)
                        .putExtra(AmpNoticeDetailFragment.INFORMID, informId)
                        .putExtra(AmpNoticeDetailFragment.CACHE_DATA, informationEntity)
                        .putExtra(AmpNoticeDetailFragment.FROM, "send"));
            }
        });
        // mScrollListener is read only here, so a listener passed to setOnScrollListener after the
        // view is created is never attached.
        rvResult.addOnScrollListener(mScrollListener);
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void initWaveProgress() {
        super.initWaveProgress();
        if (progressView != null) {
            progressView.setWaveColor("#601C6EF7");
        }
    }

    private void initViews() {
        twinkRefresh.setEnableRefresh(true);
        // Load-more starts off and is switched on by showInformServer only after a full page
        // arrives.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new AmpRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageNum is raised before the request, and getInformServerError lowers it again
                // on failure so the next load-more retries the same page; for example, loading
                // from page 2 sets it to 3, and a failure returns it to 2.
                pageNum++;
                presenter.getSendInformFromServer(String.valueOf(pageNum), String.valueOf(15));
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-to-refresh always restarts from page 1 with the same page size of 15.
                pageNum = 1;
                presenter.getSendInformFromServer(String.valueOf(pageNum), String.valueOf(15));
            }
        });
        adapter = new InformSendItemAdapter();
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        rvResult.setAdapter(wrapperAdapter);
        rvResult.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Divider, label band and label text settings for the day groups, with lengths converted
        // from dp to pixels.
        labItemDecoration = new LabItemDecoration.Builder<>(getContext())
                .setDefaultDivider2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(15), 0)
                .setLabTopDivProperty2(UIUtils.dip2px(10), Color.parseColor("#F0F2F5"), 0, 0)
                .setLabProperty2(UIUtils.dip2px(42), Color.WHITE, UIUtils.dip2px(15), 0, 14, Color.parseColor("#737D8C"), false)
                .setLabBottomDivProperty2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(15), 0).build();
        rvResult.addItemDecoration(labItemDecoration);
    }

    private void initData() {
        // Starts the layout's refresh, whose listener from initViews then requests page 1.
        twinkRefresh.startRefresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event) {
        // Only action type 0 reloads; it resets to page 1 without the pull animation, and the
        // reply still arrives through showInformServer.
        if (event.getActionType() == 0) {
            pageNum = 1;
            presenter.getSendInformFromServer(String.valueOf(pageNum), String.valueOf(15));
        }
    }

    @Override
    public void loadFinish() {
        // The fields may be null once the view bindings have been released by unbind.
        if (twinkRefresh != null) {
            twinkRefresh.finishRefreshing();
            twinkRefresh.finishLoadmore();
        }
    }

    @Override
    public void showInformFromDb(List<TeacherNotice.InformationEntity> informations, boolean isFirstLoad) {

    }

    @Override
    public void showInformServer(TeacherNotice teacherNotice) {
        // The loading indicators are stopped first, so they end even when the list comes back
        // empty.
        closeWaveProgress();
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // Load-more is enabled only when the returned page is full (15 items). A null list
        // disables it.
        twinkRefresh.setEnableLoadmore(teacherNotice.getInformations() != null && teacherNotice.getInformations().size() >= 15);
        // The second argument is true for any page after the first.
        adapter.setDataList(teacherNotice.getInformations(), pageNum != 1);
        showUnConfirmed(teacherNotice.getUnConfirmCount());
        // Builds the day-label keys: each key is the index of the first loaded item in a group
        // (today, yesterday, the day before, or earlier), and its value is that label. There are
        // at most four keys, and the loop stops once all four are found. Example: items sent
        // today, today, yesterday and last week give {0: today, 2: yesterday, 3: earlier}.
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < adapter.getData().size() && map.size() < 4; i++) {
            long sendTimestamp = adapter.getData().get(i).getSendTimestamp();
            if (DateUtil.isSameDay(sendTimestamp)) {
                if (!map.containsValue("今天")) {
                    map.put(i, "今天");
                }
            } else if (DateUtil.isYesterday(sendTimestamp)) {
                if (!map.containsValue("昨天")) {
                    map.put(i, "昨天");
                }
            } else if (DateUtil.isTheDayBeforeYesterday(sendTimestamp)) {
                if (!map.containsValue("前天")) {
                    map.put(i, "前天");
                }
            } else {
                if (!map.containsValue("更早之前")) {
                    map.put(i, "更早之前");
                }
            }
        }
        labItemDecoration.setKeys(map);
        // A fresh first page drops any earlier footer, and the checks below may add it back.
        if (pageNum == 1) {
            wrapperAdapter.removeFootView(0);
        }
        // The empty view is inflated once, sized to the full screen and reused; setting it to null
        // when data exists shows the rows again.
        if (adapter.getData().isEmpty()) {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_task_empty, null);
                emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
            }
            wrapperAdapter.setEmptyView(emptyView);
        } else {
            wrapperAdapter.setEmptyView(null);
        }
        // Auto load-more is on when the page held at least 10 items. Otherwise the footer is added
        // when the list has more than 5 items and no footer yet, and removed at 5 or fewer.
        // Example: a last page of 3 after a page of 15 gives 18 items and adds the footer.
        if (teacherNotice.getInformations() != null && teacherNotice.getInformations().size() >= 10) {
            twinkRefresh.setAutoLoadMore(true);
        } else {
            twinkRefresh.setAutoLoadMore(false);
            if (adapter.getData().size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                addFootView();
            } else if (adapter.getData().size() <= 5) {
                wrapperAdapter.removeFootView(0);
            }
        }
        // One full redraw through the wrapper keeps the footer and empty-view positions in step
        // with the data.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void getInformServerError(Throwable t) {
        closeWaveProgress();
        // Undoes only the raise made by onLoadMore, so pageNum never drops below 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    private void addFootView() {
        // The footer is inflated once and reused; showInformServer checks getFootersCount before
        // calling this.
        if (footView == null) {
            footView = RelativeLayout.inflate(getActivity(), R.layout.apm_no_more_data, null);
            footView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        wrapperAdapter.addFootView(footView);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.mScrollListener = listener;
    }

    /**
     * 给父Fragment传递最新的已发通知待确认人数
     */
    public void showUnConfirmed(long count) {
        // With no parent fragment the count is dropped; any parent is cast to
        // NotificationFragment.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ((NotificationFragment) parentFragment).showSendUnConfirmed(count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIgnoreEvent(IgnoreEvent event) {
        // The loop finds the first item with the matching informId, updates its ignore flag in
        // place, and then redraws that row if a match was found.
        int i = 0;
        for (; i < adapter.getItemCount(); i++) {
            TeacherNotice.InformationEntity data = adapter.getData().get(i);
            if (data.getInformId() == event.getInformId()) {
                data.setIsIgnore(event.getIgnore());
                break;
            }
        }
        // i equals getItemCount only when no item matched, so no row is redrawn in that case.
        if (i < adapter.getItemCount()) {
            wrapperAdapter.notifyItemChanged(i);
        }
    }
}
