/*
 * Backs the comment rows of a feed post: it draws the like and best-answer controls for question
 * posts, sends like requests and takes their results, sets a best answer on the server, and opens
 * copy or delete popups with per-role rules. The host passes in the post with setFreshItem or
 * setImprint before binding, because each bind method reads those fields. bindBestAnswer also
 * works out isMedia, which bindCommentContent then reads, so bindBestAnswer should run first for
 * the same post. Like toggles and best-answer changes are posted on the EventBus as
 * QuestionCommentEvent so other screens can refresh.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.campus.mvp.model.bean.XGTag;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.bean.event.QuestionCommentEvent;
import com.belnevia.solrifen.user.like.LikeContract;
import com.belnevia.solrifen.user.listener.OnPopDelCommentListener;
import com.belnevia.solrifen.user.listener.OnReplyCommentListener;
import com.belnevia.solrifen.user.widget.CommentViewForFreshCommentReply;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 点赞，最佳答案
 */

public class FreshCommentItemDelegate implements LikeContract.View {

    /**
     * Gets delete requests from the popups; every use checks it for null, so a delegate without a
     * listener just ignores deletes.
     */
    protected OnReplyCommentListener replyListener;
    protected Activity context;
    protected boolean isExpand;
    protected String talkUserId;
    protected FreshItem freshItem;
    //点赞
    protected LikePresenter likePresenter;
    /**
     * Post used by bindCommentActions, which does nothing while it is null.
     */
    protected Imprint imprint;

    /**
     * True when the post author's user type is "MEDIA". Only bindBestAnswer sets it and it is
     * never reset, so it keeps the value from the last row bound with a known poster.
     */
    protected boolean isMedia;

    public FreshCommentItemDelegate(Activity context, OnReplyCommentListener replyListener) {
        this.context = context;
        this.replyListener = replyListener;
        likePresenter = new LikePresenter(this);
    }

    /**
     * Same as the two-argument constructor, and also stores the expand flag.
     */
    public FreshCommentItemDelegate(Activity context, OnReplyCommentListener replyListener, boolean isExpand) {
        this.context = context;
        this.replyListener = replyListener;
        likePresenter = new LikePresenter(this);
        this.isExpand = isExpand;
    }

    /**
     * Shows the best-answer bar only for posts where isAskedToday is true, and hides it otherwise.
     * With no post or no poster it returns at once and leaves the row's views as they are.
     */
    protected void bindBestAnswer(final ViewHolder holder, final Comment comment, final UserSimple userSimple) {
        if (freshItem == null) return;
        UserComplete poster = freshItem.getUser();
        if (poster == null) return;
        isMedia = TextUtils.equals(poster.getUserType(), "MEDIA");
        if (freshItem.isAskedToday()) {
            holder.setVisible(R.id.comment_choose_best_answer, true);
            ImageView praiseBestIv = holder.getView(R.id.praise_iv_best_answer);
            TextView praiseBestTv = holder.getView(R.id.praise_tv_best_answer);

            // The label shows the current count in both states: a liked comment with likeNum 5
            // reads "已赞  5" in the highlight colour, and an unliked one reads "赞  5" in grey.
            if (comment.isLiked) {
                praiseBestIv.setColorFilter(Color.parseColor("#52C7CA"));
                praiseBestTv.setTextColor(Color.parseColor("#52C7CA"));
                praiseBestTv.setText("已赞  " + comment.likeNum);
            } else {
                praiseBestIv.setColorFilter(Color.parseColor("#cccccc"));
                praiseBestTv.setTextColor(Color.parseColor("#cccccc"));
                praiseBestTv.setText("赞  " + comment.likeNum);
            }

            String myUserId = SystemManager.getInstance().getUserId();
            // The choose button shows only when the viewer wrote the post, no best answer is set
            // yet, and the comment is not the viewer's own. For example, the asker sees it on
            // other people's answers until one is chosen.
            if (TextUtils.equals(poster.getId(), myUserId)) {
                if (freshItem.isSetBestQuestion()) {
                    holder.setVisible(R.id.choose_best_answer, false);
                } else {
                    String commenterId = userSimple.getUserId();
                    if (TextUtils.equals(SystemManager.getInstance().getUserId(), commenterId)) {
                        holder.setVisible(R.id.choose_best_answer, false);
                    } else {
                        holder.setVisible(R.id.choose_best_answer, true);
                    }
                }
            } else {
                holder.setVisible(R.id.choose_best_answer, false);
            }

            holder.setOnClickListener(R.id.praise_iv_best_answer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These taps only ever like, never unlike, so from here doLikeComment always
                    // sends the "DO" action.
                    if (!comment.isLiked) {
                        doLikeComment(holder, comment);
                    }
                }
            });

            holder.setOnClickListener(R.id.praise_tv_best_answer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!comment.isLiked) {
                        doLikeComment(holder, comment);
                    }
                }
            });

            // Choosing a best answer always goes through a confirm dialog first.
            holder.setOnClickListener(R.id.choose_best_answer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmBestAnswer(comment);
                }
            });
        } else {
            holder.setVisible(R.id.comment_choose_best_answer, false);
        }
    }

    @Override
    public void alertSuccess(String msg) {
        // The string overloads show the text as is, and the int overloads look up a string
        // resource through the activity first.
        ToastUtils.showSuccess(context, msg);
    }

    @Override
    public void alertSuccess(int msg) {
        ToastUtils.showSuccess(context, context.getString(msg));
    }

    @Override
    public void alertWarn(String msg) {
        ToastUtils.showWarning(context, msg);
    }

    @Override
    public void alertWarn(int msg) {
        ToastUtils.showWarning(context, context.getString(msg));
    }

    @Override
    public void toast(String msg) {

    }

    @Override
    public void toast(int msg) {

    }

    /**
     * The liking flag blocks a second request while one is still pending and shows a "too
     * frequent" toast instead. showLikeState clears the flag when the result comes back. The
     * action is "UNDO" when the comment is already liked and "DO" otherwise.
     */
    protected void doLikeComment(ViewHolder holder, Comment comment) {
        if (comment == null) return;

        if (comment.isLiking()) {
            Toast.makeText(context, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }

        comment.setLiking(true);
        String action = comment.isLiked ? "UNDO" : "DO";
        likePresenter.doLike(action, holder, comment, comment.getId());
    }

    @Override
    public void showLikeState(boolean success, PublishResult result, ViewHolder holder, Object object) {
        // The presenter hands back the object it was given, so any result that does not carry a
        // Comment is dropped.
        Comment comment = null;
        if (object instanceof Comment) {
            comment = (Comment) object;
        }

        if (comment == null) return;
        // The flag is cleared before the success check, so after a failed request the user can tap
        // again; the local like state stays as it was.
        comment.setLiking(false);
        if (!success) return;

        // On success the liked state flips and the count goes up by one. For example, likeNum 3
        // and not liked becomes liked with likeNum 4, shown as "已赞  4".
        comment.isLiked = !comment.isLiked;
        // A coin toast appears only when the server returns a non-zero score.
        if (result != null && result.getScore() != 0) {
            TodayCoinToast.enqueueTodayCoin(context, result.getScore(), UIUtils.getString(R.string.do_like_gold));
        }

        comment.likeNum++;
        ImageView praiseBestIv = holder.getView(R.id.praise_iv_best_answer);
        TextView praiseBestTv = holder.getView(R.id.praise_tv_best_answer);

        if (comment.isLiked) {
            praiseBestIv.setColorFilter(Color.parseColor("#52C7CA"));
            praiseBestTv.setTextColor(Color.parseColor("#52C7CA"));
            praiseBestTv.setText("已赞  " + comment.likeNum);
        } else {
            praiseBestIv.setColorFilter(Color.parseColor("#cccccc"));
            praiseBestTv.setTextColor(Color.parseColor("#cccccc"));
            praiseBestTv.setText("赞  " + comment.likeNum);
        }


        // This reads freshItem.freshId, so the post must be set before a like result arrives.
        QuestionCommentEvent event = new QuestionCommentEvent(freshItem.freshId, comment, false);
        EventBus.getDefault().post(event);
    }

    /**
     * Sends the post id and the comment id to the server, and warns if the request fails.
     */
    protected void setBestAnswer(final Comment comment) {
        if (freshItem == null) return;
        UserApi userApi = ApiManager.getInstance().create(UserApi.class);
        Map<String, String> param = new HashMap<>();
        param.put("id", freshItem.freshId);
        param.put("commentId", comment.getId());
        ApiManager.getInstance().makeRequest(userApi.setBestQuestion(param), new ApiObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                alertWarn("设置最佳答案失败");
            }

            @Override
            public void onNextDo(Object o) {
                //手动设置评论的金币数
                comment.setRewardCoin(freshItem.getRewardCoin());
                freshItem.setSetBestQuestion(true);
                QuestionCommentEvent event = new QuestionCommentEvent(freshItem.freshId, comment, false);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void confirmBestAnswer(final Comment comment) {
        final MessageDialog dialog = new MessageDialog(context);
        dialog.builder();
        dialog.setMessage(UIUtils.getString(R.string.sure_set_best_question));
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBestAnswer(comment);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消的操作
            }
        });
        // The dialog cannot be dismissed by other means, so the user must pick a button; only the
        // confirm button calls setBestAnswer.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 动态评论
     */
    protected void bindCommentActions(ViewHolder holder, Comment comment, int dynamicContentId, int contentId, int type) {
        // Opens the copy popup for a comment (type 1) or a reply (type 2) on a dynamic post; any
        // other type does nothing. Delete is added for the post author, the comment's author, or a
        // reviewer.
        if (imprint == null) return;
        int isReviewer = 0;
        // A user counts as a reviewer if any cached tag has groupId "SOLRIFEN_REVIEWER". No cache or
        // an empty list means not a reviewer.
        String xqTags = CacheFactory.loadSpCache("xg_tag", String.class, "");
        if (!TextUtils.isEmpty(xqTags)) {
            List<XGTag> tags = JSON.parseArray(xqTags, XGTag.class);
            if (!ListUtils.isEmpty(tags)) {
                for (XGTag tag : tags) {
                    if (tag == null) continue;
                    if (TextUtils.equals(tag.groupId, "SOLRIFEN_REVIEWER")) {
                        isReviewer = 1;
                    }
                }
            }
        }

        // Stays empty when no user is logged in.
        String selfId = "";
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            selfId = userInfo.id;
        }

        if (type == 1) {
            RelativeLayout contentView = holder.getView(dynamicContentId);

            //动态作者 评论作者 审核员  可删除
            if (TextUtils.equals(selfId, imprint.user.getUserId())
                    || TextUtils.equals(selfId, comment.commenter.userId)
                    || (isReviewer == 1)) {

                CopyPopUtils.showCopyPopWindow(context, contentView, type, null, comment.getContent(), new OnPopDelCommentListener() {
                    @Override
                    public void onDel() {
                        if (replyListener != null) {
                            replyListener.onDel(comment);
                        }
                    }
                });

            } else {
                // Without delete rights the popup opens only when there is text to copy, while
                // users with delete rights get it even when the content is empty.
                if (!TextUtils.isEmpty(comment.getContent())) {
                    //点击的评论内容
                    CopyPopUtils.showCopyPopWindow(context, contentView, type, null, comment.getContent(), null);
                }
            }
        } else if (type == 2) {
            RelativeLayout contentView = holder.getView(dynamicContentId);

            // Only replies pass their reply view into the popup; comments pass null.
            CommentViewForFreshCommentReply replyContent = holder.getView(contentId);

            // Unlike the type 1 branch, replies compare the viewer against the getId and id
            // fields, not userId.
            if (TextUtils.equals(selfId, imprint.user.getId())
                    || TextUtils.equals(selfId, comment.commenter.id)
                    || (isReviewer == 1)) {

                CopyPopUtils.showCopyPopWindow(context, contentView, type, replyContent, comment.getContent(), new OnPopDelCommentListener() {
                    @Override
                    public void onDel() {
                        if (replyListener != null) {
                            replyListener.onDel(comment);
                        }
                    }
                });
            } else {
                if (!TextUtils.isEmpty(comment.getContent())) {
                    //点击的回复内容
                    CopyPopUtils.showCopyPopWindow(context, contentView, type, replyContent, comment.getContent(), null);
                }
            }
        }
    }

    /**
     * 问答
     */
    protected void bindCommentContent(ViewHolder holder, Comment comment, int dynamicContentId, int contentId, int type) {
        // The question-post version of bindCommentActions, with different rules for delete rights.
        // It does not need imprint and checks freshItem for null in each condition that uses it.
        String selfId = "";
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            selfId = loginUserInfo.id;
        }

        boolean isCircleAdmin = false;
        String circleAdminUsers = "";
        if (freshItem != null) {
            circleAdminUsers = freshItem.getCircleAdminUsers();
        }
        // The viewer counts as a circle admin when their id is found inside the post's admin-user
        // string; a missing login or an empty string means not an admin.
        if (!TextUtils.isEmpty(selfId) && !TextUtils.isEmpty(circleAdminUsers) && circleAdminUsers.contains(selfId)) {
            isCircleAdmin = true;
        }

        if (type == 1) {
            RelativeLayout contentView = holder.getView(dynamicContentId);

            //动态作者 评论作者 圈子管理员              可删除
            if (((freshItem != null) && (freshItem.getRewardCoin() <= 0) && TextUtils.equals(selfId, freshItem.user.getId()))
                    || TextUtils.equals(selfId, comment.commenter.getId())
                    || isCircleAdmin
                    || ((freshItem != null) && isMedia && TextUtils.equals(freshItem.user.getId(), comment.commenter.getId()))) {

                CopyPopUtils.showCopyPopWindow(context, contentView, type, null, comment.getContent(), new OnPopDelCommentListener() {
                    @Override
                    public void onDel() {
                        if (replyListener != null) {
                            replyListener.onDel(comment);
                        }
                    }
                });

            } else {
                if (!TextUtils.isEmpty(comment.getContent())) {
                    //点击的是评论
                    CopyPopUtils.showCopyPopWindow(context, contentView, type, null, comment.getContent(), null);
                }
            }
        } else if (type == 2) {
            RelativeLayout contentView = holder.getView(dynamicContentId);

            CommentViewForFreshCommentReply replyContent = holder.getView(contentId);

            // Same rights as for comments, applied to replies, with the reply view passed in.
            if (((freshItem != null) && (freshItem.getRewardCoin() <= 0) && TextUtils.equals(selfId, freshItem.user.getId()))
                    || TextUtils.equals(selfId, comment.commenter.getId())
                    || isCircleAdmin
                    || ((freshItem != null) && isMedia && TextUtils.equals(freshItem.user.getId(), comment.commenter.getId()))) {

                CopyPopUtils.showCopyPopWindow(context, contentView, type, replyContent, comment.getContent(), new OnPopDelCommentListener() {
                    @Override
                    public void onDel() {
                        if (replyListener != null) {
                            replyListener.onDel(comment);
                        }
                    }
                });
            } else {
                if (!TextUtils.isEmpty(comment.getContent())) {
                    //点击的回复内容
                    CopyPopUtils.showCopyPopWindow(context, contentView, type, replyContent, comment.getContent(), null);
                }
            }
        }
    }

    /**
     * Needed before bindCommentActions, which returns early without it.
     */
    public void setImprint(Imprint mImprint) {
        imprint = mImprint;
    }

    /**
     * Needed before the best-answer, like-result and question-content bindings, which all read the
     * post.
     */
    public void setFreshItem(FreshItem freshItem) {
        this.freshItem = freshItem;
    }

    public void setTalkUserId(String talkUserId) {
        this.talkUserId = talkUserId;
    }
}
