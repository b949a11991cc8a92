/*
 * Shows a teacher's home screen: a banner carousel, a grid of app services, horizontal cards, user
 * care cards and a paged news list, all inside one NestedScrollView with pull-to-refresh. After
 * the views are built, initData waits for TeacherVersionUtils.initAmp3Api to succeed and then asks
 * TeacherMainPresenter for each section. The presenter answers through the
 * TeacherMainContract.View callbacks, which refill the list fields the adapters were built on and
 * then notify them. EventBus events rebuild the service grid or redraw one news row, and pageNum
 * is shared by the refresh, load-more and news callbacks.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.MenuPopActivity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.UserCareCard;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.service.ApmAllServiceFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.home.adapter.AppServiceAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.home.adapter.TeacherCardAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.home.adapter.TeacherNewsAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.home.adapter.UserCardAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.TeacherNoticeUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.search.TeacherSearchFragmentNew;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.BannerBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlineBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;
import com.belnevia.solrifen.plus.utils.LinearLayoutWrapperManager;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.utils.TeacherBannerImageLoader;
import com.belnevia.solrifen.user.bean.event.ApmHeadReadEvent;
import com.belnevia.solrifen.user.bean.event.SaveRecentUseAppServiceEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.view.BannerViewPager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityTracker;
import unnamed.AmpRefreshListener;
import unnamed.ImageRequestOptions;
import unnamed.ReadRecordManager;
import unnamed.RoundCornerTransform;
import unnamed.TeacherMainPresenter;
import unnamed.UrlRouter;

public class TeacherMainFragment extends MvpFragment implements TeacherMainContract.View {

    public static final String TAG = "TeacherMainFragment";

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.ll_service)
    LinearLayout llService;

    @BindView(R.id.rv_my_app_service)
    RecyclerView rvMyAppService;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.ll_news)
    LinearLayout llNews;

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.rv_news)
    RecyclerView rvNews;

    @BindView(R.id.ll_cards)
    LinearLayout llCards;

    @BindView(R.id.rv_card)
    RecyclerView rvCard;

    @BindView(R.id.iv_boya)
    ImageView iv_boya;

    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    @BindView(R.id.iv_top)
    ImageView iv_top;

    /**
     * Created in inject and also stored as mBasePresenter; every data request in this class goes
     * through it.
     */
    private TeacherMainPresenter presenter;
    @BindView(R.id.id_user_card_recycler)
    RecyclerView cardRecycler;
    @BindView(R.id.rl_service_none)
    RelativeLayout rlServiceNone;
    @BindView(R.id.id_all_service)
    TextView allService;

    /**
     * Holds its own data: getCareCardsSuccess passes cards in through setData instead of a list
     * field.
     */
    UserCardAdapter cardAdapter;
    private TeacherNewsAdapter teacherNewsAdapter;
    /**
     * Wraps teacherNewsAdapter so an end-of-list footer can follow the news rows; no header is
     * ever added here, so a news index equals its adapter position.
     */
    private HeaderAndFooterWrapper wrapperAdapter;
    private TeacherCardAdapter teacherCardAdapter;
    /**
     * Built on appServiceList, so filterAppList refills that list in place rather than replacing
     * it.
     */
    private AppServiceAdapter appServiceAdapter;
    /**
     * At most the first four recommended services from the last showAppServiceList call, kept so a
     * recent-use event can rebuild the grid without a new request.
     */
    private List<AppService> recomendAppServiceList = new ArrayList<>();
    /**
     * Backing list of the service grid: up to 11 services followed by one "更多" tile, which is
     * always last.
     */
    private List<AppService> appServiceList;
    /**
     * Passed to the Banner by showBanner; it holds one empty BannerBean when the server sent none.
     */
    private List<BannerBean> bannerList;
    private List<HomePageCareData> homePageCareDataList = new ArrayList<>();
    /**
     * Backing list of teacherNewsAdapter; pages are appended to it, and it is cleared only when
     * page 1 arrives.
     */
    private List<HeadlineBean> newList = new ArrayList<>();
    /**
     * One-based number of the next news page to request; initData resets it to 1 and
     * showHeadLineDatas advances it after each full page.
     */
    private int pageNum = 1;
    /**
     * Inflated once by addFootView and reused whenever the footer is shown again.
     */
    View footView;




    public TeacherMainFragment() {
    }

    public static TeacherMainFragment newInstance() {
        TeacherMainFragment fragment = new TeacherMainFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_main;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void inject() {
        // The presenter takes this fragment as its view, so its callbacks land in the show and
        // error methods below.
        presenter = new TeacherMainPresenter(this);
        mBasePresenter = presenter;
    }

    /**
     * Views and adapters are set up before initData, because the presenter callbacks write into
     * the lists and adapters that initViews creates.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();

    }

    private void getUserInfo(){
        presenter.getLoginUserInfo();
    }


    private void getUnReadTaskSummary(){
        presenter.getToOperateTaskCount();
    }


    private void initViews() {
        appServiceList = new ArrayList<>();
        bannerList = new ArrayList<>();
        // The robot entry is shown only when a robot URL is configured, and that URL is what the
        // iv_boya click opens.
        if (TextUtils.isEmpty(TeacherVersionUtils.getAmpRobotUrl())) {
            iv_boya.setVisibility(View.GONE);
        } else {
            iv_boya.setVisibility(View.VISIBLE);
        }

        // The order of these setup calls does not matter; each one wires one section to its own
        // list field.
        initRefreshView();

        initScrollView();

        initAppServiceView();

        initCardsView();

        initUserCardsView();

        initSchoolNewsView();

    }

    private void getBanners() {
        presenter.getBanner();
    }

    private void initScrollView() {
        // The back-to-top button appears once the content is scrolled more than 200 pixels; at 200
        // or less it is hidden.
        NestedScrollView.OnScrollChangeListener listener = new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 200) {
                    iv_top.setVisibility(View.VISIBLE);
                } else {
                    iv_top.setVisibility(View.GONE);
                }
            }
        };
        scrollview.setOnScrollChangeListener(listener);
    }

    private void initRefreshView() {
        // Load-more stays off until showHeadLineDatas receives a full page of ten rows.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new AmpRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Requests the page in pageNum, which showHeadLineDatas has already advanced past
                // the last full page.
                getSchoolNews();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Reloads every section, page 1 included, and ends the refresh animation at once
                // instead of waiting for the responses; showHeadLineDatas also calls
                // finishRefreshing when the news arrives.
                initData();
                refreshLayout.finishRefreshing();
            }
        });

    }

    private void initSchoolNewsView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        teacherNewsAdapter = new TeacherNewsAdapter(newList);
        teacherNewsAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes newList directly; this is valid because the wrapper holds
                // no header.
                HeadlineBean headlineBean = newList.get(position);
                //设置新闻页及填充数据
                UrlRouter.openLinkForPage(mActivity, headlineBean.getLinkUrl(), headlineBean.getHeadlineTitle());

                // Records the item's wid as read; onHeadReadEvent later redraws the row whose wid
                // matches an ApmHeadReadEvent.
                ReadRecordManager.getInstance().add(headlineBean.getWid());
            }
        });
        wrapperAdapter = new HeaderAndFooterWrapper<>(teacherNewsAdapter);
        rvNews.setLayoutManager(linearLayoutManager);
        // The divider is a half-dp line inset 15dp on the left only.
        rvNews.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mActivity)
                        .color(mActivity.getResources().getColor(R.color.color_F0F2F5))
                        .margin(UIUtils.dip2px(15), 0)
                        .sizeResId(R.dimen.dp_0_5)
                        .build()
        );
        rvNews.setFocusable(false);
        rvNews.setAdapter(wrapperAdapter);
    }

    private void initCardsView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        teacherCardAdapter = new TeacherCardAdapter(homePageCareDataList);
        teacherCardAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                UrlRouter.openLinkForPage(mActivity, homePageCareDataList.get(position).getLinkUrl(), homePageCareDataList.get(position).getTitle());
            }
        });
        // A transparent divider works only as a gap between the horizontal cards.
        rvCard.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(getContext())
                        .color(getContext().getResources().getColor(R.color.transparent))
                        .sizeResId(R.dimen.item_margin_5)
                        .build());
        rvCard.setLayoutManager(linearLayoutManager);
        rvCard.setFocusable(false);
        rvCard.setAdapter(teacherCardAdapter);
    }

    private void initUserCardsView() {//用户关怀卡片
        cardAdapter = new UserCardAdapter();
        cardRecycler.setLayoutManager(new LinearLayoutWrapperManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A transparent 10dp divider spaces the vertical user care cards.
        cardRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.trans).size(UIUtils.dip2px(10)).build());
        cardRecycler.setFocusable(false);
        cardRecycler.setAdapter(cardAdapter);
    }


    private void initAppServiceView() {
        //设置RecyclerView 布局
        rvMyAppService.setNestedScrollingEnabled(false);
        // Four columns, so the twelve tiles at most that filterAppList builds fill three rows.
        rvMyAppService.setLayoutManager(new GridLayoutManager(mActivity, 4, LinearLayoutManager.VERTICAL, false));
        appServiceAdapter = new AppServiceAdapter(appServiceList);
        appServiceAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The last tile is always the "更多" entry that filterAppList appends, so it opens
                // the full service list instead of an app.
                if (position == appServiceList.size() - 1) {//更多
                    // Before the full list opens, two gates apply: while SystemManager reports
                    // isEnter false the apply dialog is shown, and when checkAuthOnTopActivity
                    // returns true the click stops.
                    if (!SystemManager.getInstance().isEnter()) {
                        DialogUtils.showApplyDialog(ActivityTracker.getTopActivity());
                        return;
                    }
                    if (LoginV6Helper.checkAuthOnTopActivity()) {
                        return;
                    }
                    startActivity(ContainerActivity.getIntent(getNotNullActivity(), ApmAllServiceFragment.class));
                } else {
                    AppService service = appServiceList.get(position);
                    ApplicationOpenHelper.verifyThenOpenApp(service, getNotNullActivity());
                }
            }
        });
        rvMyAppService.setAdapter(appServiceAdapter);
    }

    private void initData() {
        // Every request waits for initAmp3Api to report success; on failure nothing is requested
        // and the sections keep their current content.
        TeacherVersionUtils.initAmp3Api(new TeacherVersionUtils.InitCallback() {
            @Override
            public void initSuccess() {
                // Resetting to page 1 before the news request makes showHeadLineDatas clear the
                // old list and footer instead of appending.
                pageNum = 1;
                getBanners();
                getUserInfo();
                getCardData();
                getSchoolNews();
                getUserCareCards();
                presenter.getRecommendAppServiceList();
                getUnReadTaskSummary();
                // The grouped app list is requested here as well, and the result reaches code
                // outside this class.
                TeacherVersionUtils.requestAppGroupByCategory(presenter, true);
                TeacherNoticeUtils.getReceiveInformFromServer();
            }

            @Override
            public void initFail() {

            }
        });
    }

    private void getUserCareCards() {
        presenter.getUserCareCards();
    }

    private void getCardData() {
        presenter.getHomePageData("");
    }

    private void getSchoolNews() {
        // The page size of 10 must match the ten-row check in showHeadLineDatas, which decides
        // whether another page may exist.
        presenter.getHeadlineDatas("", String.valueOf(pageNum), String.valueOf(10));
    }


    /**
     * Runs on the main thread because it changes the service grid; it reuses
     * recomendAppServiceList and does not ask the server again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveRecentUseAppServiceEvent(SaveRecentUseAppServiceEvent saveRecentUseAppServiceEvent) {
        filterAppList();
    }

    @Override
    public void showAppServiceList(List<AppService> datas) {
        /**
         * 1.给推荐应用加标志
         * 2.推荐应用和最近访问应用去重
         */
        recomendAppServiceList.clear();
        // Only the first four recommendations are kept; a null list leaves none, and the grid then
        // shows recent apps only.
        if (datas != null && datas.size() > 4) {
            recomendAppServiceList.addAll(datas.subList(0, 4));
        } else if (datas != null) {
            recomendAppServiceList.addAll(datas);
        }

        filterAppList();
    }

    /**
     * Builds the grid as the recommended apps, then the recently used apps not already
     * recommended, cut to 11 and followed by "更多". For example, 4 recommended and 10 recent, 2 of
     * which share an appId with a recommendation, give 4 + 8 = 12 entries; the first 11 are kept
     * and "更多" makes 12 tiles.
     */
    private void filterAppList() {
        List<AppService> copyRecomendAppServiceList = new ArrayList<>();
        List<AppService> duplicateList = new ArrayList<>();

        List<AppService> recentlyApp = getRecentlyApp();

        /**
         * 取应用列表前11个和一个更多应用的item显示在首页
         */
        for (AppService appService : recomendAppServiceList) {
            // Marks the shared recommendation objects themselves, so the flag stays set on them
            // across later rebuilds.
            appService.isRecommendAppFlag = true;
        }

        copyRecomendAppServiceList.addAll(recomendAppServiceList);

        /**
         * 1.防止推荐应用和最近使用应用重复
         * 2.将推荐的应用放到最前面
         * 3.大于11个 截取前11个
         * 4.列表 = 推荐应用 + 最近应用 (注意去重)
         */
        if (recentlyApp.size() > 0) {
            for (int i = 0; i < recentlyApp.size(); i++) {
                AppService recentApp = recentlyApp.get(i);

                // Duplicates are searched only while the copy holds 1 to 11 entries; because it
                // holds only the four recommendations at most at this point, this range always
                // matches when there is any recommendation.
                if (copyRecomendAppServiceList.size() > 0 && copyRecomendAppServiceList.size() <= 11) {
                    for (int j = 0; j < copyRecomendAppServiceList.size(); j++) {
                        AppService appService = copyRecomendAppServiceList.get(j);
                        if (TextUtils.equals(appService.getAppId(), recentApp.getAppId())) {
                            // Collects the recent entry itself rather than the recommended one, so
                            // removeAll takes it out of recentlyApp and the recommended copy stays
                            // first.
                            duplicateList.add(recentApp);
                        }
                    }
                }
            }
        }

        recentlyApp.removeAll(duplicateList);

        copyRecomendAppServiceList.addAll(recentlyApp);

        // With no recommended and no recent apps, the grid is hidden and the empty placeholder is
        // shown instead; the grid's old list is left as it was.
        if (copyRecomendAppServiceList.isEmpty()) {
            rvMyAppService.setVisibility(View.GONE);
            rlServiceNone.setVisibility(View.VISIBLE);
        } else {
            rvMyAppService.setVisibility(View.VISIBLE);
            rlServiceNone.setVisibility(View.GONE);
            // subList is a view of the copy, and its entries are copied into the field right away,
            // before the copy is dropped.
            List<AppService> appServiceList = copyRecomendAppServiceList.size() > 11 ? copyRecomendAppServiceList.subList(0, 11) : copyRecomendAppServiceList;
            this.appServiceList.clear();
            this.appServiceList.addAll(appServiceList);
            // The constructor argument true builds the item used as the trailing "更多" tile, and
            // the click handler finds it by its position.
            AppService service = new AppService(true);
            service.setName("更多");
            this.appServiceList.add(service);
            appServiceAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 获取最近使用应用列表
     */
    private List<AppService> getRecentlyApp() {
        return ApplicationOpenHelper.getRecentUseServiceList();
    }

    @Override
    public void onRecommendAppServiceListError() {
        // Hides the whole service section, grid and placeholder alike.
        llService.setVisibility(View.GONE);
    }

    @Override
    public void onHomePageCareDataError() {
        llCards.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null)
            banner.startAutoPlay();//开始轮播，会在Activity或Fragment生命周期onStart的时候调用
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null)
            banner.stopAutoPlay();//停止轮播，会在Activity或Fragment生命周期onStop的时候调用
    }

    @Override
    public void showBanner(final List<BannerBean> banners) {
        bannerList.clear();
        bannerList.addAll(banners);

        // A single empty BannerBean keeps the carousel showing one slide when the server returns
        // none; the click handler then ignores taps by checking the original banners list.
        if (bannerList.size() == 0) {
            bannerList.add(new BannerBean());
        }

        // The margin between pages is set on the carousel's own ViewPager, found by its id inside
        // the Banner view.
        BannerViewPager viewPager = (BannerViewPager) this.banner.findViewById(R.id.bannerViewPager);
        viewPager.setPageMargin(UIUtils.dip2px(10));
        viewPager.setClipChildren(true);

        // Slides are drawn with a corner radius of 12 through RoundCornerTransform.
        ImageRequestOptions requestOptions = new ImageRequestOptions().defaults().transform(new RoundCornerTransform(12));

        //设置轮播样式、样式布局
        banner.setBannerStyle(1)
                .setImageLoader(new TeacherBannerImageLoader(requestOptions))
                .setImages(bannerList)
                .isAutoPlay(true)
                .setDelayTime(3000)
                //设置点击事件
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The auth check comes first, so a tap that checkAuthOnTopActivity handles
                        // never opens a link.
                        if (LoginV6Helper.checkAuthOnTopActivity()) {
                            return;
                        }
                        // Guards against a position outside bannerList before it is used to index
                        // the list.
                        if (position >= bannerList.size()) {
                            return;
                        }
                        if (banners.size() == 0) {
                            return;
                        }
                        // Opens the slide's link through the app's URL handler rather than
                        // openLinkForPage.
                        UrlRouter.handleMampUrl(mActivity, bannerList.get(position).getLinkUrl());
                    }
                })
                //开始调用的方法，启动轮播图。
                .start();

    }

    @Override
    public void showHomePageCareData(List<HomePageCareData> dataList) {
        this.homePageCareDataList.clear();
        this.homePageCareDataList.addAll(dataList);

        // The card section is shown only while it has at least one item.
        if (homePageCareDataList.isEmpty()) {
            llCards.setVisibility(View.GONE);
        } else {
            llCards.setVisibility(View.VISIBLE);
        }

        teacherCardAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHeadLineDatas(HeadlinePageDatas datas) {
        // Both animations are ended whichever of them started the request.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();

        if (pageNum == 1) {
            newList.clear();
            // A new first page drops any footer left from the previous list.
            wrapperAdapter.removeFootView(0);
        }
        newList.addAll(datas.getRows());
        // A full page of ten rows means more may follow: pageNum moves to the next page and
        // scrolling to the end loads it. For example, page 1 with 10 rows sets pageNum to 2; page
        // 2 with 3 rows gives 13 items, turns load-more off and adds the footer.
        if (datas.getRows().size() >= 10) {
            pageNum++;
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setAutoLoadMore(true);
        } else {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setAutoLoadMore(false);
            // A short page ends the list. The footer is added only when more than five items are
            // shown and none is attached yet, so repeated short pages never stack footers; with
            // five or fewer it is removed.
            if (newList.size() > 5 && wrapperAdapter.getFootersCount() == 0) {
                addFootView();
            } else if (newList.size() <= 5) {
                wrapperAdapter.removeFootView(0);
            }
        }
        // An empty result hides the news section, so the adapter is notified only when there is
        // something to show.
        if (newList.size() == 0) {
            llNews.setVisibility(View.GONE);
        } else {
            llNews.setVisibility(View.VISIBLE);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHeadLineDatasError() {
        llNews.setVisibility(View.GONE);
    }


    @Override
    public void getToOperateTaskCountSuccess(long number) {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).refreshWorkTodoMessageSize((int) number);
        }
    }



    @Override
    public void onGetBannerError() {

    }

    @Override
    public void onGetUserInfoSuccess(UserBean data) {
        // The dialog logic runs only when the user's political status code is "01" and the
        // per-user switch stored under "dang_fei_switch" plus the user id is true, which is its
        // default.
        if (data != null){
            //如果是党员，弹框提醒
            if (TextUtils.equals("01",data.getPoliticalStatusCode())){
                if (SPCacheUtil.getBoolean("dang_fei_switch" + SystemManager.getInstance().getLoginUserInfo().id, true)) {
                    //当前时间戳
                    long time = System.currentTimeMillis();
                    //缓存时间戳
                    long cacheTime = SPCacheUtil.getLong("dang_fei_time" + SystemManager.getInstance().getLoginUserInfo().id, 0);
                    // On the first qualifying visit the dialog is shown and the stored time is set
                    // seven days ahead: 7 × 86,400,000 = 604,800,000 ms past now. Later checks
                    // measure from that future time, which pushes the next dialog seven days
                    // further out.
                    if (cacheTime == 0) {
                        cacheTime = time;
                        SPCacheUtil.putLong("dang_fei_time" + SystemManager.getInstance().getLoginUserInfo().id, cacheTime + 7 * (1000 * 60 * 60 * 24));
                        showHuodongDialog();
                    } else {
                        // The dialog shows again only when DateUtil.getTimeDiffer returns more
                        // than 30 for the milliseconds elapsed since the stored time; the stored
                        // time then becomes now.
                        if ((DateUtil.getTimeDiffer(time - cacheTime) > 30)) {
                            showHuodongDialog();
                            cacheTime = time;
                            SPCacheUtil.putLong("dang_fei_time" + SystemManager.getInstance().getLoginUserInfo().id, cacheTime);
                        }
                    }
                }
            }
        }
    }

    private void addFootView() {

        if (footView == null) {
            footView = RelativeLayout.inflate(getActivity(), R.layout.apm_no_more_data, null);
            // The footer is given the full screen width, so it spans the list whatever the parent
            // passes.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
            footView.setLayoutParams(params);
        }
        // Callers add the footer only when the wrapper has none, so the one reused view is never
        // attached twice.
        wrapperAdapter.addFootView(footView);
    }

    private void showHuodongDialog() {
        // Each call builds a new dialog; only the close icon dismisses it here.
        Dialog noticeDialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dangyuan, null);

        Window window = noticeDialog.getWindow();
        // The window sits at the bottom with no decor padding, and its attributes are set to fill
        // the screen before the content is set.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        window.setAttributes(lp);
        noticeDialog.setContentView(view);
        noticeDialog.show();
    }


    @OnClick({
            R.id.iv_opt_icon,
            R.id.id_all_service,
            R.id.iv_boya,
            R.id.ll_search,
            R.id.iv_top,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_opt_icon:
                // The scan entry goes through the same handler as the pop-up menu, with a fixed
                // title and URL.
                MenuPopActivity.handleItemClick(getActivity(),"扫一扫","mamp://scan");
                break;
            case R.id.ll_search:
                startActivity(ContainerActivity.getIntent(getContext(), TeacherSearchFragmentNew.class));

                break;
            case R.id.id_all_service:
                // The same two gates as the grid's "更多" tile apply before the full service list
                // opens.
                if (!SystemManager.getInstance().isEnter()) {
                    DialogUtils.showApplyDialog(ActivityTracker.getTopActivity());
                    return;
                }
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                startActivity(ContainerActivity.getIntent(getContext(), ApmAllServiceFragment.class));
                break;
            case R.id.iv_boya:
                UrlRouter.openBoya(getActivity());
                break;
            case R.id.iv_top:
                // fling(0) stops any fling still running, so the smooth scroll back to the top is
                // not cut short.
                scrollview.fling(0);
                scrollview.smoothScrollTo(0,0);
                break;
            default: break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadReadEvent(ApmHeadReadEvent apmHeadReadEvent) {
        String id = apmHeadReadEvent.getId();
        // Only the first row with a matching wid is redrawn; its newList index is its adapter
        // position because the wrapper has no header.
        for (int i = 0; i < newList.size(); i++) {
            if (TextUtils.equals(id, newList.get(i).getWid())) {
                wrapperAdapter.notifyItemChanged(i);
                break;
            }
        }

    }

    @Override
    public void getCareCardsSuccess(List<UserCareCard> userCareCards) {
        // Null and empty results both hide the list, and the adapter keeps its previous data.
        if (userCareCards == null || userCareCards.isEmpty()) {
            cardRecycler.setVisibility(View.GONE);
        } else {
            // Cards are handed to the adapter before the list becomes visible.
            cardAdapter.setData(userCareCards, false);
            cardRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCareCardsError() {
    }

    @Override
    public void getUnReadTaskSummaryError() {

    }

    private void initListeners() {
    }
}
