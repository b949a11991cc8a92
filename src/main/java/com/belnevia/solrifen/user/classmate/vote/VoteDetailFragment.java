/*
 * Shows one vote's detail screen: a header built by VoteLogic, the current user's like state, a
 * paged grid of likers and a paged list of comments. On view creation the vote id is read from the
 * arguments, the views and adapters are set up, and then three requests start: like state, like
 * count (which then loads the first page of likers), and the first page of comments. Paging is
 * driven by two cursor fields, timeValue for comments and likeTimeValue for likers, and the liker
 * list may end in a placeholder "more" item of type 1. Comments are written in
 * CommentDialogActivity, whose result comes back as a PkCommentEvent on EventBus. Like, unlike and
 * delete update the local lists directly instead of reloading them.
 */
package com.belnevia.solrifen.user.classmate.vote;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.LikeUser;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.api.VoteApi;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.PkCommentEvent;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.model.VoteLike;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.plus.widget.likeview.LikeView;
import com.belnevia.solrifen.user.adapter.FreshCommentAdapter;
import com.belnevia.solrifen.user.adapter.LikeUserAdapter;
import com.belnevia.solrifen.user.listener.OnReplyCommentListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.CollectionUtils;
import unnamed.ConsultRouter;

public class VoteDetailFragment extends MvpFragment implements View.OnClickListener, OnReplyCommentListener {
    /**
     * Argument key under which newInstance stores the vote id; onViewCreated reads it back into
     * pkUid.
     */
    public static final String PK_UID = "pk_uid";
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.vote_container)
    LinearLayout voteContainer;
    /**
     * Not bound from the layout: VoteLogic creates it in initView and inserts it as the first
     * child of voteContainer.
     */
    View voteHeader;
    @BindView(R.id.user_detail_time)
    TextView userDetailTime;

    @BindView(R.id.circle_detail_bg)
    LinearLayout circleDetailBg;//总的布局 circle_detail_bg，
    @BindView(R.id.fresh_relative_bottom)
    RelativeLayout freshRelativeBottom; //评论入口布局  fresh_relative_bottom ，
    @BindView(R.id.comment_ll)
    LinearLayout commentLl; //评论布局  CommentLl ，
    @BindView(R.id.comment_mark)
    ImageView commentMark; //评论文字左边的小图标
    @BindView(R.id.comment_tv)
    TextView commentTv; //评论
    @BindView(R.id.praise_ll)
    LinearLayout praiseLl; //点赞布局
    @BindView(R.id.praise_mark)
    ImageView praiseMark; //点赞文字左边的小图标
    @BindView(R.id.praise_tv)
    TextView praiseTv;
    @BindView(R.id.lv)
    LikeView lv; //点赞动画特效
    @BindView(R.id.triangle_detail)
    ImageView triangleDetail; //小三角布局
    @BindView(R.id.linear_praise_grid)
    LinearLayout linearPraiseGrid; //点赞过的人的线性布局
    @BindView(R.id.praise_line)
    View praiseLine; //线条
    @BindView(R.id.praise_iv)
    ImageView praiseIv; //点赞图标
    @BindView(R.id.fresh_detail_comment_icon)
    ImageView freshDetailCommentIcon;
    @BindView(R.id.fresh_detail_comment)
    TextView freshDetailComment;
    @BindView(R.id.praise_grid_list)
    MyGridView praiseGridList; //点赞过的人列表
    @BindView(R.id.linear_comment_list)
    LinearLayout linearCommentList; //评论列表的父布局
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh; //刷新加载布局
    @BindView(R.id.nest_scroll_view)
    NestedScrollView scrollView;//滑动布局
    @BindView(R.id.comment_recycler)
    RecyclerView recyclerView;  //评论列表 recyclerView
    @BindView(R.id.outer_do_ll)
    LinearLayout outerDoLl;
    VoteLogic voteLogic;
    String pkUid;
    /**
     * Comment paging cursor: it starts at the Java default 0 and is set to the last loaded
     * comment's timeValue before each load-more.
     */
    long timeValue;   //加载评论用的列表查询最后一条记录的标示
    /**
     * Liker paging cursor: it is set from the last real liker, the item just before the "more"
     * placeholder, when that placeholder is tapped.
     */
    long likeTimeValue;
    VoteApi voteApi;
    LoginUserInfo userInfo;  //当前登录用户的详细信息
    boolean isLike;  //是否已经点过赞
    /**
     * Result of updateLoadMoreForCount for the latest comment page; while it is true,
     * onPkNewComment does not append new comments locally.
     */
    boolean isCanLoadMore;
    /**
     * Total like count from the server; handlePraiseList uses it to decide on the "more"
     * placeholder and to compute the count given to the adapter.
     */
    int likeTotalNum;
    List<Comment> commentList; //评论列表
    FreshCommentAdapter commentAdapter; //评论列表的adapter
    List<UserComplete> likeList; //点赞的人的列表
    LikeUserAdapter likeAdapter; //点赞的人的列表adapter
    LinearLayoutManager layoutManager;
    TwinklingRefreshWrapper refreshWrapper;
    /**
     * Last comment passed to onReply, stored even when the reply dialog is not opened;
     * onPkNewComment uses its commenter as the commentee of a reply.
     */
    Comment reply;

    /**
     * Factory that puts the vote id into the arguments, so onViewCreated can read it back when the
     * fragment is recreated.
     */
    public static VoteDetailFragment newInstance(String pkUid) {
        VoteDetailFragment fragment = new VoteDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PK_UID, pkUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vote_detail;
    }

    @Override
    public void inject() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // pkUid must be read before initView, because initView passes it to loadDetailWithCount.
        // initData must run after initView, because its callbacks use the lists, adapters and
        // refreshWrapper created in initRefreshLayout.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            pkUid = getArguments().getString(PK_UID);
        }
        initView();
        initData();
    }

    private void initView() {
        commentLl.setOnClickListener(this);
        freshRelativeBottom.setOnClickListener(this);
        praiseLl.setOnClickListener(this);

        refresh.setEnableRefresh(false);
        voteLogic = new VoteLogic(true);
        voteHeader = voteLogic.createHeaderView(mActivity);
        // Index 0 places the generated header above the children the layout already holds.
        voteContainer.addView(voteHeader, 0);
        voteLogic.setShowTitleIcon(false);

        // The vote header loads its own detail with pkUid; the time TextView is handed over for
        // that call to fill.
        voteLogic.loadDetailWithCount(userDetailTime, pkUid);

        initRefreshLayout();
    }

    private void initData() {
        // userInfo is used later by addPraise, removePraise, onReply and onPkNewComment.
        // removePraise and onPkNewComment read its fields without a null check.
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        voteApi = ApiManager.getInstance().create(VoteApi.class);
        // These three requests run independently. Only the liker list waits, because getLikeNum
        // starts it after the count arrives.
        getIsLike();
        getLikeNum();
        getCommentList();
    }

    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            // Before fetching the next page, the cursor is moved to the last loaded comment. With
            // an empty list the cursor keeps its current value.
            @Override
            public void onLoadMore() {
                if (!CollectionUtils.isEmpty(commentList)) {
                    timeValue = commentList.get(commentList.size() - 1).timeValue;
                }
                getCommentList();
            }
        });
        refresh.setEnableRefresh(false);
        // Pull-to-refresh and load-more both start disabled; the comment callback passes each page
        // size to updateLoadMoreForCount.
        refresh.setEnableLoadmore(false);

        likeList = new ArrayList<>();
        likeAdapter = new LikeUserAdapter(mActivity);
        likeAdapter.setList(likeList);
        praiseGridList.setAdapter(likeAdapter);
        praiseGridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserComplete userComplete = (UserComplete) parent.getAdapter().getItem(position);
                if (userComplete != null) {
                    // Type 1 marks the "more" placeholder, which is always the last item, so size
                    // - 2 is the last real liker. For example, with 20 likers plus the
                    // placeholder, likeTimeValue comes from index 19.
                    if (userComplete.type == 1) {
                        likeTimeValue = likeList.get(likeList.size() - 2).getTimeValue();
                        getLikeUserList();
                    } else {
                        ConsultRouter.openUserHome(mActivity, userComplete.getId(), userComplete.getUserRole());
                    }
                }
            }
        });

        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration());
        // Nested scrolling is turned off so the comment list scrolls along with the surrounding
        // NestedScrollView instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        commentList = new ArrayList<>();

        // Passing this as the OnReplyCommentListener routes the adapter's reply and delete actions
        // to onReply and onDel.
        commentAdapter = new FreshCommentAdapter(mActivity, commentList, this);
        recyclerView.setAdapter(commentAdapter);
    }

    //标示点赞状态
    protected void refreshPraise(boolean isPraise) {
        if (isLike) {
            if (isPraise) {
                lv.setChecked(true);
            } else {
                lv.setCheckedWithoutAnimator(true);
            }

            praiseIv.setColorFilter(Color.parseColor("#52C7CA"));
            praiseTv.setTextColor(Color.parseColor("#52C7CA"));
            praiseTv.setText("已赞");
        } else {
            if (isPraise) {
                lv.setChecked(false);
            } else {
                lv.setCheckedWithoutAnimator(false);
            }

            praiseIv.setColorFilter(Color.parseColor("#cccccc"));
            praiseTv.setTextColor(Color.parseColor("#cccccc"));
            praiseTv.setText("赞");
        }
    }

    //是否点过赞
    private void getIsLike() {
        ApiManager.getInstance().makeRequest(voteApi.isHasLike(pkUid), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The server's boolean is unboxed into the primitive field. A false argument to
                // refreshPraise shows the initial state without animation.
                isLike = ApiManager.convertObject(o, Boolean.class);
                refreshPraise(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertWarn(getApiErrorMsg(e));
            }
        });
    }

    //获取赞的数量
    private void getLikeNum() {
        // The liker list is loaded in both outcomes. On error, likeTotalNum keeps its previous
        // value, which is 0 on first load.
        ApiManager.getInstance().makeRequest(voteApi.likeNum(pkUid), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                likeTotalNum = ApiManager.convertObject(o, Integer.class);
                getLikeUserList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertWarn(getApiErrorMsg(e));
                getLikeUserList();
            }
        });
    }
    //获取 点赞过的人的列表
    private void getLikeUserList() {
        // The page size of 20 must match the threshold of 20 in handlePraiseList, which treats a
        // full page as a sign that more likers may exist.
        ApiManager.getInstance().makeRequest(voteApi.getLikeList(pkUid, 20, likeTimeValue), new ApiObserver<List<VoteLike>>() {
            @Override
            public void onNextDo(List<VoteLike> voteLikes) {
                handlePraiseList(voteLikes);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertWarn(getApiErrorMsg(e));
            }
        });
    }
    //点赞数据转换
    private void handlePraiseList(List<VoteLike> voteLikes) {
        // VoteLike entries without likeUser are skipped, so size counts only the kept entries. Any
        // old "more" placeholder is removed before the new page is appended. A full page adds a
        // new placeholder unless the list already holds likeTotalNum items, and an empty page
        // appends nothing.
        List<UserComplete> userCompleteList = new ArrayList<>();
        for (VoteLike voteLike : voteLikes) {
            LikeUser laudBO = voteLike.likeUser;
            if (laudBO == null) {
                continue;
            }
            UserComplete userComplete = new UserComplete();
            userComplete.setTimeValue(voteLike.timeValue);
            userComplete.setId(voteLike.userId);
            userComplete.setAvatar(laudBO.avatar);
            userComplete.setAlias(laudBO.alias);
            userCompleteList.add(userComplete);
        }
        int size = userCompleteList.size();
        if (likeList.size() > 0) {
            UserComplete userComplete = likeList.get(likeList.size() - 1);
            if (userComplete != null && userComplete.type == 1) {
                likeList.remove(likeList.size() - 1);
            }
        }
        if (size >= 20) {
            likeList.addAll(userCompleteList);
            if (likeList.size() != likeTotalNum) {
                UserComplete moreBean = new UserComplete();
                moreBean.type = 1;
                likeList.add(moreBean);
            }
        } else if (size > 0 && size < 20) {
            likeList.addAll(userCompleteList);
        }
        // Example with a total of 45: after the first page, 20 likers plus the placeholder give 45
        // - 21 + 1 = 25. After the second page, 40 plus the placeholder give 5. After a final page
        // of 5 there is no placeholder, and the result is 1.
        likeAdapter.setLikeTotalNum(likeTotalNum - likeList.size() + 1);
        likeAdapter.notifyDataSetChanged();
        handleBgByList();
    }
    //获取评论列表
    private void getCommentList() {
    // Asks for 20 comments in ascending order after the timeValue cursor. Each page is appended to
    // commentList, so the list grows with every load-more.
    ApiManager.getInstance().makeRequest(voteApi.getCommentList(pkUid, 20, timeValue, "asc"),
        new ApiObserver<List<Comment>>() {
            @Override public void onNextDo(List<Comment> comments) {
                refreshWrapper.finishRefreshOrLoadMore(false);
                commentList.addAll(comments);
                int size = comments.size();
                // The size of this page alone decides whether load-more stays enabled, and the
                // result is kept for onPkNewComment.
                isCanLoadMore = refreshWrapper.updateLoadMoreForCount(size);
                commentAdapter.notifyDataSetChanged();
                handleBgByList();
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                alertWarn(getApiErrorMsg(e));
            }
        });
    }
    //根据点赞列表和评论列表来标示点赞列表和评论列表的显示和隐藏
    private void handleBgByList() {
        // likeCount includes any "more" placeholder. The triangle and outer background appear when
        // either list has items, and each section is shown or hidden on its own count.
        int likeCount = likeList != null ? likeList.size() : 0;
        int commentCount = commentList != null ? commentList.size() : 0;
        if (likeCount == 0 && commentCount == 0) {
            triangleDetail.setVisibility(View.GONE);
            circleDetailBg.setVisibility(View.GONE);
        } else {
            triangleDetail.setVisibility(View.VISIBLE);
            circleDetailBg.setVisibility(View.VISIBLE);
        }

        if (likeCount != 0) {
            linearPraiseGrid.setVisibility(View.VISIBLE);
            praiseLine.setVisibility(View.VISIBLE);
        } else {
            linearPraiseGrid.setVisibility(View.GONE);
            praiseLine.setVisibility(View.GONE);
        }

        if (commentCount != 0) {
            linearCommentList.setVisibility(View.VISIBLE);
        } else {
            linearCommentList.setVisibility(View.GONE);
        }
    }
    //点赞
    private void like() {
        // On success, the current user is added locally instead of reloading the likers. addPraise
        // runs before handleBgByList so that an empty liker section becomes visible.
        ApiManager.getInstance().makeRequest(voteApi.doLike(pkUid), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                isLike = true;
                addPraise();
                refreshPraise(true);
                handleBgByList();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                alertWarn(getApiErrorMsg(throwable));
            }
        });
    }

    private void addPraise() {
        // The entry is built from the logged-in user's profile and put first in the list; no
        // timeValue is set on it.
        UserComplete userComplete = new UserComplete();

        userComplete.setId(userInfo.id);
        userComplete.setName(userInfo.name);
        userComplete.setAlias(userInfo.alias);
        userComplete.setImg(userInfo.img);
        userComplete.setBackgroundImg(userInfo.backgroundImg);
        userComplete.setGender(userInfo.gender);
        userComplete.setUserRole(userInfo.userRole);

        likeList.add(0, userComplete);
        likeAdapter.notifyDataSetChanged();
    }

    //取消点赞
    private void cancelLike() {
        ApiManager.getInstance().makeRequest(voteApi.cancelLike(pkUid), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The animation flag is false here, so unliking changes the look without
                // animating.
                isLike = false;
                refreshPraise(false);

                removePraise();
                handleBgByList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertWarn(getApiErrorMsg(e));
            }
        });
    }

    protected void removePraise() {
        // Only the first entry whose id equals the current user's id is removed. The break right
        // after remove stops the for-each loop, because continuing to iterate after a removal
        // would throw ConcurrentModificationException. userInfo.id must not be null.
        if (!CollectionUtils.isEmpty(likeList)) {
            for (UserComplete userComplete : likeList) {
                if (userInfo.id.equals(userComplete.getId())) {
                    likeList.remove(userComplete);
                    break;
                }
            }
            likeAdapter.notifyDataSetChanged();
        }
    }

    //发表评论
    protected void pkComment() {
        Intent intent = new Intent(mActivity, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", false);
        intent.putExtra("fresh_id", pkUid);
        intent.putExtra("comment_type", "PK");
        intent.putExtra("hint", "评论");

        // The dialog's result (new comment id, image path, text) is turned into a PkCommentEvent
        // marked as not a reply and posted on EventBus; this fragment receives it in
        // onPkNewComment.
        CommentDialogActivity.setOnActivityResult((id, imgUrl, content) -> {
            PkCommentEvent commentEvent = new PkCommentEvent();
            commentEvent.id = id;
            commentEvent.isReply = false;
            commentEvent.imgUrl = imgUrl;
            commentEvent.content = content;
            commentEvent.pkUid = pkUid;
            EventBus.getDefault().post(commentEvent);
        });
        startActivity(intent);
    }

    //回复评论
    private void reply(Comment comment) {
        Intent intent = new Intent(mActivity, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", true);
        // For a reply, fresh_id carries the comment's id instead of the vote id. The event still
        // gets pkUid so that onPkNewComment's vote filter matches.
        intent.putExtra("fresh_id", comment.getId());
        intent.putExtra("comment_type", "PK");
        intent.putExtra("hint", "回复" + comment.commenter.getDisplayName() + "：");

        CommentDialogActivity.setOnActivityResult((id, imgUrl, content) -> {
            PkCommentEvent commentEvent = new PkCommentEvent();
            commentEvent.isReply = true;
            commentEvent.id = id;
            commentEvent.imgUrl = imgUrl;
            commentEvent.content = content;
            commentEvent.pkUid = pkUid;
            EventBus.getDefault().post(commentEvent);
        });
        startActivity(intent);
    }

    //删除评论的dialog
    private void showDelCommentDialog(final Comment comment) {
        // If no dialog can be created, nothing is shown and the comment stays.
        final Dialog dialog = DialogUtils.createFullscreenDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog == null) {
            return;
        }
        TextView confirmMessage = (TextView) dialog.findViewById(R.id.confirm_message);
        confirmMessage.getPaint().setFakeBoldText(true);
        TextView confirmCancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
        TextView confirmGo = (TextView) dialog.findViewById(R.id.confirm_go);
        confirmGo.getPaint().setFakeBoldText(true);
        confirmCancel.setText(UIUtils.getString(R.string.maker_cancel));
        confirmGo.setText(UIUtils.getString(R.string.maker_sure));
        confirmMessage.setText(UIUtils.getString(R.string.classmate_del_this_comment));
        confirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the delete request, so it closes whatever the
                // result is.
                dialog.dismiss();
                delComment(comment);
            }
        });
        dialog.show();
    }

    //删除评论
    protected void delComment(Comment comment) {

        ApiManager.getInstance().makeRequest(voteApi.deleteComment(comment.getId()), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The comment is removed from the local list only after the server confirms.
                commentList.remove(comment);
                commentAdapter.notifyDataSetChanged();
                handleBgByList();

                // This event carries only pkUid and no id. onPkNewComment returns early on an
                // empty id, so this fragment ignores it, while other subscribers can react to the
                // deletion.
                PkCommentEvent commentEvent = new PkCommentEvent();
                commentEvent.pkUid = pkUid;
                EventBus.getDefault().post(commentEvent);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertWarn(getApiErrorMsg(e));
            }
        });
    }

    @Override
    public void onReply(Comment comment) {
        if (comment == null) {
            return;
        }
        // reply is recorded before the null checks, but the reply dialog opens only when the
        // commenter is not the current user.
        reply = comment;
        UserSimple commenter = comment.commenter;
        if (commenter == null || userInfo == null) {
            return;
        }
        if (!TextUtils.equals(userInfo.id, commenter.getUserId())) {
            reply(comment);
        }
    }

    @Override
    public void onDel(Comment comment) {
        showDelCommentDialog(comment);
    }
    //点击事件统一处理
    @Override
    public void onClick(View v) {
        // The bottom bar and the comment button both open the comment composer; the praise button
        // toggles the like based on isLike.
        switch (v.getId()) {
            case R.id.fresh_relative_bottom:
            case R.id.comment_ll:
                pkComment();
                break;
            case R.id.praise_ll:
                if (isLike) {
                    cancelLike();
                } else {
                    like();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkNewComment(PkCommentEvent event) {
        if (TextUtils.isEmpty(event.id)) {
            return;
        }
        if (!TextUtils.equals(event.pkUid, pkUid)) {
            return;
        }
        if (isCanLoadMore) {
            return;
        }
        Comment comment = new Comment();
        comment.id = event.id;

        if (StringUtil.isNotEmpty(event.imgUrl)) {
            // The dialog gives the uploaded path on the file storage, which the app's server serves.
            comment.imgUrl = HttpUrlManger.generateBasisUrl(event.imgUrl);
        }
        comment.content = event.content;
        // Shows "just now" as the time, since the new comment has no server timestamp yet.
        comment.publishTime = "刚刚";
        UserSimple userSimple = new UserSimple();
        userSimple.id = userInfo.id;
        userSimple.alias = userInfo.alias;
        userSimple.name = userInfo.name;
        userSimple.img = userInfo.img;
        userSimple.gender = userInfo.gender;
        userSimple.userRole = userInfo.userRole;
        comment.commenter = userSimple;

        // A commentee is set only for a reply, and only after onReply has recorded a comment.
        if (event.isReply && reply != null) {
            comment.commentee = reply.commenter;
        }
        commentList.add(comment);
        commentAdapter.notifyDataSetChanged();
        // After 400 ms, the scroll view moves to the vote container's height, bringing the area
        // below the vote into view.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, voteContainer.getHeight());
            }
        }, 400L);
        handleBgByList();
    }
}
