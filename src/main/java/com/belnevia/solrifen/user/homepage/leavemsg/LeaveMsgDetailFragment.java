/*
 * Shows one leave message with its author header and a paged list of replies below it, and lets
 * the viewer reply, open the author's home, copy the text or delete the message. onViewCreated
 * reads the message id and manager flag from the arguments, wires listeners and the list, then
 * starts two independent requests: getMediadetail fills the header through showLeaveMsg and
 * setData, while getCommentList fills list page by page. Both requests set the visibility of the
 * same triangle and background views, so whichever answers last decides it. Reply, profile and
 * copy actions need leaveMsg, which stays null until the detail request succeeds. A
 * LeaveMsgCommentEvent reloads the replies from page one.
 */
package com.belnevia.solrifen.user.homepage.leavemsg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.DelLeaveMsgEvent;
import com.belnevia.solrifen.plus.model.LeaveComment;
import com.belnevia.solrifen.plus.model.LeaveMsg;
import com.belnevia.solrifen.plus.model.LeaveMsgCommentEvent;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.spannable.ExpandTextView;
import com.belnevia.solrifen.user.homepage.leavemsg.adapter.LeaveMsgDetailAdapter;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;
import unnamed.ApiManager;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.CopyPopUtils;
import unnamed.ContentEscaper;
import unnamed.MessageDialog;

public class LeaveMsgDetailFragment extends MvpFragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static final String MSG_ID = "msg_id";
    public static final String IS_MANAGER = "is_manager";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.user_head_icon)
    ImageView userHeadIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_colleage)
    TextView userColleage;
    @BindView(R.id.user_head_content)
    ExpandTextView userHeadContent;
    @BindView(R.id.user_detail_time)
    TextView userDetailTime;
    @BindView(R.id.user_detail_done)
    ImageView userDetailDone;
    @BindView(R.id.triangle)
    ImageView triangle;
    @BindView(R.id.comment_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.circle_detail_bg)
    LinearLayout circleDetailBg;

    @BindView(R.id.fresh_nest_scroll_view)
    NestedScrollView freshNestScrollView;
    @BindView(R.id.refresh_comment)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.fresh_detail_comment)
    TextView freshDetailComment;
    @BindView(R.id.fresh_relative_bottom)
    RelativeLayout freshRelativeBottom;

    /**
     * Null until the detail request returns a message; every handler that builds a comment, opens
     * a profile or copies text checks it first.
     */
    LeaveMsg leaveMsg;
    /**
     * Message id from the arguments; stays 0 when no arguments were passed.
     */
    long id;
    boolean isManager;
    MessageDialog notifyDialog;
    /**
     * Backing list shared with the adapter; it is changed in place and then the wrapper is
     * notified.
     */
    List<LeaveMsg> list;
    LeaveMsgDetailAdapter adapter;
    LinearLayoutManager layoutManager;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    TwinklingRefreshWrapper refreshWrapper;
    /**
     * Next page to request, starting at 1; it advances only after a non-null page arrives.
     */
    int pageNo = 1;

    /**
     * Puts the id and manager flag into the arguments so they are available again when
     * onViewCreated runs.
     */
    public static LeaveMsgDetailFragment newInstance(long id, boolean isManager) {
        LeaveMsgDetailFragment leaveMsgDetailFragment = new LeaveMsgDetailFragment();
        Bundle args = new Bundle();
        args.putLong(MSG_ID, id);
        args.putBoolean(IS_MANAGER, isManager);
        leaveMsgDetailFragment.setArguments(args);
        return leaveMsgDetailFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, id stays 0 and isManager stays false.
        if (getArguments() != null) {
            id = getArguments().getLong(MSG_ID, 0);
            isManager = getArguments().getBoolean(IS_MANAGER);
        }

        // initData must run before initRefreshLayout, because the first comment page's callback
        // writes into list and notifies headerAndFooterWrapper. initRefreshLayout also assigns
        // refreshWrapper before it sends its own request, and that callback uses refreshWrapper.
        initListener();
        initData();
        getMediadetail();

        initRefreshLayout();
    }

    private void getMediadetail() {
        ApiManager.getInstance()
                .makeRequest(BasePresenter.mBaseMediaApi.getMediaDetail(id), new ApiObserver<LeaveMsg>() {
                    @Override
                    public void onNextDo(LeaveMsg leaveMsg) {
                        showLeaveMsg(leaveMsg);
                    }
                });
    }

    private void showLeaveMsg(LeaveMsg leaveMsg) {
        // A null response is ignored, so the header keeps whatever it showed before.
        if (leaveMsg == null) {
            return;
        }
        this.leaveMsg = leaveMsg;
        setData();
    }

    private void setData() {

        // The more icon appears for managers or when the message's author is the current user.
        // Icon 0 clears it, so other viewers have no way to reach the delete sheet.
        if (isManager || TextUtils.equals(leaveMsg.userId, SystemManager.getInstance().getUserId())) {
            titleBar.setRightActionIcon(R.drawable.icon_more);
        } else {
            titleBar.setRightActionIcon(0);
        }

        UserSimple commenter = leaveMsg.commenter;
        ImageHelper.loadAvatar(commenter.avatar, userHeadIcon, commenter.getUserRole());
        userName.setText(commenter.alias + "");
        userColleage.setText(commenter.branchName);

        // The shown text passes through stripSpans and then toDisplayText, while the long-press
        // copy below uses the raw leaveMsg.content.
        SpannableString spannableString = new SpannableString(leaveMsg.content);
        userHeadContent.setText(ContentEscaper.toDisplayText(ContentEscaper.stripSpans(spannableString)), true);
        userDetailTime.setText(leaveMsg.createTimeStr + "");

        // Sets the first visibility from childComments; getCommentList later recomputes it from
        // the loaded list.
        if (CollectionUtils.isEmpty(leaveMsg.childComments)) {
            triangle.setVisibility(View.GONE);
            circleDetailBg.setVisibility(View.GONE);
        } else {
            triangle.setVisibility(View.VISIBLE);
            circleDetailBg.setVisibility(View.VISIBLE);
        }

    }

    private void initData() {
        list = new ArrayList<>();

        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling and the scroll container are turned off so that the outer
        // NestedScrollView scrolls the whole page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(false);
        recyclerView.addItemDecoration(new DividerDecoration());

        adapter = new LeaveMsgDetailAdapter(mActivity, list, id);
        // The adapter is wrapped, and it is the wrapper that gets attached and notified.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions outside list return without any action.
                if (position < 0 || position >= list.size()) {
                    return;
                }
                LeaveMsg leaveMsg = list.get(position);
                // A row whose userId equals its commenter's userId does nothing. Any other row
                // opens a reply dialog within this message, aimed at that row's userId.
                if (TextUtils.equals(leaveMsg.userId, leaveMsg.commenter.userId)) {
                    return;
                }
                if (LeaveMsgDetailFragment.this.leaveMsg == null) {
                    return;
                }
                LeaveComment leaveComment = new LeaveComment(LeaveMsgDetailFragment.this.leaveMsg.mediaId, LeaveMsgDetailFragment.this.leaveMsg.id, leaveMsg.userId);
                UrlRouter.openCommentDialog(mActivity, leaveComment);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(headerAndFooterWrapper);
        adapter.setManager(isManager);
    }

    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getCommentList(id, false);
            }
        });
        refreshLayout.setScrollContainer(false);
        // Pull-to-refresh is disabled, so the empty onRefresh does not run and only load-more asks
        // for further pages.
        refreshLayout.setEnableRefresh(false);
        getCommentList(id, false);
    }

    /**
     * Requests page pageNo with a page size of 20. When isAdd is true, list is cleared before
     * adding, so the page replaces the list rather than extending it. Example: after the first
     * load pageNo is 2, and load-more fetches page 2, appends it and sets pageNo to 3. A comment
     * event resets pageNo to 1, fetches page 1 with isAdd true, replaces the list, and leaves
     * pageNo at 2.
     */
    private void getCommentList(long id, boolean isAdd) {
        ApiManager.getInstance()
                .makeRequest(BasePresenter.mBaseMediaApi.getNewCommentList(id, pageNo, 20),
                        new ApiObserver<List<LeaveMsg>>() {

                            @Override
                            public void onNextDo(List<LeaveMsg> objects) {
                                // Runs before the null check, so it runs even when the page is
                                // null.
                                refreshWrapper.finishRefreshOrLoadMore(false);
                                if (objects == null) {
                                    return;
                                }
                                pageNo++;
                                // Passes the size of the received page to the wrapper.
                                refreshWrapper.updateLoadMoreForCount(objects.size());

                                if (isAdd) {
                                    list.clear();
                                }
                                list.addAll(objects);
                                headerAndFooterWrapper.notifyDataSetChanged();

                                // Shows the reply area only while at least one reply is loaded,
                                // overriding what setData chose.
                                if (CollectionUtils.isEmpty(list)) {
                                    triangle.setVisibility(View.GONE);
                                    circleDetailBg.setVisibility(View.GONE);
                                } else {
                                    triangle.setVisibility(View.VISIBLE);
                                    circleDetailBg.setVisibility(View.VISIBLE);
                                }
                            }
                        });
    }

    private void initListener() {
        userDetailDone.setOnClickListener(this);
        freshRelativeBottom.setOnClickListener(this);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                initSheetDialog();
            }
        });
        // Long-press offers a copy of the raw message text. It returns true to consume the event
        // even when leaveMsg is still null.
        userHeadContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (leaveMsg != null) {
                    CopyPopUtils.showCopyPopWindow(mActivity, userHeadContent, 0, null, leaveMsg.content, null);
                }
                return true;
            }
        });
        userHeadIcon.setOnClickListener(this);
        userName.setOnClickListener(this);
    }

    /**
     * Only on success does it close the hosting activity and post a DelLeaveMsgEvent carrying this
     * id, so subscribers elsewhere can drop the message.
     */
    private void delLeaveMsg() {
        ApiManager.getInstance()
                .makeRequest(BasePresenter.mBaseMediaApi.delLeaveMsg(id),
                        new ApiObserver<Object>() {

                            @Override
                            public void onNextDo(Object objects) {
                                mActivity.finish();
                                DelLeaveMsgEvent delLeaveMsgEvent = new DelLeaveMsgEvent();
                                delLeaveMsgEvent.id = id;
                                EventBus.getDefault().post(delLeaveMsgEvent);
                            }
                        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leave_msg_detail;
    }

    @Override
    public void inject() {

    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    /**
     * Static description of onClick, built once by the static initializer and reused for every
     * click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("LeaveMsgDetailFragment.java", LeaveMsgDetailFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.belnevia.solrifen.user.homepage.leavemsg.LeaveMsgDetailFragment", "android.view.View", "view", "", "void"), 288);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // The join point is built before the click is handled, and the finally block passes it to
        // the click aspect even if a branch throws.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            switch (v.getId()) {
                // This case and fresh_relative_bottom both open a top-level comment with an empty
                // reply target.
                case R.id.user_detail_done://评论
                    if (leaveMsg != null) {
                        LeaveComment leaveComment = new LeaveComment(leaveMsg.mediaId, leaveMsg.id, "");
                        UrlRouter.openCommentDialog(mActivity, leaveComment);
                    }
                    break;

                case R.id.user_head_icon://头像
                case R.id.user_name://名字
                    if (leaveMsg != null) {
                        // Opens the home of the message's userId, not the commenter's.
                        ConsultRouter.openUserHome(mActivity, leaveMsg.userId);
                    }
                    break;

                case R.id.fresh_relative_bottom://整块布局
                    if (leaveMsg != null) {
                        LeaveComment leaveComment = new LeaveComment(leaveMsg.mediaId, leaveMsg.id, "");
                        UrlRouter.openCommentDialog(mActivity, leaveComment);
                    }
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * Runs on the main thread because it updates views. Only events with a positive msgId reload,
     * and they restart paging from page 1 and replace the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentList(LeaveMsgCommentEvent leaveMsgCommentEvent) {
        if (leaveMsgCommentEvent.msgId > 0) {
            pageNo = 1;
            getCommentList(id, true);
        }
    }

    /**
     * Offers a single delete item, which opens a confirmation dialog instead of deleting right
     * away.
     */
    private void initSheetDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity).builder();
        dialog.setTitle("动态操作");
        dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        editAlertDialog();
                    }
                });
        dialog.show();
    }

    private void editAlertDialog() {
        // The confirmation dialog is built once and then reused. Because it is not cancelable, it
        // can only be closed through its buttons. Confirming calls delLeaveMsg, and the negative
        // button does nothing extra.
        if (notifyDialog == null) {
            notifyDialog = new MessageDialog(mActivity);
            notifyDialog.initView();
            notifyDialog.setTitle("删除此条留言");

            notifyDialog.setPositiveButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delLeaveMsg();
                }
            });
            notifyDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            notifyDialog.setCancelable(false);
        }
        notifyDialog.show();
    }
}
