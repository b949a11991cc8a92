/*
 * Binds a reply comment into a list row, for a comment that has both a commenter and a commentee.
 * The row shows the commenter's avatar, name, badge, tags and role info, then the reply text
 * prefixed with the commentee's name, then the quoted comment being answered, and finally the like
 * state. Like handling is inherited from CommentLikeView: the constructor wires a LikePresenter to
 * this instance and sets the reply flag before any bind, and a like tap goes through
 * handleLikeClick. Taps on the avatar, name, content and like button all require login first; a
 * content tap asks the listener to delete the user's own comment and to reply to anyone else's.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.user.listener.OnConsultCommentListener;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class ConsultReplyItemDelegate extends CommentLikeView implements ItemViewDelegate<Comment> {
    /**
     * Receives delete and reply requests from content taps; when null, a logged-in content tap
     * does nothing.
     */
    private OnConsultCommentListener commentListener;

    public ConsultReplyItemDelegate(Activity context, OnConsultCommentListener commentListener) {
        this.context = context;
        this.commentListener = commentListener;
        // The presenter is given this delegate, so like results come back to the inherited
        // CommentLikeView methods.
        likePresenter = new LikePresenter(this);
        isReply = true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_consult_reply_item;
    }

    @Override
    public boolean isForViewType(Comment item, int position) {
        // A comment belongs to this row type only when both commenter and commentee are present;
        // convert relies on this, reading commentee's name without its own null check.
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
    public void convert(final ViewHolder holder, final Comment item, int position) {
        if (item != null) {
            final UserSimple commenter = item.commenter;
            final UserSimple commentee = item.commentee;
            if (commenter != null) {
                holder.loadRoundImage(commenter.getImg(), R.id.consult_reply_user_icon, commenter.userRole, commenter.gender);
                holder.setOnClickListener(R.id.consult_reply_user_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SystemManager.getInstance().isLogin()) {
                            PageHelper.openLoginPage();
                        } else {
                            ConsultRouter.openUserProfile(context, commenter.getId(), commenter.userRole);
                        }
                    }
                });

                // Because the literal is the receiver, a null role simply hides the mark.
                if ("MEDIA".equals(commenter.userRole)) {
                    holder.setVisible(R.id.consult_reply_user_icon_mark, true);
                } else {
                    holder.setVisible(R.id.consult_reply_user_icon_mark, false);
                }

                holder.setText(R.id.consult_detail_reply_name, commenter.getDisplayName());
                holder.setConsultMedal(R.id.consult_reply_medal_on, commenter.isGetNewbieTaskBadge);
                ImageView imageView = holder.getView(R.id.consult_reply_red_icon_mark);
                // Hidden first so a recycled row does not keep the previous item's mark, then
                // passed to UserTagHelper.bindTags with this commenter's tags.
                imageView.setVisibility(View.GONE);
                List<UserTag> userTags = commenter.getTags();
                UserTagHelper.bindTags(imageView, userTags);
                holder.setUserTags(R.id.user_tags_container, userTags);
                holder.setOnClickListener(R.id.consult_detail_reply_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SystemManager.getInstance().isLogin()) {
                            PageHelper.openLoginPage();
                        } else {
                            ConsultRouter.openUserProfile(context, commenter.getId(), commenter.userRole);
                        }
                    }
                });
                // For example, a publish time "10:00" and role info "R" give "10:00   R", with
                // three spaces between them.
                holder.setText(R.id.consult_detail_reply_info, item.publishTime + "   " + commenter.getDisplayRoleInfo());

                String nameStr = commentee.getDisplayName();

                TextView showView = holder.getView(R.id.consult_detail_reply_content);
                if (showView != null) {
                    // For example, commentee name "A" and content "ok" give "回复A:  ok", which is
                    // then escaped for display in this view.
                    String content = "回复" + nameStr + ":  " + item.content;
                    showView.setText(ContentEscaper.escape(context, showView, content));
                }
                holder.setOnClickListener(R.id.consult_detail_reply_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the auth check returns true, the tap stops here before any login
                        // check.
                        if (LoginV6Helper.checkAuthOnTopActivity()) {
                            return;
                        }
                        if (!SystemManager.getInstance().isLogin()) {
                            PageHelper.openLoginPage();
                        } else if (commentListener != null) {
                            LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                            UserSimple commenter = item.commenter;

                            // The tap is ignored if login info, its id or the commenter is
                            // missing; this commenter is re-read from the item and shadows the
                            // outer one.
                            if (loginUserInfo == null || loginUserInfo.id == null ||
                                    commenter == null) {
                            } else {
                                // Own comment can be deleted, others' comments get a reply
                                if (loginUserInfo.id.equals(commenter.getId())) {
                                    commentListener.onDel(item);
                                } else {
                                    commentListener.onReply(item);
                                }
                            }
                        }
                    }
                });
                final TextView contentView = holder.getView(R.id.consult_detail_commented_content);
                if (item.isDeleted) {
                    contentView.setText("#该用户评论已被删除");
                } else {
                    contentView.setText(ContentEscaper.escape(context, contentView, nameStr + ":  " + item.replyContent));
                }

                if (item.isLiked) {
                    holder.setImageResource(R.id.consult_detail_reply_praise_img, R.drawable.consult_red_praised);
                } else {
                    holder.setImageResource(R.id.consult_detail_reply_praise_img, R.drawable.consult_grey_praise);
                }
                // A count of zero or below shows a single space rather than "0".
                if (item.likeNum > 0) {
                    holder.setText(R.id.consult_detail_reply_praise_num, item.likeNum + "");
                } else {
                    holder.setText(R.id.consult_detail_reply_praise_num, " ");
                }

                if (item.isLiked) {
                    holder.setTextColor(R.id.consult_detail_reply_praise_num, Color.RED);
                } else {
                    // Not-liked counts are drawn in opaque grey (153, 153, 153); liked counts are
                    // red, matching the red praise icon.
                    holder.setTextColor(R.id.consult_detail_reply_praise_num, Color.argb(255, 153, 153, 153));
                }

                // Leave room for the medal and the position tag next to the name
                int width = UIUtils.getScreenWidth() - UIUtils.dip2px(144);
                if (commenter.isGetNewbieTaskBadge) {
                    width = width - UIUtils.dip2px(21);
                }
                if (!CollectionUtils.isEmpty(userTags)) {
                    // The loop stops at the first tag in the "职务" category, so 70 dp is taken off
                    // at most once even with several such tags.
                    for (UserTag userTag : userTags) {
                        if (TextUtils.equals("职务", userTag.tagCategoryName)) {
                            width = width - UIUtils.dip2px(70);
                            break;
                        }
                    }
                }
                TextView nameView = holder.getView(R.id.consult_detail_reply_name);
                nameView.setMaxWidth(width);
            }

            // Registered outside the commenter block, so the like button responds even if
            // commenter is null.
            holder.setOnClickListener(R.id.relative_consult_reply_praise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginV6Helper.checkAuthOnTopActivity()) {
                        return;
                    }
                    if (!SystemManager.getInstance().isLogin()) {
                        PageHelper.openLoginPage();
                    } else {
                        // Tapping an already liked comment does nothing; this row offers no
                        // unlike.
                        if (!item.isLiked) {
                            handleLikeClick(holder, item);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
