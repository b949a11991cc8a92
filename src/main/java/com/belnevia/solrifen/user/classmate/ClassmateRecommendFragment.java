/*
 * Shows a paged feed of recommended posts in a pull-to-refresh list whose adapter is wrapped to
 * hold up to three header slots and one footer. Slot 0 holds a PK vote list built from the first
 * pkCard link in the card response, slot 1 a two-column grid of up to four topics, and slot 2 a
 * static header added only when the yiban flag is set. A refresh resets the time cursor to 0 and
 * reloads cards, topics and the first page of 20. A load-more sends the last item's timeValue and
 * appends the next page. For an unauthenticated user whose tenant sets circleCanSeeOffCampus to
 * "NO", the feed is cut to three items, a tip bar and a bottom footer are shown, and load-more is
 * turned off.
 */
package com.belnevia.solrifen.user.classmate;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCircleEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.VoteDetailExceptionEvent;
import com.belnevia.solrifen.plus.utils.GridSpacingItemDecoration;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.bean.CardBean;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.bean.event.MsgRefreshEvent;
import com.belnevia.solrifen.user.classmate.adapter.ClassmateCircleAdapter;
import com.belnevia.solrifen.user.classmate.topic.adapter.TopicHeadAdapter;
import com.belnevia.solrifen.user.classmate.vote.VoteLogic;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.CustomRecyclerView;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.decoration.DividerNoHeadDecoration;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasePresenter;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.ClassmateCirclePresenter;
import unnamed.CollectionUtils;
import unnamed.ConsultRouter;
import unnamed.UrlRouter;

public class ClassmateRecommendFragment extends ClassmateCircleBaseFragment implements View.OnClickListener{

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.close_tip)
    ImageView closeTip;
    @BindView(R.id.switch_identify_txt)
    TextView switchIdentifyTxt;
    @BindView(R.id.warnning_tip_img)
    ImageView warnningTipImg;
    @BindView(R.id.switch_identify)
    RelativeLayout switchIdentify;
    @BindView(R.id.release_circle)
    ImageView releaseCircle;

    LinearLayoutManager layoutManager;
    ClassmateCircleAdapter adapter;
    TenantInfo tenantInfo;
    TwinklingRefreshWrapper refreshWrapper;
    DividerNoHeadDecoration dividerDecoration;
    /**
     * Read once in onViewCreated and not read again, so a later login only takes effect when the
     * view is rebuilt.
     */
    boolean isAuth;
    /**
     * Paging cursor sent to getRecommendList: 0 on refresh, or the last loaded item's timeValue on
     * load-more.
     */
    long timeValue;
    /**
     * True means the next page replaces the list, and false means it is appended. The asynchronous
     * callback in getRecommendList reads this value.
     */
    boolean isFresh = true;
    /**
     * Only checked inside inflateYibanHeader during iniData, so setYibanRecommend must be called
     * before onViewCreated for the header to appear.
     */
    boolean isYibanRecommend;

    View topicHeader;
    View yibanHeader;
    TextView topicMoreTxt;
    ImageView topicMoreImg;
    CustomRecyclerView topicRecycler;
    TopicHeadAdapter topicHeadAdapter;
    public static String MODULE_NAME_NEED_FOLLOW = "同学圈/推荐等需要关注";


    /**
     * PK投票卡片的uid, 投票出错时用来移除对应的头部
     */
    String pkUid;

    /**
     * 投票列表
     */
    RecyclerView voteRvHeader;

    public static ClassmateRecommendFragment newInstance() {
        return new ClassmateRecommendFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classmate_recommend;
    }

    @Override
    public void inject() {
        // The same presenter instance is stored in both the typed field and the base-class field.
        presenter = new ClassmateCirclePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Auth state and tenant info are fetched before iniData, because iniData starts the first
        // refresh and getRecommendList reads both.
        isAuth = LoginV6Helper.isAuth();
        tenantInfo = SystemManager.getInstance().getTenantInfo();
        initView();
        iniData();
    }

    private void initView() {
        // The layout manager is set before iniData attaches the adapter and starts loading.
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        switchIdentify.setOnClickListener(this);
        closeTip.setOnClickListener(this);
        releaseCircle.setOnClickListener(this);
    }

    private void iniData() {
        freshItemList = new ArrayList<>();
        adapter = new ClassmateCircleAdapter(mActivity, freshItemList, this);
        adapter.setWhere("同学圈/推荐");
        adapter.setModuleName(MODULE_NAME_NEED_FOLLOW);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When the auth check returns true, the click is dropped and no detail page opens.
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                // 减去头部数量, 得到列表中的下标
                int voteCount = wrapper.getHeadersCount();
                // Positions count header views. With the vote and topic headers present, headers
                // count is 2, so position 5 maps to list index 3. A footer position gives an index
                // at or past the list size, which is rejected below.
                int index = position - voteCount;

                if(index<0 || index >= freshItemList.size()) {
                    return;
                }
                FreshItem freshItem = freshItemList.get(index);
                if(freshItem != null) {
                    // Items flagged isLocalImageFlag are not opened.
                    if(freshItem.isLocalImageFlag) {
                        return;
                    }
                    ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickHomeClickEventProperty("新鲜事详情").toJsonObject());
                    ConsultRouter.openFreshItemDetail(mActivity, freshItem.freshId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Wrapping lets the vote, topic and yiban headers and the bottom footer sit around the
        // feed. Click positions therefore include these headers.
        wrapper = new HeaderAndFooterWrapper<>(adapter);
        recyclerView.setAdapter(wrapper);
        // Added once here, before any load. A refresh does not add it again.
        inflateYibanHeader();
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh path resets paging and reloads all three sources: cards for header
                // slot 0, topics for slot 1, and the first page of posts.
                isFresh = true;
                timeValue = 0;
                getCardList("CIRCLE_HOME");
                inflateTopicHeader();
                getRecommendList();
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                // If the list is empty, timeValue keeps its current value. A null last item resets
                // the cursor to 0.
                if (!CollectionUtils.isEmpty(freshItemList)) {
                    FreshItem freshItem = freshItemList.get(freshItemList.size() - 1);
                    timeValue = freshItem == null ? 0 : freshItem.timeValue;
                }
                getRecommendList();
            }
        });
        // Starts the first load by running the refresh listener above.
        refreshLayout.startRefresh();
    }

    /**
     * 获取投票等卡片
     */
    public void getCardList(String type) {
        // Requests cards of the given type. The response only matters for pkCard links, which
        // become the vote header in slot 0.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getCardList(type), new ApiObserver<List<CardBean>>() {
            @Override
            public void onNextDo(List<CardBean> cardBeanList) {
                // Null cards and cards with empty links are dropped, and only the first pkCard
                // link is kept. For example, [pk A, pk B, other] becomes [pk A, other].
                List<CardBean> validCardList = new ArrayList<>();
                boolean hasPkList = false;
                // 去除没有请求地址的项
                for (CardBean cardBean : cardBeanList) {
                    if (cardBean == null) {
                        continue;
                    }
                    String linkUrl = cardBean.getLinkUrl();


                    if (TextUtils.isEmpty(linkUrl)) {
                        continue;
                    }

                    if (linkUrl.startsWith("mamp://pkCard")) {
                        if (hasPkList) {
                            continue;
                        }
                        hasPkList = true;
                    }
                    validCardList.add(cardBean);
                }

                // 如果有, 先删除之前的, 重新添加, 刷新数据
                if (wrapper.headIsAdded(0)) {
                    wrapper.removeHeadView(0);
                    wrapper.notifyDataSetChanged();
                }

                if (!CollectionUtils.isEmpty(validCardList)) {
                    for (int i = 0; i < validCardList.size(); i++) {
                        CardBean cardBean = validCardList.get(i);
                        if (cardBean == null) {
                            continue;
                        }
                        String linkUrl = cardBean.getLinkUrl();
                        if (TextUtils.isEmpty(linkUrl)) {
                            continue;
                        }
                        Uri uri = Uri.parse(linkUrl);

                        // Only pkCard links create a header. Because the filter keeps at most one,
                        // inflateVoteHeader runs at most once per response.
                        if (linkUrl.startsWith("mamp://pkCard")) {
                            // PK 投票
                            if (uri == null) {
                                continue;
                            }
                            // Saved so that onVoteDetailExceptionEvent can tell whether an error
                            // belongs to the card currently shown.
                            pkUid = uri.getQueryParameter("uid");
                            inflateVoteHeader(pkUid);
                        }
                    }
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertWarn(getApiErrorMsg(e));
            }
        });
    }



    private void getRecommendList() {
        // Requests a page of 20 posts older than the cursor; a cursor of 0 asks for the first
        // page.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getRecommendList(timeValue, 20), new ApiObserver<List<FreshItem>>() {
            @Override
            public void onNextDo(List<FreshItem> topics) {
                // The refresh or load-more indicator is finished before the page is processed.
                refreshWrapper.finishRefreshOrLoadMore(isFresh);
                int size = topics.size();
                // The load-more state uses the raw page size, taken before any three-item trim
                // below.
                refreshWrapper.updateLoadMoreForCount(size);
                if (isFresh) {
                    freshItemList.clear();
                    // 刷新的时候把footer隐藏
                    if (wrapper.footIsAdded(0)) {
                        wrapper.removeFootView(0);
                    }
                }
                freshItemList.addAll(topics);
                if (!isAuth && TextUtils.equals(tenantInfo.circleCanSeeOffCampus, "NO")) {
                    switchIdentify.setVisibility(View.VISIBLE);
                    // Keeps only indices 0, 1 and 2. For example, a list of 20 posts becomes 3,
                    // and a list of 3 or fewer is left as is.
                    if (freshItemList.size() > 3) {
                        List<FreshItem> freshItems = new ArrayList<>();
                        for (int i = 0; i < freshItemList.size(); i++) {
                            freshItems.add(freshItemList.get(i));
                            if (i == 2) break;
                        }
                        freshItemList.clear();
                        freshItemList.addAll(freshItems);
                    }
                    // 校外不能上拉加载更多
                    if (wrapper.getFootersCount() == 0) {
                        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout rootLayout = footerView.findViewById(R.id.bottom_root_ll);
                        rootLayout.setLayoutParams(linearLayoutParams);
                        wrapper.addFooterView(footerView,0);
                    }
                    wrapper.notifyDataSetChanged();
                    // Turns off both automatic and pull-up load more for the restricted view.
                    refreshLayout.setAutoLoadMore(false);
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    switchIdentify.setVisibility(View.GONE);
                }
                // The previous divider is removed so that decorations don't pile up on each load.
                if (dividerDecoration != null) {
                    recyclerView.removeItemDecoration(dividerDecoration);
                }
                // Rebuilt on every page because headers may have been added or removed since the
                // last load. With vote and topic headers present, it is built with 3.
                dividerDecoration = new DividerNoHeadDecoration(wrapper.getHeadersCount() + 1);
                recyclerView.addItemDecoration(dividerDecoration);
                // A page shorter than 20 is treated as the end of the feed and gets the bottom
                // footer once.
                if (size < 20 && wrapper.getFootersCount() == 0) {
                    View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout rootLayout = footerView.findViewById(R.id.bottom_root_ll);
                    rootLayout.setLayoutParams(linearLayoutParams);
                    wrapper.addFooterView(footerView,0);
                }
                wrapper.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the list is left unchanged; only the indicator is stopped and the
                // message is shown.
                refreshWrapper.finishRefreshOrLoadMore(isFresh);
                alertWarn(getApiErrorMsg(e));
            }
        });
    }


    /**
     * 创建投票列表
     */
    private void inflateVoteHeader(String pkUid) {
        // The vote list is built once. The pkUid argument is only used at creation, and later
        // calls reuse the same view through markItemsFirst.
        if (voteRvHeader == null) {
            voteRvHeader = VoteLogic.createVoteList(getContext(), pkUid, "同学圈/推荐");
        } else {
            VoteLogic.markItemsFirst(voteRvHeader);
        }
        // Slot 0 is reserved for the vote list.
        if (!wrapper.headIsAdded(0)) {
            wrapper.addHeaderView(voteRvHeader, 0);
        }
        wrapper.notifyDataSetChanged();
    }


    /**
     * Created once, then cleared and refilled in place rather than replaced. The topic adapter is
     * built with this same list on first use.
     */
    List<TalkBean> talkList;
    private void inflateTopicHeader() {
        // Requests topics with a limit of 4. The result is still capped at four below.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getTalkList("", 4, 0), new ApiObserver<List<TalkBean>>() {
            @Override
            public void onNextDo(List<TalkBean> talkBeans) {
                // An empty or missing result removes the topic header from slot 1.
                if (CollectionUtils.isEmpty(talkBeans)) {
                    if (wrapper.headIsAdded(1)) {
                        wrapper.removeHeadView(1);
                        wrapper.notifyDataSetChanged();
                    }
                } else {
                    if (talkBeans.size() > 4) {
                        // Trims to the first four. addAll below copies them out of the subList
                        // view.
                        talkBeans = talkBeans.subList(0, 4);
                    }
                    if(talkList==null) {
                        talkList = new ArrayList<>();
                    }
                    talkList.clear();
                    talkList.addAll(talkBeans);
                    setTopicHeader();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are not shown, and any topic header already present stays.
                super.onError(e);
            }
        });
    }

    private void inflateYibanHeader() {
        // Does nothing unless setYibanRecommend(true) ran before view creation. The header is
        // inflated once and placed in slot 2.
        if (!isYibanRecommend) return;
        if (yibanHeader == null) {
            yibanHeader = LayoutInflater.from(mActivity).inflate(R.layout.layout_yiban_recommend_header, null);
        }
        if (!wrapper.headIsAdded(2)) {
            wrapper.addHeaderView(yibanHeader, 2);
            wrapper.notifyDataSetChanged();
        }

    }

    private void setTopicHeader() {
        // The header and its two-column grid are built only on the first call. Later calls just
        // re-add the view if missing and refresh the adapters.
        if (topicHeader == null) {
            topicHeader = LayoutInflater.from(mActivity).inflate(R.layout.layout_topic_header, null);
            topicMoreTxt = topicHeader.findViewById(R.id.topic_more_txt);
            topicMoreImg = topicHeader.findViewById(R.id.topic_more);
            topicRecycler = topicHeader.findViewById(R.id.recycler_topic);
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
            topicRecycler.setLayoutManager(layoutManager);

            // With nested scrolling off, the outer feed list handles scrolling for the grid.
            topicRecycler.setNestedScrollingEnabled(false);
            topicRecycler.setScrollContainer(false);
            topicRecycler.setFocusableInTouchMode(false);
            topicRecycler.requestFocus();
            topicRecycler.addItemDecoration(new GridSpacingItemDecoration(2, UIUtils.dip2px(10), false));
            topicHeadAdapter = new TopicHeadAdapter(mActivity, talkList);
            topicRecycler.setAdapter(topicHeadAdapter);
            topicMoreImg.setOnClickListener(this);
            topicMoreTxt.setOnClickListener(this);
        }

        //head下标0给vote占用, head下标1给topic占用
        if (!wrapper.headIsAdded(1)) {
            wrapper.addHeaderView(topicHeader, 1);
        }

        // Both adapters are notified: the grid for new topics, and the wrapper for a header that
        // may have been newly added.
        topicHeadAdapter.notifyDataSetChanged();
        wrapper.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        // Opening the topic list needs auth and is tracked. The other ids map to the tip bar and
        // publish buttons.
        if (view.getId() == R.id.topic_more || view.getId() == R.id.topic_more_txt) {
            if (LoginV6Helper.checkAuthOnTopActivity()) {
                return;
            }
            ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("话题").toJsonObject());
            UrlRouter.openTopicList(mActivity, "", false, false);
        } else if (view.getId() == R.id.close_tip) {
            // Only hides the bar. The next restricted page load sets it visible again.
            switchIdentify.setVisibility(View.GONE);
        } else if (view.getId() == R.id.switch_identify) {
            LoginV6Helper.checkAuthAndPrompt(mActivity);
        } else if (view.getId() == R.id.release_circle) {
            UrlRouter.openPublishCircle(mActivity);
        }
    }

    public void refreshAfterTabReselect(MsgRefreshEvent msgRefreshEvent) {
        //刷新列表
        if (msgRefreshEvent.isReselcet()) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callRefresh();
                }
            }, 100);
        }
    }

    public void callRefresh() {
        // The null check skips the call once unbind has cleared the views. The list scrolls to the
        // top before the refresh listener reloads everything.
        if (refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.startRefresh();
        }
    }

    public void setYibanRecommend(boolean isYibanRecommend) {
        // Has no effect on the header if called after onViewCreated.
        this.isYibanRecommend = isYibanRecommend;
    }


    /**
     * 投票详情获取错误, 删除之前的那个投票
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteDetailExceptionEvent(VoteDetailExceptionEvent event) {
        // Acts only on errors for the PK uid from the latest card response. Slot 0 is then removed
        // if present.
        if (!TextUtils.equals(pkUid, event.pkUid)) {
            return;
        }
        if (wrapper.headIsAdded(0)) {
            wrapper.removeHeadView(0);
            wrapper.notifyDataSetChanged();
        }
    }


}
