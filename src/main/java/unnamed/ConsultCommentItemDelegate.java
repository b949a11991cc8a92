/*
 * Renders one top-level consult comment in a recycler list: the commenter's avatar, name, badge,
 * tags, role line, escaped content and like state, each bound onto the shared ViewHolder. Avatar
 * and name clicks open the commenter's page after a login check. A content click either deletes
 * the comment or replies to it, through the listener. The like button hands the click to the
 * inherited handleLikeClick, which works with the LikePresenter created in the constructor. Every
 * click path first checks for a login and sends guests to the login page.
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

public class ConsultCommentItemDelegate extends CommentLikeView implements ItemViewDelegate<Comment> {

    private OnConsultCommentListener listener;


    /**
     * The activity goes into the inherited context field, which the router and content escaper use
     * later. The presenter gets this delegate so like results can come back to it.
     */
    public ConsultCommentItemDelegate(Activity context, OnConsultCommentListener listener) {
        this.context = context;
        this.listener = listener;
        likePresenter = new LikePresenter(this);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_consult_comment_item;
    }

    @Override
    public boolean isForViewType(Comment comment, int position) {
        // Claims only comments that have a commenter and no commentee. A null comment, or one
        // aimed at another user, is not rendered by this delegate.
        if (comment != null) {
            UserSimple commenter = comment.commenter;
            UserSimple commentee = comment.commentee;
            if (commenter != null && commentee == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final Comment comment, int position) {
        if (comment != null) {
            final UserSimple commenter = comment.commenter;
            if (commenter != null) {
                // The role and gender go along with the image URL, so the holder can choose a
                // placeholder or frame for each user.
                holder.loadRoundImage(commenter.getImg(), R.id.consult_comment_user_icon, commenter.userRole,commenter.gender);
                holder.setOnClickListener(R.id.consult_comment_user_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A guest is sent to the login page instead of the profile, and the same
                        // check guards the name click below.
                        if (!SystemManager.getInstance().isLogin()){
                            PageHelper.openLoginPage();
                            return;
                        }
                        ConsultRouter.openUserPage(context,commenter.getId(),commenter.userRole);
                    }
                });
                // Both branches set the mark, because holders are recycled and a previous "MEDIA"
                // row would otherwise leave it showing.
                if ("MEDIA".equals(commenter.userRole)) {
                    holder.setVisible(R.id.consult_comment_user_icon_mark, true);
                } else {
                    holder.setVisible(R.id.consult_comment_user_icon_mark, false);
                }
                holder.setText(R.id.consult_detail_comment_name, commenter.getDisplayName());
                holder.setConsultMedal(R.id.consult_common_medal_on, commenter.isGetNewbieTaskBadge);
                ImageView redMark = (ImageView)holder.getView(R.id.consult_red_icon_mark);
                // The red mark is hidden first so a recycled row starts clean. bindRedMark then
                // decides from the current tags whether to show it.
                redMark.setVisibility(View.GONE);
                List<UserTag> tags = commenter.getTags();
                UserTagHelper.bindRedMark(redMark,tags);
                holder.setUserTags(R.id.user_tags_container,tags);
                holder.setOnClickListener(R.id.consult_detail_comment_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SystemManager.getInstance().isLogin()){
                            PageHelper.openLoginPage();
                            return;
                        }
                        ConsultRouter.openUserPage(context,commenter.getId(),commenter.userRole);
                    }
                });
                // The info line joins the publish time and the role text with three spaces.
                String tip = comment.publishTime + "   " + commenter.getDisplayRoleInfo();
                holder.setText(R.id.consult_detail_comment_info, tip);
                TextView tvContent = (TextView)holder.getView(R.id.consult_detail_comment_content);
                if (tvContent != null){
                    CharSequence escapedContent = ContentEscaper.escape(context, tvContent, comment.content + "");
                    tvContent.setText(escapedContent);
                }
                holder.setOnClickListener(R.id.consult_detail_comment_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the top-activity auth check returns true, the click is dropped
                        // entirely.
                        if (!LoginV6Helper.checkAuthOnTopActivity()){
                            if (!SystemManager.getInstance().isLogin()){
                                PageHelper.openLoginPage();
                                return;
                            }
                            if (listener!= null){
                                LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                                UserSimple u = comment.commenter;
                                // If the login info, its id or the commenter is missing, the click
                                // does nothing.
                                if (loginUserInfo != null
                                        && loginUserInfo.id != null
                                        && u != null){
                                    // own comment: delete, otherwise reply
                                    if (loginUserInfo.id.equals(u.getId())){
                                        listener.onDel(comment);
                                    }else {
                                        listener.onReply(comment);
                                    }
                                }
                            }
                        }
                    }
                });
                if (comment.isLiked) {
                    holder.setImageResource(R.id.consult_detail_comment_praise_img, R.drawable.consult_red_praised);
                } else {
                    holder.setImageResource(R.id.consult_detail_comment_praise_img, R.drawable.consult_grey_praise);
                }

                // A zero or negative count shows a single space rather than "0", so the layout
                // keeps its height.
                if (comment.likeNum > 0) {
                    holder.setText(R.id.consult_detail_comment_praise_num,comment.likeNum + "");
                } else {
                    holder.setText(R.id.consult_detail_comment_praise_num," ");
                }

                if (comment.isLiked) {
                    holder.setTextColor(R.id.consult_detail_comment_praise_num,Color.RED);
                } else {
                    holder.setTextColor(R.id.consult_detail_comment_praise_num,Color.argb(255,153,153,153));
                }
                // limit the name width so the surrounding views stay visible
                int nameMaxWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(144);
                // For example, a 1080px screen at density 3 gives 1080 - 432 = 648px. The badge
                // flag takes 63px more, leaving 585.
                if (commenter.isGetNewbieTaskBadge){
                    nameMaxWidth = nameMaxWidth - UIUtils.dip2px(21);
                }
                if (!CollectionUtils.isEmpty(tags)){
                    for (UserTag tag : tags) {
                        // Only the first tag whose category equals the fixed string takes 70dp, so
                        // duplicates do not shrink the name twice. Continuing the example, 585 -
                        // 210 = 375px.
                        if (TextUtils.equals("\u804c\u52a1",tag.tagCategoryName)){
                            nameMaxWidth = nameMaxWidth - UIUtils.dip2px(70);
                            break;
                        }
                    }
                }
                TextView consult_detail_comment_name = (TextView)holder.getView(R.id.consult_detail_comment_name);
                consult_detail_comment_name.setMaxWidth(nameMaxWidth);
            }


            // This listener is bound even when the commenter is null. The checks run in order: the
            // auth check ends the click on true, then the login check, then the already-liked
            // check.
            holder.setOnClickListener(R.id.relative_consult_comment_praise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginV6Helper.checkAuthOnTopActivity()) {
                        return;
                    }
                    if (!SystemManager.getInstance().isLogin()){
                        PageHelper.openLoginPage();
                        return;
                    }

                    // An already-liked comment ignores the tap, so no unlike can happen from here.
                    if (comment.isLiked) {
                        return;
                    }
                    handleLikeClick(holder,comment);
                }
            });
        }
    }
}
