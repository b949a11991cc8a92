/*
 * Renders a first-level comment, one with a commenter and no commentee, in a list of Comment rows.
 * It uses state and helpers inherited from FreshCommentItemDelegate: context, isExpand,
 * talkUserId, freshItem, replyListener and the bind methods. convert fills the avatar, name, time,
 * content and optional image, and wires taps and long-presses whose targets depend on isExpand. It
 * then sets the row margins and the best-answer background, and finally calls bindBestAnswer.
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
import com.belnevia.solrifen.spannable.ExpandTextViewForFreshCommentItem;
import com.belnevia.solrifen.user.listener.OnReplyCommentListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表第一层的渲染
 */
public class TopLevelCommentItemDelegate extends FreshCommentItemDelegate implements ItemViewDelegate<Comment> {
	public TopLevelCommentItemDelegate(Activity context, OnReplyCommentListener listener) {
		super(context, listener);
	}

	/**
	 * isExpand goes to the superclass and later picks between the UrlRouter and ConsultRouter
	 * paths and between the two long-press binders.
	 */
	public TopLevelCommentItemDelegate(Activity context, OnReplyCommentListener listener, boolean isExpand) {
		super(context, listener, isExpand);
	}

	/**
	 * 第一层的评论：commenter为评论人，不为空；commentee为空
	 */
	@Override
	public boolean isForViewType(Comment item, int position) {
		// A null item, a null commenter or a non-null commentee each make this return false.
		if(item != null) {
			UserSimple commenter = item.commenter;
			UserSimple commentee = item.commentee;
			if(commenter != null && commentee == null) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void convert(ViewHolder holder, Comment item, int position) {
		// When item or commenter is null nothing is bound, so the row's views keep their previous
		// content.
		if(item != null) {
			final UserSimple commenter = item.commenter;
			if(commenter != null) {
				holder.loadRoundImage(commenter.getImg(), R.id.fresh_comment_user_icon,
						commenter.getUserRole(), commenter.gender);
				holder.setOnClickListener(R.id.fresh_comment_user_icon, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// With isExpand the user home page opens by id; otherwise the profile
						// opens with id and role.
						if(isExpand) {
							UrlRouter.openUserHomePage(context, commenter.getId());
						}else {
							ConsultRouter.openUserProfile(context, commenter.getId(), commenter.getUserRole());
						}
					}
				});

				//点击用户头像或用户名跳到用户详情页面
				String displayName = TextUtils.equals(SystemManager.getInstance().getUserId(), commenter.getUserId())
						? "我" : commenter.getDisplayName();

				// The name becomes 我 when SystemManager's user id equals commenter.getUserId().
				// The author badge instead compares talkUserId with commenter.getId(), and both
				// branches set it.
				holder.setText(R.id.fresh_detail_comment_name, displayName);
				if(TextUtils.equals(talkUserId, commenter.getId())) {
					holder.setVisible(R.id.fresh_detail_circle_author, true);
				}else {
					holder.setVisible(R.id.fresh_detail_circle_author, false);
				}
				holder.setOnClickListener(R.id.fresh_detail_comment_name, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(isExpand) {
							UrlRouter.openUserHomePage(context, commenter.getId());
						}else {
							ConsultRouter.openUserProfile(context, commenter.getId(), commenter.userRole);
						}
					}
				});
				holder.setText(R.id.fresh_detail_comment_time, item.publishTime);

				ExpandTextViewForFreshCommentItem textView = (ExpandTextViewForFreshCommentItem)holder.getView(R.id.fresh_detail_comment_content);
				RelativeLayout commentLayout = (RelativeLayout)holder.getView(R.id.comment_item_ll);
				// Long-pressing the row or the content text runs the same binder with 1 as the
				// last argument. Returning true consumes the press, so the tap handler on the text
				// does not also fire.
				commentLayout.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if(isExpand) {
							bindCommentActions(holder, item, R.id.comment_item_ll, R.id.fresh_detail_comment_content, 1);
						}else {
							bindCommentContent(holder, item, R.id.comment_item_ll, R.id.fresh_detail_comment_content, 1);
						}
						return true;
					}
				});
				if(textView != null) {
					textView.setText(item.content,false);
					// The second setText replaces the first, so the ContentEscaper result is what
					// stays on screen.
					textView.setText(ContentEscaper.escapeContent(item.content),false);
					textView.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if(isExpand) {
								bindCommentActions(holder, item, R.id.comment_item_ll, R.id.fresh_detail_comment_content, 1);
							}else {
								bindCommentContent(holder, item, R.id.comment_item_ll, R.id.fresh_detail_comment_content, 1);
							}
							return true;
						}
					});
				}

				// A plain tap on the content hands this comment to replyListener; with no listener
				// the tap does nothing.
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(replyListener != null) {
							replyListener.onReply(item);
						}
					}
				});
				ImageView commentImage = (ImageView)holder.getView(R.id.fresh_detail_comment_img);
				// The image shows only when getImgUrl is non-empty, and ImageHelper.display
				// receives 0 as its third argument.
				if(!TextUtils.isEmpty(item.getImgUrl())) {
					commentImage.setVisibility(View.VISIBLE);
					ImageHelper.display(item.getImgUrl(), commentImage, 0);
				}else {
					commentImage.setVisibility(View.GONE);
				}
				holder.setOnClickListener(R.id.fresh_detail_comment_img, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The album gets a single-element list holding this comment's image and
						// opens at index 0.
						List<String> images = new ArrayList<>();
						//取第一张图片进行展示
						images.add(item.getImgUrl());
						PhotoActivity.openPhotoAlbum(context, images, null, 0);
					}
				});
				RelativeLayout itemLayout = (RelativeLayout)holder.getView(R.id.relative_comment_item);
				RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams)itemLayout.getLayoutParams();
				// Left, top and right margins are 10dp. The bottom is 0 when the parent freshItem
				// reports isAskedToday, and 10dp otherwise, including when freshItem is null. Null
				// layout params skip the change.
				int leftRightMargin = UIUtils.dip2px(10.0F);
				if(freshItem != null && freshItem.isAskedToday()) {
					if(relativeParam != null) {
						relativeParam.setMargins(leftRightMargin, leftRightMargin, leftRightMargin, 0);
						itemLayout.setLayoutParams(relativeParam);
					}
				}else {
					if(relativeParam != null) {
						relativeParam.setMargins(leftRightMargin, leftRightMargin, leftRightMargin, leftRightMargin);
						itemLayout.setLayoutParams(relativeParam);
					}
				}
				// This background follows the comment's own isAskedToday, independent of the
				// freshItem check above.
				if(item.isAskedToday()) {
					holder.setVisible(R.id.best_answer_bg_detail, true);
				}else {
					holder.setVisible(R.id.best_answer_bg_detail, false);
				}
				//绑定显示最佳答案
				bindBestAnswer(holder, item, commenter);
			}
		}
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.layout_comment_item;
	}

	@Override
	public boolean isDefault() {
		return false;
	}
}
