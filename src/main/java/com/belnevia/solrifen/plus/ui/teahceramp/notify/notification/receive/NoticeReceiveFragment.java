/*
 * Shows received teacher notices in a pull-to-refresh list fed by NoticeReceivePresenter, which
 * calls back into showInformFromDb, loadFinish and showNoticeUnConfirmed. On view creation the
 * first page is read from the local store with Integer.MAX_VALUE as the id bound, pull-to-refresh
 * asks the server, and load-more passes the last shown item's informId as the bound.
 * showInformFromDb replaces or extends the list, turns load-more on only after a full page,
 * computes date labels for the item decoration and switches between the empty view and the
 * no-more-data footer. EventBus events mark a notice as processed or trigger a reload, and each
 * refreshes the unconfirmed count, which is passed up to the parent NotificationFragment.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.receive;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.NotificationFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter.InformReceiveItemAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp.AmpNoticeDetailFragment;
import com.belnevia.solrifen.plus.widget.recycler.LabItemDecoration;
import com.belnevia.solrifen.user.bean.event.AmpRefreshReceiveNotiEvent;
import com.belnevia.solrifen.user.bean.event.InformProcess;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AmpRefreshListener;
import unnamed.NoticeReceivePresenter;

public class NoticeReceiveFragment extends MvpFragment implements NoticeReceiveContract.View {

  @BindView(R.id.rv_result)
  RecyclerView rvResult;
  @BindView(R.id.twink_refresh)
  TwinklingRefreshLayout twinkRefresh;

  /**
   * Created in inject and also stored as mBasePresenter so the base fragment can manage it.
   */
  NoticeReceivePresenter presenter;

  InformReceiveItemAdapter adapter;
  LabItemDecoration      labItemDecoration;
  HeaderAndFooterWrapper wrapperAdapter;

  View emptyView;
  View footView;

  /**
   * Adapter position of the most recently tapped notice, written on each item click.
   */
  int mClickPosition;

  /**
   * Added to the list in initListeners, so setOnScrollListener has to be called before the view is
   * created to take effect.
   */
  RecyclerView.OnScrollListener mScrollListener;

  public static NoticeReceiveFragment newInstance() {
    return new NoticeReceiveFragment();
  }

  @Override
  public boolean isNeedEventBus() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_notice_receive;
  }

  @Override
  public boolean isNeedWaveProgress() {
    return true;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
    initData();
    initListeners();
  }

  @Override
  public void inject() {
    mBasePresenter = presenter =  new NoticeReceivePresenter(this);
  }

  @Override
  public void initWaveProgress() {
    super.initWaveProgress();
    if (progressView != null) {
      progressView.setWaveColor("#601C6EF7");
    }
  }

  private void initViews() {
    // Load-more starts off and is enabled only by showInformFromDb once a page of 20 or more items
    // arrives.
    twinkRefresh.setEnableRefresh(true);
    twinkRefresh.setEnableLoadmore(false);
    twinkRefresh.setOnRefreshListener(new AmpRefreshListener() {

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // The last shown item's informId takes the place of the Integer.MAX_VALUE bound used for
        // the first page.
        int minInformId = adapter.getData().get(adapter.getData().size() - 1).getInformId();
        presenter.getReceiveInformsFromDb(minInformId, false, false);
      }

      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.getReceiveInformFromServer();
      }

    });
    adapter = new InformReceiveItemAdapter();
    // The wrapper carries the empty view and footer, so change notifications go to it rather than
    // to the inner adapter.
    wrapperAdapter = new HeaderAndFooterWrapper(adapter);

    rvResult.setAdapter(wrapperAdapter);
    rvResult.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    // Draws thin dividers between items and a labelled band above date groups; the positions to
    // label are supplied later by setKeys.
    labItemDecoration = new LabItemDecoration.Builder<>(getContext())
        .setDefaultDivider2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(70f), 0)
        .setLabTopDivProperty2(UIUtils.dip2px(10f), Color.parseColor("#F0F2F5"), 0, 0)
        .setLabProperty2(UIUtils.dip2px(42f), Color.WHITE, UIUtils.dip2px(15f), 0, 14, Color.parseColor("#737D8C"), false)
        .setLabBottomDivProperty2(UIUtils.dip2px(0.5f), Color.parseColor("#F0F2F5"), UIUtils.dip2px(15f), 0)
        .build();
    rvResult.addItemDecoration(labItemDecoration);
  }

  private void initData() {
    // Integer.MAX_VALUE as the id bound makes the first read start from the top of the stored
    // notices.
    presenter.getReceiveInformsFromDb(Integer.MAX_VALUE, true, true);
    presenter.getUnConfirmedCount();
  }

  private void initListeners() {
    adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        mClickPosition = position;
        TeacherNotice.InformationEntity data = adapter.getData().get(position);
        int informId = data.getInformId();

        // Opens the detail screen in ContainerActivity with the notice id, the tapped entity as
        // cached data, and "receive" as the source.
        startActivity(ContainerActivity.getIntent(getContext(), AmpNoticeDetailFragment.class)
                .putExtra(AmpNoticeDetailFragment.INFORMID, informId)
                .putExtra(AmpNoticeDetailFragment.CACHE_DATA, data)
                .putExtra(AmpNoticeDetailFragment.FROM, "receive"));
      }
    });

    rvResult.addOnScrollListener(mScrollListener);
  }

  /*-----------------------------------EventBus-----------------------------------*/

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onInformProcess(InformProcess informProcess) {
    // Events with an informId of zero or less are ignored entirely, including the count refresh.
    if (informProcess.getInformId() > 0) {
      int i;
      // If no item matches, the loop ends with i equal to the size, so no row is redrawn; with
      // three items and no match, i ends at 3.
      for (i = 0; i < adapter.getData().size(); i++) {
        TeacherNotice.InformationEntity informationEntity = adapter.getData().get(i);
        if (informationEntity.getInformId() == informProcess.getInformId()) {
          informationEntity.setProcessStatus(1);
          break;
        }
      }
      if (i < adapter.getData().size()) {
        wrapperAdapter.notifyItemChanged(i);
      }
      // The count is re-read even when the notice is not in the loaded page, since it may still
      // affect the total.
      presenter.getUnConfirmedCount();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAmpRefreshReceiveNotiEvent(AmpRefreshReceiveNotiEvent event) {
    // Once a fetch has stored new notices (home_finish) the list is read again from the stored
    // ones; other events fetch from the server, whose stored result comes back as home_finish.
    if ("home_finish".equals(event.getFrom())) {
      presenter.getReceiveInformsFromDb(Integer.MAX_VALUE, false, true);
    } else {
      presenter.getReceiveInformFromServer();
    }
    presenter.getUnConfirmedCount();
  }

  @Override
  public void loadFinish() {
    // Checked because the presenter may call back after the views have been unbound and the field
    // cleared.
    if (twinkRefresh != null) {
      twinkRefresh.finishRefreshing();
      twinkRefresh.finishLoadmore();
    }
  }

  private void addFootView() {
    if (footView == null) {
      // Inflated once and reused, sized to the full screen width.
      footView = RelativeLayout.inflate(getActivity(), R.layout.apm_no_more_data, null);
      footView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(),
          ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    wrapperAdapter.addFootView(footView);
  }

  @Override
  public void showInformFromDb(List<TeacherNotice.InformationEntity> result, boolean loadingMore) {
    closeWaveProgress();
    twinkRefresh.finishRefreshing();
    twinkRefresh.finishLoadmore();

    // A full page of 20 means more may follow
    boolean needLoadMore = result.size() >= 20;
    twinkRefresh.setEnableLoadmore(needLoadMore);

    adapter.setDataList(result, !loadingMore);

    // Label the first item of each date group
    Map<Integer, String> keys = new HashMap<>();
    // Keys maps an item position to its label, and containsValue keeps each label at the first
    // position of its group only; the labels stand for today, yesterday, the day before yesterday
    // and earlier, and the loop stops once all four are placed. For example, items dated today,
    // today, yesterday, last month give {0: today, 2: yesterday, 3: earlier}.
    for (int i = 0; i < adapter.getData().size() && keys.size() < 4; i++) {
      long sendTime = adapter.getData().get(i).getSendTimestamp();
      if (DateUtil.isSameDay(sendTime)) {
        if (!keys.containsValue("今天")) {
          keys.put(i, "今天");
        }
      } else if (DateUtil.isYesterday(sendTime)) {
        if (!keys.containsValue("昨天")) {
          keys.put(i, "昨天");
        }
      } else if (DateUtil.isTheDayBeforeYesterday(sendTime)) {
        if (!keys.containsValue("前天")) {
          keys.put(i, "前天");
        }
      } else if (!keys.containsValue("更早之前")) {
        keys.put(i, "更早之前");
      }
    }
    labItemDecoration.setKeys(keys);

    if (adapter.getData().isEmpty()) {
      if (emptyView == null) {
        // Inflated once and sized to the full screen so it fills the list area.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_apm_task_empty, null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
      }
      wrapperAdapter.setEmptyView(emptyView);
    } else {
      // A footer is added only when there are no more pages, more than five items and no footer
      // yet. Five items or fewer, or more pages to load, removes it.
      if (!needLoadMore && adapter.getItemCount() > 5 && wrapperAdapter.getFootersCount() == 0) {
        addFootView();
      } else if (adapter.getItemCount() <= 5 || (needLoadMore && wrapperAdapter.getFootersCount() > 0)) {
        wrapperAdapter.removeFootView(0);
      }
      wrapperAdapter.setEmptyView(null);
    }
    // One full refresh covers the data, footer and empty-view changes made above.
    wrapperAdapter.notifyDataSetChanged();
  }

  @Override
  public void showNoticeUnConfirmed(long unConfirmedCount) {
    // The parent must be a NotificationFragment or the cast throws; with no parent the count is
    // dropped.
    Fragment parentFragment = getParentFragment();
    if (parentFragment != null) {
      NotificationFragment notificationFragment = (NotificationFragment) parentFragment;
      notificationFragment.showReceiveUnConfirmed(unConfirmedCount);
    }
  }

  /**
   * Only stored here, so it must be called before onViewCreated for the list to use it.
   */
  public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
    mScrollListener = scrollListener;
  }
}
