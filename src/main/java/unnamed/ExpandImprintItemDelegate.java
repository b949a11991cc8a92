/*
 * Binds one imprint post into a recycler row and handles its like and comment actions, acting as
 * the view for both a like presenter and a comment presenter. bindItem fills the author header,
 * content, like list and comment list, and wires the click handlers. Taps reach toggleLike or
 * openCommentDialog either through a popup on the action icon or through inline buttons; the
 * tenant's likeBtnSpace setting picks the mode once per instance. Presenter callbacks get back the
 * same ViewHolder and Imprint they were given, change the Imprint's counters and lists in place,
 * and redraw only the affected views. The Imprint is the shared state: isLiking blocks overlapping
 * like requests, and likeNum and commentNum decide which separators and backgrounds are visible.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.LikeUser;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.expand.expandsticker.list.ExpandCommentContract;
import com.belnevia.solrifen.plus.ui.expand.expandsticker.list.ExpandLikeContract;
import com.belnevia.solrifen.plus.widget.likeview.LikeView;
import com.belnevia.solrifen.spannable.CommentListView;
import com.belnevia.solrifen.spannable.ExpandTextView;
import com.belnevia.solrifen.spannable.PraiseListView;
import com.belnevia.solrifen.spannable.SnsPopupWindow;
import com.belnevia.solrifen.user.listener.OnPopDelCommentListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The two presenters are created once per delegate and shared by every row, so each request
 * carries its ViewHolder and Imprint out and receives them again in the result callback; the
 * delegate never stores a "current row".
 */
public abstract class ExpandImprintItemDelegate implements ExpandCommentContract.View, ExpandLikeContract.View {

    protected ExpandLikePresenter likePresenter;
    protected ExpandCommentPresenter commentPresenter;

    /**
     * Login snapshot read once in the constructor; addLikeUser copies its fields into a new
     * LikeUser, and the comment handlers compare its id with author and commenter ids.
     */
    protected LoginUserInfo userInfo;
    protected Activity context;
    /**
     * Raw tenant setting; it stays null when no tenant info is available, which makes isOuter
     * false.
     */
    protected String likeBtnSpace;
    /**
     * True only when likeBtnSpace equals "OUTER". Then rows show inline like and comment buttons
     * and hide the action icon; otherwise the icon opens a popup offering the same two actions.
     */
    protected boolean isOuter;

    public ExpandImprintItemDelegate(Activity context) {
        this.context = context;
        // Read only here, so a later change of login or tenant is not seen by an existing
        // delegate.
        userInfo = SystemManager.getInstance().getLoginUserInfo();

        likePresenter = new ExpandLikePresenter(this);
        commentPresenter = new ExpandCommentPresenter(this);

        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null) {
            likeBtnSpace = tenantInfo.likeBtnSpace;
        }

        // TextUtils.equals accepts null, so a missing setting simply gives false instead of
        // throwing.
        isOuter = TextUtils.equals(likeBtnSpace, "OUTER");
    }

    /**
     * Called for each row. It returns before touching any view when the imprint or its author is
     * missing, so a recycled row then keeps whatever its previous binding left. The visibility
     * toggles below are set in both branches so recycled rows do not inherit another post's state.
     */
    protected void bindItem(final ViewHolder holder, final Imprint imprint, int position) {
        if (imprint == null) {
            return;
        }
        final UserComplete userComplete = imprint.user;
        if (userComplete == null) {
            return;
        }

        holder.loadRoundImage(userComplete.getAvatar(), R.id.user_head_icon, userComplete.getUserRole(), userComplete.getGender());
        holder.setCompoundDrawables(R.id.user_name, userComplete);
        String schoolLabel;
        String tenantId = userComplete.getTenantId();
        // Authors from the viewer's own tenant get a fixed same-school label, others get their
        // tenant name. For example, a charm of 120 from another tenant shows the charm label, 120,
        // two spaces, then that tenant's name.
        if (TextUtils.equals(tenantId, SystemManager.getInstance().getTenantId())) {
            schoolLabel = "同校";
        } else {
            schoolLabel = userComplete.getTenantName();
        }
        holder.setText(R.id.charm_value, "魅力值 " + userComplete.getCharm() + "  " + schoolLabel);
        // Concatenating with an empty string turns a null content into the literal text "null"
        // instead of passing null to the view.
        holder.setExpandAtText(R.id.user_head_content, imprint.content + "");
        holder.setOnClickListener(R.id.user_head_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar and name open the author's home page with the same type argument.
                UrlRouter.openExpandHomeWithType(context,  userComplete.getUserId(), 2);
            }
        });
        holder.setOnClickListener(R.id.user_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openExpandHomeWithType(context, userComplete.getUserId(), 2);
            }
        });

        final
        ExpandTextView headContent = (ExpandTextView) holder.getView(R.id.user_head_content);
        // A long press offers copying the raw content, and a plain tap opens the detail page.
        // Returning true consumes the long press so it is not also delivered as a click.
        holder.setOnLongClickListener(R.id.user_head_content, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String text = imprint.content;
                CopyPopUtils.showCopyPopWindow(context, headContent, 0, null, text, null);
                return true;
            }
        });
        holder.setOnClickListener(R.id.user_head_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openExpandStickerDetail(context, imprint.id);
            }
        });

        final List<Comment> comments = imprint.comments;

        holder.setText(R.id.user_time, imprint.publishTime);
        final ImageView doneIcon = (ImageView) holder.getView(R.id.user_done);
        final LinearLayout outerDoLayout = (LinearLayout) holder.getView(R.id.outer_do_ll);

        // Attached in both modes, even when OUTER mode hides the icon below.
        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnsPopup(holder, imprint);
            }
        });

        // Inline mode: the like and comment buttons call the same methods the popup would, so both
        // modes share one code path.
        if (isOuter) {
            doneIcon.setVisibility(View.GONE);
            outerDoLayout.setVisibility(View.VISIBLE);
            holder.setOnClickListener(R.id.praise_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLike(holder, imprint);
                }
            });

            holder.setOnClickListener(R.id.comment_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommentDialog(holder, imprint);
                }
            });
        } else {
            doneIcon.setVisibility(View.VISIBLE);
            outerDoLayout.setVisibility(View.GONE);

        }

        // No animation here, so binding or rebinding a row never replays the like animation; only
        // the presenter result callbacks pass true.
        updateLikeState(holder, imprint, false);

        List<LikeUser> likeUsers = imprint.likeUsers; // 点赞列表
        // The view receives both the liker list and the total likeNum, but visibility below
        // depends only on whether the list has entries.
        holder.setExpandText(R.id.like_list, likeUsers, imprint.likeNum);

        if (!CollectionUtils.isEmpty(likeUsers)) {
            holder.setVisible(R.id.like_list, true);
            holder.setVisible(R.id.praise_line, true);
        } else {
            holder.setVisible(R.id.praise_line, false);
            holder.setVisible(R.id.like_list, false);
        }


        if (CollectionUtils.isEmpty(comments)) {
            holder.setVisible(R.id.commentList, false);
            holder.setVisible(R.id.comment_line, false);
        } else {
            holder.setVisible(R.id.commentList, true);
            holder.setVisible(R.id.comment_line, true);
        }

        // The bubble background and its pointer appear whenever either counter is nonzero, even if
        // the matching list is empty.
        if (imprint.commentNum == 0 && imprint.likeNum == 0) {
            holder.setVisible(R.id.circle_bg, false);
            holder.setVisible(R.id.triangle, false);
        } else {
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
        }


        //评论列表
        bindCommentList(holder, comments, R.id.commentList, imprint);
        // The "see all" link depends only on commentNum, so it stays correct after bindCommentList
        // regardless of how many comments the list holds.
        updateFindAllCommentButton(imprint, holder);
        holder.setOnClickListener(R.id.find_all_comment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.openExpandStickerDetail(context, imprint.id);

            }
        });
    }

    /**
     * Maps isLike to the LikeView check state, the icon tint, the label color and the label text.
     * hasAnim picks the animated setChecked over setCheckedWithoutAnimator.
     */
    protected void updateLikeState(ViewHolder holder, Imprint imprint, boolean hasAnim) {
        LikeView lv = holder.getView(R.id.lv);
        ImageView praiseIv = holder.getView(R.id.praise_iv);
        TextView praiseTv = holder.getView(R.id.praise_tv);
        if (imprint.isLike) {
            if (hasAnim) lv.setChecked(true);
            else lv.setCheckedWithoutAnimator(true);
            // Each branch sets all three views, so a recycled row never keeps the other state's
            // tint or label.
            praiseIv.setColorFilter(Color.parseColor("#52C7CA"));
            praiseTv.setTextColor(Color.parseColor("#52C7CA"));
            praiseTv.setText("已赞");
        } else {
            if (hasAnim) lv.setChecked(false);
            else lv.setCheckedWithoutAnimator(false);
            praiseIv.setColorFilter(Color.parseColor("#cccccc"));
            praiseTv.setTextColor(Color.parseColor("#cccccc"));
            praiseTv.setText("赞");
        }
    }

    /**
     * Builds a new popup on each tap and relabels its first action to match the current like state
     * before showing it. Position 0 toggles the like, position 1 opens the comment dialog, and any
     * other position is ignored.
     */
    protected void showSnsPopup(final ViewHolder holder, final Imprint imprint) {
        final View parent = holder.getView(R.id.user_done);
        final SnsPopupWindow snsPopupWindow = new SnsPopupWindow(context, true, 0);
        if (imprint.isLike) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        snsPopupWindow.update();
        snsPopupWindow.showExpandPopupWindow(parent);
        // The listener is set after showing; it is only read when an item is tapped.
        snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(IconTitle actionItem, int position) {
                if (position == 0) {
                    toggleLike(holder, imprint);

                } else if (position == 1) { //评论
                    openCommentDialog(holder, imprint);
                }
            }
        });
    }

    /**
     * isLiking is raised before the request and cleared in both result callbacks, so a second tap
     * while a request is in flight only shows a "too frequent" toast instead of sending a
     * duplicate. The current isLike chooses between cancel and like; isLike itself changes only
     * when the presenter reports success.
     */
    protected void toggleLike(ViewHolder holder, Imprint imprint) {
        if (imprint == null) {
            return;
        }
        if (imprint.isLiking) {
            Toast.makeText(context, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }
        imprint.isLiking = true;
        if (imprint.isLike) {
            likePresenter.cancelLikeNote(imprint.id, holder, imprint);
        } else {
            likePresenter.likeNote(imprint.id, holder, imprint);
        }
    }

    @Override
    public void showLikeNoteResult(Object result, ViewHolder holder, Object imprintObj) {
        Imprint imprint = null;
        if (imprintObj instanceof Imprint) {
            imprint = (Imprint) imprintObj;
        }
        imprint.isLiking = false;
        if (result != null) {
            imprint.likeNum++;
            imprint.isLike = true;
            updateLikeState(holder, imprint, true);
            addLikeUser(holder, imprint, R.id.like_list);
        } else {
            alertWarn("点赞失败");
        }

    }

    @Override
    public void showCancelLikeNoteResult(Object result, ViewHolder holder, Object imprintObj) {
        Imprint imprint = null;
        if (imprintObj instanceof Imprint) {
            imprint = (Imprint) imprintObj;
        }
        imprint.isLiking = false;

        if (result != null) {
            imprint.likeNum--;
            imprint.isLike = false;

            updateLikeState(holder, imprint, true);
            removeLikeUser(holder, imprint, R.id.like_list);
        } else {
            alertWarn("取消失败");
        }
    }


    /**
     * Builds a LikeUser from the login snapshot and inserts it at index 0, so the newest liker is
     * shown first. When the existing list counts as empty, a new ArrayList is created and stored
     * back on the imprint; otherwise the existing list is changed in place.
     */
    protected void addLikeUser(ViewHolder holder, Imprint item, int id) {
        final LikeUser like = new LikeUser();
        like.userId = userInfo.id;
        like.name = userInfo.name;
        like.img = userInfo.img;
        like.backgroundImg = userInfo.backgroundImg;
        like.gender = userInfo.gender;
        like.userRole = userInfo.userRole;
        final List<LikeUser> likeList = item.likeUsers;
        final PraiseListView praiseListView = (PraiseListView) holder.getView(id);
        List<LikeUser> likeUserList = likeList;
        if (CollectionUtils.isEmpty(likeList)) {
            likeUserList = new ArrayList<>();
        }
        likeUserList.add(0, like);
        item.likeUsers = likeUserList;
        // likeNum passed here has already been incremented by showLikeNoteResult.
        praiseListView.setDatas(likeUserList, item.likeNum);
        // After the insert the list holds at least one entry, so the praise row and the bubble are
        // shown.
        if (!CollectionUtils.isEmpty(likeUserList)) {
            praiseListView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.praise_line, true);
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
        }
    }

    /**
     * Finds the current user's entry and removes it. When the list becomes empty the praise row is
     * hidden, and the bubble too if there are no comments; with comments left the bubble stays
     * visible.
     */
    protected void removeLikeUser(ViewHolder holder, Imprint item, int id) {
        final List<LikeUser> likeList = item.likeUsers;
        final PraiseListView praiseListView = (PraiseListView) holder.getView(id);
        if (!CollectionUtils.isEmpty(likeList)) {
            for (LikeUser user : likeList) {
                if (userInfo.id.equals(user.id)) {
                    // Leaving the for-each right after remove stops iteration over a modified
                    // list, which would otherwise throw ConcurrentModificationException; only the
                    // first match is removed.
                    likeList.remove(user);
                    break;
                }
            }
            praiseListView.setDatas(likeList, item.likeNum);
            if (CollectionUtils.isEmpty(likeList)) {
                holder.setVisible(R.id.praise_line, false);
                holder.setVisible(R.id.like_list, false);
                if (item.commentNum == 0) {
                    holder.setVisible(R.id.triangle, false);
                    holder.setVisible(R.id.circle_bg, false);
                }
            }
        } else {
            // A list that was already empty only hides the list view.
            praiseListView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts CommentDialogActivity for a top-level comment on this imprint: fresh_id carries the
     * imprint id and isCommentReply is false. The result comes back through a callback registered
     * on a static setter just before the start, not through onActivityResult.
     */
    protected void openCommentDialog(final ViewHolder holder, final Imprint imp) {
        Intent intent = new Intent(context, CommentDialogActivity.class);
        intent.putExtra("fresh_id", imp.id);
        intent.putExtra("is_expand_comment", true);
        intent.putExtra("isCommentReply", false);

        String hint = "发评论";
        intent.putExtra("hint", hint);
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String comment, String imgPath, String imgUrl) {
                // The counter is raised before the reload, so the "see all" label computed in
                // showNewCommentListResult already includes the new comment; for example 5 becomes
                // 6 and the link appears.
                imp.commentNum++;
                commentPresenter.getNewFiveCommentList(imp.id, holder, imp, R.id.commentList);
            }
        });
        context.startActivity(intent);
    }

    /**
     * Both listeners read note.comments when tapped rather than the data argument, because
     * showNewCommentListResult replaces imp.comments after a reload; indexing the captured
     * argument could hit an outdated list.
     */
    protected void bindCommentList(final ViewHolder holder, final List<Comment> data, final int id, final Imprint note) {
        final CommentListView commentListView = (CommentListView) holder.getView(id);
        commentListView.setDatas(data);
        commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final List<Comment> comments = note.comments;
                if (CollectionUtils.isEmpty(comments)) return;
                final Comment comment = comments.get(position);
                final UserSimple commenter = comment.commenter;
                if (comment == null || commenter == null) {
                    return;
                }

                // With no login snapshot the id is an empty string. On the viewer's own comment,
                // only a comment with an image reacts, by offering the full-size view; a text-only
                // own comment does nothing. Other people's comments go to the reply sheet.
                String myId = userInfo != null ? userInfo.id : "";
                String commentId = commenter.getUserId();
                if (TextUtils.equals(myId, commentId)) {
                    if(TextUtils.isEmpty(comment.getImgUrl())){
                        return;
                    }
                    showDelDialog(comment);
                } else {
                    showCommentActionSheet(holder, comment, note, R.id.commentList);
                }

            }
        });

        commentListView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View view, final CommentListView commentListView) {
                final List<Comment> comments = note.comments;
                if (CollectionUtils.isEmpty(comments)) return;
                final Comment comment = comments.get(position);
                if (comment == null) {
                    return;
                }
                // The copied text is the escaped content, plus an image marker when the comment
                // has an image attached.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                stringBuilder.append(ContentEscaper.escape(comment.getContent()));

                if(!TextUtils.isEmpty(comment.getImgUrl())) {
                    stringBuilder.append("[图片]");
                }

                String myId = userInfo != null ? userInfo.id : "";
                String noteUserId = note.user.getUserId();
                String commentUserId = comment.commenter.userId;

                // The imprint's author and the comment's author get a delete option in the copy
                // popup; everyone else can only copy.
                if (TextUtils.equals(myId, noteUserId) || TextUtils.equals(myId, commentUserId)) {
                    CopyPopUtils.showCopyPopWindow(context, view, 1, commentListView, stringBuilder.toString(), new OnPopDelCommentListener() {
                        @Override
                        public void onDel() {
                            showDeleteCommentConfirm(holder, comment, note, id);
                        }
                    });
                } else {
                    CopyPopUtils.showCopyPopWindow(context, view, 1, commentListView, stringBuilder.toString(), null);
                }
            }
        });

    }

    /**
     * Sends the delete request only on confirm, after dismissing the dialog. The finishing check
     * comes right before show so no window is opened for an activity that is closing. If no dialog
     * is created, nothing happens.
     */
    private void showDeleteCommentConfirm(final ViewHolder holder, final Comment comment, final Imprint note, final int listId) {
        final Dialog dialog = DialogUtils.createFullscreenDialog(context, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            final TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
            message.getPaint().setFakeBoldText(true);
            final TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            final TextView go = (TextView) dialog.findViewById(R.id.confirm_go);
            go.getPaint().setFakeBoldText(true);
            cancel.setText(UIUtils.getString(R.string.maker_cancel));
            go.setText(UIUtils.getString(R.string.maker_sure));
            message.setText(UIUtils.getString(R.string.classmate_del_this_comment));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    commentPresenter.delComment(holder, comment, note, listId);
                }
            });

            if (context.isFinishing()) return;
            dialog.show();
        }
    }

    /**
     * 自己的评论：仅提供查看大图
     *
     * @param comment
     */
    protected void showDelDialog(final Comment comment) {
        // The sheet is hosted by the foreground activity, while the photo viewer is opened from
        // this delegate's context.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(BaseActivity.getForegroundActivity()).builder();
        actionSheetDialog.addSheetItem("查看大图", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                List<String> mSnapshots = new ArrayList<>();
                mSnapshots.add(comment.getImgUrl());
                PhotoActivity.openPhotoAlbum(context, mSnapshots, null, 0);

            }
        });
        actionSheetDialog.show();
    }

    /**
     * Comments without an image go straight to the reply dialog. Comments with an image get a
     * sheet offering reply or the full-size view.
     */
    protected void showCommentActionSheet(final ViewHolder holder, final Comment comment, final Imprint note, final int listId) {
        if(TextUtils.isEmpty(comment.getImgUrl())){
            openReplyDialog(holder, note, comment, listId);
        }else {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(BaseActivity.getForegroundActivity()).builder();
            actionSheetDialog.addSheetItem("回复", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    openReplyDialog(holder, note, comment, listId);
                }
            });
            actionSheetDialog.addSheetItem("查看大图", null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    List<String> mSnapshots = new ArrayList<>();
                    mSnapshots.add(comment.getImgUrl());
                    PhotoActivity.openPhotoAlbum(context, mSnapshots, null, 0);

                }
            });
            actionSheetDialog.show();
        }
    }

    /**
     * Same flow as openCommentDialog, but fresh_id carries the comment id and isCommentReply is
     * true. The hint is the reply prefix, the commenter's alias, then a colon and a space; a null
     * alias shows as "null".
     */
    protected void openReplyDialog(final ViewHolder holder, final Imprint note, Comment comment, final int listId) {
        Intent intent = new Intent(context, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", true);
        intent.putExtra("fresh_id", comment.getId());
        intent.putExtra("is_expand_comment", true);
        String name = comment.commenter.alias;
        String hint = "回复" + name + ": ";
        intent.putExtra("hint", hint);
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String comment, String imgPath, String imgUrl) {
                note.commentNum++;
                // The reload still uses note.id, because the row lists the imprint's comments and
                // the counter belongs to the imprint.
                commentPresenter.getNewFiveCommentList(note.id, holder, note, listId);
            }
        });
        context.startActivity(intent);
    }

    @Override
    public void showNewCommentListResult(List<Comment> comments, ViewHolder holder, Imprint imp, int listId) {
        // Callers pass R.id.commentList.
        CommentListView commentListView = (CommentListView) holder.getView(listId);

            if (comments == null) {
                alertWarn("获取评论列表失败");
            } else {
                imp.comments = comments;
                if (comments.size() == 0 && imp.likeNum == 0) {
                    commentListView.setVisibility(View.GONE);
                    holder.setVisible(R.id.triangle, false);
                    holder.setVisible(R.id.comment_line, false);
                    holder.setVisible(R.id.circle_bg, false);
                    holder.setVisible(R.id.praise_line, false);
                    holder.setVisible(R.id.like_list, false);
                    commentListView.setVisibility(View.GONE);
                } else if (comments.size() == 0 && imp.likeNum > 0) {
                    commentListView.setDatas(comments);
                    commentListView.setVisibility(View.GONE);
                    holder.setVisible(R.id.triangle, true);
                    holder.setVisible(R.id.comment_line, false);
                    holder.setVisible(R.id.circle_bg, true);

                } else {
                    commentListView.setDatas(comments);
                    commentListView.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.triangle, true);
                    holder.setVisible(R.id.comment_line, true);
                    holder.setVisible(R.id.circle_bg, true);

                }
            // Runs for every non-null result, so the link follows the commentNum that was just
            // changed by the add or delete path.
            updateFindAllCommentButton(imp, holder);
        }
    }

    private void updateFindAllCommentButton(Imprint imp, ViewHolder holder) {
        // Shown only when there are more than 5 comments: 6 shows the link labelled with (6),
        // while 5 hides it. The label is updated even when the link is hidden.
        if (imp.commentNum > 5) {
            holder.setVisible(R.id.find_all_comment, true);
        } else {
            holder.setVisible(R.id.find_all_comment, false);
        }
        holder.setText(R.id.find_all_comment,"查看全部评论 ("+imp.commentNum+")");
    }

    @Override
    public void showDelCommentResult(ViewHolder holder, Comment comment, Imprint imp, int listId) {
        if (comment != null) {
                imp.commentNum--;
            commentPresenter.getNewFiveCommentList(imp.id, holder, imp, listId);
        } else {
            alertWarn("删除失败x");
        }

    }

    /**
     * The resource-id alert variants do nothing here; only the String overloads reach the user.
     */
    @Override
    public void alertSuccess(int resId) {

    }

    @Override
    public void alertSuccess(String msg) {
        ToastUtils.showSuccess(msg);
    }

    @Override
    public void alertWarn(int resId) {

    }

    @Override
    public void alertWarn(String msg) {
        ToastUtils.showWarn(context, msg);
    }


    /**
     * Both toast overloads are empty, so toasts sent by the presenters are not shown by this view.
     */
    @Override
    public void toast(int resId) {

    }

    @Override
    public void toast(String toastMsg) {

    }
}
