/*
 * Shows one note (an imprint) by id, with its author header, text, images or video cover, the
 * users who liked it and a paged comment list, and lets the user like, unlike, comment, reply,
 * delete comments and delete the note. onViewCreated reads the id from the arguments, builds the
 * comment list and listeners, and then asks the presenter for the detail. When
 * showExpandStickerDetail receives the detail, it stores the imprint and requests the first like
 * page and the first comment page. Those result callbacks append to likeList and commentList,
 * which their adapters share. The fields imprint, commentList, likeList, isBottom and userInfo are
 * read and changed across these callbacks, and handleBgByList recomputes the visibility of the
 * like and comment panels after each change.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridClickListener;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridLayoutImpl;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.config.HttpUrlManger;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.campus.mvp.model.bean.XGTag;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ExpandStickerDelEvent;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.plus.widget.likeview.LikeView;
import com.belnevia.solrifen.spannable.ExpandTextView;
import com.belnevia.solrifen.spannable.SnsPopupWindow;
import com.belnevia.solrifen.user.adapter.FreshCommentAdapter;
import com.belnevia.solrifen.user.adapter.LikeUserAdapter;
import com.belnevia.solrifen.user.listener.OnReplyCommentListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.MyGridView;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtils;
import unnamed.ConsultRouter;
import unnamed.ContentEscaper;
import unnamed.CopyPopUtils;
import unnamed.ExpandStickerDetailPresenter;
import unnamed.IconTitle;
import unnamed.ImageHelper;
import unnamed.MessageDialog;
import unnamed.UrlRouter;

/**
 * Acts as the contract view that receives presenter results, as the reply and delete listener for
 * comment rows, and as the click listener for both the header views and the comment list items.
 */
public class ExpandStickerDetailFragment extends MvpFragment implements View.OnClickListener, ExpandStickerDetailContract.View, OnReplyCommentListener, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * The argument key that newInstance writes and getIntentData reads, so the note id survives
     * fragment recreation through the arguments bundle.
     */
    public static final String NOTE_ID = "note_id";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fresh_nest_scroll_view)
    NestedScrollView freshNestScrollView;
    @BindView(R.id.fresh_content)
    RelativeLayout freshContent;
    @BindView(R.id.linear_detail_userinfo_header)
    LinearLayout linearDetailUserinfoHeader;
    @BindView(R.id.user_head_icon_detail)
    ImageView userHeadIconDetail;
    @BindView(R.id.user_name_detail)
    TextView userNameDetail;
    @BindView(R.id.user_college_detail)
    TextView userCollegeDetail;
    @BindView(R.id.user_content_detail)
    ExpandTextView userContentDetail;
    @BindView(R.id.nine_grid_stub)
    ViewStub nineGridStub;
    @BindView(R.id.short_video_stub)
    ViewStub shortVideoStub;
    @BindView(R.id.default_stub)
    ViewStub defaultStub;
    @BindView(R.id.fresh_is_not_exist)
    ViewStub freshIsNotExist;
    @BindView(R.id.user_detail_time)
    TextView userDetailTime;
    @BindView(R.id.user_detail_done)
    ImageView userDetailDone;
    @BindView(R.id.circle_detail_bg)
    LinearLayout circleDetailBg;
    @BindView(R.id.triangle_detail)
    ImageView triangleDetail;
    @BindView(R.id.outer_do_ll)
    LinearLayout outerDoLl;
    @BindView(R.id.praise_iv)
    ImageView praiseIv;
    @BindView(R.id.praise_tv)
    TextView praiseTv;
    @BindView(R.id.praise_ll)
    LinearLayout praiseLl;
    @BindView(R.id.praise_line)
    View praiseLine;
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;

    @BindView(R.id.linear_praise_grid)
    LinearLayout linearPraiseGrid;
    @BindView(R.id.praise_grid_list)
    MyGridView praiseGridList;
    @BindView(R.id.praise_mark)
    ImageView praiseMark;
    @BindView(R.id.linear_comment_list)
    LinearLayout linearCommentList;
    @BindView(R.id.comment_mark)
    ImageView commentMark;
    @BindView(R.id.comment_recycler)
    RecyclerView commentRecycler;
    @BindView(R.id.fresh_relative_bottom)
    RelativeLayout freshRelativeBottom;

    @BindView(R.id.fresh_detail_comment_icon)
    ImageView freshDetailCommentIcon;
    @BindView(R.id.fresh_detail_comment)
    TextView freshDetailComment;

    @BindView(R.id.refresh_comment)
    TwinklingRefreshLayout refreshComment;
    @BindView(R.id.comment_tv)
    TextView commentTv;

    @BindView(R.id.lv)
    LikeView likeView;

    /**
     * Built once on first use in editAlertDialog and then reused for every later delete
     * confirmation.
     */
    MessageDialog notifyDialog;


    /**
     * This is the same list instance handed to commentAdapter, so every change to it must be
     * followed by notifyDataSetChanged on the adapter.
     */
    List<Comment> commentList;

    FreshCommentAdapter commentAdapter;

    LinearLayoutManager layoutManager;
    TwinklingRefreshWrapper refreshWrapper;
    /**
     * Becomes true once a comment page comes back with fewer than 20 items. Newly posted comments
     * are appended locally only while it is true, so a new entry is never placed ahead of older
     * pages that have not been loaded yet.
     */
    boolean isBottom;
    /**
     * The paging cursor for comments. It is 0 for the first page and afterwards holds the
     * timeValue of the last loaded comment.
     */
    long timeValue;

    /**
     * Set from the tenant setting likeBtnSpace. When the setting is "OUTER", the inline like and
     * comment bar is shown; otherwise the popup button is shown.
     */
    boolean isOuter = false;
    String noteId;

    /**
     * May end with a placeholder entry whose type is 1. Tapping that entry loads the next page of
     * likes, and handlePraiseList strips it off before appending a new page.
     */
    List<UserComplete> likeList;
    LikeUserAdapter likeAdapter;

    /**
     * Stays null until the detail arrives. onClick, like and showPopUpWindow return early while it
     * is null.
     */
    Imprint imprint;

    LoginUserInfo userInfo;

    ExpandStickerDetailPresenter presenter;

    /**
     * The id is stored in the arguments rather than in a field, so the system can restore it when
     * it recreates the fragment.
     */
    public static ExpandStickerDetailFragment newInstance(String id) {
        ExpandStickerDetailFragment fragment = new ExpandStickerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NOTE_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new ExpandStickerDetailPresenter(this);
        // Also stored in the base class field mBasePresenter, while this class keeps the concrete
        // type for its own calls.
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters here. noteId must be read before initData sends it to the presenter.
        // The comment adapter is created in initView, before any detail result can call
        // commentAdapter.setImprint.
        getIntentData();
        initView();
        initListener();
        initData();
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            noteId = bundle.getString(NOTE_ID);
        }
    }

    private void initListener() {
        // A long press copies the raw imprint.content, not the parsed and escaped text shown on
        // screen. Returning true consumes the event so that no click follows.
        userContentDetail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (imprint != null) {
                    CopyPopUtils.showCopyPopWindow(mActivity, userContentDetail, 0, null, imprint.content, null);
                }
                return true;
            }
        });
        userHeadIconDetail.setOnClickListener(this);
        userNameDetail.setOnClickListener(this);
        userDetailDone.setOnClickListener(this);
        praiseLl.setOnClickListener(this);
        commentLl.setOnClickListener(this);
        freshRelativeBottom.setOnClickListener(this);
        // The right action is made visible in setData only when isCanDelTie allows it, so only
        // permitted users can reach the delete sheet.
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                initSheetDialog();
            }
        });
    }

    private void initView() {
        initRefreshLayout();

    }

    private void initRefreshLayout() {
        // Pull-to-refresh is turned off below, so only the load-more callback does any work.
        refreshWrapper = new TwinklingRefreshWrapper(refreshComment, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // With an empty list, the cursor keeps its previous value. On first use that value
                // is 0, which requests the first page again.
                if (!CollectionUtils.isEmpty(commentList)) {
                    timeValue = commentList.get(commentList.size() - 1).timeValue;
                }
                presenter.getExpandCommentList(noteId, timeValue);
            }
        });
        refreshComment.setEnableRefresh(false);
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecycler.setLayoutManager(layoutManager);
        commentRecycler.addItemDecoration(new DividerDecoration());
        // Nested scrolling is disabled so the list scrolls together with the enclosing
        // NestedScrollView instead of scrolling on its own.
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.setScrollContainer(false);
        commentRecycler.setFocusableInTouchMode(false);
        commentRecycler.requestFocus();
        commentList = new ArrayList<>();
        commentAdapter = new FreshCommentAdapter(mActivity, commentList, this, true);
        commentAdapter.setOnItemClickListener(this);
        commentRecycler.setAdapter(commentAdapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // A negative position, such as RecyclerView's NO_POSITION of -1, would make
        // commentList.get throw, so it is ignored.
        if (position < 0) {
            return;
        }
        Comment comment = commentList.get(position);
        if (comment != null) {
            onReply(comment);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Replies are offered only on other users' comments. Tapping your own comment does nothing.
     * userInfo must already be set, which initData does.
     */
    @Override
    public void onReply(Comment comment) {
        if (comment == null) {
            return;
        }
        UserSimple commenter = comment.commenter;
        if (commenter == null) {
            return;
        }
        if (!TextUtils.equals(userInfo.id, commenter.userId)) {
            reply(comment);
        }
    }

    /**
     * The result listener is registered through a static setter before the activity starts. The
     * anonymous class keeps the tapped comment, so the new reply can record it as its commentee.
     */
    private void reply(final Comment comment) {

        Intent intent = new Intent(mActivity, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", true);
        intent.putExtra("fresh_id", comment.getId());
        intent.putExtra("is_expand_comment", true);
        // The hint is the commenter's alias inside a reply prefix and suffix, and fresh_id carries
        // the comment id instead of the note id.
        intent.putExtra("hint", "回复" + comment.commenter.alias + "：");
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String id, String imgUrl, String content) {
                // The count goes up even when the reply is not appended to the visible list
                // because more pages remain.
                imprint.commentNum++;
                Comment commentTemp = new Comment();
                commentTemp.id = id;
                if (StringUtil.isNotEmpty(imgUrl)) {
                    // The dialog gives the uploaded path on the file storage, which the app's server serves.
                    commentTemp.imgUrl = HttpUrlManger.generateBasisUrl(imgUrl);
                }
                commentTemp.content = content;
                UserSimple commentSimple = new UserSimple();
                commentSimple.userId = userInfo.id;
                commentSimple.alias = userInfo.alias;
                commentSimple.name = userInfo.name;
                commentSimple.avatar = userInfo.img;
                commentSimple.gender = userInfo.gender;
                commentSimple.userRole = userInfo.userRole;

                commentTemp.commenter = commentSimple;
                // The time shown is a fixed label until the list is reloaded, not a time from the
                // server.
                commentTemp.publishTime = "刚刚";
                commentTemp.commentee = comment.commenter;
                if (isBottom) {
                    commentList.add(commentTemp);
                    // This passes 0, the same value showExpandCommentList passes for an empty
                    // page, after a local append at the end of the list.
                    refreshWrapper.updateLoadMoreForCount(0);
                }
                commentAdapter.notifyDataSetChanged();
            }
        });
        startActivity(intent);
    }

    /**
     * Posts a top-level comment, so fresh_id is the note id and no commentee is set on the new
     * entry.
     */
    protected void comment() {
        Intent intent = new Intent(mActivity, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", false);
        intent.putExtra("fresh_id", noteId);
        intent.putExtra("is_expand_comment", true);
        intent.putExtra("hint", "评论");

        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String id, String imgUrl, String content) {
                imprint.commentNum++;
                Comment comment = new Comment();
                comment.id = id;
                if (StringUtil.isNotEmpty(imgUrl)) {
                    comment.imgUrl = HttpUrlManger.generateBasisUrl(imgUrl);
                }
                comment.content = content;
                UserSimple commentSimple = new UserSimple();
                commentSimple.userId = userInfo.id;
                commentSimple.name = userInfo.name;
                commentSimple.alias = userInfo.alias;
                commentSimple.avatar = userInfo.img;
                commentSimple.gender = userInfo.gender;
                commentSimple.userRole = userInfo.userRole;
                comment.commenter = commentSimple;
                comment.publishTime = "刚刚";
                if (isBottom) {
                    commentList.add(comment);
                    refreshWrapper.updateLoadMoreForCount(0);
                }
                commentAdapter.notifyDataSetChanged();
                // The panels are recomputed here so that a first comment makes the comment section
                // and its background appear.
                handleBgByList();
            }
        });
        startActivity(intent);
    }

    @Override
    public void onDel(Comment comment) {
        showDelCommentDialog(comment);
    }

    /**
     * The confirm button closes the dialog and asks the presenter to delete the comment. The
     * outcome arrives later in showDelCommentResult.
     */
    private void showDelCommentDialog(final Comment comment) {
        Dialog dialog = DialogUtils.createFullscreenDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView message = dialog.findViewById(R.id.confirm_message);
            message.getPaint().setFakeBoldText(true);
            TextView cancel = dialog.findViewById(R.id.confirm_cancel);
            TextView confirm = dialog.findViewById(R.id.confirm_go);
            confirm.getPaint().setFakeBoldText(true);
            cancel.setText(UIUtils.getString(R.string.maker_cancel));
            confirm.setText(UIUtils.getString(R.string.maker_sure));
            message.setText(UIUtils.getString(R.string.classmate_del_this_comment));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    presenter.delComment(comment);
                }
            });

            dialog.show();
        }
    }

    /**
     * A null comment means the delete failed.
     */
    @Override
    public void showDelCommentResult(Comment comment) {
        if (comment == null) {
            alertWarn("删除失败");
            return;
        }

        // The count never goes below zero: 3 becomes 2, and 0 stays 0.
        if (imprint.commentNum >= 1) {
            imprint.commentNum--;
        } else {
            imprint.commentNum = 0;
        }
        // This removes the first element that Comment.equals matches against the returned comment.
        commentList.remove(comment);
        commentAdapter.notifyDataSetChanged();
        handleBgByList();
    }

    private void initData() {
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        // The tenant setting decides whether the like and comment controls are shown inline or
        // behind the popup button.
        if (TextUtils.equals(SystemManager.getInstance().getTenantInfo().likeBtnSpace, "OUTER")) {
            isOuter = true;
        } else {
            isOuter = false;
        }
        likeList = new ArrayList<>();
        likeAdapter = new LikeUserAdapter(mActivity);
        likeAdapter.setList(likeList);
        praiseGridList.setAdapter(likeAdapter);

        praiseGridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry of type 1 is the load-more placeholder. Because it always sits last,
                // the cursor comes from the second-to-last element. For example, with 20 users
                // plus the placeholder (size 21), index 19 supplies the timeValue. Any other entry
                // opens that user's home page.
                UserComplete temp = (UserComplete) parent.getAdapter().getItem(position);
                if (temp != null) {
                    if (temp.type == 1) {
                        presenter.getExpandLikeList(noteId, likeList.get(likeList.size() - 2).getTimeValue());
                    } else {
                        UrlRouter.openExpandHomeWithType(mActivity, temp.getUserId(), 2);
                    }

                }

            }
        });
        // Starts the load. Everything else waits for showExpandStickerDetail.
        presenter.getExpandStickerDetail(noteId);
    }

    /**
     * Renders the note once its detail is present. Without an author it returns before showing
     * anything.
     */
    private void setData() {
        final UserComplete user = imprint.user;
        if (user == null) {
            return;
        }
        if (isCanDelTie()) {
            titleBar.setRightActionShow(true);
        }
        ImageHelper.load(user.getAvatar(), userHeadIconDetail, "");
        userNameDetail.setText("" + user.getAlias());
        userCollegeDetail.setText("魅力值 " + user.getCharm());
        if (TextUtils.isEmpty(imprint.content)) {
            userContentDetail.setVisibility(View.GONE);
        } else {
            SpannableString spannableString = new SpannableString(imprint.content);
            // The content goes through parse and then escape before it is displayed. Copying on
            // long press still uses the raw imprint.content.
            userContentDetail.setText(ContentEscaper.escape(ContentEscaper.parse(spannableString)), true);
            userContentDetail.setVisibility(View.VISIBLE);
        }
        userDetailTime.setText("" + imprint.publishTime);
        List<String> picList = imprint.getImgList();
        // noteType selects the media area. GRAPHIC inflates the nine-image grid, which opens the
        // photo viewer at the tapped index. SMALL_VIDEO inflates the cover grid, where any tap
        // plays imprint.smallVideoUrl. Other types leave both stubs untouched. ViewStub.inflate
        // works only once, so setData must run at most once for each view.
        if (TextUtils.equals(imprint.noteType, "GRAPHIC")) {
            if (CollectionUtils.isEmpty(picList)) {
                nineGridStub.setVisibility(View.GONE);

            } else {
                nineGridStub.inflate();
                // The inflated grid replaces the stub in the hierarchy, so it is found by its own
                // id under the root view.
                NineGridLayoutImpl nineGridLayout = mBaseRootView.findViewById(R.id.user_nine_grid_view);
                nineGridLayout.setUrlList(picList);
                nineGridLayout.setNineGridClickListener(new NineGridClickListener() {
                    @Override
                    public void onClickImage(int index, String s, List<String> list) {
                        PhotoActivity.openPhotoAlbum(mActivity, list, null, index);
                    }
                });
            }
        } else if (TextUtils.equals(imprint.noteType, "SMALL_VIDEO")) {
            if (CollectionUtils.isEmpty(picList)) {
                shortVideoStub.setVisibility(View.GONE);
            } else {
                shortVideoStub.inflate();
                NineGridLayoutImpl nineGridLayout = mBaseRootView.findViewById(R.id.short_video_cover);
                nineGridLayout.setUrlList(picList);
                nineGridLayout.setNineGridClickListener(new NineGridClickListener() {
                    @Override
                    public void onClickImage(int i, String s, List<String> list) {
                        ConsultRouter.openSmallVideo(mActivity, imprint.smallVideoUrl, true);
                    }
                });
            }

        }
        // In inline mode the like button is synced to the loaded state without animation, because
        // no user action caused the change.
        if (isOuter) {
            userDetailDone.setVisibility(View.GONE);
            outerDoLl.setVisibility(View.VISIBLE);
            refreshPraise(false);
        } else {
            userDetailDone.setVisibility(View.VISIBLE);
            outerDoLl.setVisibility(View.GONE);
        }

    }

    /**
     * On success, the imprint is stored and shared with the comment adapter, the first pages of
     * likes and comments are requested with cursor 0, and the header is rendered.
     */
    @Override
    public void showExpandStickerDetail(Imprint imprint) {
        if (imprint != null) {
            this.imprint = imprint;
            commentAdapter.setImprint(imprint);
            presenter.getExpandLikeList(noteId, 0);
            presenter.getExpandCommentList(noteId, 0);
            setData();
        } else {
            alertSuccess("获取详情失败");
        }
    }

    @Override
    public void showExpandCommentList(List<Comment> list) {
        // Ends the load-more indicator before the page is handled, including when the list is
        // null.
        refreshWrapper.finishRefreshOrLoadMore(false);
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                commentList.addAll(list);
            }
            // 20 is treated as the page size. A page of 7 marks the end of the list, while a page
            // of 20 leaves more to load. A null list leaves isBottom unchanged.
            if (size < 20) {
                isBottom = true;
            } else {
                isBottom = false;
            }
            refreshWrapper.updateLoadMoreForCount(size);
            commentAdapter.notifyDataSetChanged();

        }
        handleBgByList();
    }

    @Override
    public void showExpandLikeList(List<UserComplete> list) {
        handlePraiseList(list);
    }

    /**
     * An empty page returns without changes, so any existing placeholder stays. Otherwise the
     * trailing placeholder is removed, the page is appended, and after a full page a new
     * placeholder is added unless every like is already loaded.
     */
    private void handlePraiseList(List<UserComplete> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        int size = list.size();
        if (likeList.size() > 0) {
            UserComplete temp = likeList.get(likeList.size() - 1);
            if (temp != null && temp.type == 1) {
                likeList.remove(likeList.size() - 1);
            }
        }
        if (size >= 20) {
            likeList.addAll(list);

            // This compares the real entry count, since the placeholder has already been stripped.
            // For example, if likeNum is 20 and one page of 20 arrives, no placeholder is added.
            if (likeList.size() != imprint.likeNum) {
                UserComplete userComplete = new UserComplete();
                userComplete.type = 1;
                likeList.add(userComplete);
            }
        } else if (size > 0 && size < 20) {
            likeList.addAll(list);
        }
        // Worked example: with likeNum 45 and a first page of 20, the list holds 20 users plus the
        // placeholder (size 21), so the adapter gets 45 - 21 + 1 = 25, the number of users not yet
        // shown. With likeNum 7 and 7 users loaded, it gets 1.
        likeAdapter.setLikeTotalNum(imprint.likeNum - likeList.size() + 1);
        likeAdapter.notifyDataSetChanged();
        handleBgByList();
    }

    /**
     * Null lists count as zero. The shared background shows when either list has entries, and each
     * section is toggled by its own count. likeSize includes the placeholder when one is present.
     */
    private void handleBgByList() {
        int likeSize = 0;
        if (likeList != null) {
            likeSize = likeList.size();
        }
        int commentSize = 0;
        if (commentList != null) {
            commentSize = commentList.size();
        }
        if (likeSize == 0 && commentSize == 0) {
            triangleDetail.setVisibility(View.GONE);
            circleDetailBg.setVisibility(View.GONE);
        } else {
            triangleDetail.setVisibility(View.VISIBLE);
            circleDetailBg.setVisibility(View.VISIBLE);
        }
        if (commentSize != 0) {
            linearCommentList.setVisibility(View.VISIBLE);
        } else {
            linearCommentList.setVisibility(View.GONE);
        }

        if (likeSize != 0) {
            linearPraiseGrid.setVisibility(View.VISIBLE);
            praiseLine.setVisibility(View.VISIBLE);
        } else {
            linearPraiseGrid.setVisibility(View.GONE);
            praiseLine.setVisibility(View.GONE);
        }
    }

    /**
     * isLiking is cleared before the result is checked, so the user can tap again even after a
     * failure. imprintTemp is the same object that like() passed to the presenter, and
     * refreshPraise reads it back through the field.
     */
    @Override
    public void showLikeNoteResult(Object result, Imprint imprintTemp) {
        if (imprintTemp == null) {
            return;
        }
        imprintTemp.isLiking = false;
        if (result == null) {
            alertWarn("点赞失败");
            return;
        }
        imprintTemp.likeNum++;
        imprintTemp.isLike = true;
        refreshPraise(true);
        addPraise();
    }

    /**
     * The current user is inserted at index 0, so the newest like appears first in the grid.
     */
    protected void addPraise() {
        UserComplete user = new UserComplete();
        user.setUserId(userInfo.id);
        user.setName(userInfo.name);
        user.setAlias(userInfo.alias);
        user.setImg(userInfo.img);
        user.setBackgroundImg(userInfo.backgroundImg);
        user.setGender(userInfo.gender);
        user.setUserRole(userInfo.userRole);
        likeList.add(0, user);
        likeAdapter.notifyDataSetChanged();
        handleBgByList();
    }


    /**
     * This callback works on the field imprint, not on the imprintTemp argument, and it clears
     * isLiking before checking the result.
     */
    @Override
    public void showCancelLikeNoteResult(Object result, Imprint imprintTemp) {
        if (imprint == null) {
            return;
        }
        imprint.isLiking = false;
        if (result == null) {
            alertWarn("点赞失败");
            return;
        }
        imprint.likeNum--;
        imprint.isLike = false;
        refreshPraise(true);
        removePraise();
    }

    /**
     * Removes the first like entry whose user id matches the logged-in user. userInfo.id must be
     * non-null because equals is called on it.
     */
    protected void removePraise() {
        if (!CollectionUtils.isEmpty(likeList)) {
            for (UserComplete user : likeList) {
                if (userInfo.id.equals(user.getUserId())) {
                    likeList.remove(user);
                    // The loop must break right after the remove. Continuing a for-each loop after
                    // changing an ArrayList would throw ConcurrentModificationException.
                    break;
                }
            }
            likeAdapter.notifyDataSetChanged();
        }
        handleBgByList();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_sticker_detail;
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until the detail has loaded.
        if (imprint == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.user_detail_done:
                showPopUpWindow();
                break;
            case R.id.fresh_relative_bottom:
                comment();
                break;
            case R.id.right_icon:
                initSheetDialog();
                break;
            // Tapping the avatar or the name opens the author's home page. A note without an
            // author does nothing here.
            case R.id.user_head_icon_detail:
            case R.id.user_name_detail:
                final UserComplete user = imprint.user;
                if (user != null) {
                    UrlRouter.openExpandHomeWithType(mActivity, user.getUserId(), 2);
                }
                break;
            case R.id.praise_ll:
                like();
                break;
            case R.id.comment_ll:
                comment();
                break;
        }
    }

    /**
     * The first popup action reads "取消" when the note is already liked and "赞" otherwise. Position
     * 0 toggles the like, and position 1 opens the comment dialog.
     */
    protected void showPopUpWindow() {
        if (imprint == null) {
            return;
        }
        SnsPopupWindow mSnsPopupWindow = new SnsPopupWindow(mActivity, true, 0);
        if (imprint.isLike) {
            mSnsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            mSnsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        mSnsPopupWindow.update();
        mSnsPopupWindow.showExpandPopupWindow(userDetailDone);
        mSnsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(IconTitle actionItem, int position) {
                if (position == 0) {
                    like();
                } else if (position == 1) {
                    comment();
                }
            }
        });
    }

    /**
     * isLiking guards against a second request while one is in flight. It is set here and cleared
     * in both like result callbacks. Until then, another tap only shows a toast. The current
     * isLike decides whether to send a like or an unlike.
     */
    protected void like() {
        if (imprint == null) {
            return;
        }
        if (imprint.isLiking) {
            Toast.makeText(mActivity, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }
        imprint.isLiking = true;
        if (imprint.isLike) {
            presenter.cancelLikeNote(imprint.id, imprint);
        } else {
            presenter.likeNote(imprint.id, imprint);
        }
    }

    /**
     * Syncs the like widget, icon tint, text color and label with imprint.isLike. Animation runs
     * only when a user action changed the state.
     */
    protected void refreshPraise(boolean isAni) {
        if (imprint.isLike) {
            if (isAni) {
                likeView.setChecked(true);
            } else {
                likeView.setCheckedWithoutAnimator(true);
            }
            praiseIv.setColorFilter(Color.parseColor("#52C7CA"));
            praiseTv.setTextColor(Color.parseColor("#52C7CA"));
            praiseTv.setText("已赞");
        } else {
            if (isAni) {
                likeView.setChecked(false);
            } else {
                likeView.setCheckedWithoutAnimator(false);
            }
            praiseIv.setColorFilter(Color.parseColor("#cccccc"));
            praiseTv.setTextColor(Color.parseColor("#cccccc"));
            praiseTv.setText("赞");
        }
    }

    @Override
    public void showDelTieResult(boolean b) {
        // On success, an ExpandStickerDelEvent carrying the note id is posted on the default
        // EventBus so subscribers can react to the deletion, and then the host activity is closed.
        // handleBgByList runs in both cases.
        if (b) {
            ExpandStickerDelEvent expandStickerDelEvent = new ExpandStickerDelEvent();
            expandStickerDelEvent.noteId = noteId;
            EventBus.getDefault().post(expandStickerDelEvent);
            mActivity.finish();
        } else {
            alertWarn("删除失败");
        }
        handleBgByList();
    }

    /**
     * Deleting is offered to the note's author, or to any user whose cached "xg_tag" JSON array
     * holds a tag with groupId "SOLRIFEN_REVIEWER". An empty cache or an empty array means no.
     */
    private boolean isCanDelTie() {
        // Reads the login info fresh from SystemManager instead of using the userInfo field, so
        // this check does not depend on initData having run.
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        final UserComplete user = imprint.user;
        if (userInfo == null || user == null) {
            return false;
        }
        if (TextUtils.equals(user.getUserId(), userInfo.id)) {
            return true;
        }
        String jsonTag = CacheFactory.loadSpCache("xg_tag", String.class, "");
        if (!TextUtils.isEmpty(jsonTag)) {
            // fastjson parses the cached string into XGTag objects. Null entries in the array are
            // skipped in the loop below.
            List<XGTag> list = JSON.parseArray(jsonTag, XGTag.class);
            if (CollectionUtils.isEmpty(list)) {
                return false;
            }
            for (XGTag xgTag : list) {
                if (xgTag != null && TextUtils.equals(xgTag.groupId, "SOLRIFEN_REVIEWER")) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Offers a single red "删除" item. Choosing it opens a confirmation instead of deleting at once.
     */
    private void initSheetDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity).builder();
        actionSheetDialog.setTitle("动态操作");
        actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                editAlertDialog();
            }
        });
        actionSheetDialog.show();
    }

    private void editAlertDialog() {
        if (notifyDialog == null) {
            notifyDialog = new MessageDialog(mActivity);
            notifyDialog.build();
            notifyDialog.setTitle("删除此条印记");
            //submit
            notifyDialog.setPositiveButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the presenter to delete the note by noteId. The outcome arrives in
                    // showDelTieResult.
                    presenter.delExpandTie(noteId);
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
