/*
 * Shows a paged list of news items for one circle, whose id and name arrive through the arguments
 * that newInstance sets. After the view is created, initData builds the list, wires the refresh
 * and load-more callbacks, and starts a refresh. Each callback sets isFresh and the time cursor,
 * then asks the presenter for a page. showFreshList is the view callback that receives a page: it
 * replaces or appends to freshItemList and adds or drops an end-of-list footer. freshItemList is
 * shared by the adapter, the paging callbacks and the click handler, so it is changed in place and
 * never reassigned after initData.
 */
package com.belnevia.solrifen.plus.ui.myuniversity.schoolnews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CommonNewsPresenter;
import unnamed.ConsultRouter;
import unnamed.PrefsStore;
import unnamed.CurrentVideoSource;
import unnamed.ObjectListUtils;

public class CommonNewsFragment extends MvpFragment implements RecyclerView.OnChildAttachStateChangeListener, CommonNewsContract.View, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Argument keys read back in onViewCreated; newInstance is the only code here that writes
     * them.
     */
    public static final String CIRCLE_ID = "circle_id";
    public static final String CIRCLE_NAME = "circle_name";

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    RecommendAdapter newsAdapter;
    HeaderAndFooterWrapper wrapper;
    CommonNewsPresenter presenter;
    /**
     * True for a pull-to-refresh and false for load-more; showFreshList reads it to decide whether
     * to clear before appending, and it starts true so the first page replaces rather than
     * appends.
     */
    boolean isFresh = true;
    /**
     * Written only by callRefresh and setLoaded and read only through isLoaded, so it tells
     * callers whether a refresh was already requested.
     */
    boolean isLoaded;
    List<FreshItem> freshItemList;
    /**
     * Paging cursor sent to the presenter: 0 on refresh, otherwise the timeValue of the last item
     * held, e.g. a last item with timeValue 1700 makes the next load-more request pass 1700.
     */
    long timeValue;
    long newestTimeValue;
    /**
     * Never assigned here, so the adapter always receives false.
     */
    boolean isRecommend;
    String circleId;
    String circleName;
    TwinklingRefreshWrapper refreshWrapper;

    /**
     * Stores the circle id and name in the argument bundle, which Android keeps across fragment
     * recreation, for onViewCreated to read.
     */
    public static CommonNewsFragment newInstance(String circleId, String circleName) {
        CommonNewsFragment fragment = new CommonNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CIRCLE_ID, circleId);
        bundle.putString(CIRCLE_NAME, circleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    public void inject() {
        // Both fields point to one presenter instance; the typed field is what the paging
        // callbacks use for getNewsList.
        presenter = new CommonNewsPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments, circleId stays null and is passed as null to getNewsList.
        if(getArguments() != null){
            circleId =  getArguments().getString(CIRCLE_ID);
            circleName =  getArguments().getString(CIRCLE_NAME);
        }

        // Runs after the circle id is read because the refresh it starts sends circleId to the
        // presenter.
        initData();

    }

    private void initData() {
        freshItemList = new ArrayList<FreshItem>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Lets onChildViewAttachedToWindow see each row as it comes on screen.
        recyclerView.addOnChildAttachStateChangeListener(this);
        // freshItemList is handed to the adapter here, which is why showFreshList only changes its
        // contents and then notifies the wrapper.
        newsAdapter = new RecommendAdapter(mActivity, freshItemList, isRecommend, recyclerView);
        newsAdapter.setOnItemClickListener(this);
        // Clicks are reported with positions counted in this wrapper, so onItemClick subtracts the
        // header count.
        wrapper = new HeaderAndFooterWrapper(newsAdapter);
        recyclerView.setAdapter(wrapper);
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override public void onRefresh() {
                timeValue = 0;
                isFresh = true;
                presenter.getNewsList(circleId, timeValue);
            }

            @Override
            public void onLoadMore() {
                newestTimeValue = 0;

                // On an empty list the cursor keeps its previous value instead of reading a last
                // item.
                if(!CollectionUtils.isEmpty(freshItemList)){
                    timeValue = freshItemList.get(freshItemList.size() - 1).timeValue;
                }
                isFresh = false;
                presenter.getNewsList(circleId, timeValue);
            }
        });
        // Starts the first load through the refresh callback above.
        refreshLayout.startRefresh();
    }

    @Override
    public void showFreshList(List<FreshItem> resultList) {
        // Stops the refresh or load-more indicator first, so an empty page still ends it.
        refreshWrapper.finishRefreshOrLoadMore(false);

        // An empty page leaves the list, footer and load-more setting untouched, even after a
        // refresh.
        if(CollectionUtils.isEmpty(resultList)){
            return;
        }
        // Whether load-more stays available is decided from the size of the page just received.
        refreshWrapper.setLoadMoreEnabledForCount(resultList.size());

        if(isFresh){
            freshItemList.clear();
        }

        freshItemList.addAll(resultList);
        // A full page means more items may follow, so a footer left by an earlier short page is
        // dropped.
        if (resultList.size() >= 10 && wrapper.footIsAdded(0)) {
            wrapper.removeFootView(0);
        }
        wrapper.notifyDataSetChanged();

        // A page of fewer than 10 items marks the end and adds one footer at slot 0 if none
        // exists; e.g. a 7-item page adds it, and a later 10-item page removes it above.
        if ((resultList == null || resultList.size() < 10)
                && wrapper.getFootersCount() == 0) {
            View bottomView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
            // The footer is stretched to the full screen width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout bottomLayout = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
            bottomLayout.setLayoutParams(layoutParams);
            wrapper.addFooterView(bottomView, 0);
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Maps a wrapper position to a list index; e.g. with 1 header, position 3 is index 2. The
        // footer row maps to index size and is ignored, as are headers.
        int headCount = wrapper.getHeadersCount();
        int dataPosition = position - headCount;
        if(dataPosition < 0 || dataPosition >= freshItemList.size()){
            return;
        }

        FreshItem model = freshItemList.get(dataPosition);
        if (model != null) {
            if(model.reference != null){//跳转到资讯详情界面
                ConsultRouter.openNewsDetail(mActivity, model.freshId);
                // The read count is bumped and the list redrawn only when putInfoReadBoolean
                // returns true.
                if(PrefsStore.putInfoReadBoolean(model.freshId, true)) {
                    model.readNum++;
                    wrapper.notifyDataSetChanged();
                }
            } else if (model.getTopicBean() != null) {//跳转到爆料/问答详情
                ConsultRouter.openTopicDetail(mActivity, model.getTopicBean().getId(), model.getTopicBean().getPosterId());
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }


    /** View attach操作*/
    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A row attached while showing the current video source releases all players and shows its
        // duration label again; rows without a player or without sources are skipped.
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

    /** View detach操作*/
    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }


    //刷新
    public void callRefresh() {
        // While refreshLayout is unbound (null) nothing happens and isLoaded is left as is.
        if(refreshLayout != null){
            refreshLayout.startRefresh();
            isLoaded = true;//标记已经加载过
        }
    }

    //是否加载过数据
    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Lets a caller set the flag directly without starting a refresh.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }
}
