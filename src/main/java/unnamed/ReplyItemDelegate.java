/*
 * Renders one reply row, meaning a comment that has both a commenter and a commentee. It inherits
 * context, replyListener, isExpand, talkUserId, freshItem and the comment helpers from
 * FreshCommentItemDelegate. convert fills the avatar, name, time, text and an optional image, then
 * wires the gestures: tapping the avatar or name opens the commenter's page, tapping the text
 * starts a reply, and a long press opens comment actions. isExpand chooses the router and the
 * long-press helper everywhere it is checked. Row margins depend on the parent post's isAskedToday
 * flag, and the highlight depends on the comment's own flag.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.user.listener.OnReplyCommentListener;
import com.belnevia.solrifen.user.widget.CommentViewForFreshCommentReply;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论和回复
 *
 */
public class ReplyItemDelegate extends FreshCommentItemDelegate implements ItemViewDelegate<Comment> {

	public ReplyItemDelegate(Activity context, OnReplyCommentListener replyCommentListener) {
		super(context, replyCommentListener);
	}

	public ReplyItemDelegate(Activity context, OnReplyCommentListener replyCommentListener, boolean isExpand) {
		super(context, replyCommentListener, isExpand);
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.layout_reply_item;
	}

	/**
	 * Returns false if the comment is null or is missing either user.
	 */
	@Override
	public boolean isForViewType(Comment item, int position) {
		if (item != null) {
			UserSimple commenter = item.commenter;
			UserSimple commentee = item.commentee;
			if (commenter != null && commentee != null) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void convert(final ViewHolder holder, final Comment comment, int position) {
		if (comment != null) {
			final UserSimple commenter = comment.commenter;
			final UserSimple commentee = comment.commentee;
			if (commenter != null && commentee != null) {
				// The round avatar is loaded with the commenter's role and gender as well as the
				// image URL.
				holder.loadRoundImage(commenter.getImg(), R.id.fresh_reply_user_icon, commenter.getUserRole(), commenter.gender);
				holder.setOnClickListener(R.id.fresh_reply_user_icon, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In expand mode, UrlRouter opens the commenter's page with type 2.
						// Otherwise ConsultRouter opens it with the commenter's role.
						if (isExpand) {
							UrlRouter.openExpandHomeWithType(context, commenter.getId(), 2);
						} else {
							ConsultRouter.openConsult(context, commenter.getId(), commenter.getUserRole());
						}
					}
				});
				// Compares the signed-in user id from SystemManager with the commenter's id. The
				// user's own replies are labelled "我" instead of the display name.
				holder.setText(R.id.fresh_detail_reply_name, TextUtils.equals(SystemManager.getInstance().getUserId(), commenter.getUserId()) ? "我" : commenter.getDisplayName());
				holder.setOnClickListener(R.id.fresh_detail_reply_name, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isExpand) {
							UrlRouter.openExpandHomeWithType(context, commenter.getId(), 2);
						} else {
							// Same routing as the avatar tap, except the role is read from the
							// userRole field rather than getUserRole().
							ConsultRouter.openConsult(context, commenter.getId(), commenter.userRole);
						}
					}
				});
				holder.setText(R.id.fresh_detail_reply_time, comment.publishTime);
				// The holder builds the reply text from the comment, the expand flag and
				// talkUserId. The same view is then fetched as CommentViewForFreshCommentReply so
				// its own click listeners can be attached.
				holder.getReplyTextForFreshComment(R.id.fresh_detail_reply_content, comment, isExpand, talkUserId);
				CommentViewForFreshCommentReply commentView = holder.getView(R.id.fresh_detail_reply_content);

				// A long press on the whole row runs the same helper as a long press on the text.
				// Returning true consumes the event.
				holder.<RelativeLayout>getView(R.id.replay_item_ll).setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (isExpand) {
							bindCommentActions(holder, comment, R.id.replay_item_ll, R.id.fresh_detail_reply_content, 2);
						} else {
							bindCommentContent(holder, comment, R.id.replay_item_ll, R.id.fresh_detail_reply_content, 2);
						}
						return true;
					}
				});

				// If getView returns null, the text-level listeners are skipped. A tap on the text
				// calls replyListener.onReply with this comment.
				if (commentView != null) {
					commentView.setOnItemClickListener(new CommentViewForFreshCommentReply.OnItemClickListener() {
						@Override
						public void onItemClick() {
							replyListener.onReply(comment);
						}
					});
					commentView.setOnItemLongClickListener(new CommentViewForFreshCommentReply.OnItemLongClickListener() {
						@Override
						public void onItemLongClick() {
							if (isExpand) {
								bindCommentActions(holder, comment, R.id.replay_item_ll, R.id.fresh_detail_reply_content, 2);
							} else {
								bindCommentContent(holder, comment, R.id.replay_item_ll, R.id.fresh_detail_reply_content, 2);
							}
						}
					});
				}

				// The image is shown only when its URL is non-empty. The click listener is still
				// attached, but a GONE view receives no taps. A tap opens the album with a
				// single-item list at index 0.
				ImageView replyImg = holder.getView(R.id.reply_img);
				if (!TextUtils.isEmpty(comment.getImgUrl())) {
					replyImg.setVisibility(View.VISIBLE);
					ImageHelper.load(comment.getImgUrl(), replyImg, 0);
				} else {
					replyImg.setVisibility(View.GONE);
				}
				holder.setOnClickListener(R.id.reply_img, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<String> imageInfo = new ArrayList<>();
						imageInfo.add(comment.getImgUrl());
						PhotoActivity.openPhotoAlbum(context, imageInfo, null, 0);
					}
				});
				// The left, top and right margins are 10dp. The bottom margin is 0 when the parent
				// post is asked today, otherwise 10dp. The cast requires the row's parent to be a
				// RelativeLayout. The params are set back each time so the change is applied.
				RelativeLayout relativeReplyItem = holder.getView(R.id.relative_reply_item);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeReplyItem.getLayoutParams();
				int dip10 = UIUtils.dip2px(10);
				if (freshItem != null &&freshItem.isAskedToday()) {
					if (layoutParams != null) {
						layoutParams.setMargins(dip10, dip10, dip10, 0);
						relativeReplyItem.setLayoutParams(layoutParams);
					}
				} else {
					if (layoutParams != null) {
						layoutParams.setMargins(dip10, dip10, dip10, dip10);
						relativeReplyItem.setLayoutParams(layoutParams);
					}
				}

				// Visibility is set in both branches because recycled rows may carry the previous
				// comment's highlight.
				if (comment.isAskedToday()) {
					holder.setVisible(R.id.best_answer_bg_detail_reply, true);
				} else {
					holder.setVisible(R.id.best_answer_bg_detail_reply, false);
				}
				// bindBestAnswer is inherited; it runs last, after all the other views are bound.
				bindBestAnswer(holder, comment, commenter);
			}
		}
	}

	@Override
	public boolean isDefault() {
		return false;
	}
}
