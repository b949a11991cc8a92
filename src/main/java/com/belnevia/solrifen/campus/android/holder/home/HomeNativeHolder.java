/*
 * Builds the native home screen: a non-swipeable pager of web-view pages, one per circle, topped
 * by either a sliding tab bar or a single title. initViewConfig binds the views and calls
 * initTitleView, which fetches the circle list on a pool thread and then rebuilds the pages, tabs
 * and scan menu on the main thread. Each page loads its circle URL lazily, the first time it is
 * shown or its tab is picked. mCrrentPage, ciclePostion and tipPostion are shared by the pager
 * listener, the tab callbacks and the red-dot methods. showNextKnownTipView builds a highlight
 * guide from a JSON layout description and caches which tips were shown.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.activity.AndroidMainActivity;
import com.belnevia.solrifen.campus.activity.GuideActivity;
import com.belnevia.solrifen.campus.activity.SchoolSelectActivity;
import com.belnevia.solrifen.campus.activity.module.HomeScanPopupWindow;
import com.belnevia.solrifen.campus.activity.module.IGetWebView;
import com.belnevia.solrifen.campus.activity.module.WebViewScrollToAnim;
import com.belnevia.solrifen.campus.config.SolrifenConstants;
import com.belnevia.solrifen.campus.holder.cordova.CordovaHolder;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.CordovaActivity;
import com.belnevia.solrifen.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplay;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.campus.mvp.view.app.IMainView;
import com.belnevia.solrifen.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ListUtils;
import unnamed.TipPosition;
import unnamed.LeftTipPosition;
import unnamed.RightTipPosition;
import unnamed.PublishTipPosition;
import unnamed.TipShape;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;

/**
 * 构建原生首页的Viewpager
 * <p/>
 */

public class HomeNativeHolder extends BaseHolder implements View.OnClickListener {

    /**
     * Rebuilt on each successful initTitleView; entry i belongs to circle i of mSelectItemList.
     */
    private List<HomeNativeWebViewHolder> pageViews;
    private View rlTopContainer;
    private View mChooseSchoolBtn;
    private View mScanToolImg;
    private HomeScanPopupWindow mHomeScanPopupWindow;

    private SlidingTabLayout topNav;
    private TextView homeNav;

    /**
     * Follows the pager's selected page; the scroll-animation callback uses it to find the visible
     * page's web view.
     */
    private int mCrrentPage;
    /**
     * Written only in initTitleView and the tab callbacks; refreshCurrentPage uses it as an index
     * into pageViews.
     */
    private int ciclePostion;//当前的选中状态
    /**
     * Stays -1 when no circle matches; otherwise it is the index of the last circle whose data
     * source type is ALL and whose circle type is VIRTUAL.
     */
    private int tipPostion = -1;//消息小红点的位置
    private List<Circle> mSelectItemList;
    private HomeDisplay mHomeDisplay;

    private HighLight mHightLight;
    private NoScrollViewPager mBody;

    /**
     * Holds the loop index while pages are built in the multi-circle branch, and -1 at all other
     * times.
     */
    public static int mDebugIndex = -1;


    public HomeNativeHolder(Activity activity) {
        super(activity);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.home_native_layout;
    }

    @Override
    public void initViewConfig() {
        rlTopContainer = findViewById(R.id.homeNativeTop);
        topNav = (SlidingTabLayout) findViewById(R.id.top_nav);
        homeNav = (TextView) findViewById(R.id.homeNav);
        mScanToolImg = findViewById(R.id.scanToolImg);
        mBody = (NoScrollViewPager) findViewById(R.id.hide_body);
        // Swiping is turned off, so pages change only through tab selection or setCurrentItem.
        mBody.setNoScroll(true);

        // Keeps mCrrentPage in step with the page the pager shows.
        mBody.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCrrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts the asynchronous circle fetch; its main-thread part uses topNav, homeNav and
        // mBody, which are bound above.
        initTitleView();

        mScanToolImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScanMenu();
            }
        });

        mChooseSchoolBtn = findViewById(R.id.ll_choose_school);
        mChooseSchoolBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, this opens school selection as a visitor's pick. When logged
                // in, it only re-evaluates visibility, which hides the button.
                if (!SystemManager.getInstance().isLogin()) {
                    SchoolSelectActivity.openSchoolSelect(mHostActivity, GuideActivity.CLICK_TYPE_RANDOM_LOOK);
                } else {
                    showChooseSchoolBtn();
                }
            }
        });

        // Ties the top container's animation to the scrolling of the current page's web view; the
        // callback returns null while pageViews is null or empty.
        new WebViewScrollToAnim(rlTopContainer, new IGetWebView() {
            @Override
            public WebView getWebView() {
                // mCrrentPage is reset to 0 whenever pageViews is rebuilt, so it indexes the new
                // list.
                return (!ListUtils.isEmpty(pageViews)) ? pageViews.get(mCrrentPage).getWebView() : null;
            }
        });

        // Sets the button's first visibility before any circle data arrives.
        showChooseSchoolBtn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "known" button inside each tip layout moves to the next highlight, or removes
            // the overlay after the last one.
            case R.id.iv_known: {
                if (mHightLight.isNext()) {
                    mHightLight.next();
                } else
                    mHightLight.remove();
            }
            break;
        }
    }

    /**
     * 显示原生引导页
     */
    public void showNextKnownTipView(JSONArray args) {

        // A comma-terminated list of tip keys already shown, such as "1,2,".
        String shownTips = CacheFactory.loadSpCache("app_tip_flag", String.class, "");

        //高亮layout
        mHightLight = new HighLight(mHostActivity).autoRemove(false).intercept(true).enableNext();
        List<View> tipViews = new ArrayList<>(2);

        // The host must be AndroidMainActivity. An invisible anchor view for each tip is added to
        // its root layout, so the highlight can target that view's bounds.
        RelativeLayout rlMainRoot = ((AndroidMainActivity) mHostActivity).getRlMainRoot();

        mHightLight.anchor(rlMainRoot);

        try {

            // args[0] is an object keyed by tip id, and each value holds x, y, w and h in dp. A
            // missing key throws JSONException, which ends the loop, but tips collected before it
            // are still cached and shown.
            JSONObject jsonObject = args.getJSONObject(0);

            String nextTipPage = "";

            JSONArray names = jsonObject.names();

            int length = names.length();

            for (int i = 0; i < length; i++) {

                nextTipPage = names.getString(i);

                JSONObject config = jsonObject.getJSONObject(nextTipPage);

                int x = config.getInt("x");
                int y = config.getInt("y");
                int w = config.getInt("w");
                int h = config.getInt("h");

                // A negative position or a non-positive size skips the tip without marking it as
                // shown.
                if (x < 0 || y < 0 || w <= 0 || h <= 0) {
                    continue;
                }

                // The leading comma lets the first entry match as well. With shownTips "1,12,",
                // key "2" searches for ",2," in ",1,12," and is not found, while key "12" finds
                // ",12,".
                if (("," + shownTips).contains("," + nextTipPage + ",")) {
                    continue;
                }

                // Marked here, but the cache is written only after the loop, and only when at
                // least one tip was added.
                shownTips += nextTipPage + ",";

                //设置引导
                View view = new View(mHostActivity);
                // The anchor view takes the tip's dp rectangle converted to pixels.
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(UIUtils.dip2px(w), UIUtils.dip2px(h));//生成一个LayoutParams
                // y is measured from below the title bar, so the bar's height is added.
                layoutParams.topMargin = UIUtils.dip2px(y) + UIUtils.getDimens(R.dimen.public_title_bar_height);//引导的距离顶部的距离
                layoutParams.leftMargin = UIUtils.dip2px(x);//引导的距离左边的距离
                view.setLayoutParams(layoutParams);

                rlMainRoot.addView(view);

                // Key "1" uses the publish-guide layout; every other key uses the generic app-tip
                // layout.
                if ("1".equals(nextTipPage)) {
                    // 发布引导
                    TipShape tipShape = new TipShape();
                    int resImage = R.layout.home_publish_tip_view;
                    //引导图的位置，相对左边的偏移
                    TipPosition tipPosition = new PublishTipPosition(-UIUtils.getDip10() * 3, UIUtils.getDip10());
                    mHightLight.addHighLight(view, resImage, R.id.iv_known, this, tipPosition, tipShape);
                    tipViews.add(view);
                } else {
                    int resImage = R.layout.home_all_app_tip_view_right;

                    TipPosition tipPosition;
                    // The layout side follows the half of the screen that holds the anchor's left
                    // edge. On a 1080 px wide screen, a 400 px margin picks the left layout and a
                    // 600 px margin picks the right one.
                    if (layoutParams.leftMargin < UIUtils.getScreenWidth() / 2) {
                        //引导位于屏幕左半边
                        resImage = R.layout.home_all_app_tip_view_left;
                        //引导图的位置，相对左边的偏移
                        tipPosition = new LeftTipPosition(0, -UIUtils.getDip10() * 2);
                    } else {
                        tipPosition = new RightTipPosition(UIUtils.getDip10());
                    }

                    TipShape tipShape = new TipShape();

                    mHightLight.addHighLight(view, resImage, R.id.iv_known, this, tipPosition, tipShape);

                    tipViews.add(view);
                }

            }
        } catch (JSONException e) {
            // Parse errors are logged only in debug mode.
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }

        // When no tip is new, the cache is left unchanged and the overlay is never shown.
        if (tipViews.size() == 0) {
            return;
        }

        //避免重复出现，缓存已展示的引导
        CacheFactory.refresSpCache("app_tip_flag", String.class, shownTips);


        // A tap anywhere on the overlay also advances the guide.
        mHightLight.setClickCallback(new HighLightInterface.OnClickCallback() {
            @Override
            public void onClick() {
                //点击高亮页面任意处。回调这个方法
                mHightLight.next();
            }
        });

        mHightLight.show();

    }

    /**
     * 显示切换学校按钮
     */
    public void showChooseSchoolBtn() {
        // Private-app builds hide the button whether or not the user is logged in.
        if (SolrifenConstants.AppConfig.isPrivateApp()) {
            mChooseSchoolBtn.setVisibility(View.GONE);
            return;
        }
        if (!SystemManager.getInstance().isLogin()) {
            mChooseSchoolBtn.setVisibility(View.VISIBLE);
        } else {
            mChooseSchoolBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 显示插件菜单
     */
    public void showScanMenu() {
        // Does nothing until initTitleView has stored a HomeDisplay. The popup is created once,
        // and later calls only reload its items.
        if (mHomeDisplay != null) {
            BaseActivity activity = BaseActivity.getForegroundActivity();
            if (mHomeScanPopupWindow == null) {
                mHomeScanPopupWindow = new HomeScanPopupWindow(activity, null, mHomeDisplay.displayItems);
            } else {
                mHomeScanPopupWindow.configMenuItem(mHomeDisplay.displayItems);
            }
            // Anchored to the top-right of the top container, offset 10 px on x.
            mHomeScanPopupWindow.showAtLocation(rlTopContainer, Gravity.RIGHT | Gravity.TOP, 10, 0);
        }
    }


    @Override
    public void refreshView() {

    }

    /**
     * 展示小红点
     */
    public void showMsgTip(boolean isShow) {
        // Acts only when topNav is bound and a message circle exists. It also sets the main page's
        // dot when the host implements IMainView.
        if (isShow) {
            if (topNav != null && tipPostion != -1) {
                topNav.showMsg(tipPostion, 0);
                // Moves the badge on the tab to the margin set here.
                topNav.setMsgMargin(0, -6, 0);
                if (mHostActivity != null && mHostActivity instanceof IMainView) {
                    ((IMainView) mHostActivity).showHomeNavTip(true);//展示主页面的小红点
                }
            }
        } else {
            hideMsgTip();
        }
    }

    /**
     * 隐藏小红点
     */
    public void hideMsgTip() {
        // Mirrors showMsgTip and is likewise a no-op when there is no message circle.
        if (topNav != null && tipPostion != -1) {
            topNav.hideMsg(tipPostion);
            if (mHostActivity != null && mHostActivity instanceof IMainView) {
                ((IMainView) mHostActivity).showHomeNavTip(false);//隐藏主页面的小红点
            }
        }
    }

    public int getCiclePostion() {
        return ciclePostion;
    }

    /**
     * 刷新当前页面
     */
    public void refreshCurrentPage() {
        // ciclePostion is reset to 0 whenever pageViews is rebuilt, and tab callbacks set it only
        // to valid tab positions.
        if (pageViews != null && !pageViews.isEmpty()) {
            pageViews.get(ciclePostion).refreshPage();
        }
    }

    public void initTitleView() {

        // The network call runs on the long pool; every view change is posted to the main thread.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {

                // Drops the resume callbacks that the old pages registered before the new pages
                // are built.
                if (mHostActivity != null && mHostActivity instanceof AndroidMainActivity) {
                    Map<Integer, CallbackContext> webViewResumeCallback = ((AndroidMainActivity) mHostActivity).mWebViewResumeCallback;
                    if (webViewResumeCallback != null) {
                        webViewResumeCallback.clear();
                    }
                }

                // A blocking fetch of the circle list as JSON text.
                String namesJson = new BizProtocol().getHomeCircleList(false);

                final HomeDisplay homeDisplay = JSON.toJavaObject(JSON.parseObject(namesJson),HomeDisplay.class);

                // Null whenever homeDisplay is null, which leads to the no-circles branch.
                final List<Circle> selectItemList = (homeDisplay != null) ? homeDisplay.circles : null;

                if (selectItemList != null && !selectItemList.isEmpty()) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {

                            // Resets all page indices, because the old pages are discarded.
                            ciclePostion = 0;
                            mCrrentPage = 0;
                            tipPostion = -1;
                            mHomeDisplay = homeDisplay;
                            mSelectItemList = selectItemList;

                            // Clears the Cordova holders registered by the old pages; each new
                            // HomeNativeWebViewHolder adds its own to this list in its
                            // initViewConfig.
                            List<CordovaHolder> otherCordovaHolder = ((CordovaActivity) mHostActivity).getOtherCordovaHolder();
                            if (otherCordovaHolder != null) {
                                otherCordovaHolder.clear();
                            }

                            pageViews = new ArrayList<>(mSelectItemList.size());

                            // A single circle shows its name as plain text instead of a tab bar.
                            // No tab listener is set, so only page 0 is loaded here.
                            if (mSelectItemList.size() == 1) {
                                topNav.setVisibility(View.GONE);
                                homeNav.setVisibility(View.VISIBLE);
                                homeNav.setText(mSelectItemList.get(0).getName());
                                for (int i = 0; i < mSelectItemList.size(); i++) {
                                    final Circle radio = mSelectItemList.get(i);
                                    if ("ALL".equals(radio.getDataSrcType()) &&
                                            "VIRTUAL".equals(radio.getCircleType())) {//消息
                                        tipPostion = i;
                                    }
                                    HomeNativeWebViewHolder fragment = new HomeNativeWebViewHolder(mHostActivity);//获取每个页面
                                    pageViews.add(fragment);
                                }
                                mBody.setAdapter(new ViewPagerAdapter(pageViews));
                                // Page 0 is loaded at once; the other pages wait until their tab
                                // is first selected.
                                if (!pageViews.isEmpty() && !pageViews.get(0).isLoad()) {
                                    pageViews.get(0).loadCicleUrl(mSelectItemList.get(0).getId());
                                }
                            } else {
                                topNav.setVisibility(View.VISIBLE);
                                homeNav.setVisibility(View.GONE);
                                String[] titles = new String[mSelectItemList.size()];
                                for (int i = 0; i < mSelectItemList.size(); i++) {
                                    Circle radio = mSelectItemList.get(i);
                                    if ("ALL".equals(radio.getDataSrcType()) &&
                                            "VIRTUAL".equals(radio.getCircleType())) {//消息
                                        tipPostion = i;
                                    }
                                    mDebugIndex = i;
                                    HomeNativeWebViewHolder fragment = new HomeNativeWebViewHolder(mHostActivity);//获取每个页面
                                    pageViews.add(fragment);
                                    titles[i] = radio.getName();
                                }

                                mDebugIndex = -1;
                                mBody.setAdapter(new ViewPagerAdapter(pageViews));

                                // Binds the titles to the pager; titles[i] names page i.
                                topNav.setViewPager(mBody, titles);

                                topNav.setOnTabSelectListener(new OnTabSelectListener() {
                                    @Override
                                    public void onTabSelect(int position) {
                                        // Records the tab for refreshCurrentPage.
                                        ciclePostion = position;
                                        ZhuGeIoHelper.trackNative("进入" + mSelectItemList.get(position).getName() + "圈子");
                                        // A refresh on selection happens only when the message
                                        // circle is picked while its dot is visible; other tabs
                                        // are only loaded the first time.
                                        if (tipPostion == position && topNav.getMsgView(tipPostion).getVisibility() == View.VISIBLE) {
                                            hideMsgTip();
                                            refreshCurrentPage();//只有在展示小红点的时候去刷新数据
                                        }
                                        // The first visit loads the circle URL; later visits keep
                                        // the page as it is.
                                        if (!pageViews.get(position).isLoad()) {
                                            pageViews.get(position).loadCicleUrl( mSelectItemList.get(position).getId());
                                        }
                                    }

                                    @Override
                                    public void onTabReselect(int position) {
                                        // Reselecting a tab always refreshes it, and clears the
                                        // dot when it is the message tab.
                                        ciclePostion = position;
                                        if (tipPostion == position) {
                                            hideMsgTip();
                                        }
                                        refreshCurrentPage();//刷新当前圈子
                                    }

                                });

                                // Marks tab 0 as selected to match the pager's first page.
                                topNav.onPageSelected(0);

                                if (!pageViews.isEmpty() && !pageViews.get(0).isLoad()) {
                                    pageViews.get(0).loadCicleUrl(mSelectItemList.get(0).getId());
                                }

                            }

                            // Runs after mHomeDisplay is stored, so the scan icon matches the new
                            // display items.
                            configMenu();

                        }
                    });
                } else {
                    // Covers a missing or empty circle list.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the tabs are hidden; the previous adapter, pageViews and circle list remain.
                            mHomeDisplay = homeDisplay;
                            topNav.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });


    }

    /**
     * 设置菜单是否显示
     */
    private void configMenu() {
        // The scan icon is shown and clickable only when there is at least one display item.
        if (mHomeDisplay != null && mHomeDisplay.displayItems != null && mHomeDisplay.displayItems.size() > 0) {
            mScanToolImg.setVisibility(View.VISIBLE);
            mScanToolImg.setClickable(true);
        } else {
            mScanToolImg.setVisibility(View.GONE);
            mScanToolImg.setClickable(false);
        }

        showChooseSchoolBtn();
    }

    public void toggleNavBar(final boolean show) {
        // Returns early when the container already has the wanted state; a container that is
        // INVISIBLE never matches, so its visibility is always set.
        if ((rlTopContainer.getVisibility() == View.VISIBLE && show == true) || (rlTopContainer.getVisibility() == View.GONE && show == false)) {
            return;
        }
        // The visibility change is routed through runInMainThread.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                rlTopContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void switchNewPage(){
        // Scrolls smoothly to the message circle's page; ignored when there is none.
        if(tipPostion != -1){
            mBody.setCurrentItem(tipPostion,true);
        }
    }

    /**
     * An adapter over its own copy of the page list that keeps views by circle id.
     */
    class ViewPagerAdapter extends PagerAdapter {

        /**
         * Filled once in the constructor, so later changes to pageViews do not change this
         * adapter's count.
         */
        private List<HomeNativeWebViewHolder> tempPageViews = new ArrayList<>();

        /**
         * Maps each circle id to the holder whose root view was first handed out for it.
         */
        private Map<String,HomeNativeWebViewHolder> tempViewMap = new HashMap<>();

        public ViewPagerAdapter(List<HomeNativeWebViewHolder> pageViews) {
            tempPageViews.addAll(pageViews);
        }

        @Override
        public int getCount() {
            return tempPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(tempPageViews.get(position).getRootView());
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = null;
            // The id comes from the current mSelectItemList, so position must index that list and
            // tempPageViews alike. Two circles with the same id would reuse the first one's view.
            String circleId = mSelectItemList.get(position).getId();
            if(tempViewMap.containsKey(circleId)){
                view = tempViewMap.get(circleId).getRootView();
            }else{
                HomeNativeWebViewHolder homeNativeWebViewHolder = tempPageViews.get(position);
                view = homeNativeWebViewHolder.getRootView();
                tempViewMap.put(circleId,homeNativeWebViewHolder);
            }

            ((ViewPager) container).addView(view);
            return view;
        }
    }

}
