/*
 * Shows a campus news screen: a header chosen by a constructor argument, then one tab and page per
 * news channel fetched from the server. onViewCreated reads the header mode, sets up the header
 * and, in HIDE_TITLE_BAR mode, the menu icons, then calls initData. initData requests the channel
 * list, and the response drives initTab, which builds the tabs, the child fragments and the pager.
 * The fragment's own fields hold the theme, the channel list and the feature-menu items. Both
 * network callbacks and setThemeBean can run before or after the views exist, so they check that
 * views are present before using them.
 */
package com.belnevia.solrifen.plus.ui.myuniversity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.MenuPopActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplayItemInfo;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ChannelBean;
import com.belnevia.solrifen.plus.model.ThemeBean;
import com.belnevia.solrifen.plus.ui.myuniversity.recommendnews.RecommendNewsFragment;
import com.belnevia.solrifen.plus.ui.myuniversity.schoolnews.CommonNewsFragment;
import com.belnevia.solrifen.plus.ui.myuniversity.yiban.YibanNewsFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.UrlRouter;

public class SchoolNewsFragment extends MvpFragment {

    /**
     * Arguments key read in onViewCreated; its value picks one of the header modes below.
     */
    public static final String SHOW_TITLE_TYPE = "show_title_type";
    public static final int HIDE_TOP = 1;
    public static final int HIDE_TITLE_BAR = 2;
    /**
     * Header mode from the arguments: HIDE_TOP shows the TitleBar, HIDE_TITLE_BAR shows the themed
     * top row, and 0 (the default when there are no arguments) hides both. Any other value leaves
     * the visibility the layout gives.
     */
    int showTitleTYpe;

    @BindView(R.id.news_tab)
    SlidingTabLayout newsTab;
    @BindView(R.id.relative_tablayout)
    RelativeLayout relativeTablayout;
    @BindView(R.id.news_page)
    ViewPager newsPage;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.bottom_view)
    View noDataView;
    @BindView(R.id.platform_title)
    TextView platformTitle;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.iv_boya)
    ImageView ivBoya;
    @BindView(R.id.title_top)
    LinearLayout titleTop;
    @BindView(R.id.status_bar)
    View statusBar;
    LoginUserInfo userInfo;
    /**
     * Pages for the pager, in the same order as tabTitles; filled by initTab.
     */
    List<Fragment> fragmentList;
    ThemeBean themeBean;
    public static final String RECOMMEND = "推荐";
    /**
     * Tab labels, sized to the channel list after the RECOMMEND entry has been added.
     */
    String[] tabTitles;
    /**
     * Channel list from the server; initTab may insert a RECOMMEND entry at index 0 of this same
     * list.
     */
    List<ChannelBean> list;
    /**
     * Feature-menu items; stays null until getDisplayItems succeeds. The right-icon click handler
     * treats null as "not loaded yet".
     */
    ArrayList<HomeDisplayItemInfo> mDisplayItems;

    public static SchoolNewsFragment newInstance() {
        return new SchoolNewsFragment();
    }

    /**
     * Passes the header mode through arguments so that it is read again in onViewCreated.
     */
    public static SchoolNewsFragment newInstance(int showTitleTYpe) {
        SchoolNewsFragment fragment = new SchoolNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SHOW_TITLE_TYPE,showTitleTYpe);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_news;
    }

    @Override
    public void inject() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, showTitleTYpe keeps its default of 0, which hides both headers.
        if (getArguments() != null) {
            showTitleTYpe = getArguments().getInt(SHOW_TITLE_TYPE);
        }
        if (showTitleTYpe == HIDE_TOP) {
            titleBar.setVisibility(View.VISIBLE);
            titleTop.setVisibility(View.GONE);
        } else if (showTitleTYpe == HIDE_TITLE_BAR) {
            titleBar.setVisibility(View.GONE);
            titleTop.setVisibility(View.VISIBLE);
            // Applies a theme that setThemeBean stored before the views existed, because at that
            // point setTitleBarBg returned early.
            setTitleBarBg();
            if(!SystemManager.getInstance().isCpdailyCampusVersion()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    // 获取状态栏高度的资源id
                    statusBar.setVisibility(View.VISIBLE);
                    // getIdentifier returns 0 when the platform has no status_bar_height dimen, so
                    // the app's own dimen is used as a fallback. The spacer view is then set to
                    // that height in pixels.
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId <= 0) {
                        resourceId = R.dimen.status_bar_height;
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(resourceId));
                    statusBar.setLayoutParams(lp);
                } else {
                    statusBar.setVisibility(View.GONE);
                }
            }else {
                statusBar.setVisibility(View.GONE);
            }



            // Menus are set up only in HIDE_TITLE_BAR mode, since ivBoya and rightIcon belong to
            // the top row shown here.
            initMenus();


            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the menu has not loaded yet, a click starts a new request. With one item
                    // it runs that item directly. Any other count, including zero, opens
                    // MenuPopActivity with the full list from the foreground activity.
                    if (mDisplayItems == null) {
                        ToastUtils.show("获取菜单配置，请稍后...");
                        getDisplayItems();
                    } else if (mDisplayItems.size() == 1) {

                        MenuPopActivity.handleItemClick(getNotNullActivity(), mDisplayItems.get(0).name, mDisplayItems.get(0).openUrl);
                    } else {
                        BaseActivity activity = BaseActivity.getForegroundActivity();
                        Intent intent = new Intent(activity, MenuPopActivity.class);
                        intent.putParcelableArrayListExtra("HomeDisplayItemInfo", mDisplayItems);
                        activity.startActivity(intent);
                    }
                }
            });
        } else if (showTitleTYpe == 0) {
            titleBar.setVisibility(View.GONE);
            titleTop.setVisibility(View.GONE);
        }
        initData();
    }

    /**
     * Only the first theme is kept; later calls do nothing, so the header colours cannot change
     * once set.
     */
    public void setThemeBean(ThemeBean bean) {
        if (themeBean == null) {
            themeBean = bean;
            setTitleBarBg();
        }
    }

    /**
     * Colours the title, the right icon and the header background from the theme. If the views are
     * not bound yet, or no theme is set, nothing changes. If a colour string fails to parse, the
     * exception is caught, and every step before the failing one stays applied.
     */
    private void setTitleBarBg() {
        if (platformTitle == null) {
            return;
        }
        if (themeBean != null) {
            try {
                platformTitle.setTextColor(Color.parseColor(themeBean.getTitleCorlor()));
                // Before the menu items load, the default icon is used. Once they load, one item
                // gives scan_icon and any other count gives action_more, matching the icon that
                // getDisplayItems sets.
                int iconRes = R.drawable.right_scan_icon;
                if (mDisplayItems != null) {
                    iconRes = mDisplayItems.size() == 1 ? R.drawable.scan_icon : R.drawable.action_more;
                }
                Drawable drawable = getResources().getDrawable(iconRes).mutate();
                rightIcon.setImageDrawable(CommonUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor(themeBean.getTitleCorlor()))));
                platformTitle.getPaint().setFakeBoldText(true);
                titleTop.setBackgroundColor(Color.parseColor(themeBean.getTitleBgcorlor()));
            } catch (Exception e) {

            }
        }

    }


    private void initData() {
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        getNewsTabList();

    }

    private void getNewsTabList() {
        // The result is assigned directly to list, and the tabs are built only when the request
        // succeeds through onNextDo.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getTenantChannel(),new ApiObserver<List<ChannelBean>>() {
            @Override
            public void onNextDo(List<ChannelBean> s) {
                list = s;
                initTab();
            }
        });
    }

    private void initTab() {
        // With no channels, the tabs and pager are hidden and the empty view is shown instead.
        if (CollectionUtils.isEmpty(list)) {
            relativeTablayout.setVisibility(View.GONE);
            newsPage.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        // A single channel needs no tab strip, so the bar is hidden but the pager still shows that
        // one page.
        if (list.size() == 1) {
            relativeTablayout.setVisibility(View.GONE);
        }
        // With two or more channels, a RECOMMEND entry with no channelId is added in front. For
        // example, 3 channels become 4 tabs, and position 0 is RecommendNewsFragment.
        if (list.size() >= 2) {
            ChannelBean bean = new ChannelBean();
            bean.name = RECOMMEND;
            list.add(0, bean);
        }
        tabTitles = new String[list.size()];
        fragmentList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            ChannelBean bean = list.get(i);
            if (bean == null) {
                continue;
            }
            tabTitles[i] = list.get(i).name;
            // The page type is chosen by the RECOMMEND name first, then by the channelId
            // "yb_channel_circle", and otherwise a CommonNewsFragment is used for that channel.
            if (TextUtils.equals(bean.name, RECOMMEND)) {
                RecommendNewsFragment recommendNewsFragment = RecommendNewsFragment.newInstance();
                fragmentList.add(recommendNewsFragment);
            } else if (TextUtils.equals(bean.channelId, "yb_channel_circle")) {
                YibanNewsFragment yibanNewsFragment = YibanNewsFragment.newInstance();
                fragmentList.add(yibanNewsFragment);
                // The page at index 0 is loaded here because setting the adapter does not trigger
                // onPageSelected for the first page. In a list of one channel, that single page is
                // refreshed immediately.
                if (i == 0) {
                    yibanNewsFragment.callRefresh();
                }
            } else {
                CommonNewsFragment fragment = CommonNewsFragment.newInstance(bean.channelId, bean.name);
                fragmentList.add(fragment);
                if (i == 0) {
                    fragment.callRefresh();
                }
            }

        }
        newsPage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // Each page loads its content lazily, the first time it is selected; see initPage.
        newsPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the page count, so every page stays alive and keeps its loaded state
        // while the user swipes.
        newsPage.setOffscreenPageLimit(tabTitles.length);
        newsTab.setViewPager(newsPage, tabTitles);
    }

    /**
     * Calls callRefresh on the selected page only when isLoaded reports false, so returning to a
     * tab does not load it again. Each of the three page types is handled the same way.
     */
    private void initPage(int position) {
        if (!CollectionUtils.isEmpty(fragmentList)) {
            Fragment fragment = fragmentList.get(position);
            if (fragment != null) {
                if (fragment instanceof RecommendNewsFragment) {
                    RecommendNewsFragment recommendNewsFragment = (RecommendNewsFragment) fragment;
                    if (!recommendNewsFragment.isLoaded()) {
                        recommendNewsFragment.callRefresh();
                    }
                } else if (fragment instanceof CommonNewsFragment) {
                    CommonNewsFragment commonNewsFragment = (CommonNewsFragment) fragment;
                    if (!commonNewsFragment.isLoaded()) {
                        commonNewsFragment.callRefresh();
                    }
                } else if (fragment instanceof YibanNewsFragment) {
                    YibanNewsFragment yibanNewsFragment = (YibanNewsFragment) fragment;
                    if (!yibanNewsFragment.isLoaded()) {
                        yibanNewsFragment.callRefresh();
                    }
                }
            }
        }
    }


    private void initMenus() {
        // The ivBoya entry appears only when a student or teacher robot is enabled and isDefault()
        // is false.
        if ((SystemManager.getInstance().isStudentRobotEnable() || SystemManager.getInstance().isTeacherRobotEnable()) && !SystemManager.getInstance().isDefault()) {
            ivBoya.setVisibility(View.VISIBLE);
            ivBoya.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openBoya(getNotNullActivity());
                }
            });
        } else {
            ivBoya.setVisibility(View.GONE);
        }
        // Starts loading the menu as soon as the header is set up, so that the right icon is ready
        // before the user taps it.
        getDisplayItems();
    }

    private void getDisplayItems() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getFeatureAppItem(),new ApiObserver<List<HomeDisplayItemInfo>>() {
            @Override
            public void onNextDo(List<HomeDisplayItemInfo> datas) {
                // A null rightIcon means the views were unbound, for example after unbind cleared
                // them, before the response arrived. In that case the response is dropped.
                if (rightIcon != null) {
                    mDisplayItems = SystemManager.getInstance().getDisplayItems(datas);
                    rightIcon.setVisibility(View.VISIBLE);
                    rightIcon.setClickable(true);
                    int iconRes;
                    // The plain icon is set first, so a usable icon remains even if tinting fails.
                    // Tinting throws when themeBean is still null, and that exception is caught.
                    if (mDisplayItems.size() == 1) {
                        iconRes = R.drawable.scan_icon;
                        rightIcon.setImageResource(R.drawable.scan_icon);
                    } else {
                        iconRes = R.drawable.action_more;
                        rightIcon.setImageResource(R.drawable.action_more);
                    }
                    try {
                        Drawable drawable = getResources().getDrawable(iconRes).mutate();
                        rightIcon.setImageDrawable(CommonUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor(themeBean.getTitleCorlor()))));
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

}
