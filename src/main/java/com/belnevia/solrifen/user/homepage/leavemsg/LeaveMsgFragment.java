/*
 * Shows a user's leave messages as a list that loads 10 per page from the media API and appends
 * each new page when the user scrolls to load more; pull-to-refresh is turned off. The field
 * `list` is shared with `LeaveMsgAdapter`, and every change to it is followed by
 * `notifyDataSetChanged` on the header/footer wrapper that actually sits on the RecyclerView. Two
 * EventBus events drive updates. `LeaveMsgCommentEvent` with `msgId > 0` refetches that message's
 * first 5 child comments; otherwise the list restarts from page 1. `DelLeaveMsgEvent` removes the
 * matching item. An end-of-list footer is added once at footer index 0 when a page returns fewer
 * than 10 items.
 */
package com.belnevia.solrifen.user.homepage.leavemsg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.DelLeaveMsgEvent;
import com.belnevia.solrifen.plus.model.LeaveMsg;
import com.belnevia.solrifen.plus.model.LeaveMsgCommentEvent;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.homepage.leavemsg.adapter.LeaveMsgAdapter;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;

public class LeaveMsgFragment extends MvpFragment {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    LeaveMsgAdapter adapter;
    TwinklingRefreshWrapper refreshWrapper;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * The same instance is handed to `LeaveMsgAdapter`, so items are added or removed here and
     * never on the adapter.
     */
    List<LeaveMsg> list;

    /**
     * Next page to request. It advances only after a non-null response and is set back to 1 before
     * a full reload.
     */
    int pageNo = 1;
    String userId;
    /**
     * Can be set through `setManager` before the view exists. `initData` then passes it to the
     * adapter.
     */
    boolean isManager;

    /**
     * The user id is stored under "user_id", which is the key `onViewCreated` reads back.
     */
    public static LeaveMsgFragment newInstance(String userId) {
        LeaveMsgFragment fragment = new LeaveMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leave_msg;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before `initData` because the adapter and every list request use `userId`.
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        // Order matters: `initRefreshLayout` fires the first request, whose callback uses `list`,
        // `refreshWrapper` and `headerAndFooterWrapper`. All of these must already exist.
        initData();
        initRefreshLayout();
    }

    private void initData() {
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(false);
        recyclerView.addItemDecoration(new DividerDecoration());
        adapter = new LeaveMsgAdapter(mActivity, list, userId);
        adapter.setManager(isManager);
        // Wraps the adapter so a footer can be appended. From here on, the wrapper is what is
        // attached and notified.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When this check returns true, the click is dropped and no detail screen opens.
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                // Guards against positions outside the current list, such as a stale position
                // after an item was removed.
                if (position >= 0 && position < list.size()) {
                    LeaveMsg msg = list.get(position);
                    UrlRouter.openLeaveMsgDetail(mActivity, msg.id, isManager);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(headerAndFooterWrapper);
    }

    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout,
                new TwinklingRefreshWrapper.OnRefreshListener() {
                    // Left empty because refresh is disabled below. Full reloads come only from
                    // `onUpdateCommentList`.
                    @Override
                    public void onRefresh() {

                    }

                    @Override
                    public void onLoadMore() {
                        getLeaveList(false);
                    }
                });
        refreshLayout.setScrollContainer(false);
        refreshLayout.setEnableRefresh(false);
        // Loads page 1 with `isRefresh` false, since the list is still empty.
        getLeaveList(false);
    }

    private void getLeaveList(final boolean isRefresh) {
        // Requests page `pageNo` with a fixed size of 10. The size 10 is also the threshold used
        // below to detect the last page.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getLeaveList(userId, pageNo, 10), new ApiObserver<List<LeaveMsg>>() {
            @Override
            public void onNextDo(List<LeaveMsg> leaveMsgs) {
                // Stops the loading indicator before the null check, so it also stops when the
                // body is null.
                refreshWrapper.finishRefreshOrLoadMore(false);
                if (leaveMsgs == null) {
                    return;
                }
                // On a reload, old items and the end footer are dropped so the footer check below
                // starts fresh.
                if (isRefresh) {
                    list.clear();
                    if (headerAndFooterWrapper.footIsAdded(0)) {
                        headerAndFooterWrapper.removeFootView(0);
                    }
                }
                // Advanced only here. A failed request leaves `pageNo` unchanged, so the next
                // load-more retries the same page.
                pageNo++;
                refreshWrapper.setLoadMoreEnabledForCount(leaveMsgs.size());
                list.addAll(leaveMsgs);
                // A short page means the end was reached. For example, 7 items after 10 adds the
                // footer. The `footIsAdded` check keeps a second short page from adding a
                // duplicate.
                if (leaveMsgs.size() < 10 && !headerAndFooterWrapper.footIsAdded(0)) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer_for_reply, null);
                    LinearLayout textLinear = view.findViewById(R.id.bottom_tv_ll);
                    // Forces the footer text row to the full screen width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                    textLinear.setLayoutParams(params);
                    headerAndFooterWrapper.addFooterView(view, 0);
                }
                headerAndFooterWrapper.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentList(LeaveMsgCommentEvent event) {
        // A `msgId` above 0 means a reply to one message. 0 means a new top-level message, so the
        // whole list reloads.
        if (event.msgId > 0) {
            getNewCommentList(event.msgId, event.isAdd);
        } else {//发布留言
            pageNo = 1;
            getLeaveList(true);
        }
    }

    /**
     * Fetches page 1 of up to 5 child comments for `msgId`. It then replaces them on the matching
     * item and moves `childCommentCount` up or down by one according to `isAdd`. If no item
     * matches, nothing changes.
     */
    private void getNewCommentList(final long msgId, final boolean isAdd) {
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getNewCommentList(msgId, 1, 5), new ApiObserver<List<LeaveMsg>>() {
            @Override
            public void onNextDo(List<LeaveMsg> list) {
                // `LeaveMsgFragment.this.list` is required because the callback parameter `list`
                // shadows the field.
                for (LeaveMsg msg : LeaveMsgFragment.this.list) {
                    if (msg.id == msgId) {
                        if (isAdd) {
                            msg.childCommentCount++;
                        } else {
                            msg.childCommentCount--;
                        }
                        msg.childComments = list;
                        headerAndFooterWrapper.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelMage(DelLeaveMsgEvent event) {
        // Removes only the first match and breaks immediately. Continuing to iterate after
        // `remove` would throw `ConcurrentModificationException`. The success message is shown
        // even when no item matched.
        for (LeaveMsg msg : list) {
            if (msg.id == event.id) {
                list.remove(msg);
                break;
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        alertSuccess("删除留言成功");
    }


    /**
     * Safe to call before the view is created, when `adapter` is still null. The flag is kept and
     * applied in `initData`.
     */
    public void setManager(boolean manager) {
        isManager = manager;
        if (adapter != null) {
            adapter.setManager(manager);
        }
    }

}
