/*
 * Shows the detail page for one maker listing, identified by a product id passed in the argument
 * bundle. The presenter is asked for the detail in initData, and the result arrives in
 * showMakerDetail, which lays out the page according to the listing's auth status. loadNextData
 * then fills the header and image grid and, for PASS listings only, requests praise and comment
 * pages and binds the action buttons. Likes, new comments, replies and deletions come back as
 * presenter callbacks, which edit mPraiseUserList and mCommentList in place. Those lists are
 * shared with their adapters, so each edit is followed by notifyDataSetChanged and checkDivider.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bumptech.glide.request.transition.Transition;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.MakerDetail;
import com.belnevia.solrifen.plus.model.MsgNoticeState;
import com.belnevia.solrifen.plus.ui.todaytao.taodetail.adapter.PraiseImgAdapter;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.adapter.FreshCommentAdapter;
import com.belnevia.solrifen.user.bean.event.BanWordEvent;
import com.belnevia.solrifen.user.listener.OnReplyCommentListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GlideRequests;
import unnamed.NetworkRefreshListener;
import unnamed.NewMsgNoticeEmptyView;
import unnamed.NewMsgNoticePresenter;
import unnamed.MakerDetailPresenter;
import unnamed.CommonUtils;
import unnamed.UrlRouter;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.AnimatedDrawable;
import unnamed.DrawableTarget;
import unnamed.MessageDialog;

public class MakerDetailFragment extends MvpFragment implements MakerDetailContract.View {

    /**
     * Bundle key that newInstance writes and initData reads back as mProductId.
     */
    public static final String PRODUCT_ID = "productId";

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.maker_out_shelf)
    View makerOutShelf;
    @BindView(R.id.maker_white_view)
    View makerWhiteView;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_img_container1)
    LinearLayout llImgContainer1;
    @BindView(R.id.ll_img_container2)
    LinearLayout llImgContainer2;
    @BindView(R.id.ll_img_container3)
    LinearLayout llImgContainer3;
    @BindView(R.id.ll_maker_status)
    LinearLayout llMakerStatus;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.ll_maker_status_placeholder)
    View llMakerStatusPlaceHolder;
    @BindView(R.id.rv_praise)
    RecyclerView rvPraise;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.praise_line)
    View praiseLine;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.ll_comment_list)
    LinearLayout llCommentList;
    @BindView(R.id.tv_empty_comment)
    TextView tvEmptyComment;
    @BindView(R.id.ll_praise_comment)
    LinearLayout llPraiseComment;
    @BindView(R.id.rl_opt)
    RelativeLayout rlOpt;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_talk)
    TextView tvTalk;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_maker_status)
    TextView tvMakerStatus;

    /**
     * Created in inject and also stored in the base class's mBasePresenter field; every request on
     * this page goes through it.
     */
    MakerDetailPresenter presenter;
    /**
     * Rebuilt on each chat tap, and the dialog's positive button reads this field to save the
     * changed setting.
     */
    NewMsgNoticePresenter newMsgNoticePresenter;
    String mProductId;
    PraiseImgAdapter mPraiseImgAdapter;
    /**
     * Created in initData and handed to PraiseImgAdapter as its backing list, so additions and
     * removals here show up after notifyDataSetChanged.
     */
    List<UserSimple> mPraiseUserList;
    LoginUserInfo mLoginUserInfo;
    MakerDetail mMakerDetail;
    /**
     * Backing list of FreshCommentAdapter, holding server pages in order with locally created
     * comments appended at the end. Load-more reads a paging cursor from the tail of this list.
     */
    List<Comment> mCommentList;
    /**
     * Set when a load-more request is sent and cleared by the next showCommentList, which then
     * scrolls to the bottom.
     */
    private boolean isLoadMoreComment;
    FreshCommentAdapter commentAdapter;
    /**
     * After loadImg, holds the thumbnail form of each URL, which is what gets loaded into the
     * grid. Indexes match mOriginalImgUrls.
     */
    String[] mBigImgUrls;//大图
    /**
     * Untransformed URLs passed to the photo album together with the tapped index.
     */
    String[] mOriginalImgUrls;//原图

    /**
     * Width for full-width rows: screen width minus 40dp. For example, a 1080px screen at density
     * 3 gives 1080 - 120 = 960px.
     */
    int fixedWidth1 = UIUtils.getScreenWidth() - UIUtils.dip2px(40);
    /**
     * Width for half-width cells: half of the screen width minus 50dp. For example, (1080 - 150) /
     * 2 = 465px. fillFixedWidthImg compares against this value to decide whether to draw a square.
     */
    int fixedWidth2 = (UIUtils.getScreenWidth() - UIUtils.dip2px(50)) / 2;

    public static MakerDetailFragment newInstance(String productId) {
        MakerDetailFragment fragment = new MakerDetailFragment();
        Bundle args = new Bundle();
        args.putString(PRODUCT_ID, productId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initViews runs before initData so the refresh layout is configured before the detail request
     * is sent. initData creates the lists before any presenter callback can read them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkNetworkDelay();

        initViews();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_maker_detail;
    }


    /**
     * Stores the presenter in both this class's field and the base class's field; both point to
     * the same instance.
     */
    @Override
    public void inject() {
        presenter = new MakerDetailPresenter(this);
        mBasePresenter = presenter;
    }

    /**
     * Starts with pull-refresh and load-more both off. showCommentList turns load-more on only
     * after a full page of comments arrives.
     */
    private void initViews() {
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new NetworkRefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The cursor is the timeValue of the last comment whose timeValue is non-zero,
                // walking back from the end. Comments added by comment() and replyComment() never
                // set timeValue. For example, with [400, 300, 0] the loop goes from index 2 to
                // index 1 and sends 300. The walk stops at index 0, so index 0 is used even if its
                // value is zero.
                if (!mCommentList.isEmpty()) {
                    isLoadMoreComment = true;
                    int last = mCommentList.size() - 1;
                    while (last > 0 && mCommentList.get(last).timeValue == 0) {
                        last--;
                    }
                    presenter.getCommentList(mProductId, mCommentList.get(last).timeValue);
                }
            }
        });
    }

    /**
     * With no arguments nothing is created or requested. With arguments, the lists and the login
     * snapshot exist before the detail request goes out.
     */
    private void initData() {
        if (getArguments() != null) {
            mPraiseUserList = new ArrayList<>();
            mCommentList = new ArrayList<>();
            // Read once. getUserSimpleMe and the owner checks in showMakerDetail and onReply all
            // use this snapshot.
            mLoginUserInfo = SystemManager.getInstance().getLoginUserInfo();

            mProductId = getArguments().getString(PRODUCT_ID);
            presenter.getMakerDetail(mProductId);
        }
    }

    /**
     * Called from loadNextData only for PASS listings, so REJECT, PEND and other statuses get no
     * share, like, comment, chat or order handlers.
     */
    private void initListeners() {
        titleBar.setRightActionIcon(R.drawable.share_icon);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareMaker(getActivity(), mMakerDetail);
            }
        });

        //点赞
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listing whose getDescr() equals "OUT_SHELVES" only shows a "cannot like"
                // warning, and no request is sent.
                if ("OUT_SHELVES".equals(mMakerDetail.getDescr())) {
                    alertWarn("不能点赞");
                    return;
                }

                // showPraiseResult keeps isLike in step with the server answer, so each tap sends
                // the opposite of the last confirmed state.
                if (mMakerDetail.isLike()) {//已点赞
                    presenter.makerUnLike(mProductId);
                } else {
                    presenter.makerLike(mProductId);
                }
            }
        });

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });

        //聊天
        tvTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the stranger-message setting before chatting. If it is 0, a dialog
                // offers to turn it on: "Not now" chats right away, while "Turn on" saves a value
                // of 1 and chats only once setMsgNoticeStateSuccess fires. Any other value chats
                // directly.
                newMsgNoticePresenter = new NewMsgNoticePresenter(new NewMsgNoticeEmptyView() {
                    @Override
                    public void showMsgNoticeState(MsgNoticeState state) {
                        if (state.getStrangerInfo() == 0) {
                            new MessageDialog(getActivity())
                                    .builder()
                                    .setMessage("你当前未开启(接收陌生人消息)\n会导致无法收到卖家的消息\n建议开启")
                                    .setCancelable(true)
                                    .setNegativeButton("暂不", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ShareUtils.chatWithMaker(mMakerDetail);
                                        }
                                    })
                                    .setPositiveButton("开启", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Edits the state object that was just fetched and
                                            // sends it back, so its other settings are saved
                                            // unchanged.
                                            state.setStrangerInfo(1);
                                            newMsgNoticePresenter.setMsgNoticeState(state);
                                        }
                                    })
                                    .show();
                        } else {
                            ShareUtils.chatWithMaker(mMakerDetail);
                        }
                    }

                    @Override
                    public void setMsgNoticeStateSuccess() {
                        ShareUtils.chatWithMaker(mMakerDetail);
                    }
                });
                newMsgNoticePresenter.getMsgNoticeState();
            }
        });

        //下单
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getNotNullActivity is used here, where other handlers pass getActivity().
                UrlRouter.openMakerOrder(getNotNullActivity(), mMakerDetail);
            }
        });

    }

    /**
     * A null or deleted listing shows the off-shelf cover, hides share and returns early. In that
     * case mMakerDetail is not replaced and loadNextData is not called, so no praise or comment
     * request is made.
     */
    @Override
    public void showMakerDetail(MakerDetail makerDetail) {
        closeWaveProgress();
        if (makerDetail == null || makerDetail.isDeleteStatus()) {
            makerOutShelf.setVisibility(View.VISIBLE);
            titleBar.setRightActionShow(false);
            return;
        }
        this.mMakerDetail = makerDetail;

        // REJECT and PEND hide the praise/comment block and the bottom action bar, show a coloured
        // status strip, and set the refresh layout's bottom margin to 0 because no bar sits below
        // it. Matching ignores case.
        if (mMakerDetail.getAuthStatus().equalsIgnoreCase("REJECT")) {//已拒绝
            llMakerStatus.setVisibility(View.VISIBLE);
            llMakerStatusPlaceHolder.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.GONE);
            llPraiseComment.setVisibility(View.GONE);
            tvMakerStatus.setText("已拒绝");
            titleBar.setRightActionShow(false);
            llMakerStatus.setBackgroundColor(Color.parseColor("#FFFFEFEE"));
            tvMakerStatus.setTextColor(Color.parseColor("#FFFF655E"));
            rlOpt.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) twinkRefresh.getLayoutParams()).bottomMargin = 0;


        } else if (mMakerDetail.getAuthStatus().equalsIgnoreCase("PEND")) {//待审核
            llMakerStatus.setVisibility(View.VISIBLE);
            llMakerStatusPlaceHolder.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.GONE);
            llPraiseComment.setVisibility(View.GONE);
            tvMakerStatus.setText("待审核");
            titleBar.setRightActionShow(false);
            llMakerStatus.setBackgroundColor(Color.parseColor("#FFFFF6EA"));
            tvMakerStatus.setTextColor(Color.parseColor("#FFFFAC36"));
            rlOpt.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) twinkRefresh.getLayoutParams()).bottomMargin = 0;


        } else if (mMakerDetail.getAuthStatus().equalsIgnoreCase("PASS")) {//审核通过
            llMakerStatus.setVisibility(View.GONE);
            llMakerStatusPlaceHolder.setVisibility(View.GONE);
            viewDivider.setVisibility(View.VISIBLE);
            llPraiseComment.setVisibility(View.VISIBLE);
            rlOpt.setVisibility(View.VISIBLE);
            titleBar.setRightActionShow(true);

            ((RelativeLayout.LayoutParams) twinkRefresh.getLayoutParams()).bottomMargin = UIUtils.dip2px(45);

            // The listing's own creator gets no chat or order buttons. Without a logged-in
            // snapshot both stay visible.
            if (mLoginUserInfo != null && mLoginUserInfo.id.equals(makerDetail.getCreator().getId())) {
                tvTalk.setVisibility(View.GONE);
                tvOrder.setVisibility(View.GONE);
            } else {
                tvTalk.setVisibility(View.VISIBLE);
                tvOrder.setVisibility(View.VISIBLE);
            }
        }
        // Runs for every listing that passed the null/deleted check, whatever its status.
        loadNextData();
    }

    /**
     * Header text, avatar and images are filled for every status. Only PASS requests the first
     * praise page (offset 0) and the first comment page (cursor 0), sets the like button, and
     * binds listeners.
     */
    public void loadNextData() {
        if (mMakerDetail.getAuthStatus().equalsIgnoreCase("PASS")) {//审核通过
            presenter.getPraiseList(mProductId, 0);
            presenter.getCommentList(mProductId, 0);

            if (mMakerDetail.isLike()) {//已点赞
                tvLike.setText("已赞");
                tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_on, 0, 0, 0);

            } else {//未点赞
                tvLike.setText("点赞");
                tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_off, 0, 0, 0);

            }

            initListeners();
        }

        // Bound to this fragment, so the load follows the fragment's lifecycle. The default_man
        // drawable shows until the avatar arrives.
        GlideRequests.withFragment(this)
                .load(mMakerDetail.getCreator().getImg())
                .placeholder(R.drawable.default_man)
                .into(civAvatar);

        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultRouter.openConsult(getActivity(), mMakerDetail.getCreator().getId());
            }
        });

        tvName.setText(mMakerDetail.getCreator().getName());
        tvTime.setText(mMakerDetail.getPublishTime());
        tvCurrentPrice.setText(mMakerDetail.getPrice());
        tvTitle.setText(mMakerDetail.getTitle());
        tvDesc.setText(mMakerDetail.getDescr());

        // Passes the listing's own list, which loadImg may replace or prepend the video cover to.
        loadImg(mMakerDetail.getImgUrls());
    }

    /**
     * The status "DO" means the like was recorded, and any other value is treated as an unlike. A
     * new UserSimple is built for each call, so contains and remove depend on UserSimple's equals
     * to find the current user.
     */
    @Override
    public void showPraiseResult(String status) {
        UserSimple userSimpleMe = getUserSimpleMe();
        if ("DO".equals(status)) {
            alertSuccess("点赞成功");
            mMakerDetail.setLike(true);
            tvLike.setText("已赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_on, 0, 0, 0);

            if (!mPraiseUserList.contains(userSimpleMe)) {
                // The current user is placed at the front of the avatar row, and the adapter's
                // total count goes up by one.
                mPraiseUserList.add(0, userSimpleMe);

                if (mPraiseImgAdapter != null) {
                    mPraiseImgAdapter.setAllPraiseNumAdd();
                    mPraiseImgAdapter.notifyDataSetChanged();
                }

                llPraise.setVisibility(View.VISIBLE);
            }
        } else {
            mMakerDetail.setLike(false);
            tvLike.setText("点赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_off, 0, 0, 0);

            // Only changes the list and count if the current user's entry is found, so a repeated
            // unlike does not decrement twice.
            if (mPraiseUserList.contains(userSimpleMe)) {
                mPraiseUserList.remove(userSimpleMe);

                if (mPraiseImgAdapter != null) {
                    mPraiseImgAdapter.setAllPraiseNumMinus();
                    mPraiseImgAdapter.notifyDataSetChanged();
                }

                if (mPraiseUserList.isEmpty()) {
                    llPraise.setVisibility(View.GONE);
                }
            }
        }

        checkDivider();
    }

    /**
     * The separator shows only when both lists are non-empty. For example, 3 praisers and 0
     * comments hide it, and a null list also hides it.
     */
    public void checkDivider() {
        if (mPraiseUserList == null || mPraiseUserList.size() <= 0
                || mCommentList == null || mCommentList.size() <= 0) {
            praiseLine.setVisibility(View.GONE);
        } else {
            praiseLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a page of praisers. The first call creates the adapter with the listing's total like
     * count and a callback that requests the next page, using the loaded count as the offset. For
     * example, with 16 avatars loaded, the next request asks from offset 16.
     */
    @Override
    public void showPraiseList(List<UserSimple> userList) {
        // Shown before the append and hidden again afterwards if the list is still empty, so an
        // empty first page leaves the row hidden.
        llPraise.setVisibility(View.VISIBLE);

        mPraiseUserList.addAll(userList);

        if (mPraiseImgAdapter == null) {
            mPraiseImgAdapter = new PraiseImgAdapter(this, mPraiseUserList, mMakerDetail.getLikeNum(),
                    new PraiseImgAdapter.LoadMoreAvatarListener() {
                        @Override
                        public void loadMoreAvatar() {
                            presenter.getPraiseList(mProductId, mPraiseUserList.size());
                        }
                    });

            // An 8-column grid. The divider decoration uses a transparent colour, so it only adds
            // spacing.
            rvPraise.setLayoutManager(new GridLayoutManager(getActivity(), 8));
            rvPraise.addItemDecoration(new HorizontalDividerItemDecoration.Builder(UIUtils.getContext())
                    .sizeResId(R.dimen.item_margin_5)
                    .colorResId(R.color.trans)
                    .build());
            rvPraise.setAdapter(mPraiseImgAdapter);
        } else {
            rvPraise.getAdapter().notifyDataSetChanged();
        }

        if (mPraiseUserList.isEmpty()) {
            llPraise.setVisibility(View.GONE);
        }

        checkDivider();
    }

    /**
     * Appends a comment page to the shared list. The first call builds the adapter, click routing
     * and layout manager, and later calls only notify the adapter.
     */
    @Override
    public void showCommentList(final List<Comment> commentList) {
        llCommentList.setVisibility(View.VISIBLE);
        tvEmptyComment.setVisibility(View.GONE);

        mCommentList.addAll(commentList);
        if (commentAdapter == null) {
            // Tapping your own comment opens the delete sheet, and tapping anyone else's opens a
            // reply. A null comment or a null commenter does nothing.
            commentAdapter = new FreshCommentAdapter(getActivity(), mCommentList, new OnReplyCommentListener() {
                @Override
                public void onReply(Comment comment) {
                    if (comment == null) {
                        return;
                    }
                    UserSimple commenter = comment.commenter;
                    if (commenter != null) {
                        if (mLoginUserInfo != null && mLoginUserInfo.id.equals(commenter.getUserId())) {
                            showDelDialog(comment);
                        } else {
                            reply(comment);
                        }
                    }
                }

                @Override
                public void onDel(Comment comment) {
                }
            });
            commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (commentAdapter.getReplyListener() != null) {
                        // The position indexes mCommentList directly because the adapter is backed
                        // by that same list.
                        commentAdapter.getReplyListener().onReply(mCommentList.get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // Turning off the RecyclerView's own vertical scrolling lets the surrounding
            // NestedScrollView do all the scrolling.
            rvComment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            rvComment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(UIUtils.getContext())
                    .sizeResId(R.dimen.item_margin_05)
                    .colorResId(R.color.grey_lv6)
                    .build());
            rvComment.setAdapter(commentAdapter);
        } else {
            rvComment.getAdapter().notifyDataSetChanged();
        }

        twinkRefresh.finishLoadmore();
        // Load-more depends on the size of this page, not the total. For example, a page of 20
        // enables it and a page of 7 disables it. An empty call from comment() also disables it.
        twinkRefresh.setEnableLoadmore(commentList.size() < 20 ? false : true);

        // Rechecked after the append, so a first page with no comments swaps the list for the
        // empty-comment text.
        if (mCommentList.isEmpty()) {
            llCommentList.setVisibility(View.GONE);
            tvEmptyComment.setVisibility(View.VISIBLE);
        }

        checkDivider();

        // Only pages fetched by load-more scroll to the bottom. The 200 ms delay runs the scroll
        // after this call has returned and the new rows have had time to lay out.
        if (isLoadMoreComment) {
            isLoadMoreComment = false;
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nsv.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            }, 200);
        }
    }

    /**
     * Called after a publish succeeds. It builds the comment locally from the server id, the text,
     * the optional image and the current user, marks it "刚刚" ("just now"), and appends it to the
     * end of the list.
     */
    @Override
    public void comment(CommonResult commonResult, String content, String imgUrl) {
        llCommentList.setVisibility(View.VISIBLE);
        tvEmptyComment.setVisibility(View.GONE);

        Comment comment = new Comment();
        comment.id = commonResult.getId();
        if (StringUtil.isNotEmpty(imgUrl)) {
            // A non-empty image path from the dialog is the uploaded path on the file storage, which
            // the app's server serves. Without an image, imgUrl stays unset.
            comment.imgUrl = HttpUrlManger.generateBasisUrl(imgUrl);
        }
        comment.content = content;
        comment.commenter = getUserSimpleMe();
        comment.publishTime = "刚刚";
        mCommentList.add(comment);

        // With no adapter yet, the empty call creates one around mCommentList, which already holds
        // the new comment. That call also turns load-more off.
        if (commentAdapter == null) {
            showCommentList(new ArrayList<Comment>());
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        checkDivider();

        // Scrolls down so the newly appended comment comes into view.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                nsv.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        }, 200);
    }

    /**
     * Builds a probe holding only the id. Whether it matches a listed comment depends on Comment's
     * equals. An id that isn't found leaves the list and views untouched.
     */
    @Override
    public void delComment(String commentId) {
        Comment comm = new Comment();
        comm.id = commentId;
        if (mCommentList.contains(comm)) {
            mCommentList.remove(comm);
            rvComment.getAdapter().notifyDataSetChanged();

            if (mCommentList.isEmpty()) {
                llCommentList.setVisibility(View.GONE);
                tvEmptyComment.setVisibility(View.VISIBLE);
            }

            checkDivider();
        }
    }

    /**
     * Copies six profile fields from the login snapshot into a new UserSimple, so it needs
     * mLoginUserInfo to be non-null.
     */
    public UserSimple getUserSimpleMe() {
        UserSimple userSimpleMe = new UserSimple();
        userSimpleMe.id = mLoginUserInfo.id;
        userSimpleMe.name = mLoginUserInfo.name;
        userSimpleMe.alias = mLoginUserInfo.alias;
        userSimpleMe.img = mLoginUserInfo.img;
        userSimpleMe.gender = mLoginUserInfo.gender;
        userSimpleMe.userRole = mLoginUserInfo.userRole;
        return userSimpleMe;
    }

    /**
     * Same as comment() but also records the commentee. The adapter already exists here, because a
     * reply can only start from a tapped row.
     */
    @Override
    public void replyComment(UserSimple commentee, CommonResult result, String content, String mImgUrl) {
        Comment comment = new Comment();
        comment.id = result.getId();
        if (StringUtil.isNotEmpty(mImgUrl)) {
            comment.imgUrl = HttpUrlManger.generateBasisUrl(mImgUrl);
        }
        comment.content = content;
        comment.commenter = getUserSimpleMe();
        comment.publishTime = "刚刚";
        comment.commentee = commentee;
        mCommentList.add(comment);

        commentAdapter.notifyDataSetChanged();

        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                nsv.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        }, 200);

        checkDivider();
    }

    /**
     * 发表评论
     */
    protected void comment() {
        if ("OUT_SHELVES".equals(mMakerDetail.getDescr())) {
            alertWarn("不能评论");
            return;
        }

        Intent commentDialogIntent = new Intent(getActivity(), CommentDialogActivity.class);
        commentDialogIntent.putExtra("isCommentReply", false);
        // An empty hint for a top-level comment. reply() puts the commenter's name here instead.
        commentDialogIntent.putExtra("hint", "");
        commentDialogIntent.putExtra("hostType", "today_tao");
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String appId, final String imgUrl, final String content) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.publishMakerComment(mProductId, content, imgUrl);
                    }
                });
            }
        });
        startActivity(commentDialogIntent);
    }

    /**
     * 评论回复
     */
    private void reply(final Comment replyComment) {
        if ("OUT_SHELVES".equals(mMakerDetail.getDescr())) {
            alertWarn("不能回复");
            return;
        }

        Intent commentDialogIntent = new Intent(getActivity(), CommentDialogActivity.class);
        commentDialogIntent.putExtra("isCommentReply", true);
        commentDialogIntent.putExtra("hint", "回复" + replyComment.commenter.getDisplayName() + "：");
        commentDialogIntent.putExtra("hostType", "today_tao");
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String appId, final String imgUrl, final String content) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.replyMakerComment(mMakerDetail.getProductId(), replyComment.commenter, content, imgUrl, replyComment.getId());

                    }
                });
            }
        });
        startActivity(commentDialogIntent);
    }

    //remove comment
    private void showDelDialog(final Comment comment) {
        ActionSheetDialog dialog = new ActionSheetDialog(BaseActivity.getForegroundActivity())
                .builder();
        dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int position) {
                presenter.delMakerComment(comment.getId());
            }
        });
        dialog.show();
    }

    /**
     * 动态加载图片
     */
    public void loadImg(List<String> imgUrls) {
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
            mMakerDetail.setImgUrls(imgUrls);
        }

        if (!TextUtils.isEmpty(mMakerDetail.getVideoCover())) {
            imgUrls.add(0, mMakerDetail.getVideoCover());
        }

        if (imgUrls.isEmpty()) {
            return;
        }

        mOriginalImgUrls = imgUrls.toArray(new String[]{});
        mBigImgUrls = imgUrls.toArray(new String[]{});

        // More than 8 entries: both arrays are rebuilt from the result of
        // CommonUtils.uniqueFirstEight.
        if (mOriginalImgUrls.length > 8) {
            List<String> makerImgList = CommonUtils.uniqueFirstEight(imgUrls);

            mOriginalImgUrls = makerImgList.toArray(new String[]{});
            mBigImgUrls = makerImgList.toArray(new String[]{});
        }

        // Only the display array is converted to thumbnails. mOriginalImgUrls keeps the full URLs
        // for the album.
        for (int i = 0; i < mBigImgUrls.length; i++) {
            mBigImgUrls[i] = ImageHelper.toThumbnailUrl(mBigImgUrls[i]);
        }

        // Row layout by count: up to 4 go full width in container 1. For 5, 3 go full width and 2
        // are half width in container 2. For 6, 4 go full width and 2 half width. For 7, 3 go full
        // width, then 2 and 2 half width in containers 2 and 3. For 8, 4 go full width, then 2 and
        // 2. For example, with 7 images index 6 lands at container 3, child 6 - 5 = 1.
        if (mBigImgUrls.length <= 4) {
            for (int i = 0; i < mBigImgUrls.length; i++) {
                final int finalI = i;
                // If a load fails, fillFixedWidthImg gets a null drawable and draws the grey
                // placeholder in the same slot.
                GlideRequests.withFragment(this)//放到整个fragment的生命周期里
                        .load(mBigImgUrls[i])
                        .into(new DrawableTarget() {

                            @Override
                            public void onResourceReady(Drawable resource, Transition glideAnimation) {
                                fillImage(resource, glideAnimation);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI), fixedWidth1,
                                        finalI);
                            }

                            public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                                fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer1.getChildAt(finalI), fixedWidth1,
                                        finalI);
                            }

                        });
            }
        } else if (mBigImgUrls.length == 5) {
            // Five images: indexes 0 to 2 fill container 1 at full width.
            for (int i = 0; i < 3; i++) {
                final int finalI = i;
                GlideRequests.withFragment(this).load(mBigImgUrls[i]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        fillImage(resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI), fixedWidth1,
                                finalI);
                    }

                    public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer1.getChildAt(finalI), fixedWidth1,
                                finalI);
                    }

                });
            }
            // Indexes 3 and 4 become children 0 and 1 of container 2 at half width.
            for (int i = 3; i < 5; i++) {
                final int finalI = i;
                GlideRequests.withFragment(this).load(mBigImgUrls[i]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        fillImage(resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer2.getChildAt(finalI - 3), fixedWidth2,
                                finalI);
                    }

                    public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer2.getChildAt(finalI - 3), fixedWidth2,
                                finalI);
                    }

                });
            }
        } else if (mBigImgUrls.length == 6) {
            // Six images: indexes 0 to 3 fill container 1 at full width.
            for (int i = 0; i < 4; i++) {
                final int finalI = i;
                GlideRequests.withFragment(this).load(mBigImgUrls[i]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        fillImage(resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI), fixedWidth1,
                                finalI);
                    }

                    public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer1.getChildAt(finalI), fixedWidth1,
                                finalI);
                    }

                });
            }
            // Indexes 4 and 5 become children 0 and 1 of container 2, which is why 4 is
            // subtracted.
            for (int i = 4; i < 6; i++) {
                final int finalI = i;
                GlideRequests.withFragment(this).load(mBigImgUrls[i]).into(new DrawableTarget() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        fillImage(resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer2.getChildAt(finalI - 4), fixedWidth2,
                                finalI);
                    }

                    public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer2.getChildAt(finalI - 4), fixedWidth2,
                                finalI);
                    }

                });
            }
        } else if (mBigImgUrls.length == 7) {
            // Seven images: indexes 0 to 2 fill container 1 at full width.
            for (int i = 0; i < 3; i++) {
                final int finalI = i;
                GlideRequests.withFragment(this).load(mBigImgUrls[i]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        fillImage(resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI), fixedWidth1,
                                finalI);
                    }

                    public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer1.getChildAt(finalI), fixedWidth1,
                                finalI);
                    }

                });
            }
            // Indexes 3 and 4 go to container 2 at half width.
            for (int i = 3; i < 5; i++) {
                final int finalI = i;
                GlideRequests.withFragment(this).load(mBigImgUrls[i]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        fillImage(resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer2.getChildAt(finalI - 3), fixedWidth2,
                                finalI);
                    }

                    public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer2.getChildAt(finalI - 3), fixedWidth2,
                                finalI);
                    }

                });
            }
            // Indexes 5 and 6 go to container 3 as children 0 and 1.
            for (int i = 5; i < 7; i++) {
                final int finalI = i;
                GlideRequests.withFragment(this).load(mBigImgUrls[i]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        fillImage(resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer3.getChildAt(finalI - 5), fixedWidth2,
                                finalI);
                    }

                    public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer3.getChildAt(finalI - 5), fixedWidth2,
                                finalI);
                    }

                });
            }
        } else if (mBigImgUrls.length == 8) {
            // Eight images: indexes 0 to 3 fill container 1 at full width.
            for (int i = 0; i < 4; i++) {
                final int finalI = i;
                GlideRequests.withFragment(this).load(mBigImgUrls[i]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        fillImage(resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI), fixedWidth1,
                                finalI);
                    }

                    public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer1.getChildAt(finalI), fixedWidth1,
                                finalI);
                    }

                });
            }
            // Indexes 4 and 5 go to container 2 as children 0 and 1.
            for (int i = 4; i < 6; i++) {
                final int finalI = i;
                GlideRequests.withFragment(this).load(mBigImgUrls[i]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        fillImage(resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer2.getChildAt(finalI - 4), fixedWidth2,
                                finalI);
                    }

                    public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer2.getChildAt(finalI - 4), fixedWidth2,
                                finalI);
                    }

                });
            }
            // Indexes 6 and 7 go to container 3 as children 0 and 1.
            for (int i = 6; i < 8; i++) {
                final int finalI = i;
                GlideRequests.withFragment(this).load(mBigImgUrls[i]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        fillImage(resource, glideAnimation);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer3.getChildAt(finalI - 6), fixedWidth2,
                                finalI);
                    }

                    public void fillImage(Drawable drawable, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], drawable, llImgContainer3.getChildAt(finalI - 6), fixedWidth2,
                                finalI);
                    }

                });
            }
        }

    }

    /**
     * Sizes one grid slot and sets its tap action. A null drawable becomes the grey placeholder.
     * Height keeps the aspect ratio at the given width, capped at two thirds of the screen height.
     * For example, 800x600 at width 960 gives 720, and 500x2000 gives 3840, which is capped at
     * 1280 on a 1920px screen. A drawable without a positive intrinsic size keeps its raw height.
     */
    private void fillFixedWidthImg(String realImgUrl, Drawable drawable, View imgView, int fixedWidth, final int position) {
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.shape_rectangle_gray);//默认的占位图片大小
        }

        int realWidth = drawable.getIntrinsicWidth();
        int realHeight = drawable.getIntrinsicHeight();
        int fixedHeight = realHeight;
        if (realWidth > 0 && realHeight > 0) {
            fixedHeight = Math.min(realHeight * fixedWidth / realWidth, UIUtils.getScreenHeight() * 2 / 3);
        }

        if ((imgView instanceof ImageView)) {
            ImageView imageView = (ImageView) imgView;
            imageView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

            // Half-width plain image slots are forced square at fixedWidth2, whatever the image's
            // aspect ratio.
            if (fixedWidth == fixedWidth2) {
                int squareSize = fixedWidth;

                layoutParams.width = squareSize;
                layoutParams.height = squareSize;
            } else {
                layoutParams.width = fixedWidth;
                layoutParams.height = fixedHeight;
            }

            imageView.setImageDrawable(drawable);
            // An AnimatedDrawable result is not left as set: the URL is loaded again straight into
            // the view.
            if (drawable instanceof AnimatedDrawable) {
                GlideRequests.withFragment(this).load(realImgUrl).into(imageView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the image's index in the grid, which matches its index in
                    // mOriginalImgUrls, so the album opens on the tapped image.
                    PhotoActivity.openPhotoAlbum(getActivity(), mOriginalImgUrls, null, position);
                }
            });

        }

        // A RelativeLayout slot holds the image as child 0 and an overlay as child 1. It is not
        // squared; it uses the computed height.
        if ((imgView instanceof RelativeLayout)) {
            final RelativeLayout relativeLayout = (RelativeLayout) imgView;

            ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
            if (imageView == null) {
                return;
            }
            imageView.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = fixedWidth;
            layoutParams.height = fixedHeight;
            imageView.setImageDrawable(drawable);
            if (drawable instanceof AnimatedDrawable) {
                GlideRequests.withFragment(this).load(realImgUrl).into(imageView);
            }

            // When the listing has a video URL, the overlay is shown and a tap plays the video.
            // Otherwise the overlay is hidden and a tap opens the album like a plain slot.
            if (mMakerDetail != null && !TextUtils.isEmpty(mMakerDetail.getVideoUrl())) {
                relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConsultRouter.openVideo(getContext(), mMakerDetail.getVideoUrl(), true);
                    }
                });
            } else {
                relativeLayout.getChildAt(1).setVisibility(View.GONE);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 显示原始大小图片
                        PhotoActivity.openPhotoAlbum(getActivity(), mOriginalImgUrls, null, position);
                    }
                });
            }
        }

    }

    @Override
    public void commentErrorMsg(String errmsg) {
        // Only messages containing "1315" are shown, with that text stripped out. For example,
        // "1315too long" shows "too long". Other messages and null are ignored.
        if (errmsg != null && errmsg.contains("1315")) {
            alertWarn(errmsg.replace("1315", ""));
        }
    }

    /**
     * Covers the page with a white view and shows a dialog saying the user's school has not
     * enabled the service. The dialog can't be cancelled, so its button, which finishes the host
     * activity, is the only way out.
     */
    @Override
    public void showMakerNotEnable() {
        closeWaveProgress();
        makerWhiteView.setVisibility(View.VISIBLE);
        Dialog noSupportDialog = DialogUtils.createAlertDialog(getActivity(), null, "您的学校\n暂未开通今日淘服务~", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        noSupportDialog.setCancelable(false);
        noSupportDialog.setCanceledOnTouchOutside(false);
        noSupportDialog.show();
    }

    /**
     * Same flow as showMakerNotEnable, with a message that the item is not sold at this school.
     */
    @Override
    public void showMakerNotSell() {
        closeWaveProgress();
        makerWhiteView.setVisibility(View.VISIBLE);
        Dialog noSupportDialog = DialogUtils.createAlertDialog(getActivity(), null, "该商品不在本校售卖哦~", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        noSupportDialog.setCancelable(false);
        noSupportDialog.setCanceledOnTouchOutside(false);
        noSupportDialog.show();
    }

    /**
     * Delivered on the main thread, so alertWarn can touch the UI. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBanWord(BanWordEvent event) {
        if (event != null) {
            alertWarn(event.getErrMsg());
        }
    }

    /**
     * Only RESULT_OK results with request code 1 or 2 show the "分享成功" ("share succeeded") toast.
     * Everything else is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 || requestCode == 2) {
                alertSuccess("分享成功");
            }
        }
    }

    /**
     * Turns on the wave progress. showMakerDetail, showMakerNotEnable and showMakerNotSell each
     * close it when the detail request is answered.
     */
    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }
}
