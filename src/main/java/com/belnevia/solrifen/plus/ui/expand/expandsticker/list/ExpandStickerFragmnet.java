/*
 * Shows a paged feed of Imprint posts with a tappable header, pull-to-refresh and load-more. Both
 * refresh and load-more ask the presenter for a page keyed by a time cursor: 0 for the first page,
 * or the last loaded item's timeValue after that. The presenter replies through showFissionList,
 * which replaces or appends rows depending on the isFresh flag set by the request. A short page
 * ends paging with a bottom footer, which onRefresh removes. EventBus events for deleted or
 * published posts update the list or reload it.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ExpandPublishEvent;
import com.belnevia.solrifen.plus.model.ExpandStickerDelEvent;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.ui.expand.expandsticker.adapter.ExpandStickerAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.ExpandStickerListPresenter;
import unnamed.UrlRouter;

public class ExpandStickerFragmnet extends MvpFragment implements View.OnClickListener
    , ExpandSickerContract.View, TwinklingRefreshWrapper.OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener {

  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.rv_list)
  RecyclerView recyclerView;
  @BindView(R.id.refresh)
  TwinklingRefreshLayout refresh;
  @BindView(R.id.release_circle)
  ImageView releaseCircle;
  View header;
  List<Imprint> imprintList;
  ExpandStickerAdapter adapter;
  HeaderAndFooterWrapper wrapper;
  TwinklingRefreshWrapper refreshWrapper;
  /**
   * True while the pending request is a refresh, so its reply replaces the list; false for
   * load-more, whose reply is appended.
   */
  boolean isFresh;
  /**
   * Paging cursor sent to the presenter; 0 asks for the first page.
   */
  long timeValue;
  ExpandStickerListPresenter presenter;

  public static ExpandStickerFragmnet newInstance() {
    return new ExpandStickerFragmnet();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_expand_sticker;
  }

  @Override
  public void inject() {
    // The same instance is stored in mBasePresenter so the base fragment and this class share one
    // presenter.
    presenter = new ExpandStickerListPresenter(this);
    mBasePresenter = presenter;
  }

  @Override
  public boolean isNeedEventBus() {
    return true;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters: initView creates the header and configures the RecyclerView, then initData
    // attaches the adapter and header to it and starts the first refresh last.
    initView();
    initListener();
    initData();
  }

  private void initListener() {
    releaseCircle.setOnClickListener(this);
  }

  private void initView() {
    // Inflated without a parent because the header wrapper places it in the list itself.
    header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sticker_header, null);
    header.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        BrowsePageActivity.open("", "https://microapp.example/commonservices/detail_rules/index.html#/KLStrategy ");
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new DividerDecoration());
    recyclerView.setNestedScrollingEnabled(false);
  }

  private void initData() {
    imprintList = new ArrayList<>();
    adapter = new ExpandStickerAdapter(mActivity, imprintList);
    adapter.setOnItemClickListener(this);
    wrapper = new HeaderAndFooterWrapper(adapter);
    wrapper.addHeaderView(header);
    recyclerView.setAdapter(wrapper);
    refreshWrapper = new TwinklingRefreshWrapper(refresh, this);
    // Starts a refresh only after refreshWrapper has been given this fragment as listener, so the
    // first page is requested the same way as a manual pull.
    refresh.startRefresh();
  }

  @Override
  public void onRefresh() {
    timeValue = 0;
    isFresh = true;
    refresh.setEnableLoadmore(true);
    // Index 0 holds the end-of-list footer added by showFissionList; removing it here, together
    // with re-enabling load-more, lets paging resume.
    if (wrapper.footIsAdded(0)) {
      wrapper.removeFootView(0);
    }
    presenter.getFissionListNote(timeValue);
  }

  @Override
  public void onLoadMore() {
    isFresh = false;
    // On an empty list the cursor keeps its previous value, which after a refresh is 0.
    if (!CollectionUtils.isEmpty(imprintList)) {
      timeValue = imprintList.get(imprintList.size() - 1).timeValue;
    }
    presenter.getFissionListNote(timeValue);
  }

  @Override
  public void showDelTie(int noteId) {
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    // Adapter positions include header rows. With one header, position 3 maps to imprintList index
    // 2; a tap on the header gives -1 and is ignored.
    int bodyPosition = position - wrapper.getHeadersCount();
    if (bodyPosition >= imprintList.size() || bodyPosition < 0) {
      return;
    }
    Imprint imprint = imprintList.get(bodyPosition);
    if (imprint == null) {
      return;
    }
    UrlRouter.openExpandStickerDetail(mActivity, imprint.id);
  }

  @Override
  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
    return false;
  }

  @Override
  public void showFissionList(List<Imprint> tfStickerNoteList) {
    // The indicator is finished first, even when the page is null, so a null reply still stops the
    // spinner without touching the list.
    refreshWrapper.finishRefreshOrLoadMore(isFresh);
    if (tfStickerNoteList != null) {
      if (isFresh) {
        imprintList.clear();
      }
      imprintList.addAll(tfStickerNoteList);
      // A short page means there is nothing more to load: show the bottom footer once
      if (tfStickerNoteList.size() < 10 && wrapper.getFootersCount() == 0) {
        // Example: 7 items arrive with no footer yet, so load-more is switched off and one footer
        // goes in at index 0. A later 7-item page sees one footer and adds nothing.
        refresh.setEnableLoadmore(false);
        View bottom = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
        // The footer row is forced to screen width because it was inflated without a parent.
        LinearLayout.LayoutParams bootomParams = new LinearLayout.LayoutParams(
            UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout bottomRoot = bottom.findViewById(R.id.bottom_root_ll);
        bottomRoot.setLayoutParams(bootomParams);
        wrapper.addFooterView(bottom, 0);
      }
      wrapper.notifyDataSetChanged();
    }
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.release_circle:
        UrlRouter.openExpandPublish(mActivity);
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDelStickerEvent(ExpandStickerDelEvent event) {
    if (CollectionUtils.isEmpty(imprintList)) {
      return;
    }
    // The break after remove is required, because continuing this for-each loop over the modified
    // list would throw ConcurrentModificationException.
    for (Imprint imprint : imprintList) {
      if (TextUtils.equals(event.noteId, imprint.id)) {
        imprintList.remove(imprint);
        wrapper.notifyDataSetChanged();
        alertSuccess("删除印记成功");
        break;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPublishStickerEvent(ExpandPublishEvent event) {
    alertSuccess("发布印记成功");
    // A new post reloads the feed from the first page rather than being inserted locally.
    refresh.startRefresh();
  }
}
