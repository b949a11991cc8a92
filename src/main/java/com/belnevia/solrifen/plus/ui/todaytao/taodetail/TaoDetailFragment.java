/*
 * Shows the detail page of one listing whose id arrives as a fragment argument, and picks its
 * controls by two facts: whether the logged-in user published the listing, and whether its status
 * is "SHELVES". The flow starts in onViewCreated. initData asks the presenter for the listing, and
 * showTaoDetail chooses which panels to show. For a listing that is on shelf, or any listing the
 * user owns, showTaoDetail calls loadNextData, which requests the first like and comment pages,
 * wires the buttons and fills the header and images. The presenter's view callbacks keep editing
 * the shared lists mPraiseUserList and mCommentList, and checkDivider keeps the separator between
 * the two sections in step. EventBus handlers close the page or show alerts when other screens
 * publish, share or reject text.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taodetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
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
import com.belnevia.solrifen.plus.model.MsgNoticeState;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.plus.ui.todaytao.taodetail.adapter.PraiseImgAdapter;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.adapter.FreshCommentAdapter;
import com.belnevia.solrifen.user.bean.event.BanWordEvent;
import com.belnevia.solrifen.user.bean.event.MyTaoEditEvent;
import com.belnevia.solrifen.user.bean.event.PolishSuccessEvent;
import com.belnevia.solrifen.user.bean.event.PublishTaoSuccessEvent;
import com.belnevia.solrifen.user.bean.event.ShareOutSuccessEvent;
import com.belnevia.solrifen.user.listener.OnReplyCommentListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GlideRequests;
import unnamed.NetworkRefreshListener;
import unnamed.NewMsgNoticeEmptyView;
import unnamed.NewMsgNoticePresenter;
import unnamed.TaoDetailPresenter;
import unnamed.CommonUtils;
import unnamed.UrlRouter;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.GifDrawable;
import unnamed.DrawableTarget;
import unnamed.MessageDialog;

public class TaoDetailFragment extends MvpFragment implements TaoDetailContract.View {
    /**
     * Argument key for the listing id; newInstance writes it and initData reads it back.
     */
    public static final String WID = "wid";

    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_out_shelf)
    LinearLayout llOutShelf;
    @BindView(R.id.tao_out_shelf)
    View taoOutShelf;
    @BindView(R.id.ll_out_shelf_placeholder)
    View llOutShelfPlaceHolder;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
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
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.rv_praise)
    RecyclerView rvPraise;
    @BindView(R.id.praise_line)
    View praiseLine;
    @BindView(R.id.ll_comment_list)
    LinearLayout llCommentList;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_empty_comment)
    TextView tvEmptyComment;
    @BindView(R.id.rl_on_shelf_opt)
    RelativeLayout rlAllOnShelfOpt;
    @BindView(R.id.rl_out_shelf_opt)
    RelativeLayout rlSenderOutShelfOpt;
    @BindView(R.id.tao_white_view)
    View taoWhiteView;
    @BindView(R.id.tv_option)
    TextView tvOption;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_re_publish)
    TextView tvRePublish;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Listing id taken from the arguments. Most presenter calls use it, but delTao and polishTao
     * read mTodayTao.getWid() instead.
     */
    String mWid;
    /**
     * Set only by showTaoDetail when the loaded listing is non-null. initListeners and the click
     * handlers it installs dereference it, which is why loadNextData runs only after this
     * assignment.
     */
    TodayTao mTodayTao;
    TaoDetailPresenter presenter;
    /**
     * A new instance is created on each tap of the "want" button. The dialog callback in that
     * handler reads this field, so it always points at the presenter from the latest tap.
     */
    NewMsgNoticePresenter newMsgNoticePresenter;
    /**
     * Read once in initData and may be null. The ownership checks test for null, but
     * getUserSimpleMe reads its fields directly, so the like and comment callbacks need a
     * logged-in user.
     */
    LoginUserInfo mLoginUserInfo;
    /**
     * Created together with mCommentList in initData, and only when arguments exist. Presenter
     * pages and local like, comment and delete results append to or remove from both lists, and
     * each adapter holds the same list object.
     */
    List<UserSimple> mPraiseUserList;
    List<Comment> mCommentList;
    PraiseImgAdapter mPraiseImgAdapter;
    FreshCommentAdapter commentAdapter;

    /**
     * Image URLs as given in the listing. The photo album opens with these, not with the converted
     * copies.
     */
    String[] mOriginalImgUrls;
    /**
     * A separate array holding the same entries, each passed through ImageHelper.toBigImageUrl.
     * Thumbnails load from these.
     */
    String[] mBigImgUrls;
    /**
     * Width of the slots in the first image row: screen width minus 40dp. For example, if
     * dip2px(40) is 120 on a 1080-pixel-wide screen, this is 960.
     */
    int fixedWidth1 = UIUtils.getScreenWidth() - UIUtils.dip2px(40);
    /**
     * Width of each half-width slot in the second and third rows: screen width minus 50dp, divided
     * by 2. If dip2px(50) is 150 on a 1080-pixel screen, this is (1080 - 150) / 2 = 465.
     * fillFixedWidthImg compares a width against this value to decide when to make a tile square.
     */
    int fixedWidth2 = (UIUtils.getScreenWidth() - UIUtils.dip2px(50)) / 2;
    /**
     * Set by the load-more listener and cleared in showCommentList, so only an appended page
     * scrolls the page to the bottom, not the first page.
     */
    private boolean isLoadMoreComment;

    /**
     * Puts the id into the arguments Bundle rather than a field, so the value lives in the
     * fragment's saved arguments.
     */
    public static TaoDetailFragment newInstance(String wid) {
        Bundle args = new Bundle();
        args.putString(WID, wid);
        TaoDetailFragment fragment = new TaoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_tao_detail;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public boolean isNeedWaveProgress() {
        return true;
    }

    /**
     * The same presenter is stored in the base field mBasePresenter as well as in the typed field
     * that this class calls.
     */
    @Override
    public void inject() {
        presenter = new TaoDetailPresenter(this);
        mBasePresenter = presenter;
    }

    /**
     * initViews sets up the refresh layout before initData starts the first request, so load-more
     * is configured before any comment page can enable it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkNetworkDelay();
        initViews();
        initData();
    }

    private void initViews() {
        // Pull-to-refresh stays off for good. Load-more also starts off, and showCommentList turns
        // it on only after a full page.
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
                // The last comment's timeValue serves as the cursor for the next page. With an
                // empty list nothing is requested, and the load-more indicator is left as it is.
                if (!mCommentList.isEmpty()) {
                    isLoadMoreComment = true;
                    Comment comment = mCommentList.get(mCommentList.size() - 1);
                    presenter.getCommentList(mWid, comment.timeValue);
                }
            }
        });
    }

    /**
     * Without arguments nothing is requested and both lists stay null.
     */
    private void initData() {
        if (getArguments() != null) {
            mPraiseUserList = new ArrayList<>();
            mCommentList = new ArrayList<>();
            mLoginUserInfo = SystemManager.getInstance().getLoginUserInfo();
            mWid = getArguments().getString(WID);
            // The loaded listing is handled in showTaoDetail, which decides which panels appear.
            presenter.getTaoDetail(mWid);
        }
    }

    /**
     * Called from loadNextData once mTodayTao is set, and it replaces any listeners set earlier.
     * For the publisher, the title action opens a menu with edit, share and take-off-shelf, and
     * the option button pins the listing. For anyone else, the title action shares and the option
     * button starts a chat. The like, comment, delete and republish buttons are wired the same way
     * for both.
     */
    private void initListeners() {
        // Owner test: the login user's id must equal the creator id of the listing. A null login
        // user always falls into the visitor branch.
        if (mLoginUserInfo != null && mLoginUserInfo.id.equals(mTodayTao.getCUser().getId())) { // 自己发布的自己看自己的
            titleBar.setRightActionIcon(R.drawable.action_more);
            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                @Override
                public void onClick(View v) {
                    new ActionSheetDialog(getActivity())
                            .builder()
                            .setTitle("更多操作")
                            .addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            UrlRouter.openTaoPublish(getActivity(), mTodayTao);
                                        }
                                    })
                            .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            ShareUtils.shareTodayTao(getActivity(), mTodayTao);
                                        }
                                    })
                            .addSheetItem("商品下架", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {

                                            // The dialog cannot be dismissed by back or outside
                                            // touch, so the user must pick cancel or confirm.
                                            new MessageDialog(getActivity()).withDefaults().setCancelable(false).setTitle("商品下架").setMessage("确定把该商品下架吗？\n多分享可以增加曝光率哦~")
                                                    .setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The server's answer comes back through
                                                    // showStatusResult, which switches this page to the
                                                    // off-shelf panels.
                                                    presenter.updateTaoStatus(mWid, "OUT_SHELVES");
                                                }
                                            }).show();

                                        }
                                    })
                            .show();
                }
            });

            tvOption.setText("置顶商品");
            tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pinning starts by fetching the coin balance. showScore decides between a
                    // spend confirmation and a low-balance notice.
                    presenter.getScore();
                }
            });
        } else {
            titleBar.setRightActionIcon(R.drawable.share_icon);
            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils.shareTodayTao(getActivity(), mTodayTao);
                }
            });

            tvOption.setText("我想要");
            tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The anonymous view gets two callbacks. The first reports the current message
                    // settings. The second is called after the settings are saved, and both paths
                    // end in chatWithTodayTao.
                    newMsgNoticePresenter = new NewMsgNoticePresenter(new NewMsgNoticeEmptyView() {
                        @Override
                        public void showMsgNoticeState(final MsgNoticeState msgNoticeState) {
                            // Choosing the negative button still opens the chat, without changing
                            // the setting.
                            if (msgNoticeState.getStrangerInfo() == 0) {// 不允接受陌生人的信息
                                new MessageDialog(getActivity()).withDefaults()
                                        .setMessage("你当前未开启(接收陌生人消息)\n会导致无法收到卖家的消息\n建议开启")
                                        .setCancelable(true)
                                        .setNegativeButton("暂不", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ShareUtils.chatWithTodayTao(mTodayTao);
                                            }
                                        })
                                        .setPositiveButton("开启", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Changes the fetched settings object in place and
                                                // saves it. The chat opens only in
                                                // setMsgNoticeStateSuccess, after the save succeeds.
                                                msgNoticeState.setStrangerInfo(1);
                                                // 设置IM状态, 设置成功后分享
                                                newMsgNoticePresenter.setMsgNoticeState(msgNoticeState);
                                            }
                                        }).show();
                            } else  {
                                ShareUtils.chatWithTodayTao(mTodayTao);
                            }
                        }

                        @Override
                        public void setMsgNoticeStateSuccess() {
                            ShareUtils.chatWithTodayTao(mTodayTao);
                        }

                    });

                    // Starts the round trip whose result arrives in showMsgNoticeState above.
                    newMsgNoticePresenter.getMsgNoticeState();
                }
            });
        }

        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Off-shelf listings refuse likes locally and send no request.
                if ("OUT_SHELVES".equals(mTodayTao.getStatus())) {
                    alertWarn("不能点赞");
                } else {
                    String action;
                    // The action is the opposite of the current state: a liked listing sends
                    // "UNDO", any other sends "DO". showPraiseResult then flips isLike to match.
                    if (mTodayTao.isIsLike()) {
                        action = "UNDO";
                    } else {
                        action = "DO";
                    }
                    presenter.taoLike(mWid, action);
                }

            }
        });

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment();
            }
        });

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button sits in the owner's off-shelf bar, so only an off-shelf listing can
                // be deleted from here.
                new MessageDialog(getActivity()).withDefaults().setCancelable(true).setMessage("确定删除该下架商品吗？")
                        .setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success, delTaoSuccess posts an edit event and closes the activity.
                        presenter.delTao(mTodayTao.getWid());
                    }
                }).show();
            }
        });

        tvRePublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the publish screen with this listing. When the matching
                // PublishTaoSuccessEvent arrives, onPublishTaoSuccess closes this page.
                UrlRouter.openTaoPublish(getActivity(), mTodayTao);
            }
        });
    }

    /**
     * Four layouts follow from owner or visitor and "SHELVES" or any other status. Only the
     * visitor-and-off-shelf case and the null case skip loadNextData. In those cases the header,
     * images, lists and button listeners are never filled or wired, and the off-shelf overlay is
     * shown instead.
     */
    @Override
    public void showTaoDetail(TodayTao todayTao) {
        closeWaveProgress();
        if (todayTao != null) {
            mTodayTao = todayTao;
            // 自己发布的宝贝
            if (mLoginUserInfo != null && mLoginUserInfo.id.equals(todayTao.getCUser().getId())) {
                // Any status other than the exact string "SHELVES" is treated as off shelf,
                // including an empty or unknown value.
                if ("SHELVES".equals(todayTao.getStatus())) {
                    llOutShelf.setVisibility(View.GONE);
                    llOutShelfPlaceHolder.setVisibility(View.GONE);
                    rlSenderOutShelfOpt.setVisibility(View.GONE);
                    rlAllOnShelfOpt.setVisibility(View.VISIBLE);
                    titleBar.setRightActionShow(true);
                    loadNextData();
                } else  {
                    // The owner still gets the full page when the listing is off shelf. The banner
                    // and its placeholder appear, and the delete/republish bar replaces the normal
                    // action bar.
                    llOutShelf.setVisibility(View.VISIBLE);
                    llOutShelfPlaceHolder.setVisibility(View.VISIBLE);
                    rlSenderOutShelfOpt.setVisibility(View.VISIBLE);
                    rlAllOnShelfOpt.setVisibility(View.GONE);
                    titleBar.setRightActionShow(false);
                    loadNextData();
                }
            } else {
                // 非自己发布的宝贝
                if ("SHELVES".equals(todayTao.getStatus())) {
                    llOutShelf.setVisibility(View.GONE);
                    llOutShelfPlaceHolder.setVisibility(View.GONE);
                    rlSenderOutShelfOpt.setVisibility(View.GONE);
                    rlAllOnShelfOpt.setVisibility(View.VISIBLE);
                    titleBar.setRightActionShow(true);
                    loadNextData();
                } else {
                    // Only the overlay is shown, so a visitor cannot like, comment on or chat
                    // about an off-shelf listing.
                    taoOutShelf.setVisibility(View.VISIBLE);
                    titleBar.setRightActionShow(false);
                }
            }

        } else {
            taoOutShelf.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Praise pages use an offset: 0 here, and the current list size later. Comment pages use a
     * time cursor: 0L here, and the last comment's timeValue later. The header and images are then
     * filled directly from mTodayTao.
     */
    public void loadNextData() {
        presenter.getPraiseList(mWid, 0);
        presenter.getCommentList(mWid, 0L);
        initListeners();

        // The label and icon follow the server's like flag. showPraiseResult changes them again
        // after each toggle.
        if (mTodayTao.isIsLike()) {
            tvLike.setText("已赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_on, 0, 0 , 0);
        } else {
            tvLike.setText("点赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_off, 0, 0 , 0);
        }
        GlideRequests.withFragment(this).load(mTodayTao.getCUser().getImg()).placeholder(R.drawable.default_man).into(civAvatar);
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultRouter.openUserHome(getActivity(), mTodayTao.getCUser().getId());
            }
        });
        tvName.setText(mTodayTao.getCUser().getAliasThenName());
        tvTime.setText(mTodayTao.getPublicTime());
        // The old price is hidden when empty or exactly "0". The test compares strings, so "0" is
        // hidden but "0.00" is shown with a strike-through.
        if (TextUtils.isEmpty(mTodayTao.getOldPrice()) || "0".equals(mTodayTao.getOldPrice())) {
            tvOldPrice.setVisibility(View.GONE);
        } else {
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.setText("￥" + mTodayTao.getOldPrice());
        }
        // The current price is shown as given, with no currency sign added, unlike the old price
        // above.
        tvCurrentPrice.setText(mTodayTao.getPrice());
        tvTitle.setText(mTodayTao.getTitle());
        tvDesc.setText(mTodayTao.getDescr());
        // With no image URLs, loadImg is skipped and every image slot keeps its layout state.
        if (!TextUtils.isEmpty(mTodayTao.getImgUrls())) {
            loadImg(mTodayTao.getImgUrls());
        }
    }

    /**
     * getUserSimpleMe builds a new object on each call, so contains and remove here rely on
     * UserSimple's equality rather than on object identity. When no praise page has arrived yet,
     * mPraiseImgAdapter is still null. Only the list and the section visibility change then, and
     * the adapter is built later with this entry already in the list.
     */
    @Override
    public void showPraiseResult(String action) {
        UserSimple me = getUserSimpleMe();
        if ("DO".equals(action)) {
            alertSuccess("点赞成功");
            mTodayTao.setIsLike(true);
            tvLike.setText("已赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_on, 0, 0 , 0);
            if (!mPraiseUserList.contains(me)) {
                // The current user goes to the front of the avatar list, and the adapter's total
                // like count goes up by one to match.
                mPraiseUserList.add(0, me);
                if (mPraiseImgAdapter != null) {
                    mPraiseImgAdapter.setAllPraiseNumAdd();
                    mPraiseImgAdapter.notifyDataSetChanged();
                }
                llPraise.setVisibility(View.VISIBLE);
            }
        } else {
            mTodayTao.setIsLike(false);
            tvLike.setText("点赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_off, 0, 0 , 0);
            if (mPraiseUserList.contains(me)) {
                mPraiseUserList.remove(me);
                if (mPraiseImgAdapter != null) {
                    mPraiseImgAdapter.setAllPraiseNumMinus();
                    mPraiseImgAdapter.notifyDataSetChanged();
                }
                // The section is hidden only when the last avatar has been removed. For example,
                // undoing the only like leaves an empty list and hides it.
                if (mPraiseUserList.isEmpty()) {
                    llPraise.setVisibility(View.GONE);
                }
            }
        }
        checkDivider();
    }

    /**
     * A "SHELVES" result only shows a toast. An "OUT_SHELVES" result moves the page into the
     * owner's off-shelf layout and sets the local status, so later like, comment and reply taps
     * are refused locally.
     */
    @Override
    public void showStatusResult(String action) {
        if ("SHELVES".equals(action)) {
            toast("上架成功");
        } else if ("OUT_SHELVES".equals(action)) {
            toast("下架成功");
            llOutShelf.setVisibility(View.VISIBLE);
            llOutShelfPlaceHolder.setVisibility(View.VISIBLE);
            rlSenderOutShelfOpt.setVisibility(View.VISIBLE);
            rlAllOnShelfOpt.setVisibility(View.GONE);
            titleBar.setRightActionShow(false);
            mTodayTao.setStatus("OUT_SHELVES");
            // Other screens learn of the change through this event; delTaoSuccess posts the same
            // event type with 2 instead of 1.
            EventBus.getDefault().post(new MyTaoEditEvent(mTodayTao, 1));
        }
    }

    @Override
    public void showPolishSuccess() {
        alertSuccess("置顶商品成功");
        // The page itself does not change after a pin. Only the alert is shown and the event is
        // posted.
        EventBus.getDefault().post(new PolishSuccessEvent());
    }

    @Override
    public void delTaoSuccess() {
        toast("删除成功");
        // The event is posted before finish so that subscribers receive the deleted listing, while
        // getActivity may still be null here.
        EventBus.getDefault().post(new MyTaoEditEvent(mTodayTao, 2));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The line between likes and comments shows only when both lists exist and hold at least one
     * item. For example, 3 likes and 0 comments hide it.
     */
    public void checkDivider() {
        if (mPraiseUserList == null || mPraiseUserList.size() <= 0 || mCommentList == null || mCommentList.size() <= 0) {
            praiseLine.setVisibility(View.GONE);
        } else {
            praiseLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one page of likers. The first call builds the 8-column avatar grid; later calls only
     * notify the existing adapter.
     */
    @Override
    public void showPraiseList(List<UserSimple> userSimples) {
        llPraise.setVisibility(View.VISIBLE);
        mPraiseUserList.addAll(userSimples);
        if (mPraiseImgAdapter == null) {
            // The adapter receives the listing's total like count and a callback for more avatars.
            // The callback asks for the next page using the loaded count as offset: with 16
            // avatars loaded it requests offset 16.
            mPraiseImgAdapter = new PraiseImgAdapter(this, mPraiseUserList, mTodayTao.getLikeNum(), new PraiseImgAdapter.LoadMoreAvatarListener() {
                @Override
                public void loadMoreAvatar() {
                    presenter.getPraiseList(mWid, mPraiseUserList.size());
                }
            });
            rvPraise.setLayoutManager(new GridLayoutManager(getActivity(), 8));
            rvPraise.addItemDecoration(new HorizontalDividerItemDecoration.Builder(UIUtils.getContext())
                    .sizeResId(R.dimen.item_margin_5)
                    .colorResId(R.color.trans)
                    .build());
            rvPraise.setAdapter(mPraiseImgAdapter);
        } else {
            rvPraise.getAdapter().notifyDataSetChanged();
        }
        // The section is shown first and hidden again only when the list is still empty after the
        // append, for example when the first page is empty.
        if (mPraiseUserList.isEmpty()) {
            llPraise.setVisibility(View.GONE);
        }
        checkDivider();
    }

    /**
     * Appends one page of comments. The adapter, its click routing and the non-scrolling layout
     * manager are built only on the first call, even when that page is empty, so later local
     * comment and reply updates always find an adapter.
     */
    @Override
    public void showCommentList(List<Comment> comments) {
        llCommentList.setVisibility(View.VISIBLE);
        tvEmptyComment.setVisibility(View.GONE);
        mCommentList.addAll(comments);
        if (commentAdapter == null) {
            commentAdapter = new FreshCommentAdapter(getActivity(), mCommentList, new OnReplyCommentListener() {
                @Override
                public void onReply(Comment comment) {
                    // Tapping your own comment offers deletion; tapping anyone else's opens a
                    // reply. A comment with no commenter does nothing.
                    if (comment == null) {
                        return;
                    }
                    UserSimple commenter = comment.commenter;
                    if (commenter != null) {
                        // 删除
                        if (mLoginUserInfo != null && mLoginUserInfo.id.equals(commenter.getUserId())) {
                            showDelDialog(comment);
                            // 回复
                        } else {
                            reply(comment);
                        }
                    }
                }

                @Override
                public void onDel(Comment comment) {
                    showDelDialog(comment);
                }
            });
            commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position indexes mCommentList directly, which works because the adapter
                    // was built on this same list.
                    if (commentAdapter.getReplyListener() != null) {
                        commentAdapter.getReplyListener().onReply(mCommentList.get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // Turning off vertical scrolling lets the surrounding NestedScrollView move the whole
            // page, with the comment list laid out at full height.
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
        // Load-more stays available only after a page of at least 20 comments. A page of 20
        // enables it; a page of 7 disables it, so no further page is requested.
        twinkRefresh.setEnableLoadmore(comments.size() < 20 ? false : true);

        if (mCommentList.isEmpty()) {
            llCommentList.setVisibility(View.GONE);
            tvEmptyComment.setVisibility(View.VISIBLE);
        }
        checkDivider();
        // Only a load-more page scrolls. The 200 ms delayed post lets the new rows lay out before
        // fullScroll runs.
        if (isLoadMoreComment) {
            isLoadMoreComment = false;
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nsv.fullScroll(View.FOCUS_DOWN);
                }
            }, 200);
        }
    }

    /**
     * Shows the user's new top-level comment at once, without reloading. The id comes from the
     * server result, and the rest from the text and image the user sent. commentAdapter is
     * dereferenced directly, so showCommentList must already have run once.
     */
    @Override
    public void comment(CommonResult commonResult, String content, String img) {
        llCommentList.setVisibility(View.VISIBLE);
        tvEmptyComment.setVisibility(View.GONE);
        Comment addComment = new Comment();
        addComment.id = commonResult.getId();
        // The image is optional; an empty img leaves imgUrl unset, and the row shows text only.
        if (StringUtil.isNotEmpty(img)) {
            // The dialog gives the uploaded path on the file storage, which the app's server serves.
            addComment.imgUrl = HttpUrlManger.generateBasisUrl(img);
        }
        addComment.content = content;
        addComment.commenter = getUserSimpleMe();
        // A fixed "just now" label stands in for a server time. timeValue is not set on this row.
        addComment.publishTime = "刚刚";
        mCommentList.add(addComment);
        commentAdapter.notifyDataSetChanged();
        checkDivider();
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                nsv.fullScroll(View.FOCUS_DOWN);
            }
        }, 200);
    }

    @Override
    public void commentErrorMsg(String msg) {
        // Only messages containing "1315" are shown, with every "1315" removed; for example
        // "abc1315" becomes "abc". Null messages and messages without it are dropped with no
        // alert.
        if (msg != null && msg.contains("1315")) {
            msg = msg.replace("1315", "");
            alertWarn(msg);
        }
    }

    @Override
    public void delComment(CommonResult commonResult) {
        // The probe object carries only the returned id, so contains and remove find the comment
        // only through Comment's equality on that id. When nothing matches, the list and views are
        // left untouched.
        Comment delComment = new Comment();
        delComment.id = commonResult.getId();
        if (mCommentList.contains(delComment)) {
            mCommentList.remove(delComment);
            rvComment.getAdapter().notifyDataSetChanged();

            if (mCommentList.isEmpty()) {
                llCommentList.setVisibility(View.GONE);
                tvEmptyComment.setVisibility(View.VISIBLE);
            }
            checkDivider();
        }
    }

    /**
     * Builds a new UserSimple from the login info on every call. Callers compare the result by
     * equality, never by identity, and the login info must be non-null.
     */
    public UserSimple getUserSimpleMe() {
        UserSimple me = new UserSimple();
        me.id = mLoginUserInfo.id;
        me.name = mLoginUserInfo.name;
        me.alias = mLoginUserInfo.alias;
        me.img = mLoginUserInfo.img;
        me.gender = mLoginUserInfo.gender;
        me.userRole = mLoginUserInfo.userRole;
        return me;
    }


    /**
     * Matches comment() above, except that it also records commentee, the author being replied to.
     * It appends to the end of the list and scrolls to the bottom.
     */
    @Override
    public void replyComment(UserSimple commentee, CommonResult commonResult, String content, String img) {
        Comment addComment = new Comment();
        addComment.id = commonResult.getId();
        if (StringUtil.isNotEmpty(img)) {
            addComment.imgUrl = HttpUrlManger.generateBasisUrl(img);
        }
        addComment.content = content;
        addComment.commenter = getUserSimpleMe();
        addComment.publishTime = "刚刚";
        addComment.commentee = commentee;
        mCommentList.add(addComment);
        commentAdapter.notifyDataSetChanged();
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                nsv.fullScroll(View.FOCUS_DOWN);
            }
        }, 200);
        checkDivider();
    }

    @Override
    public void showScore(int score) {
        // The threshold of 6 matches the cost shown in the dialog. A balance of 6 gets the spend
        // confirmation, and 5 gets the low-balance dialog with a link to the earning rules.
        if (score >= 6) {
            new MessageDialog(getActivity()).withDefaults()
                    .setCancelable(false)
                    .setMessage("你需要花费6个今币\n才能进行置顶商品哦~")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The pin result arrives in showPolishSuccess.
                            presenter.polishTao(mTodayTao.getWid());
                        }
                    }).show();
        } else {
            new MessageDialog(getActivity()).withDefaults()
                    .setCancelable(false)
                    .setMessage("你当前今币余额不足\n置顶商品需要花费6个今币")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("如何赚今币", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UrlRouter.openCoinRules();
                        }
                    }).show();
        }
    }


    /**
     * A white cover hides the half-built page. The dialog ignores back and outside touches, so its
     * single button, which finishes the activity, is the only way out.
     */
    @Override
    public void showTaoNotEnable() {
        closeWaveProgress();
        taoWhiteView.setVisibility(View.VISIBLE);
        Dialog dialog = DialogUtils.createAlertDialog(getActivity(),
                null, "您的学校\n暂未开通今日淘服务~" ,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) getActivity().finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same flow as showTaoNotEnable, with only the message changed.
     */
    @Override
    public void showTaoNotSell() {
        closeWaveProgress();
        taoWhiteView.setVisibility(View.VISIBLE);
        Dialog dialog = DialogUtils.createAlertDialog(getActivity(),
                null, "该商品不在本校售卖哦~" ,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) getActivity().finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // 评论
    protected void comment() {
        // Off-shelf listings refuse comments locally. Otherwise the comment input screen is
        // started, and its callback is registered through a static setter on CommentDialogActivity
        // before startActivity, so it is in place when the user submits.
        if ("OUT_SHELVES".equals(mTodayTao.getStatus())) {
            alertWarn("不能评论");
        } else {
            Intent intent = new Intent(getActivity(), CommentDialogActivity.class);
            // isCommentReply false and an empty hint select a plain top-level comment in the input
            // screen.
            intent.putExtra("isCommentReply",false);
            intent.putExtra("hint","");
            intent.putExtra("hostType", "today_tao");
            CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
                @Override
                public void setCommentBackResult(final String type, final String img, final String content) {
                    // The presenter call is always made on the main thread, whatever thread
                    // delivers the callback.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.publishTaoComment(mWid, content, img);
                        }
                    });
                }
            });

            startActivity(intent);
        }
    }

    // 回复
    private void reply(final Comment comment) {
        // Same flow as comment(), but the hint names the author being replied to. The callback
        // also captures the target comment, so the reply is tied to it.
        if ("OUT_SHELVES".equals(mTodayTao.getStatus())) {
            alertWarn("不能回复");
        } else {
            Intent intent = new Intent(getActivity(), CommentDialogActivity.class);
            intent.putExtra("isCommentReply",true);
            intent.putExtra("hint","回复" + comment.commenter.getDisplayName() + "：");
            intent.putExtra("hostType", "today_tao");
            CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
                @Override
                public void setCommentBackResult(final String type, final String img, final String content) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The original commenter is sent as commentee together with the parent
                            // comment id. replyComment above uses the commentee to build the local
                            // row.
                            presenter.replyTaoComment(comment.commenter, comment.getId(), content, img);
                        }
                    });
                }
            });

            startActivity(intent);
        }
    }

    /**
     * Builds the one-item delete sheet on the foreground activity instead of this fragment's own,
     * and the result returns through delComment.
     */
    private void showDelDialog(final Comment comment) {
        ActionSheetDialog dialog = new ActionSheetDialog(BaseActivity.getForegroundActivity())
                .builder();
        dialog.addSheetItem("删除",  ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        presenter.delComment(comment.getId());
                    }
                });
        dialog.show();
    }

    /**
     * Lays out up to eight images in three rows. The first row uses full width; the second and
     * third rows hold two half-width slots each.
     */
    public void loadImg(String imgUrls) {
        // Two split calls give two separate arrays, so the in-place URL conversion below leaves
        // the originals untouched. String.split keeps empty entries in the middle but drops
        // trailing ones: "a,,b" gives three entries, while "a,b," gives two.
        mOriginalImgUrls = imgUrls.split(",");
        mBigImgUrls = imgUrls.split(",");

        // Above eight entries the arrays are rebuilt from CommonUtils.splitUniqueStrings, again as
        // two separate arrays. If the result still holds more than eight, no branch below matches
        // and no image is loaded.
        if (mOriginalImgUrls.length > 8) {
            ArrayList<String> strs = CommonUtils.splitUniqueStrings(imgUrls);
            mOriginalImgUrls = strs.toArray(new String[0]);
            mBigImgUrls = strs.toArray(new String[0]);
        }
        for (int i = 0; i < mBigImgUrls.length; i++) {
            mBigImgUrls[i] = ImageHelper.toBigImageUrl(mBigImgUrls[i]);
        }

        // Up to four images all go into the first row at full width. Each slot is filled by index,
        // and getChildAt returns null past the last child, which fillFixedWidthImg then skips.
        if (mBigImgUrls.length <= 4) {
            for (int j = 0; j < mBigImgUrls.length; j++) {
                // The loop index is copied into a final local so that each async callback fills
                // its own slot, even when loads finish out of order.
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer1.getChildAt(index), fixedWidth1, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load still fills the slot, using the fallback drawable chosen
                        // in fillFixedWidthImg.
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer1.getChildAt(index), fixedWidth1, index);
                    }
                });
            }
        } else if (mBigImgUrls.length == 5) {
            // With five images, three go full width in the first row.
            for (int j = 0; j < 3; j++) {
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer1.getChildAt(index), fixedWidth1, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer1.getChildAt(index), fixedWidth1, index);
                    }
                });
            }

            // Images 3 and 4 go into the second row as half-width tiles. index - 3 maps them to
            // children 0 and 1, and the full index is kept as the album position.
            for (int j = 3; j < 5; j++) {
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer2.getChildAt(index - 3), fixedWidth2, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer2.getChildAt(index - 3), fixedWidth2, index);
                    }
                });
            }
        } else if (mBigImgUrls.length == 6) {
            // With six images, the first four go full width in the first row.
            for (int j = 0; j < 4; j++) {
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer1.getChildAt(index), fixedWidth1, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer1.getChildAt(index), fixedWidth1, index);
                    }
                });
            }

            // Images 4 and 5 become children 0 and 1 of the second row.
            for (int j = 4; j < 6; j++) {
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer2.getChildAt(index - 4), fixedWidth2, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer2.getChildAt(index - 4), fixedWidth2, index);
                    }
                });
            }
        } else if (mBigImgUrls.length == 7) {
            // With seven images, the split is 3 full-width, then 2 and 2 half-width.
            for (int j = 0; j < 3; j++) {
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer1.getChildAt(index), fixedWidth1, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer1.getChildAt(index), fixedWidth1, index);
                    }
                });
            }

            for (int j = 3; j < 5; j++) {
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer2.getChildAt(index - 3), fixedWidth2, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer2.getChildAt(index - 3), fixedWidth2, index);
                    }
                });
            }

            // Images 5 and 6 map to children 0 and 1 of the third row.
            for (int j = 5; j < 7; j++) {
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer3.getChildAt(index - 5), fixedWidth2, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer3.getChildAt(index - 5), fixedWidth2, index);
                    }
                });
            }
        }  else if (mBigImgUrls.length == 8) {
            // With eight images, the split is 4 full-width, then 2 and 2 half-width.
            for (int j = 0; j < 4; j++) {
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer1.getChildAt(index), fixedWidth1, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer1.getChildAt(index), fixedWidth1, index);
                    }
                });
            }

            for (int j = 4; j < 6; j++) {
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer2.getChildAt(index - 4), fixedWidth2, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer2.getChildAt(index - 4), fixedWidth2, index);
                    }
                });
            }

            // Images 6 and 7 map to children 0 and 1 of the third row.
            for (int j = 6; j < 8; j++) {
                final int index = j;
                GlideRequests.withFragment(this).load(mBigImgUrls[j]).into(new DrawableTarget() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[index], resource, llImgContainer3.getChildAt(index - 6), fixedWidth2, index);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[index], null, llImgContainer3.getChildAt(index - 6), fixedWidth2, index);
                    }
                });
            }
        }
    }

    /**
     * Sizes one slot and puts the drawable in it, using the today_tip resource when the load
     * failed. The height keeps the image's aspect ratio and is capped at two thirds of the screen
     * height. For example, an 800x600 image at width 960 gives 600 * 960 / 800 = 720; on a
     * 2400-pixel-high screen the cap is 1600, so 720 stands. If either intrinsic size is not
     * positive, the intrinsic height is used as is.
     */
    public void fillFixedWidthImg(String url, Drawable drawable, View view, int targetWidth, final int position) {
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.today_tip);
        }
        int oriWidth = drawable.getIntrinsicWidth();
        int oriHeight = drawable.getIntrinsicHeight();
        int targetHeight = oriHeight;
        if (oriWidth > 0 && oriHeight > 0) {
            targetHeight = oriHeight * targetWidth / oriWidth;
            targetHeight = Math.min(targetHeight, UIUtils.getScreenHeight() * 2 / 3);
        }

        // A plain ImageView slot opens the photo album on tap. A half-width slot, whose width
        // equals fixedWidth2, is made square. A full-width slot gets the aspect-ratio height.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (targetWidth ==  fixedWidth2) {
                imageViewParams.width = targetWidth;
                imageViewParams.height = targetWidth;
            } else {
                imageViewParams.width = targetWidth;
                imageViewParams.height = targetHeight;
            }

            imageView.setImageDrawable(drawable);
            if (drawable instanceof GifDrawable) {
                // reload GIFs from the URL
                GlideRequests.withFragment(this).load(url).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The album gets the unconverted URLs and this image's position across all
                    // rows, not its index within a row.
                    PhotoActivity.openPhotoAlbum(getActivity(), mOriginalImgUrls, null, position);
                }
            });
        }

        // A RelativeLayout slot expects an ImageView as child 0 and an overlay as child 1. It
        // always uses the aspect-ratio height, even at half width.
        if (view instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                imageViewParams.width = targetWidth;
                imageViewParams.height = targetHeight;
                imageView.setImageDrawable(drawable);
                if (drawable instanceof GifDrawable) {
                    // reload GIFs from the URL
                    GlideRequests.withFragment(this).load(url).into(imageView);
                }
                // When the listing has a video URL, the overlay is shown and a tap plays the
                // video. Otherwise the overlay is hidden and a tap opens the photo album as for
                // plain slots.
                if (mTodayTao != null && !TextUtils.isEmpty(mTodayTao.getVideoUrl())) {
                    relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConsultRouter.openVideo(getContext(), mTodayTao.getVideoUrl(), true);
                        }
                    });
                } else {
                    relativeLayout.getChildAt(1).setVisibility(View.GONE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoActivity.openPhotoAlbum(getActivity(), mOriginalImgUrls, null, position);
                        }
                    });
                }
            }
        }
    }

    /**
     * Closes this page when a publish success event arrives for the same listing id, for example
     * after editing or republishing it from the menu. The comparison dereferences mTodayTao, which
     * showTaoDetail sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTaoSuccess(PublishTaoSuccessEvent event) {
        TodayTao todayTao = event.getTodayTao();
        if (todayTao != null && todayTao.getWid().equals(mTodayTao.getWid())) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSucess(ShareOutSuccessEvent event) {
        Activity activity = getActivity();
        Activity eventActivity = event.getActivity();
        // Compares activities by reference, so only shares started from this page's own activity
        // show the alert here.
        if (eventActivity == activity) {
            alertSuccess("分享成功");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBanWord(BanWordEvent event) {
        // Shows whatever message the event carries as a warning; a null event is ignored.
        if (event != null) {
            alertWarn(event.getErrMsg());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts. Request codes 1 and 2 both show the share success alert, and
        // every other code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 1:
                case 2:
                    alertSuccess("分享成功");
                    break;
            }
        }
    }
}
