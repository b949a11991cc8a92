/*
 * Shows one user's profile page in one of four modes: the viewer's own page, another user's page,
 * a page for reviewing that user's join request, or a page drawn from a preloaded bean with no
 * mode set. onViewCreated reads the arguments, wires the listeners, builds the imprint list and
 * then picks a mode branch. That branch either asks the presenter for data or renders the bean
 * directly, and the presenter answers through the show* callbacks. imprintList is shared by the
 * adapter, the item decoration, load-more and the event handlers, and convertDate sets each item's
 * year and date headers by comparing it with the item before it. EventBus handlers reload or trim
 * that list after publish, modify, delete and accept events, and scrolling fades the header and
 * toggles a floating join button.
 */
package com.belnevia.solrifen.plus.ui.expand.home;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ExpandHomeBean;
import com.belnevia.solrifen.plus.model.ExpandModifyEvent;
import com.belnevia.solrifen.plus.model.ExpandPublishEvent;
import com.belnevia.solrifen.plus.model.ExpandStickerDelEvent;
import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.model.RefreshExpandHomeEvent;
import com.belnevia.solrifen.plus.ui.expand.home.adapter.ExpandHomeAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.AcceptJoinInvitationEvent;
import com.belnevia.solrifen.user.widget.ImprintItemDecoration;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.CustomPopWindow;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.ConfigUtils;
import unnamed.ExpandHomePresenter;
import unnamed.ImageHelper;
import unnamed.PrefsStore;
import unnamed.UrlRouter;

/**
 * Acts as the presenter's view; the type and isMe fields decide which controls are shown and what
 * a click does, so any new branch must check both.
 */
public class ExpandHomeFragment extends MvpFragment implements View.OnClickListener,
        ExpandHomeContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.anchor)
    View anchor;
    @BindView(R.id.user_backimg)
    ImageView userBackimg;
    @BindView(R.id.same_school)
    TextView sameSchool;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.gender_img)
    ImageView genderImg;
    @BindView(R.id.relative_gender_img)
    RelativeLayout relativeGenderImg;
    @BindView(R.id.charm_value)
    TextView charmValue;
    @BindView(R.id.user_constellation)
    TextView userConstellation;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.relation_spectrum)
    TextView relationSpectrum;

    @BindView(R.id.linear_imprint)
    LinearLayout linearImprint;
    @BindView(R.id.relative_basic_info)
    RelativeLayout relativeBasicInfo;

    @BindView(R.id.imprint_num)
    TextView imprintNum;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.publish_txt)
    TextView publishTxt;
    @BindView(R.id.linear_publish)
    LinearLayout linearPublish;
    @BindView(R.id.oval_join_img)
    ImageView ovalJoinImg;
    @BindView(R.id.join_queue)
    TextView joinQueue;
    @BindView(R.id.linear_join_queue)
    LinearLayout linearJoinQueue;
    @BindView(R.id.relative_oval_join)
    RelativeLayout relativeOvalJoin;
    @BindView(R.id.imprint_bottom)
    RelativeLayout imprintBottom;

    @BindView(R.id.slide_stub)
    ViewStub slideStub;
    @BindView(R.id.double_stub)
    ViewStub doubleStub;
    @BindView(R.id.expand_charm_stub)
    ViewStub expandCharmStub;
    @BindView(R.id.expand_love_stub)
    ViewStub expandLoveStub;

    @BindView(R.id.double_click_view)
    LinearLayout doubleClickView;
    @BindView(R.id.soul_match)
    TextView soulMatch;
    @BindView(R.id.bottom_blank_view)
    View bottomBlankView;

    /**
     * Wrapped by headerAndFooterWrapper, and the wrapper is what the RecyclerView holds, so every
     * data change is notified through the wrapper.
     */
    ExpandHomeAdapter adapter;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    LinearLayoutManager layoutManager;
    /**
     * Backing list shared by the adapter, the item decoration and load-more; pages are appended to
     * it, and only onPublishScuess clears it.
     */
    List<Imprint> imprintList;
    TwinklingRefreshWrapper refreshWrapper;
    /**
     * Year in GMT+8, used by convertDate to hide the year header on the first item when no earlier
     * page exists.
     */
    String currentYear;

    /**
     * Last item after the latest page is added; convertDate compares the next page's first item
     * with it, and null means there is no earlier page.
     */
    Imprint nextImPrint;
    ExpandHomePresenter presnter;
    ExpandHomeBean expandHomeBean;
    CustomPopWindow popMenus;
    TextView tvAll, tvMale, tvFemale;
    /**
     * One of the EXPAND_HOME_* values read from the arguments, or 0 when the bean-only factory was
     * used, which sends onViewCreated to its last branch.
     */
    int type;
    String userId;
    /**
     * Paging cursor for getMyImprintList: 0 for the first page, then the timeValue of the last
     * loaded item.
     */
    long timeValue;
    public static final String EXPAND_USER_ID = "expand_user_id";
    public static final String EXPAND_HOME_TYPE = "expand_home_type";
    public static final int EXPAND_HOME_MY = 1;
    public static final int EXPAND_HOME_HER = 2;
    public static final int EXPAND_HOME_APPLY = 3;
    /**
     * Scroll distance in pixels, 300dp, over which the header fades out completely.
     */
    int totalHeight;
    Animator bubbleAnimator;
    Animator loveAnimator;
    View charmView;
    /**
     * Imprint count shown in imprintNum; it is seeded from notesCount, raised on publish and
     * lowered on delete without a refetch.
     */
    int printNum;
    ImageView expandLove;
    /**
     * True when type is MY without a bean, or when a HER page turns out to belong to the logged-in
     * user.
     */
    boolean isMe;
    boolean isFriend;
    View slideView;
    View doubleView;
    /**
     * Time of the previous tap on either double-tap target; two taps less than 300 ms apart count
     * as a double tap.
     */
    long lastTime;

    /**
     * Only the bean is stored, so type stays 0 and userId comes from the bean, and onViewCreated
     * renders from the bean without fetching the profile.
     */
    public static ExpandHomeFragment newInstance(ExpandHomeBean expandHomeBean) {
        ExpandHomeFragment expandHomeFragment = new ExpandHomeFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("expand_home_bean", expandHomeBean);
        expandHomeFragment.setArguments(arg);
        return expandHomeFragment;
    }

    /**
     * The type stored here is compared against EXPAND_HOME_MY, EXPAND_HOME_HER and
     * EXPAND_HOME_APPLY, and any other value is handled like the bean-only path.
     */
    public static ExpandHomeFragment newInstance(String userId, int type) {
        ExpandHomeFragment expandHomeFragment = new ExpandHomeFragment();
        Bundle arg = new Bundle();
        arg.putString(EXPAND_USER_ID, userId);
        arg.putInt(EXPAND_HOME_TYPE, type);
        expandHomeFragment.setArguments(arg);
        return expandHomeFragment;
    }

    @Override
    public void inject() {
        // The presenter is stored twice: in presnter for the typed calls in this class, and in the
        // base class's mBasePresenter.
        presnter = new ExpandHomePresenter(this);
        mBasePresenter = presnter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_home;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /**
     * The order of steps matters: isMe must be known before initListener, and initPageData must
     * build the list and wrapper before any branch fills them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (getArguments() != null) {
            expandHomeBean = getArguments().getParcelable("expand_home_bean");
            type = getArguments().getInt(EXPAND_HOME_TYPE);
            userId = getArguments().getString(EXPAND_USER_ID);
        }

        // Without a bean, only type MY marks the page as the viewer's own here; a HER page can
        // still become the viewer's own further down.
        if (expandHomeBean == null) {
            if (type == EXPAND_HOME_MY) {
                isMe = true;
            }
        } else {
            // The bean's userId overrides any id passed in the arguments.
            userId = expandHomeBean.userId;
        }

        // initListener reads isMe to decide whether the title starts transparent.
        initListener();
        initRefreshLayout();
        // Must run before the mode branches, because initImprint and the presenter callbacks write
        // into imprintList and headerAndFooterWrapper.
        initPageData();
        //刷新数据
        if (type == EXPAND_HOME_MY) {
            initMy();

        } else if (type == EXPAND_HOME_HER) {
            // Opening another user's page with the viewer's own id switches to own-page mode.
            if (TextUtils.equals(userId, SystemManager.getInstance().getUserId())) {
                type = EXPAND_HOME_MY;
                isMe = true;
                // initListener already made the title transparent because isMe was still false at
                // that point, so full opacity is restored here.
                titleBar.setTitleColor(Color.argb(255, 255, 255, 255));
                initMy();
            } else {
                initHer();
            }
        } else if (type == EXPAND_HOME_APPLY) {
            initApply();
        } else {
            initData();
            initImprint();
            initGuide();
        }
    }

    /**
     * Shows the double-tap guide once per saved flag, and only on bean pages. expandHomeBean is
     * set only in onViewCreated, so a visibility callback that comes earlier returns here before
     * touching any view. A ViewStub can be inflated only once, and the flag, saved before
     * inflating, keeps this branch from running a second time. The guide is reached from
     * setUserVisibleHint and from closing the slide guide.
     */
    private void initDoubleClickAnimation() {
        if (expandHomeBean == null) return;
        boolean isFirstDoubleGuide = SPCacheUtil.getBoolean("is_expand_first_double_click_guide", false);
        if (!isFirstDoubleGuide) {
            SPCacheUtil.putBoolean("is_expand_first_double_click_guide", true);
            doubleStub.inflate();
            doubleView = mBaseRootView.findViewById(R.id.double_view);
            doubleView.setOnClickListener(this);
            ImageView ivAnimation = mBaseRootView.findViewById(R.id.double_click_animation);
            ImageHelper.loadResource(ivAnimation, R.drawable.double_click);
        }
    }

    /**
     * When the page becomes visible, it shows the double-tap guide and uploads at most one browse
     * record per day for each viewer and owner pair. The pair key is the viewer's id joined with
     * the owner's id, and showBrowsRecordResult saves today's date under it once the upload
     * succeeds. When the page is hidden, it hides the guides and scrolls back to the top.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //初始化双击引导
            initDoubleClickAnimation();
            // The presnter check covers a call that arrives before inject has run.
            if (expandHomeBean != null &&
                    !TextUtils.equals(DateUtil.getTodayDate(), PrefsStore.getExpandVisitString(SystemManager.getInstance().getUserId() + expandHomeBean.userId, ""))
                    && presnter != null) {
                presnter.uploadBrowseRecord(expandHomeBean.userId);
            }
        } else {
            // The null checks cover calls made before the views are bound; on a ViewStub that has
            // already been inflated, setVisibility applies to the inflated view.
            if (slideStub != null)
                slideStub.setVisibility(View.GONE);
            if (doubleStub != null)
                doubleStub.setVisibility(View.GONE);
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
        }
    }

    /**
     * Saving today's date under the same key makes setUserVisibleHint skip any further upload for
     * this pair on the same day.
     */
    @Override
    public void showBrowsRecordResult() {
        if (expandHomeBean != null) {
            PrefsStore.putExpandVisitString(SystemManager.getInstance().getUserId() + expandHomeBean.userId, DateUtil.getTodayDate());
        }
    }

    /**
     * Fetches the profile, the friendship state, the friend count and the first imprint page, with
     * timeValue still 0, and shows the join button while hiding the bottom bar.
     */
    private void initHer() {
        presnter.getUserInfoById(userId);
        presnter.isFriend(SystemManager.getInstance().getUserId(), userId);
        presnter.getFriendsCount(userId);
        presnter.getMyImprintList(userId, timeValue);
        linearJoinQueue.setVisibility(View.VISIBLE);
        titleBar.setRightActionIcon(0);
        imprintBottom.setVisibility(View.GONE);
    }

    /**
     * Review mode shows no imprint list and fetches none, and it turns off refresh, load-more and
     * overscroll. The bottom bar stays visible because its linearPublish acts as the accept button
     * in onClick.
     */
    private void initApply() {
        linearJoinQueue.setVisibility(View.INVISIBLE);
        // INVISIBLE alone would keep the button's space, so its size and margin are also set to
        // zero; the cast assumes the parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearJoinQueue.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.bottomMargin = 0;
            layoutParams.height = 0;
            layoutParams.width = 0;
            linearJoinQueue.setLayoutParams(layoutParams);
        }
        linearImprint.setVisibility(View.GONE);
        titleBar.setRightActionIcon(0);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);

        imprintBottom.setVisibility(View.VISIBLE);
        presnter.getUserInfoById(userId);
        presnter.getFriendsCount(userId);
        presnter.isFriend(SystemManager.getInstance().getUserId(), userId);

    }


    /**
     * Own page: it also fetches the pending apply count, which drives the title's red dot. The
     * right action opens the apply list, because initListener checks isMe, and a tap on the name
     * opens the modify page.
     */
    private void initMy() {
        introduce.setMaxLines(9);
        presnter.getUserInfoById(userId);
        presnter.getFriendsCount(userId);
        presnter.getMyImprintList(userId,timeValue);
        presnter.getApplyNum(userId);

        imprintBottom.setVisibility(View.VISIBLE);
        linearJoinQueue.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearJoinQueue.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.bottomMargin = 0;
            layoutParams.height = 0;
            layoutParams.width = 0;
            linearJoinQueue.setLayoutParams(layoutParams);
        }
        titleBar.setRightActionIcon(0);
        titleBar.setRightActionName("扩列申请");
        Drawable dr = UIUtils.getDrawable(R.drawable.white_page_edit);
        // setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
        // would have zero size.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        userName.setCompoundDrawables(null, null, dr, null);
        userName.setCompoundDrawablePadding(UIUtils.dip2px(10));
        userName.setOnClickListener(this);
    }


    /**
     * Presenter callback that renders the bean it is given; the parameter shadows the field, so
     * the field's bean is left unchanged.
     */
    @Override
    public void showUserInfoById(ExpandHomeBean expandHomeBean) {
        expandHomeBean.loadBackground(userBackimg);
        userName.setText(expandHomeBean.alias);
        // Any gender other than exactly "FEMALE", null included, shows the male icon.
        if (TextUtils.equals(expandHomeBean.gender, "FEMALE")) {
            genderImg.setImageResource(R.drawable.female);
        } else {
            genderImg.setImageResource(R.drawable.male);
        }

        charmValue.setText("魅力值 " + expandHomeBean.charm);

        String constellation = expandHomeBean.getConstellation();
        if (TextUtils.isEmpty(constellation)) {
            userConstellation.setVisibility(View.GONE);
        } else {
            userConstellation.setVisibility(View.VISIBLE);
            userConstellation.setText(constellation);
        }

        introduce.setText(expandHomeBean.introduction);

        if (isMe) {
            titleBar.setTitleName("我的扩列");
        } else {
            titleBar.setTitleName(expandHomeBean.alias);
        }

        // Seeds the counter that onPublishScuess and onPubStickerEvent later change locally.
        printNum = expandHomeBean.notesCount;
        imprintNum.setText(printNum + "");

        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        // The school label is shown only on another user's page: it gives the same-school text
        // when tenant ids match, and otherwise that user's school name.
        if (!isMe && tenantInfo != null) {
            sameSchool.setVisibility(View.VISIBLE);
            if (TextUtils.equals(expandHomeBean.tenantId, tenantInfo.id)) {
                sameSchool.setText("同校");
            } else {
                sameSchool.setText(expandHomeBean.tenantName);
            }
        }

        if (!isMe) {
            // Padding is cleared only on other users' pages; the own page keeps the layout's
            // padding.
            refreshLayout.setPadding(0, 0, 0, 0);
        }

    }

    /**
     * Any non-null result counts as success. The posted event also reaches onExpandApplyEvent in
     * this fragment, which refreshes the friend count.
     */
    @Override
    public void showAcceptJoinInvitation(Object result) {
        if (result != null) {
            //已经接受
            linearPublish.setBackgroundResource(R.drawable.shape_accepted_invited);
            publishTxt.setText("已同意");
            EventBus.getDefault().post(new AcceptJoinInvitationEvent(userId));

        }
    }

    /**
     * Only the exact string "yes" counts as true. On a HER page, a friend turns the join button
     * into a message button and sets isFriend, so a later click opens chat. On a review page, the
     * same answer decides whether the accept button is still live, and other modes ignore the
     * result.
     */
    @Override
    public void showIsFriend(String result) {
        if (type == EXPAND_HOME_HER) {
            if (TextUtils.equals(result, "yes")) {
                Drawable dr = UIUtils.getDrawable(R.drawable.expand_send_msg);
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                joinQueue.setCompoundDrawables(dr, null, null, null);
                joinQueue.setText("发消息");
                isFriend = true;
                ovalJoinImg.setImageResource(R.drawable.expand_send_msg);
            }
        } else if (type == EXPAND_HOME_APPLY) {
            //是否同意join
            if (TextUtils.equals(result, "yes")) {
                linearPublish.setBackgroundResource(R.drawable.shape_accepted_invited);
                publishTxt.setText("已同意");
                linearPublish.setClickable(false);
            } else {
                publishTxt.setText("同意");
                linearPublish.setClickable(true);
            }
        }
    }

    /**
     * Bean mode renders the profile straight from the bean and fetches only the friend count; the
     * right action becomes a gender filter, because isMe is false here.
     */
    private void initData() {
        if (expandHomeBean != null) {
            titleBar.setRightActionIcon(0);
            titleBar.setRightActionName("筛选");
            presnter.getFriendsCount(expandHomeBean.userId);
            // The background is loaded from a fixed host joined with backgroundUrl, and
            // initImprint later loads it again through loadBackground.
            ImageHelper.loadUrl("http://img.campus.example" + expandHomeBean.backgroundUrl, userBackimg, 0);
            userName.setText(expandHomeBean.alias);
            if (TextUtils.equals(expandHomeBean.gender, "FEMALE")) {
                genderImg.setImageResource(R.drawable.female);
            } else {
                genderImg.setImageResource(R.drawable.male);
            }

            charmValue.setText("魅力值 " + expandHomeBean.charm);

            String constellation = expandHomeBean.getConstellation();
            if (TextUtils.isEmpty(constellation)) {
                userConstellation.setVisibility(View.GONE);
            } else {
                userConstellation.setVisibility(View.VISIBLE);
                userConstellation.setText(constellation);
            }

            introduce.setText(expandHomeBean.introduction);

            titleBar.setTitleName(expandHomeBean.alias);

            TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
            // isMe is always false in bean mode, so the label appears whenever tenant info is
            // available.
            if (!isMe && tenantInfo != null) {
                sameSchool.setVisibility(View.VISIBLE);
                if (TextUtils.equals(expandHomeBean.tenantId, tenantInfo.id)) {
                    sameSchool.setText("同校");
                } else {
                    sameSchool.setText(expandHomeBean.tenantName);
                }
            }
        }
    }

    /**
     * Shows the slide guide once per saved flag. A tap on it is handled in onClick, which hides it
     * and then offers the double-tap guide, so the two guides appear in sequence.
     */
    private void initGuide() {
        boolean isFirstSlideGuide = SPCacheUtil.getBoolean("is_expand_first_slide_guide", false);
        if (!isFirstSlideGuide) {
            SPCacheUtil.putBoolean("is_expand_first_slide_guide", true);
            slideStub.inflate();
            slideView = mBaseRootView.findViewById(R.id.slide_view);
            slideView.setOnClickListener(this);
            ImageView ivAnimation = mBaseRootView.findViewById(R.id.slide_animation);
            ImageHelper.loadResource(ivAnimation, R.drawable.slide);
        }

    }


    /**
     * On the own page, the right title action opens the apply list and clears the red dot; on
     * other pages, it opens a gender filter popup. Each filter option writes the static
     * ExpandHomeActivity.gender, posts a RefreshExpandHomeEvent and closes the popup.
     */
    private void initListener() {
        soulMatch.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                if (isMe) {
                    //申请列表
                    UrlRouter.openExpandApply(mActivity);
                    titleBar.setRedDotShow(false);
                } else {
                    //筛选
                    if (popMenus == null) {
                        View contentView = LinearLayout.inflate(getNotNullActivity(), R.layout.expand_menus, null);
                        tvMale = (TextView) contentView.findViewById(R.id.tv_male);
                        tvMale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ExpandHomeActivity.gender = "MALE";
                                RefreshExpandHomeEvent refreshExpandHomeEvent =
                                        new RefreshExpandHomeEvent("MALE");
                                EventBus.getDefault().post(refreshExpandHomeEvent);
                                popMenus.dissmiss();

                            }
                        });
                        tvFemale = (TextView) contentView.findViewById(R.id.tv_female);
                        tvFemale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ExpandHomeActivity.gender = "FEMALE";
                                RefreshExpandHomeEvent refreshExpandHomeEvent =
                                        new RefreshExpandHomeEvent("FEMALE");
                                EventBus.getDefault().post(refreshExpandHomeEvent);
                                popMenus.dissmiss();
                            }
                        });
                        tvAll = (TextView) contentView.findViewById(R.id.tv_all);
                        tvAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty string stands for all genders; the else branch below
                                // also highlights "all" for null or any unknown value.
                                ExpandHomeActivity.gender = "";
                                RefreshExpandHomeEvent refreshExpandHomeEvent =
                                        new RefreshExpandHomeEvent("");
                                EventBus.getDefault().post(refreshExpandHomeEvent);
                                popMenus.dissmiss();
                            }
                        });
                        popMenus = new CustomPopWindow.Builder(getNotNullActivity()).contentView(contentView).build();
                    }
                    // Colours are reapplied on every opening so the current filter is highlighted,
                    // even after another page has changed the static value.
                    if (TextUtils.equals(ExpandHomeActivity.gender, "FEMALE")) {
                        tvMale.setTextColor(UIUtils.getColor(R.color.white));
                        tvFemale.setTextColor(UIUtils.getColor(R.color.expand_filter_sex_color));
                        tvAll.setTextColor(UIUtils.getColor(R.color.white));
                    } else if (TextUtils.equals(ExpandHomeActivity.gender, "MALE")) {
                        tvMale.setTextColor(UIUtils.getColor(R.color.expand_filter_sex_color));
                        tvFemale.setTextColor(UIUtils.getColor(R.color.white));
                        tvAll.setTextColor(UIUtils.getColor(R.color.white));
                    } else {
                        tvMale.setTextColor(UIUtils.getColor(R.color.white));
                        tvFemale.setTextColor(UIUtils.getColor(R.color.white));
                        tvAll.setTextColor(UIUtils.getColor(R.color.expand_filter_sex_color));
                    }

                    popMenus.showAsDropDown(anchor);
                }
            }
        });

        // Other users' pages start with a transparent title, which the scroll listener fades in.
        if (!isMe) {
            titleBar.setTitleColor(Color.argb(0, 255, 255, 255));
        }

        totalHeight = UIUtils.dip2px(300);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fade ratio is scrollY / totalHeight, capped at 1. For example, with 300dp equal
                // to 900 px and scrollY 450, the ratio is 0.5, so header views get alpha 0.5 and
                // the title gets alpha 127.
                float radio = (float) scrollY / totalHeight;
                if (radio > 1) {
                    radio = 1;
                }
                relationSpectrum.setAlpha(1 - radio);
                userName.setAlpha(1 - radio);
                userConstellation.setAlpha(1 - radio);
                charmValue.setAlpha(1 - radio);
                introduce.setAlpha(1 - radio);
                sameSchool.setAlpha(1 - radio);
                relativeGenderImg.setAlpha(1 - radio);
                if (!isMe)
                    titleBar.setTitleColor(Color.argb((int) (255 * radio), 255, 255, 255));

                int[] location = new int[2];
                // location[1] is the top of the imprint section in window coordinates.
                linearImprint.getLocationInWindow(location);

                // Once the section's top is at or above 90dp, padding is clipped and, on other
                // users' pages, the floating join button appears; above that line it is hidden
                // again.
                if (location[1] <= UIUtils.dip2px(90)) {
                    scrollView.setClipToPadding(true);
                    refreshLayout.setClipToPadding(true);
                    if (!isMe) {
                        relativeOvalJoin.setVisibility(View.VISIBLE);
                    }
                } else {
                    scrollView.setClipToPadding(false);
                    refreshLayout.setClipToPadding(false);
                    if (!isMe) {
                        relativeOvalJoin.setVisibility(View.GONE);
                    }
                }

            }
        });

        charmValue.setOnClickListener(this);
        doubleClickView.setOnClickListener(this);

        linearPublish.setOnClickListener(this);
        linearJoinQueue.setOnClickListener(this);
        relationSpectrum.setOnClickListener(this);
        relativeOvalJoin.setOnClickListener(this);

    }

    /**
     * The RecyclerView sits inside the NestedScrollView with its own nested scrolling off, so the
     * outer view does all the scrolling. The adapter is wrapped so an end footer can be added, and
     * an item click opens the detail page by the imprint's id.
     */
    private void initPageData() {
        currentYear = getCurrentYear();
        imprintList = new ArrayList<Imprint>();
        refreshLayout.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);// 禁止滑动
        recyclerView.setFocusableInTouchMode(false);// 如果想让它不获取焦点:
        recyclerView.requestFocus();
        recyclerView.setScrollContainer(false);// 不可滚动
        recyclerView.addItemDecoration(new ImprintItemDecoration(new ImprintItemDecoration.DecorationCallback() {
            @Override
            public Imprint getImprint(int position) {
                // Wrapper positions beyond the list, such as the footer, give null to the
                // decoration.
                if (imprintList.size() <= position) {
                    return null;
                }
                return imprintList.get(position);
            }
        }));
        adapter = new ExpandHomeAdapter(mActivity, imprintList);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions that do not map to an item in the list.
                if (imprintList == null || position < 0 || position >= imprintList.size())
                    return;
                Imprint imprint = imprintList.get(position);
                if (imprint == null)
                    return;
                UrlRouter.openExpandStickerDetail(mActivity, imprint.id);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(headerAndFooterWrapper);

    }


    /**
     * Pull-to-refresh is disabled, and onRefresh does nothing. Load-more uses the last item's
     * timeValue as the cursor; with an empty list, the current cursor is kept.
     */
    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //暂不刷新一页
            }

            @Override
            public void onLoadMore() {
                if (!CollectionUtils.isEmpty(imprintList)) {
                    timeValue = imprintList.get(imprintList.size() - 1).timeValue;
                }
                presnter.getMyImprintList(userId, timeValue);
            }
        });
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * 获取当前年
     */
    private String getCurrentYear() {
        // The year always comes from a fixed GMT+8 zone, whatever the device's zone.
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
        cal.setTimeZone(tz);
        return String.valueOf(cal.get(Calendar.YEAR));
    }


    /**
     * For each item, this formats timeValue as yyyy-MM-dd in the default zone, splits it into
     * year, month and day, and replaces the day with a today or yesterday label. The first item is
     * compared with nextImPrint, or with currentYear if there is none, and each later item with
     * its predecessor. If the previous item is 2023-05-04, a current 2023-05-04 hides both
     * headers, 2023-05-03 shows only the date, and 2022-12-31 shows the year and the date.
     */
    private void convertDate(List<Imprint> list) {
        for (int i = 0; i < list.size(); i++) {
            Imprint imprint = list.get(i);
            // A new formatter is made for each item.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = simpleDateFormat.format(new Date(imprint.timeValue));
            String[] times = null;
            // The yyyy-MM-dd pattern always produces dashes; the single-element fallback would
            // fail the length check and leave year, month and day unset.
            if (strDate.contains("-")) {
                times = strDate.split("-");
            } else {
                times = new String[]{strDate};
            }
            if (times.length == 3) {
                imprint.year = times[0];
                imprint.month = times[1];
                imprint.day = times[2];
            }

            // This matches only when DateUtil returns dates in this same form; the day is compared
            // after this replacement, so two items from today still count as the same date.
            if (strDate.equals(DateUtil.getTodayDate())) {
                //今天
                imprint.day = "今天";
                imprint.isShowToday = true;
                imprint.isShowYerstoday = false;
            } else if (strDate.equals(DateUtil.getYesterdayDate())) {
                //昨天
                imprint.day = "昨天";
                imprint.isShowYerstoday = true;
                imprint.isShowToday = false;
            }

            if (i == 0) {
                if (nextImPrint == null) {
                    // With no earlier page, the year is hidden only if it equals currentYear, and
                    // the date header is always shown.
                    if (currentYear.equals(imprint.year)) {
                        imprint.isShowYear = false;
                    } else {
                        imprint.isShowYear = true;
                    }
                    imprint.isShowDate = true;
                } else {
                    if (nextImPrint.year.equals(imprint.year)) {
                        imprint.isShowYear = false;
                        if (nextImPrint.month.equals(imprint.month) && nextImPrint.day.equals(imprint.day)) {
                            imprint.isShowDate = false;
                        } else {
                            imprint.isShowDate = true;
                        }
                    } else {
                        imprint.isShowYear = true;
                        imprint.isShowDate = true;
                    }
                }
            } else {
                Imprint tempImprint = list.get(i - 1);
                // A null predecessor is skipped, which leaves this item's flags as they were.
                if (tempImprint == null)
                    continue;

                if (tempImprint.year.equals(imprint.year)) {
                    imprint.isShowYear = false;
                    if (tempImprint.month.equals(imprint.month) && tempImprint.day.equals(imprint.day)) {
                        imprint.isShowDate = false;
                    } else {
                        imprint.isShowDate = true;
                    }
                } else {
                    imprint.isShowYear = true;
                    imprint.isShowDate = true;
                }

            }
        }


    }

    /**
     * 设置基本信息的高度
     *
     * @param isWithImprint 是否有图钉
     */
    private void setBasicInfoHeight(boolean isWithImprint) {
        // Sets the basic-info block height to the screen height minus 332dp when imprints exist,
        // or minus 274dp when none do. For example, with a 2160 px screen at density 3 this gives
        // 1164 px or 1338 px; the cast assumes a LinearLayout parent.
        int screenHeight = UIUtils.getScreenHeight();
        int collpaseHeight = screenHeight - UIUtils.dip2px(332);
        int unCollpaseHeight = screenHeight - UIUtils.dip2px(274);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeBasicInfo.getLayoutParams();
        if (isWithImprint) {
            layoutParams.height = collpaseHeight;
        } else {
            layoutParams.height = unCollpaseHeight;
        }
        relativeBasicInfo.setLayoutParams(layoutParams);
    }

    /**
     * Bean mode's first page comes from bean.list. An empty list hides the section and stops
     * load-more, and fewer than 10 items is treated as the last page, so no further page is asked
     * for and the end footer is added once.
     */
    private void initImprint() {
        if (expandHomeBean != null) {
            expandHomeBean.loadBackground(userBackimg);
            List<Imprint> list = expandHomeBean.list;
            if (CollectionUtils.isEmpty(list)) {
                refreshLayout.setEnableLoadmore(false);
                linearImprint.setVisibility(View.GONE);
                setBasicInfoHeight(false);
                return;
            } else {
                setBasicInfoHeight(true);
            }
            if (list.size() < 10) {
                refreshLayout.setEnableLoadmore(false);
                refreshLayout.setEnableOverScroll(false);
                bottomBlankView.setVisibility(View.VISIBLE);
            } else {
                bottomBlankView.setVisibility(View.GONE);
            }
            convertDate(list);
            // Set after convertDate, so this page's first item was judged against currentYear, and
            // load-more pages are judged against this item.
            nextImPrint = list.get(list.size() - 1);
            imprintList.addAll(list);
            imprintNum.setText(expandHomeBean.notesCount + "");
            // footIsAdded(0) keeps the footer from being added twice.
            if (imprintList.size() < 10 && !headerAndFooterWrapper.footIsAdded(0)) {
                View headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer_for_reply, null);
                LinearLayout linearLayout = headerView.findViewById(R.id.bottom_tv_ll);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                headerAndFooterWrapper.addFooterView(headerView, 0);
            }
            headerAndFooterWrapper.notifyDataSetChanged();

        }
    }

    @Override
    public void showMyImprintList(List<Imprint> list) {

        // Stops the load-more indicator before the null check, so it ends even when no list
        // arrives.
        refreshWrapper.finishRefreshOrLoadMore(false);
        if (list == null)
            return;
        // A page of fewer than 10 items ends paging.
        if (list.size() < 10) {
            refreshLayout.setEnableOverScroll(false);
            refreshLayout.setEnableLoadmore(false);
        }
        // Runs before addAll, so the page's first item is compared with the nextImPrint left by
        // the previous page.
        convertDate(list);
        imprintList.addAll(list);
        // Only the first page can leave the total at zero, and that hides the imprint section.
        if (imprintList.size() == 0) {
            linearImprint.setVisibility(View.GONE);
            setBasicInfoHeight(false);
            return;
        } else {
            setBasicInfoHeight(true);
        }
        linearImprint.setVisibility(View.VISIBLE);
        nextImPrint = imprintList.get(imprintList.size() - 1);
        headerAndFooterWrapper.notifyDataSetChanged();

        // The blank spacer depends on the total size, while the footer below depends on this
        // page's size.
        if (imprintList.size() < 10) {
            bottomBlankView.setVisibility(View.VISIBLE);
        } else {
            bottomBlankView.setVisibility(View.GONE);
        }

        if (list.size() < 10 && !headerAndFooterWrapper.footIsAdded(0)) {
            View headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer_for_reply, null);
            LinearLayout linearLayout = headerView.findViewById(R.id.bottom_tv_ll);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            headerAndFooterWrapper.addFooterView(headerView, 0);
            headerAndFooterWrapper.notifyDataSetChanged();
        }

    }

    /**
     * The count is also stored in the bean, and the label is capped, so 120 shows as 99+ while 42
     * shows as 42.
     */
    @Override
    public void showFriendsCount(int count) {
        if (expandHomeBean != null) {
            expandHomeBean.relationNum = count;
        }
        if (count > 99) {
            relationSpectrum.setText("关系谱99+");
        } else {
            relationSpectrum.setText("关系谱" + count);
        }

    }

    @Override
    public void showLastNotesUserList(List<ExpandUser> list) {

    }

    @Override
    public void showApplyNum(int  num) {
        // Any positive count of pending applies shows the red dot on the title action.
        if (num>0){
            titleBar.setRedDotShow(true);
        }else {
            titleBar.setRedDotShow(false);
        }
    }

    /**
     * Callback after addLike succeeds; it marks the bean as liked and raises the charm locally
     * without a refetch. expandHomeBean is non-null here, because onClick returns before addLike
     * when it is null.
     */
    @Override
    public void showLike() {
        expandHomeBean.liked = "yes";
        expandHomeBean.charm++;
        if (charmValue != null)
            charmValue.setText("魅力值 " + expandHomeBean.charm);
    }

    /**
     * 点击魅力值
     */
    private void charmToast() {
        if (bubbleAnimator == null)
            bubbleAnimator = AnimatorInflater.loadAnimator(mActivity, R.animator.charm_value_rule);
        expandCharmStub.setVisibility(View.VISIBLE);
        bubbleAnimator.setTarget(charmView);
        bubbleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bubbleAnimator.start();
        bubbleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (charmView != null) {
                    charmView.clearAnimation();
                }

                if (charmValue != null)
                    charmValue.setClickable(true);

                if (bubbleAnimator != null) {
                    bubbleAnimator.cancel();
                }

                // Dropping the reference makes the next tap load a fresh animator, so listeners do
                // not pile up on one instance.
                bubbleAnimator = null;
                if (expandCharmStub != null) {
                    expandCharmStub.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                bubbleAnimator = null;
                if (expandCharmStub != null) {
                    expandCharmStub.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.charm_value) {

            // Stays unclickable until the bubble animation ends, so bubbles cannot overlap.
            charmValue.setClickable(false);

            // The stub is inflated only once; a non-null charmView means it has already been
            // inflated.
            if (charmView == null) {
                expandCharmStub.inflate();
                charmView = mBaseRootView.findViewById(R.id.charm_value_toast);
            }

            charmToast();

        } else if (v.getId() == R.id.slide_view) {
            // Closing the slide guide leads straight into the double-tap guide.
            slideStub.setVisibility(View.GONE);
            initDoubleClickAnimation();
        } else if (v.getId() == R.id.double_click_view || v.getId() == R.id.double_view) {

            if (expandHomeBean == null) return;

            doubleStub.setVisibility(View.GONE);

            // A tap counts as a double tap when it comes less than 300 ms after the previous one.
            // Taps at 1000 and 1250 trigger it, and because lastTime updates on every tap, a third
            // at 1400 triggers again. A like request is sent only if the bean is not liked yet,
            // but the heart animation runs either way.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime < 300) {
                // Stays unclickable until the heart animation ends.
                doubleClickView.setClickable(false);
                if (!TextUtils.equals(expandHomeBean.liked, "yes")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", expandHomeBean.userId);
                    presnter.addLike(map);
                }
                loveAnimation();
            }

            lastTime = currentTime;

        } else if (v.getId() == R.id.linear_publish) {
            // Accepts the request in review mode and opens the publish page on the own page; other
            // modes do nothing.
            if (type == EXPAND_HOME_APPLY) {
                presnter.acceptJoinInvitation(userId);
            } else if (type == EXPAND_HOME_MY) {
                UrlRouter.openExpandPublish(mActivity);
            }
        } else if (v.getId() == R.id.user_name) {
            UrlRouter.openExpandModify(mActivity, "");
        } else if (v.getId() == R.id.linear_join_queue || v.getId() == R.id.relative_oval_join) {
            // Anyone not known as a friend on a HER page gets an apply request, and the success
            // toast shows right away, since showApplyResult is empty.
            if (type == EXPAND_HOME_HER && isFriend) {
                IMHelper.openP2pChattingPage(userId, "");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("userId", userId);
                presnter.sendApply(map);
                alertSuccess("发送成功");
            }
        } else if (v.getId() == R.id.relation_spectrum) {
            // The relation page URL is the configured domain plus a fixed path. A userId query is
            // added for bean, HER and review modes, but an own page without a bean gets none, and
            // the current time gives each URL a distinct value.
            String baseUrl = ConfigUtils.getConfigValue(UIUtils.getContext(), "domain");
            String constelltionStatic = baseUrl + "/v3/fission-static/index.html";
            if (expandHomeBean != null ||
                    type == EXPAND_HOME_HER ||
                    type == EXPAND_HOME_APPLY) {
                constelltionStatic += "?userId=" + userId + "&timeValue=" + System.currentTimeMillis();
            }
            BrowsePageActivity.open("", constelltionStatic);
        } else if (v.getId() == R.id.soul_match) {
            BrowsePageActivity.open("", "https://microapp.campus.example/commonservices/detail_rules/index.html#/KLSoulMatchPreview");

        }

    }


    /**
     * 爱心动画
     */
    private void loveAnimation() {

        // The stub is inflated only once, and expandLove holds the inflated view after that.
        if (expandLove == null) {
            expandLoveStub.inflate();
            expandLove = mBaseRootView.findViewById(R.id.expand_love);
        }

        // The liked image is used only if the bean is already marked liked, and showLike sets that
        // mark only after the server replies.
        if (TextUtils.equals(expandHomeBean.liked, "yes")) {
            expandLove.setImageResource(R.drawable.expand_love);
        }

        // A new animator is loaded on every call; its end re-enables double tapping.
        loveAnimator = AnimatorInflater.loadAnimator(mActivity, R.animator.expand_love);
        loveAnimator.setTarget(expandLove);
        loveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        loveAnimator.start();
        loveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (doubleClickView != null) {
                    doubleClickView.setClickable(true);
                }
                loveAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                loveAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /*
     * 发表成功后仅在自己的主页重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishScuess(ExpandPublishEvent expand) {

        // Only the viewer's own page reloads after a publish.
        if (!isMe) return;

        // The footer is removed so that showMyImprintList can add it again if the new first page
        // is short.
        if (headerAndFooterWrapper.footIsAdded(0)) {
            headerAndFooterWrapper.removeFootView(0);
            headerAndFooterWrapper.notifyDataSetChanged();
        }
        imprintList.clear();
        // Resetting the cursor and nextImPrint fetches the first page again and judges its first
        // item against currentYear.
        timeValue = 0;
        nextImPrint = null;
        presnter.getMyImprintList(userId,timeValue);
        refreshLayout.setEnableOverScroll(true);
        refreshLayout.setEnableLoadmore(true);

        // The counter changes locally, not from the server's count.
        printNum++;
        imprintNum.setText("" + printNum);

    }

    /**
     * 修改完信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyData(ExpandModifyEvent event) {
        // Only the own page refetches the profile and friend count after an edit.
        if (isMe){
            presnter.getUserInfoById(userId);
            presnter.getFriendsCount(userId);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubStickerEvent(ExpandStickerDelEvent event) {

        if (CollectionUtils.isEmpty(imprintList))
            return;

        for (Imprint imprint:imprintList) {

            if (TextUtils.equals(event.noteId, imprint.id)) {
                // The break after the removal is required, because continuing a for-each loop over
                // a list changed this way throws ConcurrentModificationException.
                imprintList.remove(imprint);
                // Set to null before convertDate, so the new first item is judged against
                // currentYear.
                nextImPrint = null;
                convertDate(imprintList);
                if (!imprintList.isEmpty()) {
                    nextImPrint = imprintList.get(imprintList.size() - 1);
                }
                headerAndFooterWrapper.notifyDataSetChanged();

                printNum--;
                imprintNum.setText("" + printNum);

                if (printNum == 0) {
                    linearImprint.setVisibility(View.GONE);
                    setBasicInfoHeight(false);
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpandApplyEvent(AcceptJoinInvitationEvent acceptJoinInvitationEvent) {
        // Fires for every AcceptJoinInvitationEvent, including the one showAcceptJoinInvitation
        // posts, but only own and review pages refresh the count.
        if (type == EXPAND_HOME_MY||type==EXPAND_HOME_APPLY) {
            //刷新关系值
            presnter.getFriendsCount(userId);
        }
    }

    /**
     * The result of sendApply is not shown, because onClick has already shown its toast.
     */
    @Override
    public void showApplyResult(Object result, String msg) {

    }

}
