/*
 * Builds the home feed screen: a list of news items with fixed header slots for the course table
 * (0), home apps (1), recently used services (2) and a poster banner (3), and server-configured
 * cards spliced into the news. Startup asks the presenter for the card configuration first;
 * showCardList reads card links into fields, then picks which feed request to send, and the feed
 * callbacks insert cards through setCard. Every change to the shared freshItemList is followed by
 * a notify on the header wrapper. Pull-to-refresh resets the paging cursor and reloads everything,
 * while load-more appends pages keyed by the last item's timeValue. Video playback is released as
 * rows scroll off or the screen pauses.
 */
package com.belnevia.solrifen.consult.feature;

import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import org.aspectj.lang.JoinPoint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.MenuPopActivity;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.TrackTime;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickSchoolEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.OutsideAppClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplayItemInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.consult.video.JZCustomVideoPlayer;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.AppDto;
import com.belnevia.solrifen.plus.model.HomeApp;
import com.belnevia.solrifen.plus.model.HomeCourse;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.model.VoteDetailExceptionEvent;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.myuniversity.MyColleagueActivity;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.utils.BannerImageLoader;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.AutoTextView;
import com.belnevia.solrifen.user.bean.CardBean;
import com.belnevia.solrifen.user.bean.HomeTaoBean;
import com.belnevia.solrifen.user.bean.PosterCard;
import com.belnevia.solrifen.user.bean.RecommendInfo;
import com.belnevia.solrifen.user.bean.TopicBean;
import com.belnevia.solrifen.user.bean.WelfareAgencyBean;
import com.belnevia.solrifen.user.bean.WelfareAgencyInfo;
import com.belnevia.solrifen.user.bean.event.RefreshHomeTaoEvent;
import com.belnevia.solrifen.user.bean.event.SaveRecentUseAppServiceEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.decoration.DividerNoHeadDecoration;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityTracker;
import unnamed.BasePresenter;
import unnamed.ApiObserver;
import unnamed.CollectionUtils;
import unnamed.ConsultRouter;
import unnamed.CourseHeaderView;
import unnamed.CurrentVideoSource;
import unnamed.CustomMediaPlayer;
import unnamed.ImageRequestOptions;
import unnamed.ObjectListUtils;
import unnamed.PrefsStore;
import unnamed.RecommendPresenter;
import unnamed.RoundCornerTransform;
import unnamed.TipOffsetStrategy;
import unnamed.TipPositionStrategy;
import unnamed.TopicDetailPresenter;
import unnamed.ToastUtils;
import unnamed.UrlRouter;
import unnamed.ApiManager;
import unnamed.VideoPlayerManager;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;

/**
 * The unchecked warnings come from the raw CardPositionComparator used with Collections.sort in
 * setCard.
 */
@SuppressWarnings("unchecked")
public class FeatureFragment extends MvpFragment implements RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener, RecommendContract.View, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.platform_title)
    AutoTextView platformTitle;
    @BindView(R.id.feature_indicator)
    TextView featureIndicator;
    @BindView(R.id.tenant_title)
    TextView tenantTitle;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.title_top)
    LinearLayout titleTop;
    @BindView(R.id.iv_boya)
    ImageView ivBoya;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Built over freshItemList itself, so items added to or removed from that list show up once
     * the wrapper is notified.
     */
    RecommendAdapter adapter;
    /**
     * The feed model behind the adapter; refreshes clear it, load-more appends to it, and setCard
     * inserts card items into it at computed indexes.
     */
    List<FreshItem> freshItemList;
    /**
     * Hosts header views under integer slot keys 0 to 3 and the end-of-list footer under key 0; it
     * is the adapter actually set on the RecyclerView.
     */
    HeaderAndFooterWrapper wrapper;
    RecommendPresenter presenter;
    TopicDetailPresenter topicDetailPresenter;
    RecommendInfo recommendInfo;
    List<FreshItem> cpdailyFreshList;
    List<FreshItem> tenantFreshList;
    View posterView;
    View featureAppView;
    Banner banner;
    List<Poster> posterList;
    RecyclerView featureAppRecycler;
    List<HomeApp> featureAppList;
    FeatureAppAdapter featureAppAdapter;
    View classHeadView;
    CourseHeaderView courseLogic;
    /**
     * Created in initRefreshLayout; the feed callbacks call finishRefreshOrLoadMore on it, so a
     * callback arriving before onViewCreated has finished would find it null.
     */
    TwinklingRefreshWrapper refreshWrapper;
    /**
     * True while the next setRecommendData should replace the feed rather than append; set by
     * refresh, cleared by load-more.
     */
    boolean isFresh = true;
    LayoutInflater inflater;
    HomeTaoBean homeTaoBean;
    HomeCourse homeCourse;
    String taoName;
    String pkUid;
    /**
     * The deduplicated cards from the latest showCardList; setCard sorts this list in place by
     * position.
     */
    List<CardBean> cardList;
    CardPositionComparator comparatorCard;
    /**
     * Set in onDestroy; the presenter callbacks check it first so late network results do not
     * touch a destroyed screen.
     */
    boolean isDestroy;
    /**
     * topicId, studyId, storeServerUrl, storeName, taoName and pkUid are reset to "" and refilled
     * from card link query parameters on each showCardList.
     */
    String topicId = "";
    String studyId = "";
    String storeServerUrl = "";
    String storeName = "";
    WelfareAgencyInfo welfareAgencyInfo;
    View recentlyAppView;
    List<AppService> recentUseServiceList;
    RecentlyAppServiceAdapter recentlyAppServiceAdapter;
    RecyclerView recentlyAppRecycler;
    /**
     * Paging cursor: 0 asks for the newest page, otherwise it holds the timeValue of the last
     * loaded item.
     */
    long timeValue;
    /**
     * isAuth and isCpdailyVersion are captured once in inflateMultiVersion and pick which
     * presenter requests are sent and how cards are placed.
     */
    boolean isAuth;
    boolean isCpdailyVersion;
    TopicBean topicBean;

    /**
     * Taken from the recently-used header layout; shown only while a recent super topic exists
     * that has not been clicked.
     */
    ImageView ivSuperTopicTip;

    public static FeatureFragment newInstance() {
        return new FeatureFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feature;
    }

    @Override
    public void inject() {

    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The steps depend on each other: initData creates the presenter, adapter and wrapper,
        // which the card request, the course header and the RecyclerView setup all use.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Sets up the title bar for the login and version state before the feed requests that
        // depend on the same flags.
        inflateMultiVersion(); // 多长的版本区分
        // Cards come first because their links supply the ids and store URL that the feed request
        // in showCardList needs.
        getCardList(); // 获取card数据
        inflateCourseHeader(); // 添加课表
        initFeatureHeader();
        initRecyclerView();
        initRefreshLayout();
        initMenus();
    }

    /**
     * Three title layouts: authenticated campus version shows the tenant title and indicator with
     * a fixed platform name and may show the school tip; authenticated other versions hide both
     * and let SystemManager write the tenant name; unauthenticated users get an alert plus the
     * fixed platform layout.
     */
    private void inflateMultiVersion() {
        isAuth = LoginV6Helper.isAuth();
        isCpdailyVersion = SystemManager.getInstance().isCpdailyCampusVersion();

        if (isAuth) {
            if (isCpdailyVersion) {
                tenantTitle.setVisibility(View.VISIBLE);
                featureIndicator.setVisibility(View.VISIBLE);

                platformTitle.getPaint().setFakeBoldText(true);
                platformTitle.setText("今日校园");
                mySchoolTips();
            } else {
                tenantTitle.setVisibility(View.GONE);
                featureIndicator.setVisibility(View.GONE);

                platformTitle.getPaint().setFakeBoldText(true);
                SystemManager.getInstance().setTenantName(platformTitle);
            }
        } else {
            alertSuccess("未认证");
            featureIndicator.setVisibility(View.VISIBLE);
            tenantTitle.setVisibility(View.VISIBLE);

            platformTitle.getPaint().setFakeBoldText(true);
            platformTitle.setText("今日校园");
        }
    }


    //我的校园提示
    public void mySchoolTips() {
        // The tip is shown only to users who have entered a school and only until it has been
        // dismissed once.
        if (!SystemManager.getInstance().isEnter()) {
            return;
        }

        if (SPCacheUtil.getBoolean("app_transfer_anim_is_showed", false)) {
            return;
        }

        // Delayed 200 ms so the title bar is laid out before the highlight measures the tenant
        // title's position.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                new HighLight(getContext())
                        .addHighLight(R.id.tenant_title, R.layout.tip_myschool, new TipPositionStrategy(UIUtils.dip2px(6)) {

                            @Override
                            public void getPosition(float mapLeft, float mapTop, RectF rectF, HighLight.MarginInfo marginInfo) {
                                // Moves the tip bubble 40 dp to the left of the anchor's mapped
                                // left edge.
                                marginInfo.leftMargin = mapLeft - UIUtils.dip2px(40);
                            }
                        }, new TipOffsetStrategy())
                        .setOnRemoveCallback(new HighLightInterface.OnRemoveCallback() {
                            @Override
                            public void onRemove() {
                                // Recording the flag on removal means a dismissed tip is never
                                // shown again, even across restarts, since it is stored in
                                // SPCacheUtil.
                                SPCacheUtil.putBoolean("app_transfer_anim_is_showed", true);
                            }
                        }).show();
            }
        }, 200);

    }

    /**
     * Sends the card-aware feed request; only authenticated users on a non-campus version get the
     * student-version request, and that request does not carry the paging cursor.
     */
    private void loadDataList(String studyId, String store_card_apiurl,String store_card_apiurl_virtual) {
        if (isAuth) {
            if (isCpdailyVersion) {
                presenter.getRecommendInfo(topicId, studyId, 0, timeValue, store_card_apiurl,store_card_apiurl_virtual);
            } else {
                presenter.getStudentVersionRecommendInfo(topicId, studyId, 0, store_card_apiurl,store_card_apiurl_virtual);
            }
        } else {
            presenter.getRecommendInfo(topicId, studyId, 0, timeValue, store_card_apiurl,store_card_apiurl_virtual);
        }
    }

    /**
     * Fallback used when the card list is empty: the campus version and unauthenticated users get
     * the plain recommend list, authenticated non-campus users get the consult card request.
     */
    private void loadDataListNoCard() {
        if (isAuth) {
            if (isCpdailyVersion) {
                presenter.getRecommendList(timeValue);
            } else {
                presenter.getConsultCard();
            }
        } else {
            presenter.getRecommendList(timeValue);
        }
    }


    private void initView() {
        // Both views route to onClick below, which switches on the view id.
        tenantTitle.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }

    private void initData() {
        platformTitle.getPaint().setFakeBoldText(true);

        // Created with a null view; this fragment only calls its release, super-topic cache and
        // click-tracking methods.
        topicDetailPresenter = new TopicDetailPresenter(null);

        presenter = new RecommendPresenter(this);
        freshItemList = new ArrayList<>();
        adapter = new RecommendAdapter(mActivity, freshItemList, true, recyclerView);
        adapter.setPkWhere("今选");
        adapter.setOnItemClickListener(this);
        // The wrapper is built before any header is added, so the course header in
        // inflateCourseHeader and later headers can attach to it.
        wrapper = new HeaderAndFooterWrapper(adapter);
        inflater = LayoutInflater.from(mActivity);
        comparatorCard = new CardPositionComparator();
    }

    private void initRecyclerView() {
        // A one-span grid behaves as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(false);
        // Registers the detach callback that stops a video when its row scrolls out of view.
        recyclerView.addOnChildAttachStateChangeListener(this);
        recyclerView.setAdapter(wrapper);
    }


    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from the newest page and makes the next feed result
                // replace the list.
                timeValue = 0;
                isFresh = true;
                // Load-more is enabled again because showConsultCard and showRecommendListByRole
                // turn it off.
                refreshLayout.setEnableLoadmore(true);
                refreshLayout.setAutoLoadMore(true);
                // The end-of-list footer added after a short page is removed so the refreshed feed
                // can page again.
                if (wrapper.footIsAdded(0)) {
                    wrapper.removeFootView(0);
                    wrapper.notifyDataSetChanged();
                }

                // The card list is requested again first; its callback then sends the feed
                // request, so cards and feed are reloaded together.
                getCardList();
                getRecentlyApp();
                topicDetailPresenter.release();
                TeacherVersionUtils.getAppGroupByCategoryList(true);
                // The remaining calls rebuild the header slots: course table, recent services,
                // posters and home apps.
                courseLogic.refresh();
                presenter.getPosterList("HOME");
                presenter.getHomeAppList();
            }

            @Override
            public void onLoadMore() {
                // Uses the last item's timeValue as the cursor; on an empty list the previous
                // cursor value is kept.
                if (!CollectionUtils.isEmpty(freshItemList)) {
                    timeValue = freshItemList.get(freshItemList.size() - 1).timeValue;
                }
                isFresh = false;
                presenter.getRecommendListByLoad(timeValue);
            }
        });
    }

    private void inflateCourseHeader() {
        courseLogic = new CourseHeaderView();
        // The course header may be null, in which case slot 0 stays empty.
        classHeadView = courseLogic.createHeadView(mActivity);
        if (classHeadView != null) {
            wrapper.addHeaderView(classHeadView, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }

        // Fetches the course data once when the course header has flagged it as needed, then
        // clears the flag so later resumes skip it.
        if (courseLogic != null) {
            if (courseLogic.isNeedCrawl()) {
                courseLogic.getAllCourseInfo();
                courseLogic.setNeedCrawl(false);
            }
        }
        // Set on every resume so the video player uses CustomMediaPlayer as its media interface.
        JZCustomVideoPlayer.setMediaInterface(new CustomMediaPlayer());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
        // A player that finished by auto-complete is left alone on pause; onDestroy handles that
        // state, so between the two every current player is released.
        if (VideoPlayerManager.getCurrentPlayer() != null && VideoPlayerManager.getCurrentPlayer().currentState != JZCustomVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
            JZCustomVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (VideoPlayerManager.getCurrentPlayer() != null && VideoPlayerManager.getCurrentPlayer().currentState == JZCustomVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
            JZCustomVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Starts the header requests; results come back through showPoster and showAppList, while
     * recent services are built locally.
     */
    private void initFeatureHeader() {
        presenter.getPosterList("HOME");
        presenter.getHomeAppList();
        getRecentlyApp();
        topicDetailPresenter.release();

        TeacherVersionUtils.getAppGroupByCategoryList(true);
    }


    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Compares the detached row's player sources with the currently playing source; only a row
        // holding the active video triggers a release, after which its duration label is shown
        // again.
        if (view != null) {
            JZCustomVideoPlayer videoPlayer = view.findViewById(R.id.video_player_list);
            if (videoPlayer != null && videoPlayer.dataSourceObjects != null) {
                if (ObjectListUtils.containsDataSource(videoPlayer.dataSourceObjects, CurrentVideoSource.getCurrentDataSource())) {
                    JZVideoPlayer.releaseAllVideos();
                    videoPlayer.duration.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showAppList(List<HomeApp> appList) {
        // Kept as one list instance and refilled in place because FeatureAppAdapter was built with
        // this same list.
        if (featureAppList == null) {
            featureAppList = new ArrayList<>();
        }
        featureAppList.clear();
        featureAppList.addAll(appList);
        getHomeApp();
    }

    /**
     * 显示海报数据
     */
    private void initPoster() {
        // An empty or null poster list removes the banner header from slot 3 if it was added, so
        // the slot disappears rather than staying blank.
        if (CollectionUtils.isEmpty(posterList)) {
            if (posterView != null && wrapper.headIsAdded(3)) {
                wrapper.removeHeadView(3);
                wrapper.notifyDataSetChanged();
            }
            return;
        }
        // The banner view is inflated once and reused; later poster results only refresh its
        // images.
        if (posterView == null) {
            posterView = inflater.inflate(R.layout.recommend_poster, null);
            banner = posterView.findViewById(R.id.recommend_banner);
        }
        // Slot 3 is added only once; repeated poster results do not add duplicate headers.
        if (wrapper.headIsAdded(3) == false) {
            wrapper.addHeaderView(posterView, 3);
            wrapper.notifyDataSetChanged();
        }
    }

    private void getCardList() {
        presenter.getCardList("HOME");//获取card数据
    }


    @Override
    public void showPoster(List<Poster> posterList) {
        // initPoster must run before initPosterData because it inflates the view that provides the
        // banner field.
        this.posterList = posterList;
        initPoster();
        initPosterData();
    }

    private void initPosterData() {
        if (CollectionUtils.isEmpty(posterList)) {
            return;
        }
        // Insets the pager 20 dp on each side with a 10 dp gap between pages.
        BannerViewPager viewPager = banner.findViewById(R.id.bannerViewPager);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        lp.leftMargin = UIUtils.dip2px(20);
        lp.rightMargin = UIUtils.dip2px(20);
        viewPager.setPageMargin(UIUtils.dip2px(10));
        viewPager.setClipChildren(true);
        ImageRequestOptions options = new ImageRequestOptions().centerCrop()
                .transform(new RoundCornerTransform(12));

        // Banner images are cropped with 12-unit rounded corners and auto-advance every 3000 ms.
        banner.setBannerStyle(1)
                .setImageLoader(new BannerImageLoader(options))
                .setImages(posterList)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Guards against a position beyond the current list, since the list can be
                        // replaced by a later showPoster.
                        if (position >= posterList.size()) {
                            return;
                        }
                        Poster poster = posterList.get(position);
                        if (poster == null)
                            return;

                        ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(),
                                new ClickHomeClickEventProperty("海报位").toJsonObject());
                        String linkUrl = poster.getLinkUrl();
                        // Links that carry needAuth=true go through the auth check first; when
                        // that check returns true the click is dropped and the link is not opened.
                        if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("needAuth=true")) {
                            if (LoginV6Helper.checkAuthOnTopActivity()) {
                                return;
                            }
                        }
                        UrlRouter.openLinkWithTitle(mActivity, poster.getLinkUrl(), poster.getDescr(), "");
                    }
                }).start();
    }


    /**
     * Mutates the list it is given: an empty list gets one empty_tao placeholder and a single-item
     * list gets a single_tao filler, so the card always has at least two entries to show.
     */
    @Override
    public void showTaoList(List<TodayTao> taoList) {
        if (taoList == null) {
            return;
        }
        if (taoList.size() == 0) {
            TodayTao todayTao = new TodayTao();
            todayTao.setItemtype("empty_tao");
            taoList.add(todayTao);
        } else if (taoList.size() == 1) {
            TodayTao todayTao = new TodayTao();
            todayTao.setItemtype("single_tao");
            taoList.add(todayTao);
        }
        HomeTaoBean taoBean = new HomeTaoBean();
        taoBean.setList(taoList);
        homeTaoBean = taoBean;
        // Only the first feed item already carrying a tao bean is updated in place; if none
        // carries one, homeTaoBean is stored for the next setCard.
        for (int i = 0; i < freshItemList.size(); i++) {
            FreshItem freshItem = freshItemList.get(i);
            if (freshItem != null && freshItem.getHomeTaoBean() != null) {
                freshItem.setFirst(true);
                freshItem.setHomeTaoBean(homeTaoBean);
                break;
            }
        }
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void showCardList(List<CardBean> cardListData) {
        // Runs only after the screen is still alive; every card-derived field is cleared first so
        // a card missing from this response leaves its id empty.
        if (isDestroy) return;
        studyId = "";
        topicId = "";
        storeServerUrl = "";
        storeName = "";
        taoName = "";
        pkUid = "";

        final List<CardBean> cardListWithoutDuplicate = new ArrayList<>();
        //移除重复信息
        {
            // Keeps the first card of each of the five link kinds (tao, topic, store, course, pk)
            // and drops later ones; cards that are null or have an empty link are dropped, while
            // other link kinds pass through, duplicates included.
            boolean isTaoAdded = false;
            boolean isTopicAdded = false;
            boolean isStoreCardAdded = false;
            boolean isCourseCardAdded = false;
            boolean isPkAdded = false;
            for (CardBean cb : cardListData) {
                if (cb == null) continue;
                String linkUrl = cb.getLinkUrl();
                if (TextUtils.isEmpty(linkUrl)) continue;
                if (linkUrl.startsWith("mamp://tao")) {
                    if (!isTaoAdded) {
                        isTaoAdded = true;
                    } else {
                        continue;
                    }
                }
                if (linkUrl.startsWith("mamp://consultTopic?topicId")) {
                    if (!isTopicAdded) {
                        isTopicAdded = true;
                    } else {
                        continue;
                    }
                }
                if (linkUrl.startsWith("mamp://storeCard?serverUrl")) {
                    if (!isStoreCardAdded) {
                        isStoreCardAdded = true;
                    } else {
                        continue;
                    }
                }
                if (linkUrl.startsWith("mamp://courseCard")) {
                    if (!isCourseCardAdded) {
                        isCourseCardAdded = true;
                    } else {
                        continue;
                    }
                }
                if (linkUrl.startsWith("mamp://pkCard")) {
                    if (!isPkAdded) {
                        isPkAdded = true;
                    } else {
                        continue;
                    }
                }
                cardListWithoutDuplicate.add(cb);
            }
        }
        cardList = cardListWithoutDuplicate;
        // With no usable cards the feed is loaded without card data.
        if (CollectionUtils.isEmpty(cardListWithoutDuplicate)) {
            loadDataListNoCard();
            wrapper.notifyDataSetChanged();
            return;
        } else {
            // Each card kind fills its own field from a query parameter: topicId from the topic
            // card, serverUrl and desc from the store card, groupId from the course card, desc
            // from the tao card and uid from the pk card.
            for (int i = 0; i < cardListWithoutDuplicate.size(); i++) {
                CardBean cb = cardListWithoutDuplicate.get(i);
                if (cb == null) {
                    continue;
                }
                String linkUrl = cb.getLinkUrl();
                if (TextUtils.isEmpty(linkUrl)) continue;
                Uri uri = Uri.parse(linkUrl);
                if (linkUrl.startsWith("mamp://consultTopic?topicId")) {
                    if (uri != null) {
                        topicId = uri.getQueryParameter("topicId");
                    }
                }
                if (linkUrl.startsWith("mamp://storeCard?serverUrl")) {
                    if (uri != null) {
                        storeServerUrl = uri.getQueryParameter("serverUrl");
                        storeName = uri.getQueryParameter("desc");
                    }
                }
                if (linkUrl.startsWith("mamp://courseCard")) {
                    if (uri != null) {
                        studyId = uri.getQueryParameter("groupId");
                    }
                }
                if (linkUrl.startsWith("mamp://tao")) {
                    if (uri != null) {
                        taoName = uri.getQueryParameter("desc");
                    }
                }
                if (linkUrl.startsWith("mamp://pkCard")) {
                    if (uri != null) {
                        pkUid = uri.getQueryParameter("uid");
                    }
                }
            }
            // Both product URLs append the same path to the store server and differ only in
            // category 3 versus 4; without a store card both stay empty.
            String store_card_apiurl = TextUtils.isEmpty(storeServerUrl) ? "" : storeServerUrl + "/wec-coin-mall-apps/shop/products?category=3&available=1&current_school=1";
            String store_card_apiurl_virtual = TextUtils.isEmpty(storeServerUrl) ? "" : storeServerUrl + "/wec-coin-mall-apps/shop/products?category=4&available=1&current_school=1";
            loadDataList(studyId,store_card_apiurl, store_card_apiurl_virtual);
        }
        wrapper.notifyDataSetChanged();
    }


    @Override
    public void showRecommendListByLoad(List<FreshItem> freshItems) {
        // Load-more appends the page to the feed without touching cards already placed.
        if (isDestroy) return;
        refreshWrapper.finishRefreshOrLoadMore(false);
        if (freshItems == null) return;
        refreshWrapper.setLoadMoreEnabledForCount(freshItems.size());
        freshItemList.addAll(freshItems);
        // A page shorter than 10 items is taken as the end of the feed and adds the bottom footer
        // once under key 0; refresh removes it again.
        if (freshItems.size() < 10 && !wrapper.footIsAdded(0)) {
            View footView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
            // The footer root is given the full screen width so it spans the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            ((LinearLayout) footView.findViewById(R.id.bottom_root_ll)).setLayoutParams(params);
            wrapper.addFooterView(footView, 0);
        }
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void showConsultCard(RecommendInfo _model) {
        if (isDestroy) return;
        // This result type has no paging, so load-more and auto load-more are switched off until
        // the next refresh.
        refreshWrapper.finishRefreshOrLoadMore(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
        if (_model == null) return;

        freshItemList.clear();
        recommendInfo = _model;
        // The feed becomes at most two items: one wrapping the platform list and one wrapping the
        // tenant list, each added only when non-empty.
        cpdailyFreshList = _model.getCpdailyList();
        if (!CollectionUtils.isEmpty(cpdailyFreshList)) {
            FreshItem freshItem = new FreshItem();
            freshItem.cpdailyList = cpdailyFreshList;
            freshItemList.add(freshItem);
        }

        tenantFreshList = _model.getTenantList();
        if (!CollectionUtils.isEmpty(tenantFreshList)) {
            FreshItem freshItem = new FreshItem();
            freshItem.tenantList = tenantFreshList;
            freshItemList.add(freshItem);
        }

        // Decorations are rebuilt because the header count may have changed since they were last
        // added.
        setItemDecoration();//设置间隔
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void showRecommendListByRole(String uid, RecommendInfo recommendInfo) {
        if (isDestroy) return;
        refreshWrapper.finishRefreshOrLoadMore(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);

        // Load-more is switched off before the null check, so a null result still leaves paging
        // disabled.
        if (recommendInfo == null) return;

        freshItemList.clear();

        this.recommendInfo = recommendInfo;
        // Card data must be read into fields before setCard, which builds card items from those
        // fields; with the list just cleared, setCard places cards into an empty feed.
        showHomeCardInfo();
        setCard();

        cpdailyFreshList = recommendInfo.getCpdailyList();
        if (!CollectionUtils.isEmpty(cpdailyFreshList)) {
            FreshItem freshItem = new FreshItem();
            freshItem.cpdailyList = cpdailyFreshList;
            freshItemList.add(freshItem);
        }
        tenantFreshList = recommendInfo.getTenantList();
        if (!CollectionUtils.isEmpty(tenantFreshList)) {
            FreshItem freshItem = new FreshItem();
            freshItem.tenantList = tenantFreshList;
            freshItemList.add(freshItem);
        }

        setItemDecoration();//设置间隔
        wrapper.notifyDataSetChanged();
    }


    @Override
    public void showRecommendList(List<FreshItem> freshItems) {
        // Cards are not inserted here; this result only replaces or extends the news items.
        if (isDestroy) return;
        refreshWrapper.finishRefreshOrLoadMore(true);
        if (freshItems == null) return;
        setItemDecoration();
        setRecommendData(freshItems, false);
    }

    @Override
    public void showRecommendInfo(RecommendInfo recommendInfo) {
        if (isDestroy) return;
        refreshWrapper.finishRefreshOrLoadMore(true);
        if (recommendInfo == null) return;
        this.recommendInfo = recommendInfo;
        // Reads the card payloads from the response before setRecommendData inserts cards among
        // the news items.
        showHomeCardInfo();
        List<FreshItem> freshItems = recommendInfo.getFreshItemList();
        setItemDecoration();
        setRecommendData(freshItems, true);
    }

    private void setRecommendData(List<FreshItem> freshItems, boolean isAddCard) {
        if (freshItems == null) {
            return;
        }

        // On refresh the list is replaced; on load-more the new items are appended.
        if (isFresh) {
            freshItemList.clear();
        }
        freshItemList.addAll(freshItems);

        // Cards are inserted after the news items are in place, because setCard computes positions
        // by counting news items.
        if (isAddCard) {
            setCard();
        }
        wrapper.notifyDataSetChanged();
    }


    /**
     * Turns a feed response into the card payload fields that setCard and assembleCardData read;
     * the welfare info pairs the response list with the store URL and name taken earlier from the
     * store card.
     */
    private void showHomeCardInfo() {
        if (recommendInfo == null) return;

        List<TodayTao> taoList = recommendInfo.getTaoList();
        // Same padding as showTaoList: empty becomes one empty_tao entry, one item gets a
        // single_tao filler, and the name comes from the tao card's desc.
        if (taoList != null) {
            if (taoList.size() == 0) {
                TodayTao todayTao = new TodayTao();
                todayTao.setItemtype("empty_tao");
                taoList.add(todayTao);
            } else if (taoList.size() == 1) {
                TodayTao todayTao = new TodayTao();
                todayTao.setItemtype("single_tao");
                taoList.add(todayTao);
            }
            HomeTaoBean taoBean = new HomeTaoBean();
            taoBean.setTaoName(taoName);
            taoBean.setList(taoList);
            homeTaoBean = taoBean;
        }
        List<WelfareAgencyBean> welfareList = recommendInfo.getWelfareList();
        if (welfareList != null) {
            WelfareAgencyInfo welfareAgencyInfo = new WelfareAgencyInfo();
            welfareAgencyInfo.results = welfareList;
            welfareAgencyInfo.serverUrl = storeServerUrl;
            welfareAgencyInfo.desc = storeName;
            this.welfareAgencyInfo = welfareAgencyInfo;
        }
        homeCourse = recommendInfo.getHomeCourse();
        topicBean = recommendInfo.getTopicBean();
    }

    /**
     * Cards are processed in ascending position order; a negative position is treated as 0.
     */
    private void setCard() {
        Collections.sort(cardList, comparatorCard);
        for (CardBean cb : cardList) {
            if (cb == null) {
                continue;
            }
            int position;
            if (cb.getPosition() < 0) {
                position = 0;
            } else {
                position = cb.getPosition();
            }
            String card_linkUrl = cb.getLinkUrl();
            if (TextUtils.isEmpty(card_linkUrl)) {
                continue;
            }
            int realPosition = -1;
            int size = freshItemList.size();
            // Outside the campus version, positions are ignored and every card is appended after
            // the news in sorted order.
            if (isCpdailyVersion == false) {
                assembleCardData(card_linkUrl);
            } else {
                // In the campus version, only items with a non-empty freshId are counted; for
                // example with news A, B, C and a card at position 1, A counts as 0 and B as 1, so
                // the card is inserted before B giving A, card, B, C.
                for (int j = 0; j < freshItemList.size(); j++) {
                    FreshItem freshItem = freshItemList.get(j);
                    if (freshItem == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(freshItem.freshId)) {
                        continue;
                    }
                    // size is taken before any insert; a card whose position exceeds it is
                    // appended at the end when the first counted item is reached.
                    if (position > size) {//大于现有个数默认加入最后
                        assembleCardData(card_linkUrl);
                        break;
                    } else {
                        realPosition++;
                        if (realPosition == position) {

                            //判断卡片类型
                            if (card_linkUrl.startsWith("mamp://tao")) {
                                Uri uri = Uri.parse(card_linkUrl);
                                String h5OpenUrl = uri.getQueryParameter("h5OpenUrl");
                                FreshItem temp = new FreshItem();
                                // A tao card is placed only when a tao bean exists, and it
                                // receives the h5OpenUrl from its own link.
                                if (homeTaoBean != null) {
                                    homeTaoBean.setH5OpenUrl(h5OpenUrl);
                                    temp.setHomeTaoBean(homeTaoBean);
                                    freshItemList.add(j, temp);
                                }
                            } else if (card_linkUrl.startsWith("mamp://consultTopic?topicId")) {
                                // Topic, store and course cards are placed only when their payload
                                // has entries; ad and pk cards are placed whenever their link
                                // matches.
                                if (topicBean != null && !CollectionUtils.isEmpty(topicBean.getFreshList())) {
                                    FreshItem topicItem = new FreshItem();
                                    topicItem.setTopicBean(topicBean);
                                    freshItemList.add(j, topicItem);
                                }
                            } else if (card_linkUrl.startsWith("mamp://storeCard?serverUrl")) {
                                if (welfareAgencyInfo != null && !CollectionUtils.isEmpty(welfareAgencyInfo.results)) {
                                    FreshItem temp = new FreshItem();
                                    temp.setWelfareAgencyBean(welfareAgencyInfo);
                                    freshItemList.add(j, temp);
                                }
                            } else if (card_linkUrl.startsWith("mamp://showAdCard")) {
                                FreshItem temp = new FreshItem();
                                Uri uri = Uri.parse(card_linkUrl);
                                if (uri != null) {
                                    String showType = uri.getQueryParameter("showType");
                                    String openUrl = uri.getQueryParameter("openUrl");
                                    String mark = uri.getQueryParameter("mark");
                                    String title = uri.getQueryParameter("title");
                                    String img = uri.getQueryParameter("img");
                                    PosterCard posterCard = new PosterCard(showType, openUrl, mark, title, img);
                                    temp.setPosterCard(posterCard);
                                    freshItemList.add(j, temp);
                                }
                            } else if (card_linkUrl.startsWith("mamp://courseCard")) {
                                if (homeCourse != null && !CollectionUtils.isEmpty(homeCourse.details)) {
                                    FreshItem temp = new FreshItem();
                                    temp.setHomeCourse(homeCourse);
                                    freshItemList.add(j, temp);
                                }
                            } else if (card_linkUrl.startsWith("mamp://pkCard")) {
                                // The pk card is marked for voting and tagged with the uid from
                                // the pk link, which onVoteDetailExceptionEvent later matches to
                                // remove it.
                                FreshItem temp = new FreshItem();
                                temp.setNeedVote(true);
                                temp.setPkUid(pkUid);
                                freshItemList.add(j, temp);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one card item at the end of the feed, with the same payload rules as the insert
     * branch of setCard.
     */
    private void assembleCardData(String card_linkUrl) {
        //判断卡片类型
        if (card_linkUrl.contains("mamp://tao")) {
            Uri uri = Uri.parse(card_linkUrl);
            String h5OpenUrl = uri.getQueryParameter("h5OpenUrl");
            FreshItem temp = new FreshItem();
            if (homeTaoBean != null) {
                homeTaoBean.setH5OpenUrl(h5OpenUrl);
                temp.setHomeTaoBean(homeTaoBean);
                freshItemList.add(temp);
            }

        } else if (card_linkUrl.startsWith("mamp://consultTopic?topicId")) {
            if (topicBean != null && !CollectionUtils.isEmpty(topicBean.getFreshList())) {
                FreshItem freshItem = new FreshItem();
                freshItem.setTopicBean(topicBean);
                freshItemList.add(freshItem);
            }
        } else if (card_linkUrl.startsWith("mamp://storeCard?serverUrl")) {
            if (welfareAgencyInfo != null && !CollectionUtils.isEmpty(welfareAgencyInfo.results)) {
                FreshItem temp = new FreshItem();
                temp.setWelfareAgencyBean(welfareAgencyInfo);
                freshItemList.add(temp);
            }
        } else if (card_linkUrl.startsWith("mamp://showAdCard")) {
            FreshItem temp = new FreshItem();
            Uri uri = Uri.parse(card_linkUrl);
            if (uri != null) {
                String showType = uri.getQueryParameter("showType");
                String openUrl = uri.getQueryParameter("openUrl");
                String mark = uri.getQueryParameter("mark");
                String title = uri.getQueryParameter("title");
                String img = uri.getQueryParameter("img");
                PosterCard posterCard = new PosterCard(showType, openUrl, mark, title, img);
                temp.setPosterCard(posterCard);
                freshItemList.add(temp);
            }
        } else if (card_linkUrl.startsWith("mamp://courseCard")) {
            if (homeCourse != null && !CollectionUtils.isEmpty(homeCourse.details)) {
                FreshItem temp = new FreshItem();
                temp.setHomeCourse(homeCourse);
                freshItemList.add(temp);
            }
        } else if (card_linkUrl.startsWith("mamp://pkCard")) {
            FreshItem temp = new FreshItem();
            temp.setNeedVote(true);
            temp.setPkUid(pkUid);
            freshItemList.add(temp);
        }
    }

    /**
     * Orders cards by ascending position; equal positions compare as 0, and since Collections.sort
     * is stable they keep the server's order.
     */
    class CardPositionComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            CardBean p1 = (CardBean) o1;
            CardBean p2 = (CardBean) o2;
            return comparePosition(p1, p2);
        }

        public int comparePosition(CardBean p1, CardBean p2) {
            if (p1.getPosition() > p2.getPosition()) {
                return 1;
            }
            if (p1.getPosition() < p2.getPosition()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    private void initMenus() {
        // The robot entry shows only when a student or teacher robot is enabled and the system is
        // not in its default state.
        if (SystemManager.getInstance().isStudentRobotEnable() || SystemManager.getInstance().isTeacherRobotEnable()) {
            if (SystemManager.getInstance().isDefault()) {
                ivBoya.setVisibility(View.GONE);
            } else {
                ivBoya.setVisibility(View.VISIBLE);
                ivBoya.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openBoya(getNotNullActivity());
                    }
                });
            }
        } else {
            ivBoya.setVisibility(View.GONE);
        }

        // The title menu is loaded at startup so the right icon can appear once its items arrive.
        getDisplayItems();
    }

    ArrayList<HomeDisplayItemInfo> mDisplayItems;

    private void getDisplayItems() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getFeatureAppItem(), new ApiObserver<List<HomeDisplayItemInfo>>() {
            @Override
            public void onNextDo(List<HomeDisplayItemInfo> items) {
                // The request is asynchronous; a null icon means the views were unbound before the
                // answer came, so nothing is updated.
                if (rightIcon == null) {
                    return;
                }
                mDisplayItems = SystemManager.getInstance().getDisplayItems(items);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setClickable(true);
                // One menu item gets the scan icon and is opened directly on click; several items
                // get the more icon and open a pop-up menu.
                if (mDisplayItems.size() == 1) {
                    rightIcon.setImageResource(R.drawable.scan_icon);
                } else {
                    rightIcon.setImageResource(R.drawable.action_more);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteDetailExceptionEvent(VoteDetailExceptionEvent event) {
        // Removes the first feed item whose pkUid matches the event; TextUtils.equals also counts
        // two nulls as equal.
        if (CollectionUtils.isEmpty(freshItemList)) return;
        for (int i = 0; i < freshItemList.size(); i++) {
            FreshItem freshItem = freshItemList.get(i);
            if (TextUtils.equals(freshItem.getPkUid(), event.pkUid)) {
                freshItemList.remove(i);
                wrapper.notifyDataSetChanged();
                return;
            }
        }
    }


    private void getHomeApp() {
        // An empty or null app list removes slot 1 if it was added.
        if (CollectionUtils.isEmpty(featureAppList)) {
            if (featureAppView != null && wrapper.headIsAdded(1)) {
                wrapper.removeHeadView(1);
                wrapper.notifyDataSetChanged();
            }
            return;
        }
        // The app grid is built once with five columns; later results only notify its adapter.
        if (featureAppView == null) {
            featureAppView = inflater.inflate(R.layout.recommend_appservice, null);
            featureAppRecycler = featureAppView.findViewById(R.id.rv_my_app_service);
            featureAppRecycler.setNestedScrollingEnabled(false);
            featureAppRecycler.setLayoutManager(new GridLayoutManager(mActivity, 5, RecyclerView.VERTICAL, false));
            featureAppAdapter = new FeatureAppAdapter(featureAppList);
            featureAppRecycler.setAdapter(featureAppAdapter);
            featureAppAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Clicks are ignored once the list has been emptied by a later result.
                    if (featureAppList.isEmpty()) {
                        return;
                    }
                    HomeApp appService = featureAppList.get(position);
                    if (appService == null) {
                        return;
                    }
                    ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(),
                            new ClickHomeClickEventProperty("校外应用").toJsonObject());

                    // Apps flagged YES for authentication go through the auth check, and the click
                    // stops when that check returns true.
                    if (TextUtils.equals(appService.getNeedAuthentication(), "YES")) {
                        if (LoginV6Helper.checkAuthOnTopActivity()) {
                            return;
                        }
                    }
                    AppDto appDto = appService.getAppDto();
                    if (appDto != null) {
                        // The click is tracked with the app's id and name before its URL is
                        // opened.
                        ShenCeHelper.track(ShenCeEvent.OUTSIDE_APP.getActionName(),
                                new OutsideAppClickEventProperty(appDto.getWid(), appDto.getName()).toJsonObject());
                        UrlRouter.handleMampUrl(mActivity, appDto.getAppUrl());
                    }
                }
            });

        } else {
            featureAppAdapter.notifyDataSetChanged();
        }

        if (wrapper.headIsAdded(1) == false) {
            wrapper.addHeaderView(featureAppView, 1);
            wrapper.notifyDataSetChanged();
        }
    }

    /** The market was left by its back button: the feed, with its market card, is reloaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeTao(RefreshHomeTaoEvent event) {
        // Starting the refresh animation triggers the refresh listener's onRefresh, which reloads
        // cards, feed and headers.
        refreshLayout.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveRecentUseAppServiceEvent(SaveRecentUseAppServiceEvent event) {
        // Decorations are rebuilt since the recent-services header may be added or removed and so
        // change the header count.
        setItemDecoration();
        getRecentlyApp();
    }

    private void getRecentlyApp() {
        // The recently used header exists only in the campus version; otherwise slot 2 is never
        // filled.
        if (SystemManager.getInstance().isCpdailyCampusVersion() == false) {
            return;
        }
        // Kept as one list and refilled in place because RecentlyAppServiceAdapter was built with
        // this same list.
        if (recentUseServiceList == null) {
            recentUseServiceList = new ArrayList<>();
        }
        recentUseServiceList.clear();

        recentUseServiceList.addAll(ApplicationOpenHelper.getSuperTopicAndRecentUseServiceList());

        if (CollectionUtils.isEmpty(recentUseServiceList)) {
            if (recentlyAppView != null && wrapper.headIsAdded(2)) {
                wrapper.removeHeadView(2);
                wrapper.notifyDataSetChanged();
            }
            return;
        }

        // A synthetic trailing entry is appended after the real services, so the last grid
        // position is never a real service; the click handler relies on that.
        AppService appService = new AppService(true);
        appService.setName("更多");
        recentUseServiceList.add(appService);
        if (recentlyAppView == null) {
            recentlyAppView = inflater.inflate(R.layout.recently_appservice, null);
            ivSuperTopicTip = recentlyAppView.findViewById(R.id.iv_super_topic_tip);
            recentlyAppRecycler = recentlyAppView.findViewById(R.id.rv_my_app_service);
            recentlyAppRecycler.setNestedScrollingEnabled(false);
            recentlyAppRecycler.setLayoutManager(new GridLayoutManager(mActivity, 5, RecyclerView.VERTICAL, false));
            recentlyAppServiceAdapter = new RecentlyAppServiceAdapter(recentUseServiceList);
            recentlyAppRecycler.setAdapter(recentlyAppServiceAdapter);
            recentlyAppServiceAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The last position is the trailing entry: users not in a school get the apply
                    // dialog, others pass the auth check and then open the colleague screen.
                    if (position == recentUseServiceList.size() - 1) {
                        ShenCeHelper.track(ShenCeEvent.CLICK_SCHOOL.getActionName(),
                                new ClickSchoolEventProperty("首页").toJsonObject());
                        if (!SystemManager.getInstance().isEnter()) {
                            DialogUtils.showApplyDialog(ActivityTracker.getTopActivity());
                        } else {
                            if (LoginV6Helper.checkAuthOnTopActivity()) {
                                return;
                            }
                            mActivity.startActivity(new Intent(mActivity, MyColleagueActivity.class));
                        }
                        return;
                    }
                    AppService appService = recentUseServiceList.get(position);
                    // A service not found in the super-topic cache is opened as an app; a cached
                    // super topic opens its detail page, is marked clicked and hides the tip.
                    if (!topicDetailPresenter.isSuperTopicCached(appService.getAppId())) {
                        ApplicationOpenHelper.verifyThenOpenApp(appService, getNotNullActivity());
                        return;
                    }
                    UrlRouter.openTopicDetail(appService.getAppId());
                    topicDetailPresenter.markSuperTopicClicked();
                    ivSuperTopicTip.setVisibility(View.GONE);
                }
            });

        } else {
            // On rebuild the adapter recomputes its first-app index before redrawing.
            recentlyAppServiceAdapter.setFirstAppIndex();
            recentlyAppServiceAdapter.notifyDataSetChanged();
        }
        if (!topicDetailPresenter.getRecentSuperTopics().isEmpty()
                && !topicDetailPresenter.isSuperTopicClicked()) {
            ivSuperTopicTip.setVisibility(View.VISIBLE);
        } else {
            ivSuperTopicTip.setVisibility(View.GONE);
        }

        if (wrapper.headIsAdded(2) == false) {
            wrapper.addHeaderView(recentlyAppView, 2);
        }
        // Notified even when the header was already present, so the refilled grid and tip state
        // are redrawn.
        wrapper.notifyDataSetChanged();

    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Adapter positions include header rows, so the header count is subtracted; with 3
        // headers, position 5 maps to feed index 2, and header or footer positions fall outside
        // the range and are ignored.
        int dataPosition = position - wrapper.getHeadersCount();
        if (dataPosition >= 0 && dataPosition < freshItemList.size()) {
            FreshItem item = freshItemList.get(dataPosition);
            if (item != null) {
                // Items with a reference are news: they open the detail page, and when storing the
                // read flag returns true the read count goes up by one and the row is redrawn.
                if (item.reference != null) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(),
                            new ClickHomeClickEventProperty("资讯").toJsonObject());
                    ConsultRouter.openNewsDetail(mActivity, item.freshId);
                    if (PrefsStore.putInfoReadBoolean(item.freshId, true)) {
                        item.readNum++;
                        adapter.notifyItemChanged(dataPosition);
                        wrapper.notifyDataSetChanged();
                    }
                } else if (item.getTopicBean() != null) {
                    ConsultRouter.openTopicDetail(mActivity, item.getTopicBean().getId(), item.getTopicBean().getPosterId());
                }
            }
        }
    }


    @Override
    public void showTopicBean(TopicBean topicBean) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_icon:
                // The menu may not have loaded yet; the user sees a waiting message and the
                // request is sent again.
                if (mDisplayItems == null) {
                    ToastUtils.show("获取菜单配置，请稍后...");
                    getDisplayItems();
                    return;
                }
                if (mDisplayItems.size() == 1) {
                    MenuPopActivity.handleItemClick(getNotNullActivity(),
                            mDisplayItems.get(0).name, mDisplayItems.get(0).openUrl);
                } else {
                    // The menu activity is started from the current foreground activity and given
                    // the whole item list.
                    BaseActivity activity = BaseActivity.getForegroundActivity();
                    Intent intent = new Intent(activity, MenuPopActivity.class);
                    intent.putParcelableArrayListExtra("HomeDisplayItemInfo", mDisplayItems);
                    activity.startActivity(intent);
                }
                break;
            case R.id.tenant_title:
                ShenCeHelper.track(ShenCeEvent.CLICK_SCHOOL.getActionName(),
                        new ClickSchoolEventProperty("首页").toJsonObject());
                // Users who have not entered a school get the apply dialog; others must pass the
                // auth check before the colleague screen opens.
                if (!SystemManager.getInstance().isEnter()) {
                    DialogUtils.showApplyDialog(ActivityTracker.getTopActivity());
                    return;
                }
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                TrackTime.trackSwitch(this, null);
                mActivity.startActivity(new Intent(mActivity, MyColleagueActivity.class));
                break;
        }
    }

    private void setItemDecoration() {
        // Removing index 0 repeatedly clears every decoration, since the indexes shift after each
        // removal; with 2 decorations, index 0 is removed twice.
        int size = recyclerView.getItemDecorationCount();
        for (int i = 0; i < size; i++) {
            recyclerView.removeItemDecorationAt(0);
        }
        // The divider is given the current header count so that no dividers are drawn between
        // header rows.
        recyclerView.addItemDecoration(new DividerNoHeadDecoration(wrapper.getHeadersCount()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes a null join point; the static body does the view creation and binding.
        return onCreateViewBody(this, inflater, container, savedInstanceState, null);
    }

    /** The body of onCreateView; the woven around advice runs it through FeatureFragmentCreateViewCall. */
    public static View onCreateViewBody(FeatureFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // MvpFragment's body stands for super.onCreateView, which a static body cannot call.
        View view = MvpFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, joinPoint);
        // Binding here fills the @BindView fields before onViewCreated runs, which uses them right
        // away.
        fragment.unbinder = ButterKnife.bind(fragment, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why the asynchronous menu callback
        // checks rightIcon for null.
        unbinder.unbind();
    }

}
