/*
 * Shows the instant-message conversation list screen. It hosts a child CustomConListFragment,
 * points it at a conversation-list URI and wraps the child's ListView in a pull-to-refresh layout.
 * onViewCreated reads the user's state flags, asks the presenter to restore and fetch data, and
 * then builds the refresh layout; the flags decide there whether a search header is added above
 * the list. The presenter hands discovery data back through initDiscover, which fills in the
 * search text. Resume, pull-to-refresh and EventBus events all lead to a reload of the
 * conversation list.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.settings;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.belnevia.solrifen.plus.ui.contact.search.SearchFragment;
import com.belnevia.solrifen.plus.ui.rongcloud.rongcustom.CustomConListFragment;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.bean.event.AMPMsgNumChangeEvent;
import com.belnevia.solrifen.user.bean.event.RefreshCustomConversationListEvent;
import com.belnevia.solrifen.widget.RefreshLayout;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AmpRongConListPresenter;
import unnamed.Logger;
import unnamed.NetworkRefreshListener;
import unnamed.QuitGroupEvent;

public class AmpRongConListFragment extends MvpFragment implements AmpRongConListContract.View {
    CustomConListFragment customConListFragment;
    boolean isTodayCampus;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    private boolean isEnter;
    ThemeBean themeBean;

    TextView tvSearch;

    /**
     * Set by hideHeader() and read only while the refresh layout is built, so it must be set
     * before the view is created to drop the search header.
     */
    boolean hideHeader = false;

    Discover mDiscover;

    /**
     * Copied from the discovery data in initDiscover and false until then. While false, the search
     * header is not added and the empty-list search field is not set up.
     */
    boolean hasDiscover;

    AmpRongConListPresenter presenter;
    ListView conversationListView;
    View mRootView;

    String mUserId;

    /**
     * Posts the event that refreshCustomConversationListEvent handles on the main thread, so other
     * code can ask a subscribed instance to reload the custom conversation list.
     */
    public static void postRefreshCustomConListEvent() {
        EventBus.getDefault().post(new RefreshCustomConversationListEvent());
    }

    public static AmpRongConListFragment newInstance() {
        return new AmpRongConListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_amp_rong_cloud;
    }

    @Override
    public void inject() {
        // The same presenter is also stored in mBasePresenter, so the base class and this fragment
        // share one instance.
        presenter = new AmpRongConListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.logDebug("RongCloudUtils", "RongConListFragment onViewCreated");
        mRootView = view;
        // These flags are read before initRefreshLayout runs because they decide whether the
        // search header is added.
        mUserId = SystemManager.getInstance().getUserId();
        isEnter = SystemManager.getInstance().isEnter();
        isTodayCampus = SystemManager.getInstance().isTodayCampus();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // The restore calls and the discovery request run before initRefreshLayout. The header can
        // be added only if initDiscover has already set hasDiscover by that point.
        IMHelper.restoreAppMsgConversation();
        presenter.restoreInnerInfoMsg();
        presenter.restoreMediaInnerInfo();
        presenter.getDiscover();
        LoginV6Helper.validate();
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment returns to the foreground.
        refreshImConversationList();
    }

    private void initRefreshLayout() {
        // Falls back to a lookup in the root view when the bound field is still null.
        if (refreshLayout == null) {
            refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refresh);
        }
        refreshLayout.setOverScrollBottomShow(true);
        refreshLayout.setEnableOverScroll(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
        // A pull first runs the listener's own onRefresh and then reloads the conversation list.
        refreshLayout.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshImConversationList();
            }
        });

        // Takes the first child fragment and casts it, so the layout must make a
        // CustomConListFragment the first child. Any other type throws ClassCastException, and an
        // empty child list throws IndexOutOfBoundsException.
        customConListFragment = (CustomConListFragment) getChildFragmentManager().getFragments().get(0);
        Uri uri = Uri.parse("rong://" + UIUtils.getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.CHATROOM.getName(), "false")  //设置聊天室会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置单聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .build();

        customConListFragment.setUri(uri);
        presenter.getInnerInfoFromServer();
        // The steps below need both the child's ListView and a context. Without either, no header
        // is added and setTargetView is skipped.
        conversationListView = customConListFragment.mList;

        if (null != conversationListView && null != getContext()) {
            // Worked case: with isEnter true, isTodayCampus false, hasDiscover true and hideHeader
            // false, the header is added. Flipping any one of these four leaves the list without
            // it.
            if (isTodayCampus || !isEnter || !hasDiscover || hideHeader) {
                // 今日校园 未入驻，不展示头搜部
            } else {
                View headView = LayoutInflater.from(getContext()).inflate(R.layout.wx_header, null);
                tvSearch = (TextView) headView.findViewById(R.id.tv_search);
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShenCeHelper.track(ShenCeEvent.CLICK_MSG.getActionName(), new ClickMsgEventProperty("搜索").toJsonObject());
                        // The search page opens only when the auth check returns false.
                        if (!LoginV6Helper.checkAuthOnTopActivity()) {
                            jumpContactSearch();
                        }
                    }
                });
                conversationListView.addHeaderView(headView);
            }
            refreshLayout.setTargetView(conversationListView);
        }
        showSearchHint();
    }

    /**
     * Runs at the end of initRefreshLayout and again from initDiscover. tvSearch exists only when
     * the header was added, which needs hasDiscover to be true, so mDiscover is already set
     * whenever its search text is read here.
     */
    private void showSearchHint() {
        if (null != tvSearch) {
            tvSearch.setText(mDiscover.getSearchText());
        }
        // The empty-state views are looked up in the list's parent, which is cast to
        // RelativeLayout. Whichever branch runs, ll_empty_header, iv_arrow, rc_empty_tv and
        // rc_empty_img end up hidden and amp_conversation_list_empty_layout is shown.
        if (null != conversationListView) {
            if (!hasDiscover || isTodayCampus) {
                ((RelativeLayout) conversationListView.getParent()).findViewById(R.id.ll_empty_header).setVisibility(View.GONE);

            } else {
                // With discovery data, the empty-state search field gets a click handler and the
                // search text, and is then hidden.
                TextView tvEmptySearch = (TextView) ((RelativeLayout) conversationListView.getParent()).findViewById(R.id.tv_empty_search);
                if (tvEmptySearch != null) {
                    tvEmptySearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            jumpContactSearch();
                        }
                    });
                    tvEmptySearch.setText(mDiscover.getSearchText());
                }
                tvEmptySearch.setVisibility(View.GONE);
            }
            ((RelativeLayout) conversationListView.getParent()).findViewById(R.id.ll_empty_header).setVisibility(View.GONE);
            ((RelativeLayout) conversationListView.getParent()).findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            ((RelativeLayout) conversationListView.getParent()).findViewById(R.id.rc_empty_tv).setVisibility(View.GONE);
            ((RelativeLayout) conversationListView.getParent()).findViewById(R.id.rc_empty_img).setVisibility(View.GONE);
            ((RelativeLayout) conversationListView.getParent()).findViewById(R.id.amp_conversation_list_empty_layout).setVisibility(View.VISIBLE);
        }
    }

    public void jumpContactSearch() {
        // Does nothing until initDiscover has supplied the discovery data. That data is passed to
        // SearchFragment under the search_discover extra.
        if (null != mDiscover) {
            startActivity(ContainerActivity
                    .getIntent(getContext(), SearchFragment.class)
                    .putExtra("search_discover", mDiscover));
        }
    }

    public void refreshImConversationList() {
        // When the fragment is not attached, a presenter built with a null view runs the refresh
        // instead of the fragment's own presenter.
        if (!isAdded()) {
            new AmpRongConListPresenter(null).refreshConversationList();
            return;
        }
        presenter.refreshConversationList();
    }

    /**
     * Returns this so it can be chained after newInstance(). It takes effect only if called before
     * initRefreshLayout runs.
     */
    public AmpRongConListFragment hideHeader() {
        hideHeader = true;
        return this;
    }

    @Override
    public void initDiscover(Discover discover) {
        this.mDiscover = discover;
        // hasDiscover changes here, but the header choice made in initRefreshLayout is not redone,
        // so only the search texts update.
        hasDiscover = mDiscover.hasDiscover();
        showSearchHint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitEvent(final QuitGroupEvent event) {
        alertWarn("退群成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCustomConversationListEvent(RefreshCustomConversationListEvent event) {
        // Skips the refresh and only logs when the child fragment is missing or not attached.
        if (null != customConListFragment && customConListFragment.isAdded()) {
            customConListFragment.refreshCustomConListWithCheckGroup();
        } else {
            Logger.logDebug("RongCloudUtils", "没add，刷新自定义会话列表（所有）被return");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMPMsgNumChangeEvent(AMPMsgNumChangeEvent event) {
        // A change in the message count leads to the same reload as onResume.
        refreshImConversationList();
    }

    public void setThemeBean(ThemeBean themeBean) {
        this.themeBean = themeBean;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }
}
