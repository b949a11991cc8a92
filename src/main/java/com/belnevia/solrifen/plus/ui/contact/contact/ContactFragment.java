/*
 * Starts five requests at once (discover setting, stored recent contacts, statistic, followed
 * media count and the first page of follows), each answered by its own show method that first
 * checks its views. The follow title combines two counts that arrive separately, so both callbacks
 * rebuild it from fields. Recent contacts show at once from storage and are then refreshed a
 * single time with the newest user info. A tap on either list either opens chat or, in share mode,
 * sends the card and closes the screen only once sending succeeds.
 */
package com.belnevia.solrifen.plus.ui.contact.contact;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Discover;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.solrifen.plus.ui.contact.search.SearchFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import unnamed.ContactPresenter;
import unnamed.NetworkRefreshListener;

/**
 * Contacts: my recent contacts on top and the people I follow below (more when pulling up), with
 * a search entry when the school allows finding people. A contact opens the chat with them.
 * Opened with "share_data" (a shared card) it is the recipient picker of "send to a friend": the
 * card goes to the contact tapped and the screen closes with RESULT_OK.
 */
public class ContactFragment extends MvpFragment implements ContactContract.View {

    /**
     * A follows page shorter than this turns load-more off.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.rv_follows)
    RecyclerView rvFollows;
    @BindView(R.id.tv_my_follower)
    TextView tvMyFollower;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    ContactPresenter presenter;
    Discover mDiscover;
    /**
     * Non-null means share mode; set once in onViewCreated.
     */
    FreshCustomRes shareData;

    final List<UserComplete> frequentContacts = new ArrayList<>();
    final List<UserComplete> follows = new ArrayList<>();
    UserCompleteAdapter frequentAdapter;
    UserCompleteAdapter followAdapter;
    /**
     * Set before the one-time refresh in showFrequentContacts so the refreshed reply does not
     * start another.
     */
    boolean frequentRefreshed;
    /**
     * Both counts are kept so the title can be rebuilt whichever arrives last.
     */
    int focusCount;
    int focusMediaCount;

    @Override
    public void inject() {
        presenter = new ContactPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are preferred when present and the intent is read only without them; anything
        // that is not a FreshCustomRes leaves share mode off.
        Parcelable share = getArguments() != null ? getArguments().getParcelable("share_data")
                : getActivity() != null ? getActivity().getIntent().getParcelableExtra("share_data") : null;
        if (share instanceof FreshCustomRes) {
            shareData = (FreshCustomRes) share;
        }
        titleBar.setTitleName(shareData != null ? "发送给朋友" : "联系人");

        // Both lists share the click handling built in initList.
        frequentAdapter = initList(rvItems, frequentContacts);
        followAdapter = initList(rvFollows, follows);

        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(true);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The offset is the number of follows already shown.
                presenter.getFollowers(follows.size());
            }
        });

        // Hidden until showDiscover says the school allows finding people.
        flSearch.setVisibility(View.GONE);
        presenter.getDiscover();
        presenter.getFrequentContacts(false);
        presenter.getStatistic();
        presenter.getMyFocusMediaCount(SystemManager.getInstance().getUserId());
        presenter.getFollowers(0);
    }

    private UserCompleteAdapter initList(RecyclerView recyclerView, final List<UserComplete> users) {
        UserCompleteAdapter adapter = new UserCompleteAdapter(this, users);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onContactClick(users.get(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so both lists move with the outer layout as one page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void onContactClick(final UserComplete user) {
        if (shareData == null) {
            // Stored as a recent contact when opening a chat, and in share mode only after a
            // successful send; a failed send stores nothing.
            ContactPresenter.saveFrequentContact(user);
            IMHelper.openP2pChattingPage(user.getId(), user.getDisplayName());
            return;
        }
        IMHelper.sendShareMsgP2p(user.getId(), shareData, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                ContactPresenter.saveFrequentContact(user);
                // The activity may be gone when the send callback runs, so it is checked before
                // setting the result.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (getActivity() != null) {
                    toast("发送失败");
                }
            }
        });
    }

    /** Opens the people search of the school. */
    public void jumpSearch() {
        // Does nothing until showDiscover has stored a discover setting.
        if (mDiscover != null) {
            startActivity(ContainerActivity.getIntent(getContext(), SearchFragment.class)
                    .putExtra("search_discover", mDiscover));
        }
    }

    @Override
    public void showStatistic(Statistic statistic) {
        if (statistic != null) {
            focusCount = statistic.getFocus();
            showFollowTitle();
        }
    }

    @Override
    public void showMyFocusMediaCount(int countFollow) {
        focusMediaCount = countFollow;
        showFollowTitle();
    }

    private void showFollowTitle() {
        if (tvMyFollower == null) {
            return;
        }
        // Example: focusCount 12 and focusMediaCount 3 give "我关注的(12) · 媒体号3"; with 0 media the
        // suffix is dropped.
        String text = String.format(Locale.CHINA, "我关注的(%d)", focusCount);
        if (focusMediaCount > 0) {
            text += String.format(Locale.CHINA, " · 媒体号%d", focusMediaCount);
        }
        tvMyFollower.setText(text);
    }

    @Override
    public void showDiscover(Discover discover) {
        mDiscover = discover;
        if (flSearch != null) {
            // A null discover hides the entry as well.
            flSearch.setVisibility(discover != null && discover.hasDiscover() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showNewestFrequentContacts(List<UserComplete> userCompleteList) {
        // The refreshed info replaces the list as a first load; frequentRefreshed is already true,
        // so no further refresh is started.
        showFrequentContacts(userCompleteList, false);
    }

    @Override
    public void showFrequentContacts(List<UserComplete> userCompleteList, boolean isLoadMore) {
        if (rvItems == null) {
            return;
        }
        // A first load replaces the list; a load-more appends.
        if (!isLoadMore) {
            frequentContacts.clear();
        }
        if (userCompleteList != null) {
            frequentContacts.addAll(userCompleteList);
        }
        frequentAdapter.notifyDataSetChanged();
        // The stored contacts may be stale: their latest names and avatars are fetched once.
        if (!frequentRefreshed && !frequentContacts.isEmpty()) {
            frequentRefreshed = true;
            // A copy is passed, so later changes to the shown list do not touch the request's
            // list.
            presenter.getNewestFrequentContactsUserInfo(new ArrayList<>(frequentContacts));
        }
    }

    @Override
    public void showFollowers(List<UserComplete> userCompleteList) {
        if (twinkRefresh == null) {
            return;
        }
        twinkRefresh.finishLoadmore();
        if (userCompleteList != null) {
            follows.addAll(userCompleteList);
        }
        // Example: 20 follows keep load-more on; 5 or a null list turn it off, and the loading
        // state ends either way.
        twinkRefresh.setEnableLoadmore(userCompleteList != null && userCompleteList.size() >= PAGE_SIZE);
        followAdapter.notifyDataSetChanged();
    }
}
