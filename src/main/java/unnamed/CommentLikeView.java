/*
 * Handles likes on comments and replies for lists that subclasses build. handleLikeClick marks the
 * comment busy and asks likePresenter to like or undo, passing the holder and comment so the
 * presenter can answer through showLikeState with the same pair. That answer clears the busy flag
 * and, on success, flips isLiked, adjusts likeNum, queues any coin reward and redraws the row's
 * praise icon and count. Subclasses must set likePresenter, context and isReply before a click;
 * isReply picks the reply or the comment view ids. The String alert and toast methods show their
 * message on context.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Toast;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.like.LikeContract;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 评论点赞处理
 */

public abstract class CommentLikeView implements LikeContract.View {
    protected LikePresenter likePresenter;
    protected Activity context;
    protected boolean isReply;

    @Override
    public void alertSuccess(String message) {
        ToastUtils.showSuccess(context, message);
    }

    @Override
    public void alertSuccess(int stringResId) {
    }

    @Override
    public void alertWarn(int stringResId) {
    }

    @Override
    public void alertWarn(String message) {
        ToastUtils.showWarn(context, message);
    }

    @Override
    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int stringResId) {
    }

    protected void handleLikeClick(ViewHolder holder, Comment comment) {
        if (comment == null) return;
        // A second tap while a request is pending only shows the "too frequent" toast, so one
        // comment never has two like requests in flight.
        if (comment.isLiking()) {
            Toast.makeText(context, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }

        comment.setLiking(true);
        // The action follows the state before the tap: a liked comment sends "UNDO", an unliked
        // one "DO".
        String actionType = comment.isLiked ? "UNDO" : "DO";
        likePresenter.doLike(actionType, holder, comment, comment.getId());
    }

    @Override
    public void showLikeState(boolean success, PublishResult result, ViewHolder holder, Object data) {
        Comment comment = null;
        if (data instanceof Comment) {
            comment = (Comment) data;
        }
        if (comment == null) return;
        // Cleared before the success check, so a failed request leaves isLiked and likeNum as they
        // were and lets the user tap again.
        comment.setLiking(false);

        if (!success) return;

        comment.isLiked = !comment.isLiked;
        // A score of zero shows nothing; any other score is queued as a coin toast.
        if (result != null && result.getScore() != 0) {
            TodayCoinToast.enqueueTodayCoin(context, result.getScore(), UIUtils.getString(R.string.do_like_gold));
        }
        // Example: an unliked comment with likeNum 3 becomes liked and shows 4 in red; unliking
        // one with likeNum 1 gives 0, which shows as a single space.
        long praiseNumber = comment.likeNum;
        praiseNumber += comment.isLiked ? 1 : -1;
        comment.likeNum = (int) praiseNumber;
        // The praise icon, count and animations are set when the new state is liked; an unlike
        // sets the grey icon and colour and the lower count, as the rows bind an unliked comment.
        if (comment.isLiked) {
            if (isReply) {
                holder.setImageResource(R.id.consult_detail_reply_praise_img, R.drawable.consult_red_praised);
                holder.setText(R.id.consult_detail_reply_praise_num, praiseNumber + "");
                holder.setTextColor(R.id.consult_detail_reply_praise_num, Color.RED);
                holder.animation(R.id.consult_detail_reply_praise_img, R.animator.praise);
                holder.animation(R.id.consult_detail_reply_praise_plusone, R.animator.plus_one);
            } else {
                holder.setImageResource(R.id.consult_detail_comment_praise_img, R.drawable.consult_red_praised);
                holder.setText(R.id.consult_detail_comment_praise_num, praiseNumber + "");
                holder.setTextColor(R.id.consult_detail_comment_praise_num, Color.RED);
                holder.animation(R.id.consult_detail_comment_praise_img, R.animator.praise);
                holder.animation(R.id.consult_detail_comment_praise_plusone, R.animator.plus_one);
            }
        } else if (isReply) {
            holder.setImageResource(R.id.consult_detail_reply_praise_img, R.drawable.consult_grey_praise);
            holder.setText(R.id.consult_detail_reply_praise_num, praiseNumber > 0 ? praiseNumber + "" : " ");
            holder.setTextColor(R.id.consult_detail_reply_praise_num, Color.argb(255, 153, 153, 153));
        } else {
            holder.setImageResource(R.id.consult_detail_comment_praise_img, R.drawable.consult_grey_praise);
            holder.setText(R.id.consult_detail_comment_praise_num, praiseNumber > 0 ? praiseNumber + "" : " ");
            holder.setTextColor(R.id.consult_detail_comment_praise_num, Color.argb(255, 153, 153, 153));
        }
    }

}
