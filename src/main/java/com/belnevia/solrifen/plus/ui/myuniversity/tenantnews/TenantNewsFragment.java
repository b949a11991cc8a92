/*
 * Shows the tenant's recommended news under a fixed title, requesting 10 items per call.
 * onViewCreated builds the list and the refresh callbacks, then starts a refresh. Each callback
 * sets isFresh and the time cursor before asking the presenter for a page. showRecommendList
 * merges the answer into freshItemList and adds an end-of-list footer after a short page. Unlike
 * the circle list, the footer is removed when a refresh starts rather than when a full page
 * arrives, and playback is stopped when a row detaches rather than attaches.
 */
package com.belnevia.solrifen.plus.ui.myuniversity.tenantnews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.consult.video.JZCustomVideoPlayer;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.myuniversity.recommendnews.RecommendNewsContract;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.RecommendNewsPresenter;
import unnamed.ConsultRouter;
import unnamed.PrefsStore;
import unnamed.CurrentVideoSource;
import unnamed.ObjectListUtils;

public class TenantNewsFragment extends MvpFragment implements RecommendNewsContract.View, MultiItemTypeAdapter.OnItemClickListener, RecyclerView.OnChildAttachStateChangeListener {

  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.rv_list)
  RecyclerView recyclerView;
  @BindView(R.id.refresh)
  TwinklingRefreshLayout refreshLayout;
  TwinklingRefreshWrapper refreshWrapper;
  RecommendAdapter adapter;
  HeaderAndFooterWrapper wrapper;

  RecommendNewsPresenter presenter;

  List<FreshItem> freshItemList;
  List<FreshItem> lastFreshItemList;
  /**
   * Paging cursor: 0 on refresh, else the timeValue of the last item held.
   */
  long timeValue;
  /**
   * Starts true so the first page replaces the list; load-more sets it false so pages append.
   */
  boolean isFresh = true;

  public static TenantNewsFragment newInstance() {
    return new TenantNewsFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_news;
  }

  @Override
  public void inject() {
    presenter = new RecommendNewsPresenter(this);
    mBasePresenter = presenter;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleBar.setTitleName("校内资讯");

    initRecyclerView();
    initRefreshLayout();
    // Runs after both init methods because the refresh callback uses wrapper and refreshWrapper.
    refreshLayout.startRefresh();
  }

  private void initRecyclerView() {
    freshItemList = new ArrayList<FreshItem>();
    lastFreshItemList = new ArrayList<FreshItem>();
    adapter = new RecommendAdapter(mActivity, freshItemList, true, recyclerView);
    adapter.setOnItemClickListener(this);
    wrapper = new HeaderAndFooterWrapper(adapter);

    // A one-column grid lays rows out as a vertical list.
    recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setScrollContainer(false);
    // Lets onChildViewDetachedFromWindow see each row as it leaves the screen.
    recyclerView.addOnChildAttachStateChangeListener(this);
    recyclerView.setAdapter(wrapper);

  }

  private void initRefreshLayout() {

    refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
      @Override public void onRefresh() {
        timeValue = 0;
        isFresh = true;
        // The footer is dropped before the request, so a refresh returning a full page shows none;
        // a short page makes showRecommendList add it back.
        if (wrapper.footIsAdded(0)) {
          wrapper.removeFootView(0);
          wrapper.notifyDataSetChanged();
        }
        // The 10 passed here is the same count showRecommendList compares against to detect the
        // last page.
        presenter.getTenantRecommendList(timeValue, 10);
      }

      @Override
      public void onLoadMore() {
        // On an empty list the cursor keeps its previous value.
        if(!CollectionUtils.isEmpty(freshItemList)){
          timeValue = freshItemList.get(freshItemList.size() - 1).timeValue;
        }
        isFresh = false;
        presenter.getTenantRecommendList(timeValue, 10);
      }
    });
  }

  @Override
  public void showRecommendList(List<FreshItem> models) {
    refreshWrapper.finishRefreshOrLoadMore(false);

    // An empty page returns after the indicator stops but before load-more is reconfigured, so the
    // list and footer stay as they were.
    if(CollectionUtils.isEmpty(models)){
      return;
    }
    refreshWrapper.setLoadMoreEnabledForCount(models.size());

    if (isFresh) {
      freshItemList.clear();
    }
    freshItemList.addAll(models);

    // E.g. a 6-item page adds the footer once; a second short page finds it present and adds
    // nothing.
    if (models.size() < 10) {
      if (!wrapper.footIsAdded(0)) {
        View bottomView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout bottomLayout = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
        bottomLayout.setLayoutParams(layoutParams);
        wrapper.addFooterView(bottomView, 0);
      }
    }
    // Runs for every non-empty page, with or without a new footer.
    wrapper.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    // Maps a wrapper position to a list index by subtracting headers; footer and header rows fall
    // outside the list and are ignored.
    int headCount = wrapper.getHeadersCount();
    int dataPosition = position - headCount;
    if(dataPosition < 0 || dataPosition >= freshItemList.size()){
      return;
    }

    FreshItem model = freshItemList.get(dataPosition);
    if (model != null) {
      if(model.reference != null){//跳转到资讯详情界面
        ConsultRouter.openNewsDetail(mActivity, model.freshId);
        if(PrefsStore.putInfoReadBoolean(model.freshId, true)) {
          model.readNum++;
          // The single item is refreshed by its adapter index, then the whole wrapper is redrawn.
          adapter.notifyItemChanged(dataPosition);
          wrapper.notifyDataSetChanged();
        }
      } else if (model.getTopicBean() != null) {//跳转到爆料/问答详情
        ConsultRouter.openTopicDetail(mActivity, model.getTopicBean().getId(), model.getTopicBean().getPosterId());
      }
    }

  }

  @Override
  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
    return false;
  }


  /** View attach操作*/
  @Override
  public void onChildViewAttachedToWindow(View view) {
  }

  /** View detach操作*/
  @Override
  public void onChildViewDetachedFromWindow(View view) {
    // A detaching row that holds the current video source releases all players and shows its
    // duration label again; rows without a player or sources are skipped.
    if (view == null){
      return;
    }
    final JZCustomVideoPlayer jzvd = (JZCustomVideoPlayer) view.findViewById(R.id.video_player_list);
    if (null == jzvd || null == jzvd.dataSourceObjects){
      return;
    }
    if (ObjectListUtils.contains(jzvd.dataSourceObjects, CurrentVideoSource.getCurrentDataSource())) {
      JZVideoPlayer.releaseAllVideos();
      jzvd.duration.setVisibility(View.VISIBLE);
    }
  }
}
