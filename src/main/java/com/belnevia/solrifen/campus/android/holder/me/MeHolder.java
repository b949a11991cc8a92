/*
 * Drives the "me" page: it binds the profile, statistics, campus-card and shortcut views, then
 * fills them from cached settings and network calls. initAfterInflate binds views through
 * initConfig and wires pull-to-refresh. Each refresh runs two paths: one reloads the campus-card
 * balance, the other reloads the login user and then runs initUserInfoAllDetail, which re-fetches
 * the statistics and every badge count. Each badge callback updates its own counter field and
 * reposts all four counters together as a MsgRedEvent, so subscribers always receive the latest
 * combination. Click handling sits in one onClick that checks authorization before it dispatches
 * by view id.
 */
package com.belnevia.solrifen.campus.android.holder.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.solvelor.hyrun.HYRunInitManager;
import com.solvelor.hyrun.listener.HYRunMileageAndRankCallback;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.view.widget.ProgressWheel;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.pluginimpl.compplugin.Des3;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickMineEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.ECardInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSocialInfo;
import com.belnevia.solrifen.plus.model.NewVisitor;
import com.belnevia.solrifen.plus.model.SchoolNumBean;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserSimple;
import com.belnevia.solrifen.plus.model.Visitor;
import com.belnevia.solrifen.plus.ui.coin.MyCoinActivity;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.contact.classmate.ClassmateFragment;
import com.belnevia.solrifen.plus.ui.kf5.KF5SDKManager;
import com.belnevia.solrifen.plus.ui.level.MyLevelActivity;
import com.belnevia.solrifen.plus.ui.myclass.MyClassFragment;
import com.belnevia.solrifen.plus.ui.settings.SettingsFragment;
import com.belnevia.solrifen.plus.ui.visitor.VisitorFragment;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.activity.FansActivity;
import com.belnevia.solrifen.user.activity.FocusActivity;
import com.belnevia.solrifen.user.activity.MyQrCodeActivity;
import com.belnevia.solrifen.user.activity.ReplyActivity;
import com.belnevia.solrifen.user.bean.event.MsgFansEvent;
import com.belnevia.solrifen.user.bean.event.MsgRedEvent;
import com.belnevia.solrifen.user.collect.MyCollectActivity;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.RefreshLayoutMinAnimation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityTracker;
import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.AliasDisplayToggle;
import unnamed.BasePresenter;
import unnamed.CollectionUtils;
import unnamed.ConsultRouter;
import unnamed.ImageRequests;
import unnamed.ImageHelper;
import unnamed.NetworkRefreshListener;
import unnamed.UrlRouter;
import unnamed.ValidationUtils;

/**
 * 我的板块
 */
public class MeHolder extends BaseHolder implements NestedScrollView
        .OnScrollChangeListener, View.OnClickListener {

    /**
     * Set from SystemManager.isTodayCampus in initOpenData. When true, the major and class entries
     * are always shown, and those entries open a confirm dialog instead of a page.
     */
    private boolean isPublic;

    private RelativeLayout rlUserInfo;//个人信息
    private LoginUserInfo mLoginUserInfo;
    private ImageView mPhoto;
    private ImageView headSwear;
    private TextView mTvNike;
    private TextView mTvClass;

    private RelativeLayout rlSecondClass, rlGpa;
    private ImageView mySetting;
    private TextView tvSecondClassNum, tvGpaNum;

    private RelativeLayout rlFans;
    private LinearLayout llFollow, llScore;
    private TextView tvFollowNum, tvFansNum, tvScoreNum, tvVisitorNum, tvLevel;
    private TextView tvFansNew, ivAvatarMallNew, tvReplyNew, tvVisitorNew, tvSportNum, tvSportRank;

    private RelativeLayout reMyQrCode;
    private RelativeLayout reDynamicReview;
    private RelativeLayout reMyOption;
    private RelativeLayout rlAvatarMall;
    private RelativeLayout rlCoinMall;
    private RelativeLayout rlMyMajor;
    private RelativeLayout rlMyCollect;
    private RelativeLayout rlMyClass;
    private RelativeLayout rlMySport;
    private RelativeLayout rlMyStudyRoom;

    /**
     * Shop address read from the "shop_url" preference by initCoinRl. An empty value hides the
     * coin mall row, and onClick passes the value to UrlRouter when the row is tapped.
     */
    private String mShopUrl;
    private LinearLayout eCardRootLinear;
    private View optionLine, bottomView, dynamicBottomView;
    /**
     * Static, so the latest help-desk message count is shared by every MeHolder instance and stays
     * readable from outside. getNewFaqNum overwrites it on each fetch.
     */
    public static int newFaqNum;
    /**
     * Badge counters that postNewFansOrNewVisitor sends in every MsgRedEvent. Each fetch callback
     * overwrites its own counter, and opening the fans or reply page resets the matching one to 0.
     */
    private int newFansNum, newReplyNum, newVisitNum;

    private TextView tvSchoolNew;
    private RelativeLayout rlMySchool;
    private Activity activity;

    public MeHolder(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Copied from mLoginUserInfo.id in showUserInfo. The visitor-list request and the fans and
     * follow intents read it, so showUserInfo must run before them or they get null.
     */
    private String mUserId;

    private RelativeLayout rlVisitor;
    private RefreshLayoutMinAnimation refreshLayout;

    @Override
    public int getViewLayoutResId() {
        return R.layout.holder_me;
    }

    @Override
    public void refreshView() {
    }

    /**
     * Shortens large counts for display: values below 10000 print unchanged, and larger ones are
     * divided by 1000 with integer division and given a "K" suffix. For example, 9999 gives
     * "9999", 10000 gives "10K" and 12345 gives "12K".
     */
    private String numFormat(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return num / 1000 + "K";
    }

    @Override
    public void initAfterInflate() {
        // initConfig must run first, because it assigns refreshLayout and every other view field
        // that the next two calls use.
        initConfig();
        initOpenData();
        initRefreshLayout();
    }

    /**
     * Reads the cached "is_login" flag, which defaults to false when nothing has been stored.
     */
    private boolean isLogin() {
        return CacheFactory.loadSpCache("is_login", boolean.class, false);
    }

    /**
     * Refreshes isPublic from SystemManager each time it is called. In that mode the fans and
     * reply counters are zeroed before the badge fetches run, though those fetches can later
     * overwrite them.
     */
    private void initOpenData() {
        isPublic = SystemManager.getInstance().isTodayCampus();
        if (isPublic) {
            newFansNum = 0;
            newReplyNum = 0;
        }
    }

    /**
     * The layout allows only pull-down refresh. onScrollChange also switches refresh off whenever
     * the page is not scrolled to the top.
     */
    private void initRefreshLayout() {
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Two independent reloads start here. Only the user-info path reaches
                // getStatistic, and that method is what finally calls finishRefreshing.
                refreshECardData();
                refreshLoginUserInfoAndInitUserInfo();
            }
        });
    }

    private TextView cardBalanceTv;
    private ProgressWheel cardProgress;
    private ImageView balanceIsShowIv;
    private LinearLayout payCodeLinear;
    private LinearLayout quanCunLinear;
    private View quanCunLinearSplit, payCodeLinearSplit;
    /**
     * Last campus-card response, parsed in refreshECardData. While it is null, updateECardView
     * shows "--" instead of a balance.
     */
    private ECardInfo eCardInfo;

    /**
     * 校园卡
     */
    private void initEcard() {
        // The card block is shown only when an "ecard_url" preference is present. Without one, the
        // block is hidden and no views, listeners or requests are set up, so updateECardView must
        // not run before this binding.
        String eCardUrl =
                CacheFactory.loadSpCache("ecard_url", String.class, "");
        if (TextUtils.isEmpty(eCardUrl)) {
            eCardRootLinear.setVisibility(View.GONE);
            return;
        }
        eCardRootLinear.setVisibility(View.VISIBLE);
        cardBalanceTv = ((TextView) findViewById(R.id.cardBalance));
        cardProgress = ((ProgressWheel) findViewById(R.id.cardProgress));
        balanceIsShowIv = ((ImageView) findViewById(R.id.balanceIsShow));
        quanCunLinear = (LinearLayout) findViewById(R.id.quanCunLinear);
        payCodeLinear = (LinearLayout) findViewById(R.id.payCodeLinear);
        quanCunLinearSplit = findViewById(R.id.quanCunLinearSplit);
        payCodeLinearSplit = findViewById(R.id.payCodeLinearSplit);
        // When no balance has been cached yet, the text is cleared and the spinner is shown until
        // updateECardView hides it.
        if (TextUtils.isEmpty(CacheFactory.loadSpCache("ecard_balance",
                String.class, ""))) {
            cardBalanceTv.setText("");
            cardProgress.setVisibility(View.VISIBLE);
        }

        // Tapping the eye icon flips the cached "ecard_balance_show" flag, which defaults to true,
        // and then redraws. The choice therefore persists across refreshes.
        balanceIsShowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean opsen = CacheFactory
                        .loadSpCache("ecard_balance_show", boolean.class, true);
                CacheFactory.refresSpCache("ecard_balance_show", boolean.class,
                        !opsen);
                updateECardView();
            }
        });
        // The top-up link, open link and pay-code link are read once here and captured by the
        // click listeners below. A later change to those preferences takes effect only the next
        // time initEcard runs.
        String quanCun =
                CacheFactory.loadSpCache("ecard_quan_cun", String.class, "");
        final String openUrl =
                CacheFactory.loadSpCache("ecard_open_url", String.class, "");
        if (TextUtils.isEmpty(quanCun)) {
            quanCunLinear.setVisibility(View.GONE);
            quanCunLinearSplit.setVisibility(View.GONE);
        }
        final String payCode =
                CacheFactory.loadSpCache("ecard_pay_code", String.class, "");
        if (TextUtils.isEmpty(payCode)) {
            payCodeLinear.setVisibility(View.GONE);
            payCodeLinearSplit.setVisibility(View.GONE);
        }
        cardBalanceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three card actions first sends a logged-out user to the login page.
                // It then does nothing when its link is empty.
                if (!CacheFactory.loadSpCache("is_login", boolean.class, false)) {
                    PageHelper.openLoginPage();
                    return;
                }
                if (TextUtils.isEmpty(openUrl)) {
                    return;
                }
                ApplicationOpenHelper.showApp("我的校园卡", openUrl);
            }
        });
        quanCunLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CacheFactory.loadSpCache("is_login", boolean.class, false)) {
                    PageHelper.openLoginPage();
                    return;
                }
                if (TextUtils.isEmpty(quanCun)) {
                    return;
                }
                if (quanCun.startsWith("mamp://")) {
                    ApplicationOpenHelper.showAppCheck("圈存", quanCun);
                } else {
                    BrowsePageActivity.open("圈存", quanCun);
                }
            }
        });
        payCodeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CacheFactory.loadSpCache("is_login", boolean.class, false)) {
                    PageHelper.openLoginPage();
                    return;
                }
                if (TextUtils.isEmpty(payCode)) {
                    return;
                }
                BrowsePageActivity.open("付款码", payCode);
            }
        });
        refreshECardData();
    }

    /**
     * Repeats the "ecard_url" check, so a refresh skips the request when the card is not
     * configured. The response arrives as a generic object, which is serialized to JSON with
     * fastjson and then parsed into ECardInfo with Gson.
     */
    private void refreshECardData() {
        String eCardUrl =
                CacheFactory.loadSpCache("ecard_url", String.class, "");
        if (TextUtils.isEmpty(eCardUrl)) {
            return;
        }
        ApiManager.getInstance().loadDynamicUrl(eCardUrl,
                new ApiObserver<Object>() {
                    @Override public void onNextDo(Object s) {
                        eCardInfo =
                                new Gson().fromJson(JSON.toJSONString(s),
                                        ECardInfo.class);
                        updateECardView();
                    }
                });
    }

    /**
     * The spinner is hidden first, so a missing or failed response never leaves it spinning.
     */
    private void updateECardView() {
        cardProgress.setVisibility(View.GONE);
        // With no parsed data, "--" is shown only when the label is still empty. A balance already
        // on screen is kept.
        if (eCardInfo == null) {
            if (TextUtils.isEmpty(cardBalanceTv.getText().toString())) {
                cardBalanceTv.setText("--");
            }
            return;
        }
        String balance = eCardInfo.getCard_balance();
        // The fresh balance is cached, so the next initEcard finds a non-empty value and skips the
        // spinner.
        CacheFactory.refresSpCache("ecard_balance", String.class, balance);
        boolean opsen = CacheFactory
                .loadSpCache("ecard_balance_show", boolean.class, true);
        if (opsen) {
            balanceIsShowIv.setImageResource(R.drawable.icon_show);
        } else {
            balanceIsShowIv.setImageResource(R.drawable.icon_hide);
        }
        // The hidden state always masks the value as "****". The visible state shows the balance,
        // or "--" when the balance is empty.
        if (TextUtils.isEmpty(balance)) {
            cardBalanceTv.setText(opsen ? "--" : "****");
        } else {
            cardBalanceTv.setText(opsen ? balance : "****");
        }
    }

    public void refreshLoginUserInfoAndInitUserInfo() {
        // Reloads the login user and stores it as Gson JSON encoded with Des3 under
        // "login_userinfo". Success and error both continue with initUserInfoAllDetail, so the
        // page is rebuilt even when the request fails.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getLoginUserInfo(),
                new ApiObserver<LoginUserInfo>() {
                    @Override public void onNextDo(LoginUserInfo loginUserInfo) {
                        CacheFactory.refresSpCache("login_userinfo",
                                String.class,
                                Des3.encode(new Gson().toJson(loginUserInfo)));
                        initUserInfoAllDetail();
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        initUserInfoAllDetail();
                    }
                });
    }

    private void initUserInfoAllDetail() {
        // Must come first: showUserInfo, getStatistic and initCoinRl each return early while
        // mLoginUserInfo is null.
        mLoginUserInfo = SystemManager.getInstance().getLoginUserInfo();

        // initOpenData runs before the badge fetches, so its counter resets cannot overwrite fresh
        // counts.
        initOpenData();
        initEcard();

        // showUserInfo sets mUserId before getNewVisitor sends it in the visitor-list request.
        showUserInfo();
        getStatistic();
        getNewVisitor();
        getNewFans();
        getNewFaqNum();
        getNewReply();
        initCoinRl();
        ApiManager.getInstance().fetchSchoolList();
        isCheckUser();
    }

    /**
     * The null checks make the early call from initConfig a no-op until the user info is loaded.
     * showUserInfo calls this again once mLoginUserInfo is set.
     */
    private void initCoinRl() {
        if (rlCoinMall == null || mLoginUserInfo == null) {
            return;
        }
        mShopUrl = SPCacheUtil.getString("shop_url", "");
        // The coin mall row is shown only when a shop address exists and the user is a student.
        if (TextUtils.isEmpty(mShopUrl) || !SystemManager.getInstance()
                .isStudent()) {
            rlCoinMall.setVisibility(View.GONE);
        } else {
            rlCoinMall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Latest statistics from getStatistic. The follow count, score page and level page all read
     * it, and it is never reset to null after the first success.
     */
    private Statistic mStatistic;

    private void getStatistic() {
        // Skipped when not logged in or when no user info is held. The refresh animation is then
        // finished before returning.
        if (mLoginUserInfo == null || !isLogin()) {
            refreshLayout.finishRefreshing();
            return;
        }
        // The follow count and sport figures are requested from the success branch only after
        // mStatistic is assigned, because getMyFocusMediaCount reads that field.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getMyStatistic(),
                new ApiObserver<Statistic>() {
                    @Override
                    public void onNextDo(Statistic statisticn) {
                        // Both the success and error callbacks end the pull-to-refresh animation.
                        refreshLayout.finishRefreshing();
                        if (statisticn != null) {
                            //积分信息写入工程的userinfo中

                            SystemManager.getInstance()
                                    .setScoreIntoUserInfo(statisticn.getScore());
                            mStatistic = statisticn;
                            // The level is shown with the "LV" prefix, so level 5 becomes "LV5".
                            // The score, fan and visit counts pass through numFormat, while GPA
                            // and the second-class value are shown as received.
                            tvLevel.setText(String.format(Locale.CHINA, "LV%d",
                                    statisticn.getLevel()));
                            tvScoreNum.setText(numFormat(statisticn.getScore()));
                            tvFansNum.setText(numFormat(statisticn.getFans()));
                            tvVisitorNum
                                    .setText(numFormat(statisticn.getVisit()));
                            tvGpaNum.setText(statisticn.getGpa());
                            tvSecondClassNum
                                    .setText(statisticn.getSecondClass());
                            getMyFocusMediaCount();
                            getSportNum();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    private void getSportNum() {
        // Mileage and rank are requested only for authorized users. The role code is 1 for
        // students and 2 for everyone else, and the request also sends the tenant code and student
        // number.
        if (LoginV6Helper.isAuth()) {
            HYRunInitManager.getMileageAndRankWithTenantCode(
                    ActivityTracker.getTopActivity(),
                    SystemManager.getInstance().getTenantInfo().tenantCode,
                    SystemManager.getInstance().isStudent() ? 1 : 2,
                    SystemManager.getInstance().getLoginUserInfo().studentNo,
                    new HYRunMileageAndRankCallback() {
                        @Override
                        public void onSuccess(int totalMileage, int rank,
                                              int currentRank, int schoolRank) {

                            // Integer division by 10 runs before the float division by 100. For
                            // example, 12345 becomes 1234 and then 12.34, which is shown as
                            // "12.34km".
                            float num = (totalMileage / 10) * 1f / 100;
                            tvSportNum.setText(String.format("%skm", num));
                            tvSportRank
                                    .setText(String.format("校内月排名%s",
                                            schoolRank));
                        }

                        @Override public void onError(Throwable e) {
                            tvSportNum.setText("0km");
                            tvSportRank.setText("暂无排名");
                        }
                    });
        } else {
            // Unauthorized users see "0" without the km suffix, plus a prompt to get authorized
            // before a rank can be shown.
            tvSportNum.setText("0");
            tvSportRank.setText("认证后显示校内排名");
        }
    }

    /**
     * The follow total adds the followed-account count from this request to the focus count from
     * mStatistic. If the request fails, only the focus count is shown.
     */
    private void getMyFocusMediaCount() {
        //获取我的关注公众号数
        ApiManager.getInstance().makeRequest(
                BasePresenter.mBaseMediaApi.getMyFocusMediaCount(""),
                new ApiObserver<Integer>() {
                    @Override
                    public void onNextDo(Integer mediaNum) {
                        tvFollowNum.setText(
                                numFormat(mStatistic.getFocus() + mediaNum));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvFollowNum
                                .setText(numFormat(mStatistic.getFocus()));
                    }
                });
    }

    private void getNewVisitor() {
        //获取最新访客数量
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getNewVisit(),
                new ApiObserver<NewVisitor>() {
                    @Override
                    public void onNextDo(NewVisitor data) {
                        // A null or empty new-visitor list hides the badge and zeroes the counter.
                        // Otherwise the counter is the list size, and then all counters are
                        // reposted.
                        List<UserSimple> newList = data.getNewVisitUser();
                        if (newList != null && newList.size() > 0) {
                            newVisitNum = newList.size();
                            tvVisitorNew.setVisibility(View.VISIBLE);
                        } else {
                            tvVisitorNew.setVisibility(View.GONE);
                            newVisitNum = 0;
                        }
                        postNewFansOrNewVisitor();
                    }
                });
        //获取4个最新访客
        ApiManager.getInstance().makeRequest(
                BasePresenter.mBaseUserApi.getVisitListWithoutResetNew(mUserId, 0L, 4),
                new ApiObserver<List<Visitor>>() {
                    // The container is cleared first, so repeated refreshes do not pile up
                    // avatars. The request asks for four visitors from offset 0 without resetting
                    // the new-visitor state.
                    @Override public void onNextDo(List<Visitor> visitors) {
                        rlNewVisitor.removeAllViews();
                        int width = UIUtils.dip2px(26);//头像宽
                        int space = UIUtils.dip2px(22);//间距
                        int strokeWidth = UIUtils.dip2px(2);
                        for (int i = 0; i < visitors.size(); i++) {
                            CircleImageView iv =
                                    new CircleImageView(MeHolder.this.activity);
                            CircleImageView cIv = iv;
                            cIv.setBorderColor(Color.WHITE);
                            cIv.setBorderWidth(strokeWidth);
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(width, width);
                            // Avatars are 26dp wide but spaced only 22dp apart, so each one
                            // overlaps the previous one by 4dp. The white 2dp border separates
                            // them; for example, the fourth avatar (i = 3) starts at 66dp.
                            params.leftMargin = space * i;
                            iv.setLayoutParams(params);
                            ImageRequests.withContext(UIUtils.getContext())
                                    .load(visitors.get(i).getUser().getImg())
                                    .placeholder(R.drawable.default_man)
                                    .error(R.drawable.default_man)
                                    .into(iv);
                            rlNewVisitor.addView(iv);
                        }
                    }
                });
    }

    private void getNewFaqNum() {
        KF5SDKManager.getMsgCount(new ApiObserver<Integer>() {
            @Override
            public void onNextDo(Integer data) {
                // The help-desk badge is shown for any positive count. The count is also stored in
                // the static newFaqNum before all counters are reposted.
                mTvFaqNew.setVisibility(data > 0 ? View.VISIBLE : View.GONE);
                newFaqNum = data;
                postNewFansOrNewVisitor();
            }
        });
    }

    private void getNewReply() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getReplyNum(),
                new ApiObserver<UserSocialInfo>() {
                    @Override
                    public void onNextDo(UserSocialInfo userSocialInfo) {
                        // The reply count from the social-info response drives both the red dot
                        // and the MsgRedEvent.
                        newReplyNum = userSocialInfo.replyMsgNum;
                        showNewReplyRedDot(newReplyNum);
                        postNewFansOrNewVisitor();
                    }
                });
    }

    public void postNewFansOrNewVisitor() {
        // Every event carries all four counters, taken from the fields as they are at call time. A
        // counter whose fetch has not returned yet is sent with its previous value.
        EventBus.getDefault().post(
                new MsgRedEvent(newVisitNum, newFansNum, newFaqNum,
                        newReplyNum));
    }

    /**
     * Last fan list pushed through setPushNewVisitorOrNewFans. It is used only to decide whether
     * the fans badge is shown.
     */
    private List<UserSimple> newFansList;

    /**
     * Called from outside when a MsgFansEvent arrives. The fans badge follows the pushed list
     * directly, and then the visitor and statistic requests are sent again.
     */
    public void setPushNewVisitorOrNewFans(MsgFansEvent event) {
        newFansList = event.getNewFansList();
        tvFansNew.setVisibility(
                newFansList != null && newFansList.size() > 0 ? View.VISIBLE :
                        View.GONE);
        //刷新最新访客
        getNewVisitor();
        //刷新统计数
        getStatistic();
    }

    private void getNewFans() {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getNewFans(),
                new ApiObserver<List<UserSimple>>() {
                    @Override
                    public void onNextDo(List<UserSimple> userSimples) {
                        // The new-fans counter is the size of the returned list, and that size
                        // alone decides the badge.
                        newFansNum = userSimples.size();
                        tvFansNew.setVisibility(
                                newFansNum > 0 ? View.VISIBLE : View.GONE);
                        postNewFansOrNewVisitor();
                    }
                });
    }

    public void showNewReplyRedDot(int replyNum) {
        tvReplyNew.setVisibility(replyNum > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置用户信息
     */
    private void showUserInfo() {
        // The profile stays as it is until user info is available, and mUserId stays unset.
        if (mLoginUserInfo == null) {
            return;
        }
        mUserId = mLoginUserInfo.id;

        ImageHelper.loadAvatar(mLoginUserInfo.img, mPhoto,
                mLoginUserInfo.userRole);
        TopknotVo topknot = mLoginUserInfo.topknot;
        if (topknot != null) {
            headSwear.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(topknot.getIcon(), headSwear);
        } else {
            headSwear.setVisibility(View.GONE);
        }
        // When the alias option is on, a non-empty alias is shown in place of the name. In every
        // other case the real name is used.
        if (AliasDisplayToggle.isAliasEnabled()) {
            if (!TextUtils.isEmpty(mLoginUserInfo.alias)) {
                mTvNike.setText(mLoginUserInfo.alias);
            } else {
                mTvNike.setText(mLoginUserInfo.name);
            }
        } else {
            mTvNike.setText(mLoginUserInfo.name);
        }

        mTvClass.setText(mLoginUserInfo.getDisplayRoleInfo());

        // The QR-code row is toggled only for the "STUDENT" role: it is hidden when the student
        // number is empty and shown otherwise. For other roles it keeps its current visibility.
        if ("STUDENT".equals(mLoginUserInfo.userRole)) {
            if (ValidationUtils.isEmptyStudentNo(mLoginUserInfo.studentNo)) {
                reMyQrCode.setVisibility(View.GONE);
            } else {
                reMyQrCode.setVisibility(View.VISIBLE);
            }
        }
        if (isPublic) {
            rlMyMajor.setVisibility(View.VISIBLE);
            rlMyClass.setVisibility(View.VISIBLE);
        } else {
            // Outside the isPublic mode, the major, class and study-room entries all require
            // authorization. Unauthorized users have the major and class rows hidden.
            boolean auth = LoginV6Helper.isAuth();
            if (auth) {
                // The study-room row is only ever switched on here. The major row also needs both
                // academy and major ids, and the class row needs a class id.
                boolean bachelor = SystemManager.getInstance().isStudent();
                if (bachelor) {
                    rlMyStudyRoom.setVisibility(View.VISIBLE);
                }
                rlMyMajor.setVisibility(
                        bachelor && !TextUtils.isEmpty(mLoginUserInfo.academyId) && !TextUtils.isEmpty(mLoginUserInfo.majorId) ?
                                View.VISIBLE : View.GONE);
                rlMyClass.setVisibility(bachelor && !TextUtils
                        .isEmpty(mLoginUserInfo.classId) ? View.VISIBLE :
                        View.GONE);
            } else {
                rlMyMajor.setVisibility(View.GONE);
                rlMyClass.setVisibility(View.GONE);
            }
        }

        // Repeated here because the call made from initConfig ran before mLoginUserInfo existed.
        initCoinRl();
    }

    /**
     * Binds every view and registers this holder as their click listener. Visibility that depends
     * only on role or login state is set here once, while user-dependent rows are handled later in
     * showUserInfo.
     */
    private void initConfig() {
        rlFans = (RelativeLayout) findViewById(R.id.rl_fans);
        tvFansNum = (TextView) findViewById(R.id.tv_fans);
        tvFansNew = (TextView) findViewById(R.id.tv_fans_new);
        rlFans.setOnClickListener(this);

        llFollow = (LinearLayout) findViewById(R.id.ll_follow);
        tvFollowNum = (TextView) findViewById(R.id.tv_follow);
        llFollow.setOnClickListener(this);


        llScore = (LinearLayout) findViewById(R.id.ll_score);
        tvScoreNum = (TextView) findViewById(R.id.tv_score);
        llScore.setOnClickListener(this);

        tvLevel = ((TextView) findViewById(R.id.tv_level));
        tvLevel.setOnClickListener(this);

        rlMySport =
                ((RelativeLayout) findViewById(R.id.rl_sport));
        rlMySport.setOnClickListener(this);
        tvSportNum = (TextView) findViewById(R.id.tv_sport_num);
        tvSportRank =
                (TextView) findViewById(R.id.tv_sport_rank);
        //本科或者教职工显示体育
        if (SystemManager.getInstance().isStudent() || SystemManager
                .getInstance().isTeacher()) {
            // The sport row is visible to students and teachers and hidden for every other role.
            rlMySport.setVisibility(View.VISIBLE);
        } else {
            rlMySport.setVisibility(View.GONE);
        }

        rlVisitor =
                (RelativeLayout) findViewById(R.id.rl_visitor);
        rlVisitor.setOnClickListener(this);
        tvVisitorNum = (TextView) findViewById(R.id.tv_visitor_num);
        tvVisitorNew =
                (TextView) findViewById(R.id.tv_visitor_new);
        rlNewVisitor =
                (RelativeLayout) findViewById(R.id.rl_new_visitor);

        rlAvatarMall =
                (RelativeLayout) findViewById(R.id.rl_avatar_mall);
        rlAvatarMall.setOnClickListener(this);
        rlAvatarMall.setVisibility(
                SystemManager.getInstance().isStudent() ? View.VISIBLE :
                        View.GONE);
        ivAvatarMallNew =
                (TextView) findViewById(R.id.iv_avatar_mall_new);
        // The avatar-mall "new" badge uses a preference keyed by user id plus
        // "_click_avatar_mall". Each user sees the badge until that user taps the row once, and
        // the tap is recorded in onClick.
        if (!SPCacheUtil.getBoolean(
                SystemManager.getInstance().getUserId() + "_click_avatar_mall",
                false)) {
            ivAvatarMallNew.setVisibility(View.VISIBLE);
        } else {
            ivAvatarMallNew.setVisibility(View.GONE);
        }

        rlGpa =
                (RelativeLayout) findViewById(R.id.rl_gpa);
        rlGpa.setOnClickListener(this);
        tvGpaNum = (TextView) findViewById(R.id.tv_gpa_num);

        rlSecondClass =
                (RelativeLayout) findViewById(R.id.rl_second_class);
        rlSecondClass.setOnClickListener(this);
        tvSecondClassNum =
                (TextView) findViewById(R.id.tv_second_class_num);

        rlReply = (RelativeLayout) findViewById(R.id.rl_replay);
        rlReply.setOnClickListener(this);
        tvReplyNew = (TextView) findViewById(R.id.tv_replay_new);
        tvReplyNew.setVisibility(View.GONE);

        mTvFaqNew = (TextView) findViewById(R.id.tv_faq_new);

        rlMyCollect =
                (RelativeLayout) findViewById(R.id.rl_my_collect);
        rlMyCollect.setOnClickListener(this);

        rlUserInfo = (RelativeLayout) findViewById(R.id.rl_relative_userinfo);
        rlUserInfo.setOnClickListener(this);
        // Teachers get extra padding around the profile block, set in pixels converted from 20,
        // 50, 20 and 30 dp.
        if (SystemManager.getInstance().isTeacher()) {
            rlUserInfo.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(50), UIUtils.dip2px(20), UIUtils.dip2px(30));
        }
        refreshLayout =
                (RefreshLayoutMinAnimation) findViewById(R.id.refresh);

        // This holder receives scroll events, so pull-to-refresh can be allowed only at the top of
        // the page.
        NestedScrollView mScrollView = (NestedScrollView) findViewById(R.id.holder_me_scroll_view);
        mScrollView.setOnScrollChangeListener(this);

        eCardRootLinear = (LinearLayout) findViewById(R.id.eCardRootLinear);

        mPhoto = (ImageView) findViewById(R.id.civ_photo);
        mPhoto.setOnClickListener(this);

        headSwear = (ImageView) findViewById(R.id.head_swear);

        mTvNike = (TextView) findViewById(R.id.tv_nike);
        mTvClass = (TextView) findViewById(R.id.tv_class);

        mySetting = (ImageView) findViewById(R.id.my_setting);
        mySetting.setOnClickListener(this);

        reMyQrCode = (RelativeLayout) findViewById(R.id.re_my_qrcode);
        reMyQrCode.setOnClickListener(this);
        reMyOption = (RelativeLayout) findViewById(R.id.re_my_option);
        reMyOption.setOnClickListener(this);
        // The help-desk entry is hidden for school-number accounts.
        if (SystemManager.getInstance().isSchoolNumber()) {
            reMyOption.setVisibility(View.GONE);
        }
        rlCoinMall = (RelativeLayout) findViewById(R.id.rl_coin_mall);
        rlMyMajor = (RelativeLayout) findViewById(R.id.rl_my_major);
        rlMyClass = (RelativeLayout) findViewById(R.id.rl_my_class);
        rlMyStudyRoom =
                (RelativeLayout) findViewById(R.id.rl_my_study_room);
        rlMyStudyRoom.setOnClickListener(this);
        rlMyMajor.setOnClickListener(this);
        rlMyClass.setOnClickListener(this);

        findViewById(R.id.rl_coin_mall).setOnClickListener(this);
        // rlCoinMall was bound just above, so this call gets past the null view check. It still
        // returns early unless user info has already been loaded.
        initCoinRl();
        rlMySchool = (RelativeLayout) findViewById(R.id.re_my_school);
        rlMySchool.setOnClickListener(this);
        tvSchoolNew = (TextView) findViewById(R.id.tv_school_new);

        optionLine = findViewById(R.id.opition_line);
        bottomView = findViewById(R.id.bottom_view);
        dynamicBottomView = findViewById(R.id.dynamic_bottom_view);
        reDynamicReview =
                (RelativeLayout) findViewById(R.id.re_dynamic_review);
        reDynamicReview.setOnClickListener(this);
        tvAuth = (TextView) findViewById(R.id.tv_auth);
        tvAuth.setOnClickListener(this);
        // The authorize prompt and the level label are exclusive: unauthorized users see the
        // prompt, and authorized users see the level.
        tvAuth.setVisibility(LoginV6Helper.isAuth() ? View.GONE : View.VISIBLE);
        tvLevel.setVisibility(LoginV6Helper.isAuth() ? View.VISIBLE : View.GONE);
    }

    /**
     * Public entry that reloads only the statistics. Through getStatistic it also refreshes the
     * follow count and sport figures, and it ends any running refresh animation.
     */
    public void refreshStatics() {
        getStatistic();
    }

    /**
     * The school row follows the passed size. The red dot appears as soon as any school in the
     * cached list has a positive commentCount, which also ends the loop.
     */
    public void refreshSchoolLayout(int size) {
        if (size > 0) {
            rlMySchool.setVisibility(View.VISIBLE);
        } else {
            rlMySchool.setVisibility(View.GONE);
        }
        List<SchoolNumBean> list =
                SystemManager.getInstance().getSchoolList();
        if (!CollectionUtils.isEmpty(list)) {
            // Each school without comments hides the dot until one with comments is found. With an
            // empty or missing list, the dot keeps its earlier state.
            for (SchoolNumBean sn : list) {
                if (sn.commentCount > 0) {
                    tvSchoolNew.setVisibility(View.VISIBLE);
                    return;
                }
                tvSchoolNew.setVisibility(View.GONE);
            }
        }
    }

    private TextView tvAuth;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A settings tap is tracked before the authorization check, and settings is among the ids
        // that skip that check, so every settings tap is recorded.
        if (id == R.id.my_setting) {
            ShenCeHelper.track(
                    ShenCeEvent.CLICK_MINE.getActionName(),
                    new ClickMineEventProperty("设置").toJsonObject());
        }
        // The profile, photo, visitor, help-desk and settings entries open without an
        // authorization check. Every other id stops here when checkAuthOnTopActivity returns true.
        switch (id) {
            case R.id.re_my_option:
            case R.id.civ_photo:
            case R.id.rl_visitor:
            case R.id.rl_relative_userinfo:
            case R.id.my_setting://设置
                break;
            default:
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                break;
        }
        switch (id) {
            case R.id.rl_coin_mall: {
                //商品兑换
                UrlRouter.handleMampUrl(activity, mShopUrl);
                break;
            }
            case R.id.rl_relative_userinfo:
            case R.id.civ_photo: {
                // The personal home page needs the user id and role, so the tap does nothing until
                // user info has loaded.
                if (mLoginUserInfo == null) {
                    return;
                }
                //进入个人主页
                ShenCeHelper.track(
                        ShenCeEvent.CLICK_MINE.getActionName(),
                        new ClickMineEventProperty("个人主页").toJsonObject());
                ConsultRouter.openPersonalHome(activity, mLoginUserInfo.id,
                        mLoginUserInfo.userRole);
                break;
            }
            case R.id.re_my_qrcode: {
                activity.startActivity(new Intent(activity, MyQrCodeActivity.class));
                break;
            }
            case R.id.my_setting: {
                //设置
                activity.startActivity(ContainerActivity
                        .getIntent(activity,
                                SettingsFragment.class));
                break;
            }
            case R.id.re_my_option: {
                if (mLoginUserInfo == null) {
                    return;
                }
                UrlRouter.openFaq(activity);
                break;
            }
            case R.id.rl_my_collect: {
                //我的收藏
                activity.startActivity(new Intent(activity,
                        MyCollectActivity.class));
                break;
            }
            case R.id.rl_fans: {
                //我的粉丝
                Intent intent = new Intent(activity, FansActivity.class);
                intent.putExtra("userId", mUserId);
                activity.startActivity(intent);
                // Only the counter is cleared here: the fans badge keeps its visibility, and no
                // event is posted.
                newFansNum = 0;
                break;
            }
            case R.id.ll_follow: {
                //我关注的人和号
                Intent intentFollow = new Intent(activity, FocusActivity.class);
                intentFollow.putExtra("userId", mUserId);
                // The follow total is passed as the text currently shown, so it may already be
                // shortened by numFormat, for example "12K".
                intentFollow.putExtra("focusTotal",
                        tvFollowNum.getText().toString());
                activity.startActivity(intentFollow);
                break;
            }
            case R.id.ll_score: {
                //我的积分
                if (mStatistic == null) {
                    return;
                }
                ShenCeHelper.track(
                        ShenCeEvent.CLICK_MINE.getActionName(),
                        new ClickMineEventProperty("今币").toJsonObject());
                Intent coinIntent = new Intent(activity, MyCoinActivity.class);
                Bundle scoreBundle = new Bundle();
                scoreBundle.putInt("score", mStatistic.getScore());
                coinIntent.putExtras(scoreBundle);
                activity.startActivity(coinIntent);
                break;
            }
            case R.id.tv_level: {
                // The level page receives the whole Statistic object as a Parcelable under the
                // "data" key.
                if (LoginV6Helper.checkAuthOnTopActivity() || mStatistic == null) {
                    return;
                }
                //我的成长值
                Intent growIntent =
                        new Intent(activity, MyLevelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", mStatistic);
                growIntent.putExtras(bundle);
                activity.startActivity(growIntent);
                break;
            }
            // The visitor list uses the user id from SystemManager, not mUserId, so it opens even
            // before showUserInfo has run.
            case R.id.rl_visitor: {
                //我的访客
                activity.startActivity(ContainerActivity
                        .getIntent(activity, VisitorFragment.class)
                        .putExtra("userId",
                                SystemManager.getInstance().getUserId()));
                break;
            }
            case R.id.rl_avatar_mall: {
                //头衔商城
                UrlRouter.openHeadWear(activity);
                // Recording the tap for this user clears the "new" badge now and keeps it hidden
                // on later initConfig runs.
                SPCacheUtil.putBoolean(
                        SystemManager.getInstance().getUserId() +
                                "_click_avatar_mall", true);
                ivAvatarMallNew.setVisibility(View.GONE);
                break;
            }
            case R.id.rl_sport: {
                UrlRouter.startRunApp(activity, "mamp://run/myrunning");
                break;
            }
            case R.id.rl_replay: {
                //应答提问
                Intent intentReply = new Intent(activity, ReplyActivity.class);
                // The unread reply count is sent to the reply page before it is zeroed and the red
                // dot is hidden.
                intentReply.putExtra("reply_new_num", newReplyNum);
                activity.startActivity(intentReply);
                newReplyNum = 0;
                tvReplyNew.setVisibility(View.GONE);
                break;
            }

            case R.id.rl_my_major: {
                // In the isTodayCampus mode, the major and class entries show a confirm dialog
                // instead of opening their pages.
                if (SystemManager.getInstance().isTodayCampus()) {
                    DialogUtils.showConfirmMessageDialog(activity,
                            UIUtils.getString(R.string.confirm_consult_tip));
                    break;
                }

                activity.startActivity(ContainerActivity
                        .getIntent(activity, ClassmateFragment.class)
                        .putExtra("Only_My_Major", true));
                break;
            }
            case R.id.rl_my_class: {
                if (SystemManager.getInstance().isTodayCampus()) {
                    DialogUtils.showConfirmMessageDialog(activity,
                            UIUtils.getString(R.string.confirm_consult_tip));
                    break;
                }
                // The class page needs the class id from the loaded user info.
                if (mLoginUserInfo == null) {
                    return;
                }
                activity.startActivity(ContainerActivity
                        .getIntent(activity, MyClassFragment.class)
                        .putExtra("classId", mLoginUserInfo.classId));
                break;
            }
            case R.id.rl_my_study_room: {
                BrowsePageActivity.open("",
                        "https://xueban.vlearn.cn/app/default?f_t_id" +
                                "=YOUR_F_T_ID&xb_redirect_uri=https%3a%2f%2fxueban.vlearn.cn%2fsu%2fFVuvmm");
                break;
            }
            case R.id.re_my_school: {
                //我的院校
                UrlRouter.openSchoolList(activity);
                break;
            }
            case R.id.re_dynamic_review: {
                //审帖
                ConsultRouter.openDynamicReview(activity);
                break;
            }
        }
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX,
                               int scrollY, int oldScrollX, int oldScrollY) {
        // Pull-to-refresh is enabled only at scroll position 0. Anywhere else a downward drag
        // scrolls the content instead of starting a refresh.
        if (scrollY == 0) {
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
    }

    private void isCheckUser() {
        // Asks whether the user may review posts. A reviewer gets the review entry and its
        // divider, while everyone else gets the plain bottom spacer.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.isCheckUser(),
                new ApiObserver<Object>() {
                    @Override public void onNextDo(Object object) {
                        // The value starts as false, so a response that cannot be converted to
                        // Boolean is treated as not a reviewer.
                        boolean isCheck = false;
                        try {
                            isCheck = ApiManager.convertObject(object,
                                    Boolean.class);
                        } catch (Exception e) {
                        }
                        if (isCheck) {
                            optionLine.setVisibility(View.VISIBLE);
                            bottomView.setVisibility(View.GONE);
                            reDynamicReview.setVisibility(View.VISIBLE);
                            dynamicBottomView.setVisibility(
                                    View.VISIBLE);
                        } else {
                            optionLine.setVisibility(View.GONE);
                            bottomView.setVisibility(View.VISIBLE);
                            reDynamicReview.setVisibility(View.GONE);
                            dynamicBottomView.setVisibility(View.GONE);
                        }
                    }

                    // A failed request shows the same views as a false answer, so the review entry
                    // stays hidden.
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        optionLine.setVisibility(View.GONE);
                        bottomView.setVisibility(View.VISIBLE);
                        reDynamicReview.setVisibility(View.GONE);
                        dynamicBottomView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * rlNewVisitor holds the overlapping visitor avatars that getNewVisitor rebuilds, and rlReply
     * is the reply entry bound in initConfig.
     */
    private RelativeLayout rlNewVisitor, rlReply;
    /**
     * Help-desk badge toggled by getNewFaqNum. It is bound in initConfig but has no click listener
     * of its own.
     */
    private TextView mTvFaqNew;

}
