/*
 * Shows the chat conversation list screen. onViewCreated reads user and edition flags from
 * SystemManager, chooses between the TitleBar and the inline header row, and asks the presenter to
 * restore and fetch data. It then wraps a pull-to-refresh layout around the list owned by a child
 * CustomConListFragment. The presenter reports back through initDiscover, which stores the
 * Discover and updates the search hint; a search header row is added only if a Discover was
 * already delivered during setup. EventBus events posted by postRefreshCustomConListEvent are
 * forwarded to the child fragment on the main thread.
 */
package com.belnevia.solrifen.plus.ui.rongcloud.rongconlist;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickMsgEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Discover;
import com.belnevia.solrifen.plus.model.ThemeBean;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.contact.contact.ContactFragment;
import com.belnevia.solrifen.plus.ui.contact.search.SearchFragment;
import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CustomConListFragment;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.RefreshCustomConversationListEvent;
import com.belnevia.solrifen.widget.RefreshLayout;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.NetworkRefreshListener;
import unnamed.QuitGroupEvent;
import unnamed.RongConListPresenter;
import unnamed.ToastUtils;

public class RongConListFragment extends MvpFragment implements RongConListContract.View {
    /**
     * Created in inject with this fragment as its view; the same instance is also held in
     * mBasePresenter.
     */
    RongConListPresenter presenter;
    View mRootView;
    /**
     * Not bound by ButterKnife: it is set only when initRefreshLayout inflates the search header,
     * and stays null otherwise, which showSearchHint checks.
     */
    TextView tvSearch;
    @BindView(R.id.message_title)
    TextView messageTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_head)
    LinearLayout rlHead;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rl_head_outter)
    RelativeLayout rlHeadOutter;
    @BindView(R.id.status_bar)
    View statusBar;

    /**
     * Set only by initDiscover; hasDiscover stays false until then, so showSearchHint reads
     * mDiscover only after a Discover has arrived.
     */
    Discover mDiscover;
    boolean hasDiscover;
    /**
     * Child fragment taken as the first entry of the child fragment manager; its mList becomes
     * conversationListView.
     */
    CustomConListFragment customConListFragment;
    ListView conversationListView;
    boolean isTodayCampus;
    String mUserId;
    /**
     * Read once in onViewCreated, so hideHeader() has effect only if called before the view is
     * created.
     */
    boolean hideHeader = false;
    /**
     * Cached from SystemManager; it picks the right-action label and, together with isTodayCampus
     * and hasDiscover, decides whether the search header is added.
     */
    private boolean isEnter;
    ThemeBean themeBean;

    /**
     * Static so that code without a fragment reference can trigger a refresh; each registered
     * instance handles it in refreshCustomConversationListEvent.
     */
    public static void postRefreshCustomConListEvent() {
        EventBus.getDefault().post(new RefreshCustomConversationListEvent());
    }

    public static RongConListFragment newInstance() {
        RongConListFragment fragment = new RongConListFragment();
        return fragment;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rong_cloud;
    }

    @Override
    public void inject() {
        presenter = new RongConListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.logDebug("RongCloudUtils", "RongConListFragment onViewCreated");
        mRootView = view;
        // These flags are read again on every view creation, so a recreated view reflects the
        // current user and edition.
        mUserId = SystemManager.getInstance().getUserId();
        isEnter = SystemManager.getInstance().isEnter();
        if (hideHeader) {
            rlHeadOutter.setVisibility(View.GONE);
        }
        isTodayCampus = SystemManager.getInstance().isTodayCampus();
        tvRight.setVisibility(isTodayCampus ? View.GONE : View.VISIBLE);
        // Outside the two editions checked here, the TitleBar carries the right action and the
        // inline head row is hidden; inside them, the inline head with tvRight is shown and both
        // the title bar and the status bar view are hidden.
        if (!SystemManager.getInstance().isTeacherVersionWorkEdition() && !SystemManager.getInstance().isCpdailyCampusVersion()) {
            rlHead.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setRightActionName(isEnter ? "通讯录" : "我的关注");
            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         // The click is tracked before the auth check, so it
                                                         // is counted even when checkAuthOnTopActivity
                                                         // returns true and navigation is skipped.
                                                         ShenCeHelper.track(ShenCeEvent.CLICK_MSG.getActionName(),new ClickMsgEventProperty("通讯录").toJsonObject());
                                                         if (LoginV6Helper.checkAuthOnTopActivity()) return;
                                                         startActivity(ContainerActivity.getIntent(getContext(), ContactFragment.class));
                                                     }
                                                 }
            );
        } else {
            tvRight.setText(isEnter ? "通讯录" : "我的关注");
            rlHead.setVisibility(View.VISIBLE);
            statusBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
        }

        // These requests are made before initRefreshLayout; hasDiscover is already true at the
        // header decision only if getDiscover has delivered by then.
        IMHelper.restoreAppMsgConversation();

        presenter.restoreInnerInfoMsg();
        presenter.restoreMediaInnerInfo();

        presenter.getDiscover();

        LoginV6Helper.validate();

        initRefreshLayout();

        // Runs last, so theme colours are applied after the title bar's visibility and right
        // action are set.
        setTitleBarBg();
    }

    private void initRefreshLayout() {
        // Falls back to looking the view up in mRootView when the bound field is null.
        if (refreshLayout == null) {
            refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refresh);
        }
        refreshLayout.setOverScrollBottomShow(true);//是否启用越界回弹功能
        refreshLayout.setEnableOverScroll(true);//设置是否允许越界回弹 overscroll
        refreshLayout.setEnableRefresh(true);//设置是否允许下拉刷新
        refreshLayout.setEnableLoadmore(false);//设置是否允许上拉加载更多
        refreshLayout.setAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The base listener's onRefresh runs first, then the presenter refresh.
                super.onRefresh(refreshLayout);
                refreshImConversationList();
            }
        });
        // The first child fragment must be a CustomConListFragment: an empty list fails in get(0),
        // and any other type fails the cast.
        customConListFragment = (CustomConListFragment) getChildFragmentManager().getFragments().get(0);
        Uri uri = Uri.parse("rong://" + UIUtils.getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.CHATROOM.getName(), "false") //聊天室
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false") //讨论组
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false") //公共服务号
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false") //系统
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //单聊
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .build();
        customConListFragment.setUri(uri);
        presenter.getInnerInfoFromServer();

        // The child's list may still be null here; in that case no header is added and the refresh
        // target is left unset.
        conversationListView = customConListFragment.mList;
        if (conversationListView != null && getContext() != null) {
            // The search header needs all three conditions: not the today-campus edition, isEnter
            // true, and a Discover with hasDiscover already set.
            if(!isTodayCampus && isEnter && hasDiscover){
                View header = LayoutInflater.from(getContext()).inflate(R.layout.wx_header, null);
                tvSearch = (TextView) header.findViewById(R.id.tv_search);
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShenCeHelper.track(ShenCeEvent.CLICK_MSG.getActionName(),new ClickMsgEventProperty("搜索").toJsonObject());
                        jumpContactSearch();
                    }
                });
                conversationListView.addHeaderView(header);
            }
            // Points the refresh layout's pull gestures and overscroll at the child's list.
            refreshLayout.setTargetView(conversationListView);
        }

        showSearchHint();

    }

    /**
     * Called from initRefreshLayout and again from initDiscover, so it runs both before and after
     * the Discover arrives; without a Discover, or in the today-campus edition, it hides the
     * list's empty-state header.
     */
    private void showSearchHint() {
        if (tvSearch != null) {
            tvSearch.setText(mDiscover.getSearchText());
        }

        if (conversationListView != null) {
            if (hasDiscover && !isTodayCampus) {
                // Relies on the list's parent being a RelativeLayout that holds the empty-state
                // views.
                RelativeLayout parent = (RelativeLayout) conversationListView.getParent();
                TextView tvEmptySearch = (TextView) parent.findViewById(R.id.tv_empty_search);
                if (tvEmptySearch != null) {
                    tvEmptySearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpContactSearch();
                        }
                    });
                    tvEmptySearch.setText(mDiscover.getSearchText());
                }
            } else {
                ((RelativeLayout) conversationListView.getParent()).findViewById(R.id.ll_empty_header).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early when the auth check returns true, and does nothing while no Discover has
     * arrived; otherwise the Discover is passed as the "search_discover" extra.
     */
    public void jumpContactSearch() {
        if (LoginV6Helper.checkAuthOnTopActivity()){
            return;
        }
        if(mDiscover != null){
            startActivity(ContainerActivity.getIntent(getContext(), SearchFragment.class).putExtra("search_discover",mDiscover));
        }
    }

    /**
     * When the fragment is not attached, a separate presenter with a null view performs the
     * refresh, so a detached instance can still refresh; otherwise the injected presenter is used.
     */
    public void refreshImConversationList() {
        if (!isAdded()){
            ToastUtils.showDebug("new Presenter 刷新");
            RongConListPresenter presenter = new RongConListPresenter(null);
            presenter.refreshConversationList();
            return;
        }
        ToastUtils.showDebug("Presenter 刷新");
        presenter.refreshConversationList();
    }

    /**
     * Returns this so it can be chained after newInstance().
     */
    public RongConListFragment hideHeader() {
        hideHeader = true;
        return this;
    }

    /**
     * Same tracking and navigation as the TitleBar action; the view binding connects it to
     * tv_right with a debounced listener.
     */
    @OnClick(R.id.tv_right)
    public void rightAction() {
        ShenCeHelper.track(ShenCeEvent.CLICK_MSG.getActionName(),new ClickMsgEventProperty("通讯录").toJsonObject());
        if (LoginV6Helper.checkAuthOnTopActivity()) return;
        startActivity(ContainerActivity.getIntent(getContext(), ContactFragment.class));
    }

    @Override
    public void initDiscover(Discover discover) {
        mDiscover = discover;
        hasDiscover = mDiscover.hasDiscover();
        showSearchHint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitEvent(QuitGroupEvent event) {
        alertWarn("退群成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCustomConversationListEvent(RefreshCustomConversationListEvent event) {
        if (customConListFragment != null && customConListFragment.isAdded()) {
            customConListFragment.refreshCustomConListWithCheckGroup();
        } else {
            Logger.logDebug("RongCloudUtils", "没add，刷新自定义会话列表（所有）被return");
        }

    }

    /**
     * Only read by setTitleBarBg in onViewCreated, so it must be set before the view is created.
     */
    public void setThemeBean(ThemeBean themeBean) {
        this.themeBean = themeBean;
    }

    private void setTitleBarBg() {
        if(themeBean != null){
            // A colour string that Color.parseColor rejects stops the remaining calls, but the
            // styling already applied stays in place.
            try {
                titleBar.setTitleColor(Color.parseColor(themeBean.getTitleCorlor()));
                titleBar.getTvTitle().getPaint().setFakeBoldText(true);
                titleBar.setRightTextColor(Color.parseColor(themeBean.getTitleCorlor()));
                titleBar.setCustomBackground(Color.parseColor(themeBean.getTitleBgcorlor()));
            } catch (Exception e) { }
        }
    }

}
