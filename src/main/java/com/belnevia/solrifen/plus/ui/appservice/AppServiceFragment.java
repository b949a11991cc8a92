/*
 * Fragment that shows a service screen for the current tenant: a poster banner, an optional news
 * row, a draggable grid of favourite services, one grid per service category, and a search panel,
 * or a guest grid when no user is logged in. It first draws cached lists through initFromCache,
 * then initData asks the presenter for fresh data. Results arrive through the
 * AppServiceContract.View callbacks. For a logged-in user they chain: showFavouriteAppServiceList
 * requests categories, showAppGroupByCategoryList requests recommendations, and
 * showRecommendAppServiceList renders and caches everything. The favourites list, the category
 * list, the per-category adapters, isAppEditing and innerAppUrl are shared by edit mode,
 * favouriting and the in-memory search.
 */
package com.belnevia.solrifen.plus.ui.appservice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.IdsLoginActivity;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.AppTenantNewsAdapter;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickSchoolEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.MyCampusInfo;
import com.belnevia.solrifen.plus.model.ThemeBean;
import com.belnevia.solrifen.plus.ui.appservice.adapter.AppDragAdapter;
import com.belnevia.solrifen.plus.ui.appservice.adapter.AppGridViewAdapter;
import com.belnevia.solrifen.plus.utils.BannerImageLoader;
import com.belnevia.solrifen.plus.utils.LoginCommonHelper;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.AppNewsMoreEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.draggridview.view.DragCallback;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import unnamed.BasePresenter;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.AppServicePresenter;
import unnamed.Logger;
import unnamed.NetworkRefreshListener;
import unnamed.UrlRouter;

/**
 * Acts as the click listener for the login, edit and add-service views, and as the view the
 * presenter reports results to.
 */
public class AppServiceFragment extends MvpFragment implements View.OnClickListener,
        AppServiceContract.View {
    /**
     * Argument key read in initViews; when true the title bar is resized and gets a close button
     * that finishes the hosting activity.
     */
    public static final String IS_SINGLE_PAGE = "is_single_page";

    @BindView(R.id.rv_news)
    RecyclerView rvNews;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_my_service)
    TextView tvMyService;
    @BindView(R.id.tv_app_edit)
    TextView tvAppEdit;
    @BindView(R.id.tv_click_to_add_app)
    TextView tvClickToAddApp;
    @BindView(R.id.my_app_drag_grid_view)
    DragGridView favAppDragGridView;
    @BindView(R.id.tv_guest_service)
    TextView tvGuestService;
    @BindView(R.id.guest_grid_view)
    GridView guestGridView;
    @BindView(R.id.wpv)
    WaveProgressView wpv;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.tv_no_app_trying)
    TextView tvNoAppTrying;
    @BindView(R.id.tv_no_app_coming_soon)
    TextView tvNoAppComingSoon;
    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.ll_search_show)
    LinearLayout llSearchShow;
    @BindView(R.id.ll_app_news)
    LinearLayout llAppNews;
    @BindView(R.id.tv_no_app_auth)
    TextView tvNoAppAuth;
    @BindView(R.id.ll_no_app)
    LinearLayout llNoApp;

    @BindView(R.id.service_default_slogan)
    TextView serviceDefaultSlogan;

    /**
     * Adapter of the favourites grid; its list is the working copy of favourites that favouriting,
     * unfavouriting and reordering change and cache.
     */
    private AppDragAdapter favAppDragAdapter;
    private AppGridViewAdapter guestAppAdapter;
    /**
     * Set while a favourite tile is being dragged, so the click that ends a drag is swallowed
     * instead of opening the app.
     */
    private boolean isDragging;

    private AppServicePresenter presenter;
    /**
     * Favourites as last loaded from cache or the presenter; search and the empty-state check read
     * it, while edits go through the drag adapter's list.
     */
    private List<AppService> myFavAppServiceList = new ArrayList<>();

    /**
     * Scratch list rebuilt on each search keystroke from the favourites and every category.
     */
    private List<AppGroupByCategory> mSearchAppGroupByCategoryList = new ArrayList<>();
    private List<AppGroupByCategory> mAppGroupByCategoryList = new ArrayList<>();
    /**
     * One adapter per category grid built in showAppGroupByCategory, kept so edit mode and
     * favourite changes can refresh the grids' editing state.
     */
    private List<AppGridViewAdapter> mAppGridViewAdapterList = new ArrayList<>();

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.ll_service_category_container)
    LinearLayout llServiceCategoryContainer;

    @BindView(R.id.ll_search_container)
    LinearLayout llSearchContainer;
    @BindView(R.id.ll_search_category_container)
    LinearLayout llSearchCategoryContainer;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    /**
     * Divider of the last category view inflated; hidden when no add-service URL is known, because
     * nothing follows the last category then.
     */
    private View lastDivider;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    AppTenantNewsAdapter appTenantNewsAdapter;

    @BindView(R.id.tv_app_news_more)
    TextView tvAppNewsMore;
    /**
     * Backing list of the news adapter; it is refilled in place so the adapter created once keeps
     * seeing current data.
     */
    private List<FreshItem> mFreshItems = new ArrayList<>();

    ThemeBean themeBean;
    /**
     * True from a pull-to-refresh until recommendations arrive; while set, the edit button does
     * nothing.
     */
    private boolean isRefreshing;

    @BindView(R.id.default_my_university)
    ImageView defaultMyUniversity;
    @BindView(R.id.relative_default_teacher)
    RelativeLayout relativeDefaultTeacher;
    @BindView(R.id.my_service_app_edit)
    TextView myServiceAppEdit;
    @BindView(R.id.ll_service_add)
    LinearLayout llServiceAdd;

    /**
     * Builds the fragment with the single-page flag stored in its arguments, so the flag survives
     * fragment re-creation.
     */
    public static AppServiceFragment newInstance(boolean isSinglePage) {
        AppServiceFragment appServiceFragment = new AppServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SINGLE_PAGE, isSinglePage);
        appServiceFragment.setArguments(bundle);
        return appServiceFragment;
    }

    /**
     * Same as newInstance(false): the embedded layout without the close button.
     */
    public static AppServiceFragment newInstance() {
        AppServiceFragment appServiceFragment = new AppServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SINGLE_PAGE, false);
        appServiceFragment.setArguments(bundle);
        return appServiceFragment;
    }

    /**
     * Lets the host check whether the favourites are in edit mode, for example before leaving the
     * screen.
     */
    public boolean isAppEditing() {
        return isAppEditing;
    }

    /**
     * Creates the presenter and also stores it in the base class field, so the base fragment and
     * this class use the same instance.
     */
    @Override
    public void inject() {
        presenter = new AppServicePresenter(this);
        this.mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_service;
    }

    /**
     * Makes the base fragment show the wave progress view; it is closed on data arrival, on a
     * cache hit, or by the timer in initData.
     */
    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    /**
     * The order matters: views and listeners must exist before cached lists are drawn into the
     * adapters, and initData then replaces them with fresh data.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initFromCache();
        initData();
        inflateByVersion();
        // Non-campus builds also apply a theme that may already be set through setThemeBean before
        // the view existed.
        if (!SystemManager.getInstance().isCpdailyCampusVersion()) {
            setTitleBarBg();
        }
    }

    /**
     * Both branches request banner posters and hide the embedded title row; only the non-campus
     * branch shows the TitleBar, tenant name and welcome slogan, and wires its right action to
     * open search.
     */
    private void inflateByVersion() {
        if (SystemManager.getInstance().isCpdailyCampusVersion()) {
            rlTitleBar.setVisibility(View.GONE);
            myServiceAppEdit.setVisibility(View.VISIBLE);
            presenter.getServiceBannerPoster();
            titleBar.setVisibility(View.GONE);

        } else {
            presenter.getServiceBannerPoster();
            rlTitleBar.setVisibility(View.GONE);
            relativeDefaultTeacher.setVisibility(View.VISIBLE);
            myServiceAppEdit.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
            serviceDefaultSlogan.getPaint().setFakeBoldText(true);
            if (tenantInfo == null) {
                // With no cached tenant info, fetches the list for the current tenant id, caches
                // the first entry and fills the title and slogan from it; an empty list leaves
                // them unchanged.
                ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getTenantInfo(SystemManager.getInstance().getTenantId()), new ApiObserver<List<TenantInfo>>() {
                    @Override
                    public void onNextDo(List<TenantInfo> orgModelList) {
                        if (!orgModelList.isEmpty()) {
                            TenantInfo tenantInfo = orgModelList.get(0);
                            SystemManager.saveTenantInfo(tenantInfo);
                            titleBar.setTitleName(tenantInfo.name);
                            // The slogan breaks onto a second line for names longer than six
                            // characters: a seven-character name gets the prefix, a newline, then
                            // the name, while a five-character name follows the prefix on the same
                            // line.
                            if (!TextUtils.isEmpty(tenantInfo.name) && tenantInfo.name.length() > 6) {
                                serviceDefaultSlogan.setText("欢迎来到\n" + tenantInfo.name);
                            } else {
                                serviceDefaultSlogan.setText("欢迎来到" + tenantInfo.name);
                            }
                        }
                    }
                });
            } else {
                // Cached tenant info fills the title and slogan at once with the same
                // six-character rule as the network path.
                titleBar.setTitleName(tenantInfo.name);
                if (!TextUtils.isEmpty(tenantInfo.name) && tenantInfo.name.length() > 6) {
                    serviceDefaultSlogan.setText("欢迎来到\n" + tenantInfo.name);
                } else {
                    serviceDefaultSlogan.setText("欢迎来到" + tenantInfo.name);
                }
            }
            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                @Override
                public void onClick(View view) {
                    performSearchShow();
                }
            });
        }
    }

    /**
     * Only the first theme is kept; later calls are ignored so the title bar does not switch
     * themes again.
     */
    public void setThemeBean(ThemeBean themeBean) {
        if (this.themeBean == null) {
            this.themeBean = themeBean;
            setTitleBarBg();
        }
    }

    /**
     * Can run before the views are bound, or before a theme is set; both cases return and are
     * retried from onViewCreated or setThemeBean.
     */
    public void setTitleBarBg() {
        if (titleBar == null) {
            return;
        }
        if (themeBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(themeBean.title)) {
            titleBar.setTitleName(themeBean.title);
        }
        // Color.parseColor throws on text it cannot parse, so a bad theme color leaves the
        // remaining colors unapplied while the title set above stays.
        try {
            titleBar.setTitleColor(Color.parseColor(themeBean.getTitleCorlor()));
            titleBar.setRightTextColor(Color.parseColor(themeBean.getTitleCorlor()));
            titleBar.getTvTitle().getPaint().setFakeBoldText(true);
            titleBar.setCustomBackground(Color.parseColor(themeBean.getTitleBgcorlor()));
        } catch (Exception ignored) {
        }

    }

    /**
     * In single-page mode the embedded title row is set to 48dp high with a 24dp top margin,
     * converted to pixels through dip2px, and the title is centered with a close button that hides
     * the keyboard and finishes the activity.
     */
    private void initViews() {
        if (getArguments() != null && getArguments().getBoolean(IS_SINGLE_PAGE, false)) {
            rlTitleBar.getLayoutParams().height = UIUtils.dip2px(48);
            ((LinearLayout.LayoutParams) rlTitleBar.getLayoutParams()).topMargin = UIUtils.dip2px(24);
            TextView tvTitleName = (TextView) rlTitleBar.findViewById(R.id.tv_title_name);
            ((RelativeLayout.LayoutParams) tvTitleName.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            tvTitleName.setTextSize(18);
            tvTitleName.setTypeface(Typeface.DEFAULT);
            ImageView ivClose = (ImageView) rlTitleBar.findViewById(R.id.iv_title_close);
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        } else {
            TextView tvTitleName = (TextView) rlTitleBar.findViewById(R.id.tv_title_name);
            tvTitleName.getPaint().setFakeBoldText(true);
        }

        // Only pull-down refresh is enabled; bottom overscroll and load-more are off because the
        // page has no paging.
        tvAppEdit.setVisibility(View.GONE);
        refresh.setOverScrollBottomShow(false);
        refresh.setEnableOverScroll(false);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(false);
        refresh.setAutoLoadMore(false);
        // A refresh sets isRefreshing before reloading so edit mode cannot be toggled until
        // showRecommendAppServiceList clears the flag and finishes the refresh.
        refresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshing = true;
                initData();
            }
        });
    }

    /**
     * The guest grid and favourites grid get their adapters here; category grids get theirs later
     * in showAppGroupByCategory.
     */
    private void initListeners() {
        btnLogin.setOnClickListener(this);
        tvAppEdit.setOnClickListener(this);
        myServiceAppEdit.setOnClickListener(this);
        llServiceAdd.setOnClickListener(this);
        guestAppAdapter = new AppGridViewAdapter(getActivity(), this);
        guestGridView.setAdapter(guestAppAdapter);

        favAppDragAdapter = new AppDragAdapter(getActivity(), this);
        favAppDragGridView.setAdapter(favAppDragAdapter);

        // Unfavouriting is handed to the presenter, which reports back through
        // cancelFavoriteSuccess; a reorder only records the new id string, and the order is saved
        // when the drag ends.
        favAppDragAdapter.setDragAdapterListener(new AppDragAdapter.DragAdapterListener() {

            @Override
            public void onCancelFavourite(AppDragAdapter appDragAdapter, AppService appService) {
                presenter.cancelFavoriteAppService(appDragAdapter, appService);
            }

            @Override
            public void onReorder(String ids) {
                Logger.d(TAG, "onReorder=" + ids);
                mAppIds = ids;
            }
        });
        // The saved order is sent once per drag, and only when a reorder happened, after which
        // mAppIds is cleared so a plain long press saves nothing.
        favAppDragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int position) {
                isDragging = true;
            }

            @Override
            public void endDrag(int position) {
                isDragging = false;
                Logger.d(TAG, "endDrag");
                if (!TextUtils.isEmpty(mAppIds)) {
                    presenter.saveFavAppPosition(favAppDragAdapter.getList(), mAppIds);
                    mAppIds = null;
                }
            }
        });

        // Three cases: the click that ends a drag, with no delete view shown, is swallowed; with
        // the delete view shown the grid handles the position; otherwise the app opens, but not in
        // edit mode.
        favAppDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isDragging && !favAppDragGridView.isDeleteViewVisible()) {
                    isDragging = false;
                } else {
                    if (favAppDragGridView.isDeleteViewVisible()) {
                        favAppDragGridView.clicked(position);
                    } else {
                        if (!isAppEditing) {
                            ApplicationOpenHelper.verifyThenOpenApp(favAppDragAdapter.getList().get(position), getActivity());
                        }
                    }
                }
            }
        });
        // Returning false leaves the long click unconsumed, so the grid's own handling still runs
        // after the drag starts.
        favAppDragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                favAppDragGridView.startDrag(position);
                return false;
            }
        });

        // Opens the search panel and keyboard; the edit button is hidden while searching and shown
        // again on cancel.
        llSearchShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAppEdit.setVisibility(View.GONE);
                llSearchContainer.setVisibility(View.VISIBLE);
                showKeyboard(etSearch);
            }
        });

        // Clearing the text runs the watcher with an empty keyword, which also empties the result
        // views.
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAppEdit.setVisibility(View.VISIBLE);
                llSearchContainer.setVisibility(View.GONE);
                etSearch.setText("");
                hideKeyboard();
            }
        });

        // Searches in memory on every change, without a network call, by substring match on app
        // names.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With keyword "pay", a favourite named "Pay fees" does not match because contains
                // is case-sensitive, while "repay" matches; favourite matches form a group listed
                // first, then one group per category that has matches.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    llEmptySearch.setVisibility(View.GONE);
                    llSearchCategoryContainer.removeAllViews();
                } else {
                    mSearchAppGroupByCategoryList.clear();
                    // Favourites are searched as well as categories, so an app in both shows up in
                    // both groups.
                    if (myFavAppServiceList != null && myFavAppServiceList.size() > 0) {
                        List<AppService> myServiceList = new ArrayList<>();
                        for (AppService appService : myFavAppServiceList) {
                            if (appService.getName().contains(keyword)) {
                                myServiceList.add(appService);
                            }
                        }

                        if (myServiceList.size() > 0) {
                            mSearchAppGroupByCategoryList.add(new AppGroupByCategory("我的服务", myServiceList));
                        }
                    }

                    // Categories with a null app list are skipped, and categories with no matches
                    // add no empty group.
                    if (mAppGroupByCategoryList != null && mAppGroupByCategoryList.size() > 0) {
                        for (AppGroupByCategory appGroupByCategory : mAppGroupByCategoryList) {
                            List<AppService> serviceList = new ArrayList<>();
                            if (appGroupByCategory.getApps() == null) {
                                continue;
                            }
                            for (AppService appService : appGroupByCategory.getApps()) {
                                if (appService.getName().contains(keyword)) {
                                    serviceList.add(appService);
                                }
                            }
                            if (serviceList.size() > 0) {
                                mSearchAppGroupByCategoryList.add(new AppGroupByCategory(appGroupByCategory.getCategoryName(), serviceList));
                            }
                        }
                    }

                    showSearchAppGroupByCategory(mSearchAppGroupByCategoryList, keyword);
                }
            }
        });

        tvAppNewsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AppNewsMoreEvent());
            }
        });
    }

    /**
     * Public entry used by the TitleBar's search action; it does the same as tapping the search
     * bar.
     */
    public void performSearchShow() {
        tvAppEdit.setVisibility(View.GONE);
        llSearchContainer.setVisibility(View.VISIBLE);
        showKeyboard(etSearch);
    }

    /**
     * Logged-in users see cached favourites and categories, or the no-app view when both caches
     * are empty; guests see the cached guest list or an empty container.
     */
    private void initFromCache() {
        if (SystemManager.getInstance().isLogin()) {
            myFavAppServiceList = presenter.getCachedFavAppService();
            mAppGroupByCategoryList = presenter.getCachedGroupByCategory();
            if (myFavAppServiceList.isEmpty() && mAppGroupByCategoryList.isEmpty()) {
                llNoApp.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);
            } else {
                setFavAppServiceListAndNotify(myFavAppServiceList);
                showAppGroupByCategory(mAppGroupByCategoryList);
                if (!SystemManager.getInstance().isTodayCampus()) {
                    tvAppEdit.setVisibility(View.VISIBLE);
                }
                // A cache hit closes the progress view at once instead of waiting for the network.
                closeWaveProgress();
            }
        } else {
            List<AppService> guestAppServiceList = presenter.getCachedGuestAppService();
            if (guestAppServiceList.size() > 0) {
                initGuestAppServiceList(guestAppServiceList);
            } else {
                llContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ids of category groups whose grids never show edit controls; filled in initData and read by
     * showEditingView and the favourite callbacks.
     */
    private List<String> noEditingAdapterGroupIds;

    /**
     * Returns early until inject has created the presenter; also the pull-to-refresh entry point.
     */
    public void initData() {
        if (presenter == null) return;
        // The list must be set before any editing or favourite callback runs, since those read it
        // without a null check.
        noEditingAdapterGroupIds = Arrays.asList("1012", "RecentUseServiceList");

        LoginV6Helper.validate();
        presenter.getServiceDisplay();
        // Closes the progress view after 5000 ms even if no response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeWaveProgress();
            }
        }, 5000);

        // Each load resets the visibility of the guest and favourite sections; the callbacks then
        // show the right ones.
        tvAppEdit.setText("编辑");

        llNoLogin.setVisibility(View.GONE);
        tvGuestService.setVisibility(View.GONE);
        guestGridView.setVisibility(View.GONE);
        tvMyService.setVisibility(View.VISIBLE);

        // In the isTodayCampus mode there is no favourites grid and no editing; the category list
        // is requested with true and shown in the guest grid, while other modes start the
        // favourites chain.
        if (SystemManager.getInstance().isTodayCampus()) {
            guestGridView.setVisibility(View.VISIBLE);
            tvMyService.setVisibility(View.GONE);
            llNoApp.setVisibility(View.GONE);
            tvAppEdit.setVisibility(View.GONE);
            tvClickToAddApp.setVisibility(View.GONE);
            favAppDragGridView.setVisibility(View.GONE);
            llServiceCategoryContainer.setVisibility(View.GONE);
            presenter.getAppGroupByCategoryList(true);
        } else {
            presenter.getFavouriteAppServiceList();
        }

        // The news row appears only in the campus build when the campus info has showInfoTopic
        // equal to 1; a null campus info hides it.
        if (SystemManager.getInstance().isCpdailyCampusVersion()) {
            if (myCampusInfo != null) {
                if (myCampusInfo.showInfoTopic == 1) {
                    presenter.getTenantNews();
                } else {
                    llAppNews.setVisibility(View.GONE);
                }
            } else {
                llAppNews.setVisibility(View.GONE);
            }
        } else {
            llAppNews.setVisibility(View.GONE);
        }
    }

    /**
     * Guests never see the no-app view, even if a previous logged-in state left it visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!SystemManager.getInstance().isLogin()) {
            llNoApp.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the views registered in initListeners; both edit views share one case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                PageHelper.openLoginPage();
                break;
            }
            // Opens the add-service page only after showServiceDisplay has supplied a non-empty
            // URL.
            case R.id.ll_service_add: {
                if (!TextUtils.isEmpty(innerAppUrl)) {
                    BrowsePageActivity.open("", innerAppUrl, false, "", false);
                }
                break;
            }
            // The tap is tracked before the login check, so taps by guests are tracked too.
            case R.id.my_service_app_edit:
            case R.id.tv_app_edit: {

                ShenCeHelper.track(ShenCeEvent.CLICK_SCHOOL.getActionName(), new ClickSchoolEventProperty("编辑服务").toJsonObject());

                if (!SystemManager.getInstance().isLogin()) {
                    PageHelper.openLoginPage();
                } else {
                    // Campus status 1 toggles edit mode; 2 offers a re-validation dialog that
                    // opens the identity login page when tenant info exists; 3 offers a dialog
                    // that only re-validates; other values do nothing.
                    int campusStatus = LoginCommonHelper.getCampusStatus();
                    if (campusStatus == 1) {
                        // Toggling is blocked during a refresh because showRecommendAppServiceList
                        // leaves edit mode on arrival.
                        if (!isRefreshing) {
                            if (isAppEditing) {
                                isAppEditing = false;
                                // Entering edit mode disables pull-to-refresh and hides the
                                // add-service entry; leaving restores both, the entry only when a
                                // URL is known.
                                showEditingView(false);
                                tvAppEdit.setText("编辑");
                                myServiceAppEdit.setText("编辑");
                                refresh.setEnableRefresh(true);
                                if (!TextUtils.isEmpty(innerAppUrl)) {
                                    llServiceAdd.setVisibility(View.VISIBLE);
                                }
                            } else {
                                isAppEditing = true;
                                showEditingView(true);
                                tvAppEdit.setText("完成");
                                myServiceAppEdit.setText("完成");
                                refresh.setEnableRefresh(false);
                                llServiceAdd.setVisibility(View.GONE);
                            }
                        }
                    } else if (campusStatus == 2) {
                        DialogUtils.createAlertDialog(getActivity(), "身份失效",
                                "校内身份已失效，请重新验证", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //重新验证
                                        LoginV6Helper.validate();
                                        if (SystemManager.getInstance().getTenantInfo() != null) {
                                            getActivity().startActivity(new Intent(getActivity(), IdsLoginActivity.class).putExtra("hide_register", true));
                                        }
                                    }
                                }).show();
                    } else if (campusStatus == 3) {
                        //查看失败   服务器出现故障
                        DialogUtils.createAlertDialog(getActivity(), "查看失败",
                                "校内平台服务器故障，请稍后再试", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //重新验证
                                        LoginV6Helper.validate();
                                    }
                                }).show();
                    }
                }
            }
            break;
        }
    }

    /**
     * Edit-mode flag read by the click handlers and the favourite callbacks, and cleared when
     * recommendations arrive.
     */
    private boolean isAppEditing = false;

    /**
     * The guest label is shown only outside the isTodayCampus mode, where the guest grid stands in
     * for categories.
     */
    private void initGuestAppServiceList(List<AppService> guestAppServiceList) {
        llContainer.setVisibility(View.VISIBLE);
        if (!SystemManager.getInstance().isTodayCampus()) {
            tvGuestService.setVisibility(View.VISIBLE);
            tvGuestService.setText("游客服务 ");
        }
        guestGridView.setVisibility(View.VISIBLE);
        guestAppAdapter.setListInfo(guestAppServiceList);
    }

    /**
     * Comma-free string of reordered ids from onReorder, held until endDrag saves it.
     */
    private String mAppIds;
    private final String RECENT_USE_SERVICE_LIST = "RecentUseServiceList";

    /**
     * A null or empty list gives the favourites adapter a new empty list and shows the add hint,
     * so later favouriting adds to that new list.
     */
    public void setFavAppServiceListAndNotify(List<AppService> favouriteAppServiceList) {
        if (SystemManager.getInstance().isTodayCampus()) {
            tvAppEdit.setVisibility(View.GONE);
            tvClickToAddApp.setVisibility(View.GONE);
            favAppDragGridView.setVisibility(View.GONE);

        } else {
            if (favouriteAppServiceList == null || favouriteAppServiceList.isEmpty()) {
                tvClickToAddApp.setVisibility(View.VISIBLE);
                favAppDragGridView.setVisibility(View.GONE);
                favAppDragAdapter.setListInfo(new ArrayList<AppService>());
            } else {
                tvClickToAddApp.setVisibility(View.GONE);
                favAppDragGridView.setVisibility(View.VISIBLE);
                favAppDragAdapter.setListInfo(favouriteAppServiceList);
            }
            tvMyService.setText("我的服务 ");
        }
    }

    /**
     * Rebuilds every category grid from scratch; empty categories are skipped and get no view or
     * adapter.
     */
    public void showAppGroupByCategory(List<AppGroupByCategory> appGroupByCategoryList) {
        if (appGroupByCategoryList == null) return;
        // Iterates a copy, so later changes to the caller's list do not affect this pass.
        List<AppGroupByCategory> mList = new ArrayList<>(
                appGroupByCategoryList);
        llServiceCategoryContainer.setVisibility(View.VISIBLE);
        llServiceCategoryContainer.removeAllViews();
        mAppGridViewAdapterList.clear();
        for (int i = 0; i < mList.size(); i++) {
            final AppGroupByCategory appGroupByCategory = mList.get(i);
            if (appGroupByCategory.getApps() == null || appGroupByCategory.getApps().isEmpty()) {
                continue;
            }

            View view = LayoutInflater.from(UIUtils.getContext()).inflate(
                    R.layout.app_service_cateroty, null);
            // Overwritten for each inflated category, so after the loop it holds the divider of
            // the last category shown.
            lastDivider = view.findViewById(R.id.divider);
            TextView tvCategory = (TextView) view.findViewById(R.id.serviceLabel);
            GridView groupGridView = (GridView) view.findViewById(R.id.serviceLabelAppGridView);
            AppGridViewAdapter appGridViewAdapter = new AppGridViewAdapter(getActivity(), this);
            // A favourite tap goes to the presenter with this grid's adapter, so favoriteSuccess
            // can update this grid.
            appGridViewAdapter.setOnStoreAppListener(new AppGridViewAdapter.OnStoreAppListener() {
                @Override
                public void onFavourite(AppGridViewAdapter appGridViewAdapter, AppService appService) {
                    presenter.favoriteAppService(appGridViewAdapter, appService);
                }
            });
            groupGridView.setAdapter(appGridViewAdapter);
            tvCategory.setText(appGroupByCategory.getCategoryName());
            appGridViewAdapter.setListInfo(appGroupByCategory.getApps());
            // The group id lets showEditingView skip the groups listed in
            // noEditingAdapterGroupIds.
            appGridViewAdapter.setGroupId(appGroupByCategory.getCategoryId());

            llServiceCategoryContainer.addView(view);
            mAppGridViewAdapterList.add(appGridViewAdapter);
        }

        // Hides the trailing divider when there is no add-service entry below the categories.
        if (lastDivider != null && TextUtils.isEmpty(innerAppUrl)) {
            lastDivider.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the empty-search view for no groups; otherwise inflates one view per non-empty group.
     */
    public void showSearchAppGroupByCategory(List<AppGroupByCategory> appGroupByCategoryList, String keyword) {
        llSearchCategoryContainer.removeAllViews();
        if (appGroupByCategoryList == null || appGroupByCategoryList.isEmpty()) {
            llEmptySearch.setVisibility(View.VISIBLE);
            return;
        }
        llEmptySearch.setVisibility(View.GONE);
        for (AppGroupByCategory appGroupByCategory : appGroupByCategoryList) {
            if (appGroupByCategory.getApps() == null || appGroupByCategory.getApps().isEmpty()) {
                continue;
            }
            View view = LayoutInflater.from(UIUtils.getContext()).inflate(
                    R.layout.app_service_cateroty, null);
            TextView tvCategory = (TextView) view.findViewById(R.id.serviceLabel);
            GridView groupGridView = (GridView) view.findViewById(R.id.serviceLabelAppGridView);
            AppGridViewAdapter appGridViewAdapter = new AppGridViewAdapter(getActivity(), this);
            groupGridView.setAdapter(appGridViewAdapter);
            tvCategory.setText(appGroupByCategory.getCategoryName());
            // The keyword goes to the adapter along with the apps; these adapters are not kept and
            // get no favourite listener.
            appGridViewAdapter.setListInfo(appGroupByCategory.getApps(), keyword);
            llSearchCategoryContainer.addView(view);
        }
    }

    @BindView(R.id.ll_empty_search)
    LinearLayout llEmptySearch;

    /**
     * Switches the favourites grid and each editable category grid; category grids also get the
     * favourites list to mark which apps are favourites.
     */
    private void showEditingView(boolean isEditing) {
        favAppDragAdapter.showEditingView(isEditing);
        for (AppGridViewAdapter adapter : mAppGridViewAdapterList) {
            if (!noEditingAdapterGroupIds.contains(adapter.getGroupId())) {
                adapter.showEditingView(isEditing, favAppDragAdapter.getList());
            }
        }
    }

    /**
     * Sets isRecommendAppFlag on every favourite and category app whose id is in the recommended
     * set; the flag is only set here, never cleared.
     */
    private void checkIsRecommendApp(Set<String> myAppIdSet, List<AppService> favList,
                                     List<AppGroupByCategory> allAppList) {
        if (favList != null && !favList.isEmpty()) {
            for (AppService app : favList) {
                if (myAppIdSet.contains(app.appId)) {
                    app.isRecommendAppFlag = true;
                }
            }
        }

        if (allAppList != null && !allAppList.isEmpty()) {
            for (AppGroupByCategory category : allAppList) {
                List<AppService> apps = category.getApps();
                if (apps != null && !apps.isEmpty()) {
                    for (AppService app : apps) {
                        if (myAppIdSet.contains(app.appId)) {
                            app.isRecommendAppFlag = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Add-service page URL from showServiceDisplay; its presence controls the add entry and the
     * last divider.
     */
    private String innerAppUrl;

    /**
     * Stores the URL only when non-empty; an empty value hides the entry but keeps any URL stored
     * earlier.
     */
    @Override
    public void showServiceDisplay(String serviceDisplayBean) {
        if (!TextUtils.isEmpty(serviceDisplayBean)) {
            innerAppUrl = serviceDisplayBean;
            llServiceAdd.setVisibility(View.VISIBLE);
        } else {
            llServiceAdd.setVisibility(View.GONE);
        }
    }

    /**
     * With posters, the default images are hidden and the banner auto-plays every 3000 ms; an
     * empty title is added for each poster without a name so titles stay aligned with images by
     * index.
     */
    @Override
    public void showServiceBanner(@Nullable final List<Poster> posters) {
        if (posters != null && !posters.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            defaultMyUniversity.setVisibility(View.GONE);
            relativeDefaultTeacher.setVisibility(View.GONE);
            List<String> bannerTitle = new ArrayList<>();
            boolean hasTitle = false;
            for (Poster poster : posters) {
                if (TextUtils.isEmpty(poster.getAdName())) {
                    bannerTitle.add("");
                } else {
                    bannerTitle.add(poster.getAdName());
                    hasTitle = true;
                }
            }
            // Style 3 is used when at least one poster has a name, otherwise style 2.
            if (hasTitle) {
                banner.setBannerStyle(3);
            } else {
                banner.setBannerStyle(2);
            }
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader())
                    //设置图片集合
                    .setImages(posters)
                    .setBannerTitles(bannerTitle)
                    //设置轮播时间
                    .setDelayTime(3000)
                    //设置自动轮播
                    .isAutoPlay(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            ShenCeHelper.track(ShenCeEvent.CLICK_SCHOOL.getActionName(), new ClickSchoolEventProperty("banner").toJsonObject());
                            // Index matches the posters list captured at setup; a null poster is
                            // ignored.
                            Poster poster = posters.get(position);
                            if (poster != null) {
                                UrlRouter.openLinkWithTitle(getActivity(), poster.getLinkUrl(), poster.getDescr(), "");
                            }
                        }
                    })
                    .start();
        } else {
            banner.setVisibility(View.GONE);
            // With no posters, isShowPoster 0 hides every default image; the initial -1 or any
            // other value shows the teacher image for teachers and the university image otherwise.
            if (isShowPoster == 0) {
                defaultMyUniversity.setVisibility(View.GONE);
                relativeDefaultTeacher.setVisibility(View.GONE);
            } else {
                if (SystemManager.getInstance().isTeacher()) {
                    defaultMyUniversity.setVisibility(View.GONE);
                    relativeDefaultTeacher.setVisibility(View.VISIBLE);
                } else {
                    defaultMyUniversity.setVisibility(View.VISIBLE);
                    relativeDefaultTeacher.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * An empty guest list hides the container and, in the isTodayCampus mode, shows the no-app
     * view; a non-empty list is shown and cached.
     */
    @Override
    public void showGuestAppServiceList(List<AppService> guestAppServiceList) {
        closeWaveProgress();
        if (guestAppServiceList == null || guestAppServiceList.isEmpty()) {
            llContainer.setVisibility(View.GONE);
            if (SystemManager.getInstance().isTodayCampus()) {
                llNoApp.setVisibility(View.VISIBLE);
            }
        } else {
            initGuestAppServiceList(guestAppServiceList);
            presenter.cacheGuestAppService(guestAppServiceList);
        }
    }

    /**
     * Adds the app to the favourites list unless contains already finds it, so repeated success
     * does not duplicate it, then refreshes the grid, category edit marks and cache.
     */
    @Override
    public void favoriteSuccess(AppGridViewAdapter appGridViewAdapter, AppService appService) {
        if (!favAppDragAdapter.getList().contains(appService)) {
            favAppDragAdapter.getList().add(appService);
        }
        setFavAppServiceListAndNotify(favAppDragAdapter.getList());
        // The adapter is null when recommendations are auto-favourited; then the category grids
        // are not refreshed.
        if (appGridViewAdapter != null) {
            for (AppGridViewAdapter adapter : mAppGridViewAdapterList) {
                if (!noEditingAdapterGroupIds.contains(adapter.getGroupId())) {
                    adapter.showEditingView(isAppEditing, favAppDragAdapter.getList());
                }
            }
        }

        presenter.cacheFavAppService(favAppDragAdapter.getList());

    }

    /**
     * Removes the app from the working list, refreshes the dragged grid, resyncs category edit
     * marks with the current edit state, and caches the result.
     */
    @Override
    public void cancelFavoriteSuccess(final AppDragAdapter appDragAdapter, AppService appService) {
        favAppDragAdapter.getList().remove(appService);
        setFavAppServiceListAndNotify(favAppDragAdapter.getList());
        appDragAdapter.notifyDataSetChanged();
        for (AppGridViewAdapter adapter : mAppGridViewAdapterList) {
            if (!noEditingAdapterGroupIds.contains(adapter.getGroupId())) {
                adapter.showEditingView(isAppEditing, favAppDragAdapter.getList());
            }
        }

        presenter.cacheFavAppService(favAppDragAdapter.getList());
    }

    /**
     * The list is copied into mFreshItems with one extra FreshItem(true) appended, so 3 news items
     * give 4 adapter entries.
     */
    @Override
    public void showTenantNews(List<FreshItem> list) {
        llAppNews.setVisibility(View.VISIBLE);
        mFreshItems.clear();
        mFreshItems.addAll(list);
        mFreshItems.add(new FreshItem(true));
        // Adapter and horizontal single-row layout are built once; later calls just notify the
        // adapter.
        if (appTenantNewsAdapter == null) {
            appTenantNewsAdapter = new AppTenantNewsAdapter(mActivity, mFreshItems);
            rvNews.setLayoutManager(new GridLayoutManager(mActivity, 1, GridLayoutManager.HORIZONTAL, false));
            rvNews.setNestedScrollingEnabled(false);
            rvNews.setScrollContainer(false);
            rvNews.setAdapter(appTenantNewsAdapter);
        } else {
            appTenantNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sums app counts across categories, treating a null list or null app list as zero; a list of
     * two categories with 3 and 0 apps gives 3.
     */
    private int getAppCountInCategory(List<AppGroupByCategory> appGroupByCategoryList) {
        if (appGroupByCategoryList == null) return 0;
        int count = 0;
        for (AppGroupByCategory appGroupByCategory : appGroupByCategoryList) {
            if (appGroupByCategory.getApps() != null) {
                count += appGroupByCategory.getApps().size();
            }
        }
        return count;
    }

    /**
     * Keeps the favourites and requests categories with false; categories then lead to the
     * recommendation request.
     */
    @Override
    public void showFavouriteAppServiceList(List<AppService> favouriteAppServiceList) {
        myFavAppServiceList = favouriteAppServiceList;
        presenter.getAppGroupByCategoryList(false);
    }

    /**
     * Stores the categories, aligns favourites with them, then requests recommendations, whose
     * callback renders and caches all lists.
     */
    @Override
    public void showAppGroupByCategoryList(List<AppGroupByCategory> appGroupByCategoryList) {
        mAppGroupByCategoryList = appGroupByCategoryList;

        updateFromLocalGroup();

        presenter.getRecommendAppServiceList();
    }

    /**
     * Replaces each favourite with the matching category instance, so the favourites list and the
     * category lists hold the same objects and flags set on one show in both.
     */
    public void updateFromLocalGroup() {
        int favSize = myFavAppServiceList.size();
        for (int i = 0; i < favSize; i++) {
            AppService app = myFavAppServiceList.get(i);
            String appId = app.getAppId();
            AppService appServiceFromGroupList = getAppServiceFromGroupList(appId);
            if (appServiceFromGroupList != null) {
                myFavAppServiceList.set(i, appServiceFromGroupList);
            }
        }
    }

    /**
     * Returns the first app in category order whose id equals appId ignoring case, or null when
     * none matches.
     */
    @Nullable
    private AppService getAppServiceFromGroupList(String appId) {
        for (AppGroupByCategory group : mAppGroupByCategoryList) {
            List<AppService> list = group.getApps();
            if (list != null) {
                for (AppService app : list) {
                    if (appId.equalsIgnoreCase(app.getAppId())) {
                        return app;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Final step of the load chain: ends progress and refresh, caches the recommendations and
     * clears isRefreshing before rendering.
     */
    @Override
    public void showRecommendAppServiceList(final List<AppService> recommendAppServiceList) {
        closeWaveProgress();
        refresh.finishRefreshing();
        presenter.cacheRecommendAppService(recommendAppServiceList);
        isRefreshing = false;
        // Any edit mode is left because the grids are rebuilt below.
        if (isAppEditing) {
            isAppEditing = false;
            showEditingView(false);
            tvAppEdit.setText("编辑");
            myServiceAppEdit.setText("编辑");
            refresh.setEnableRefresh(true);
            if (!TextUtils.isEmpty(innerAppUrl)) {
                llServiceAdd.setVisibility(View.VISIBLE);
            }
        }

        //默认安装常用应用
        if (SystemManager.getInstance().isServiceFirstLogin(true) && (myFavAppServiceList == null || myFavAppServiceList.isEmpty())
                && !SystemManager.getInstance().isTodayCampus()) {
            // On the first service login with no favourites, outside the isTodayCampus mode, the
            // recommendations become the favourites and each is favourited through the presenter
            // with a null adapter.
            myFavAppServiceList = recommendAppServiceList;
            for (AppService service : recommendAppServiceList) {
                presenter.favoriteAppService(null, service);
            }
        }

        // The no-app view is shown when favourites are empty and categories are missing or hold no
        // apps in total.
        if ((myFavAppServiceList == null || myFavAppServiceList.isEmpty()) &&
                (mAppGroupByCategoryList == null || mAppGroupByCategoryList.isEmpty() || getAppCountInCategory(mAppGroupByCategoryList) == 0)) {
            llNoApp.setVisibility(View.VISIBLE);
            // Status 1 shows the plain empty message; any other status shows an identity-expired
            // message with a button.
            int campusStatus = LoginCommonHelper.getCampusStatus();
            if (campusStatus == 1) {
                tvNoAppTrying.setText("暂时还没有服务哦~");
                tvNoAppComingSoon.setVisibility(View.GONE);
                tvNoAppAuth.setVisibility(View.GONE);
            } else {
                tvNoAppTrying.setText("认证失效");
                tvNoAppComingSoon.setVisibility(View.VISIBLE);
                tvNoAppComingSoon.setText("校内身份失效，重新认证才能访问服务");
                tvNoAppAuth.setVisibility(View.VISIBLE);
                tvNoAppAuth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status 2 opens the identity login page when tenant info exists; status 3
                        // shows a server-failure dialog; others do nothing.
                        if (campusStatus == 2) {
                            //重新验证
                            if (SystemManager.getInstance().getTenantInfo() != null) {
                                startActivity(new Intent(getActivity(), IdsLoginActivity.class)
                                        .putExtra("hide_register", true));
                            }
                        } else if (campusStatus == 3) {
                            //查看失败   服务器出现故障
                            DialogUtils.createSimpleAlertDialog(getActivity(),
                                    "认证失败", "校内平台服务器故障，请稍后再试").show();
                        }
                    }
                });
            }

            // The main container and edit button are hidden while the no-app view is up.
            llContainer.setVisibility(View.GONE);
            tvAppEdit.setVisibility(View.GONE);
        } else {
            llNoApp.setVisibility(View.GONE);
            llContainer.setVisibility(View.VISIBLE);
            if (!SystemManager.getInstance().isTodayCampus()) {
                tvAppEdit.setVisibility(View.VISIBLE);
            }
            // Builds the set of recommended ids used to mark favourites and category apps.
            Set<String> myAppIdSet = new HashSet<>();
            if (recommendAppServiceList != null) {
                for (AppService app : recommendAppServiceList) {
                    myAppIdSet.add(app.appId);
                }
            }
            checkIsRecommendApp(myAppIdSet, myFavAppServiceList, mAppGroupByCategoryList);
            // Picks the second favourite as the tip anchor when there are at least two, otherwise
            // the first: with 5 favourites index 1 is tagged, with 1 favourite index 0.
            if (!myFavAppServiceList.isEmpty()) {
                AppService theFirst = myFavAppServiceList.get(myFavAppServiceList.size() >= 2 ? 1 : 0);
                theFirst.tipViewId = R.id.my_app_view;
            }
            // Favourites are shown and cached before categories are rebuilt and cached.
            setFavAppServiceListAndNotify(myFavAppServiceList);
            presenter.cacheFavAppService(myFavAppServiceList);
            showAppGroupByCategory(mAppGroupByCategoryList);
            presenter.cacheGroupByCategory(mAppGroupByCategoryList);
        }
    }

    /**
     * Resumes banner auto-play when the fragment becomes visible; the banner may be unbound, hence
     * the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    /**
     * Stops auto-play while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            //结束轮播
            banner.stopAutoPlay();
        }
    }

    /**
     * Set by the host through setMyCampusInfo; initData reads it to decide on news.
     */
    private MyCampusInfo myCampusInfo;
    /**
     * Poster display setting from campus info; -1 until setMyCampusInfo is called.
     */
    private int isShowPoster = -1;

    /**
     * Expects a non-null campus info, since its showCampusPoster value is read at once.
     */
    public void setMyCampusInfo(MyCampusInfo campusInfo) {
        myCampusInfo = campusInfo;
        isShowPoster = myCampusInfo.showCampusPoster;
    }
}
