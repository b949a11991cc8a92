/*
 * Shows the paged item list of one topic, with an optional poster header above it. onCreate reads
 * the topic id, poster id and topic name from the Intent before initView uses them to build the
 * list and ask the presenter for data. The presenter answers through showTopicBean and showPoster.
 * The isFresh flag, set by the refresh listener and read in showTopicBean, decides whether a
 * result replaces the list or is appended to it. Items sit inside a HeaderAndFooterWrapper, so
 * click positions are shifted by the number of headers before they index the list.
 */
package com.belnevia.solrifen.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.consult.feature.RecommendContract;
import com.belnevia.solrifen.plus.base.MvpActivity;
import com.belnevia.solrifen.plus.model.HomeApp;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.user.bean.CardBean;
import com.belnevia.solrifen.user.bean.RecommendInfo;
import com.belnevia.solrifen.user.bean.TopicBean;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.decoration.DividerNoHeadDecoration;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.RecommendPresenter;
import unnamed.UrlRouter;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.PrefsStore;

/**
 * Desc:话题详情列表
 */

public class TopicDetailActivity extends MvpActivity implements RecommendContract.View, MultiItemTypeAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private TwinklingRefreshLayout refreshLayout;
    private TwinklingRefreshWrapper refreshWrapper;

    private HeaderAndFooterWrapper wrapper;
    private RecommendAdapter adapter;
    private List<FreshItem> list;

    private RecommendPresenter presenter;

    /**
     * True while a pull-to-refresh is pending, so the next showTopicBean clears the list first;
     * false during load-more, so results are appended.
     */
    private boolean isFresh = true;
    private String topicId;
    private String topicName;
    private String posterId;
    /**
     * Set by showPoster; the header click listener reads its link when the header is tapped.
     */
    private Poster poster;

    private View posterView;
    private ImageView posterCover;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Must run before initView, because initView reads posterId and the refresh listener sends
        // topicId and posterId to the presenter.
        getIntentData();
        initView();

    }

    /**
     * 通过Intent获取参数
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getStringExtra("topic_id");
            posterId = intent.getStringExtra("poster_id");
            topicName = intent.getStringExtra("topic_name");
        }

    }

    /**
     * 初始化View及点击事件
     */
    public void initView() {
        // Inflated once here but shown only when showPoster adds it as a header; later posters
        // just reload its image.
        posterView = LayoutInflater.from(this).inflate(R.layout.layout_topic_poster, null);
        posterCover = (ImageView) posterView.findViewById(R.id.topic_poster);
        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //文章推广跳转
                UrlRouter.handleMampUrl(TopicDetailActivity.this, poster.getLinkUrl());
            }
        });

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // A one-column grid, so items lay out like a vertical list.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerNoHeadDecoration(1));
        list = new ArrayList<FreshItem>();
        adapter = new RecommendAdapter(this, list, false, recyclerView);
        adapter.setOnItemClickListener(this);
        // The wrapper, not the adapter, is set on the RecyclerView, so adapter positions include
        // header and footer views.
        wrapper = new HeaderAndFooterWrapper(adapter);
        recyclerView.setAdapter(wrapper);
        // onRefresh reloads the poster and the first page (offset 0); onLoadMore uses the number
        // of items already held as the offset, e.g. 20 loaded items ask from offset 20.
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFresh = true;
                presenter.getTopicPoster(posterId);
                presenter.getTopicBean(topicId, 0);
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                presenter.getTopicBean(topicId, list.size());
            }
        });

        // Created after the listener, which is safe because the listener only reads presenter when
        // a refresh callback fires. The poster is fetched here only for a non-empty posterId.
        presenter = new RecommendPresenter(this);
        if (!TextUtils.isEmpty(posterId)) {
            presenter.getTopicPoster(posterId);
        }
        // Starts the refresh animation on the layout, which leads to the first page request.
        refreshLayout.startRefresh();
    }

    @Override
    public void showTopicBean(TopicBean topicBean) {
        if (topicBean == null) {
            return;
        }
        List<FreshItem> freshItems = topicBean.getFreshList();
        if (freshItems == null) {
            return;

        }
        // Passes isFresh so the wrapper ends whichever of refresh or load-more is running.
        refreshWrapper.finishRefreshOrLoadMore(isFresh);
        // The size of the page just received decides whether load-more stays enabled.
        refreshWrapper.setLoadMoreEnabledForCount(freshItems.size());
        if (isFresh) {
            // A refresh drops the end-of-list footer so it is added again only if the new first
            // page is short.
            wrapper.removeFootView(0);
            list.clear();
        }
        list.addAll(freshItems);
        // A page of fewer than 10 items is taken as the last one, e.g. 7 items add the bottom
        // footer unless one is already there.
        if (freshItems.size() < 10) {
            if (wrapper.getFootersCount() == 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_view, null);
                // Stretches the footer root to the full screen width, since the view was inflated
                // without a parent.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.bottom_root_ll);
                linearLayout.setLayoutParams(lp);
                wrapper.addFootView(view);
            }
        }
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void showTaoList(List<TodayTao> list) {

    }

    @Override
    public void showRecommendList(List<FreshItem> list) {

    }

    @Override
    public void showPoster(List<Poster> posters) {

        // Null or empty lists leave any earlier poster and header as they are.
        if (CollectionUtils.isEmpty(posters)) {
            return;
        }
        poster = posters.get(0);
        if (poster == null) {
            return;
        }

        // The header goes in at index 0 only once; later calls only reload the cover image.
        if (!wrapper.headIsAdded(0)) {
            ImageHelper.loadImage(poster.getImgUrl(), posterCover, 0);
            wrapper.addHeaderView(posterView, 0);
            wrapper.notifyDataSetChanged();

        } else {
            ImageHelper.loadImage(poster.getImgUrl(), posterCover, 0);
        }
    }

    @Override
    public void showRecommendListByLoad(List<FreshItem> list) {

    }

    @Override
    public void showCardList(List<CardBean> cardList) {

    }

    @Override
    public void showConsultCard(RecommendInfo recommendInfo) {

    }

    @Override
    public void showAppList(List<HomeApp> appList) {

    }

    @Override
    public void showRecommendInfo(RecommendInfo recommendInfo) {

    }

    @Override
    public void showRecommendListByRole(String role, RecommendInfo recommendInfo) {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Removes the header offset, e.g. with the poster header shown, position 3 maps to list
        // index 2; footer positions fall outside the range and are ignored.
        int adapterPosition = position - wrapper.getHeadersCount();
        if (adapterPosition >= 0 && adapterPosition < list.size()) {
            FreshItem item = list.get(adapterPosition);
            if (item == null) {
                return;
            }

            // An item with a reference opens as a consult article with this topic's name as its
            // page title; otherwise an item with a TopicBean opens that topic.
            if (item.reference != null) {
                //资讯
                //当前页面标题传到资讯详情ＨＴＭＬ页面
                ConsultRouter.openFreshItem(this, item.freshId, topicName);
                // The item's read count is raised locally and redrawn only when the read flag is
                // stored successfully.
                boolean isOK = PrefsStore.putInfoReadBoolean(item.freshId, true);
                if (isOK) {
                    item.readNum++;
                    adapter.notifyItemChanged(adapterPosition);
                    wrapper.notifyDataSetChanged();
                }

            } else if (item.getTopicBean() != null) {
                //话题
                ConsultRouter.openTopicBean(this, item.getTopicBean().getId(), item.getTopicBean().getPosterId());
            }

        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns false, so long clicks are not consumed.
        return false;
    }
}
