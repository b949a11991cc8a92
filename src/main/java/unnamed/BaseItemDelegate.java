/*
 * Binds one feed post (a FreshItem) into a reused ViewHolder and wires the row's actions: the
 * author header, the follow mark, like, reward, comment, reply, copy and delete. bindItem is the
 * entry point. It picks an asked-today layout, a top-post layout (bindTopItem) or a normal layout
 * (bindNormalItem), and vote posts also get a comment summary. Each user action changes the
 * FreshItem in place (flags, counts, user lists) and then rebinds only the affected views, so the
 * item object carries state between a click and any later bind. Network work runs through
 * ApiManager observers, through LikePresenter (built with this delegate as its LikeContract.View)
 * or through BizProtocol calls on ThreadManager's long pool, with results posted back to the main
 * thread. After a comment changes, the row either refetches its list through reloadComments or,
 * for vote posts, posts a PkCommentEvent on EventBus.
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
import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.CommentDialogActivity;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickCircleEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.campus.mvp.model.bean.LikeUser;
import com.belnevia.solrifen.campus.mvp.model.bean.RewardUser;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.belnevia.solrifen.plus.api.UserApi;
import com.belnevia.solrifen.plus.model.PkCommentEvent;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;
import com.belnevia.solrifen.plus.widget.likeview.LikeView;
import com.belnevia.solrifen.spannable.CommentListView;
import com.belnevia.solrifen.spannable.ExpandTextView;
import com.belnevia.solrifen.spannable.PraiseListView;
import com.belnevia.solrifen.spannable.RewardListView;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.user.bean.event.FocusEvent;
import com.belnevia.solrifen.user.classmate.ClassmateRecommendFragment;
import com.belnevia.solrifen.user.like.LikeContract;
import com.belnevia.solrifen.user.listener.OnClassmateListener;
import com.belnevia.solrifen.user.listener.OnPopDelCommentListener;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 同学圈内容处理基类，持有主要的对象引用
 */
public abstract class BaseItemDelegate implements LikeContract.View {

    /**
     * Hosting activity, used for toasts, dialogs, routing and starting CommentDialogActivity.
     * Every constructor except the no-argument one sets it.
     */
    protected Activity context;
    /**
     * Logged-in user read from SystemManager when the delegate is built. Its id decides comment
     * ownership, and its fields fill the entries that addSelfToLikeList and addSelfToRewardList
     * prepend, so those paths expect it to be non-null.
     */
    protected LoginUserInfo userInfo;
    /**
     * Topic creator id, set through setTalkUserId. When it equals the author's id, the creator
     * mark shows and the name width shrinks. It is also passed to the comment lists and to the
     * full comment page.
     */
    protected String talkUserId;
    /**
     * Only ever compared, ignoring case, with ClassmateRecommendFragment.MODULE_NAME_NEED_FOLLOW.
     * Any other value, including null, hides both follow marks.
     */
    private String moduleName;
    /**
     * Page name checked against two fixed values before each tracking call. A value that matches
     * neither sends no tracking event at all.
     */
    protected String where;
    public String getWhere() {
        return where;
    }
    public void setWhere(String where) {
        this.where = where;
    }
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Deletes comments and refetches comment lists off the main thread. Only the two constructors
     * that also build likePresenter set it.
     */
    protected BizProtocol bizProtocol;
    /**
     * Receives action code 100 together with the row position when the more button is tapped. When
     * it is null that tap does nothing.
     */
    protected OnClassmateListener classmateListener;
    /**
     * Handles like requests and reports results back through showLikeState on this delegate.
     */
    protected LikePresenter likePresenter;

    /**
     * When true, bindItem shows a reduced header: no more button, no action row, no comment bubble
     * and no click handlers.
     */
    protected boolean isYiban;

    /**
     * Full setup without a listener. This is the only constructor that sets isYiban, so the others
     * leave it false.
     */
    public BaseItemDelegate(Activity context, boolean isYiban) {
        bizProtocol = new BizProtocol();
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        likePresenter = new LikePresenter(this);
        this.isYiban = isYiban;
        this.context = context;
    }

    /**
     * Sets only context and userInfo. bizProtocol, likePresenter and classmateListener stay null,
     * so liking, deleting and reloading comments rely on one of the other constructors.
     */
    public BaseItemDelegate(Activity context) {
        this.context = context;
        userInfo = SystemManager.getInstance().getLoginUserInfo();
    }

    /**
     * Leaves every field at its default value.
     */
    public BaseItemDelegate() {
    }

    /**
     * Full setup for rows that report the more action to classmateListener. isYiban stays false
     * here.
     */
    public BaseItemDelegate(Activity context, OnClassmateListener classmateListener) {
        bizProtocol = new BizProtocol();
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        likePresenter = new LikePresenter(this);
        this.context = context;
        this.classmateListener = classmateListener;
    }

    /**
     * Binds one row. Visibility is written on both branches of each check because the holder may
     * still show a previous item's state. A null item leaves the row untouched. A null author
     * skips the whole header and action area, so only the vote comment summary at the end can
     * still bind.
     */
    protected void bindItem(final ViewHolder holder, final FreshItem item, final int position) {
        if (item == null) {
            return;
        }
        final UserComplete userComplete = item.user;
        if (userComplete != null) {

            // 绑定用户信息
            holder.loadRoundImage(userComplete.getImg(), R.id.user_head_icon, userComplete.getUserRole(), userComplete.getGender());
            holder.setCompoundDrawables(R.id.user_name, userComplete);

            // 创建人标签
            if (TextUtils.equals(talkUserId, userComplete.getId())) {
                // The creator mark shows only when the author is the topic creator. A null
                // talkUserId matches only a null author id.
                holder.setVisible(R.id.talk_creater, true);
            } else {
                holder.setVisible(R.id.talk_creater, false);
            }
            holder.setText(R.id.user_college, userComplete.getDisplayRoleInfo());

            holder.setExpandAtText(R.id.user_head_content, item);

            //推荐页面已关注/取关注标签
            if (ClassmateRecommendFragment.MODULE_NAME_NEED_FOLLOW.equalsIgnoreCase(moduleName)) {
                String tenantId = SystemManager.getInstance().getTenantId();
                if (item.user != null && !tenantId.equalsIgnoreCase(item.user.getTenantId()) && "TEACHER".equalsIgnoreCase(item.user.getUserRole())) {
                    holder.setVisible(R.id.my_focus_mark, false);
                    holder.setVisible(R.id.my_un_focus_mark, false);
                } else if (item.focusUserPublish) {
                    //已经关注，只显示已关注入口
                    holder.setVisible(R.id.my_focus_mark, true);
                    holder.setVisible(R.id.my_un_focus_mark, false);
                } else {
                    //没有关注，只显示未关注入口
                    holder.setVisible(R.id.my_focus_mark, false);
                    holder.setVisible(R.id.my_un_focus_mark, true);

                    // Sends toggle DO for the author. The marks switch only after the request
                    // succeeds, and a FocusEvent with the author id is then posted to any EventBus
                    // subscriber.
                    holder.setOnClickListener(R.id.my_un_focus_mark, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The same property goes out as a circle or a recommend JSON object
                            // depending on the page name. Any other page sends nothing before the
                            // request.
                            if ("同学圈/校内".equalsIgnoreCase(getWhere())) {
                                ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("关注").toCircleJsonObject());
                            } else if ("同学圈/推荐".equalsIgnoreCase(getWhere())) {
                                ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("关注").toRecommendJsonObject());
                            }
                            Map<String, String> params = new HashMap<>(2);
                            //将参数放入HashMap中
                            params.put("userId", userComplete.getId());
                            params.put("toggle", "DO");
                            ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.focus(params), new ApiObserver<Object>() {

                                @Override
                                public void onNextDo(Object o) {
                                    holder.setVisible(R.id.my_focus_mark, true);
                                    holder.setVisible(R.id.my_un_focus_mark, false);
                                    FocusEvent event = new FocusEvent();
                                    event.userId = userComplete.getId();
                                    event.isFocused = true;
                                    EventBus.getDefault().post(event);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed follow leaves both marks as they were and shows the
                                    // parsed API error.
                                    ToastUtils.showError(getApiErrorMsg(e));
                                }

                            });
                        }
                    });
                }
            } else {
                holder.setVisible(R.id.my_focus_mark, false);
                holder.setVisible(R.id.my_un_focus_mark, false);
            }

            // 更多操作按钮
            if (isYiban) {
                // Reduced header: only the publish time, with the action row and the bubble
                // hidden. This branch sets no click handlers and no name width.
                holder.setVisible(R.id.relative_class_mate_more, false);

                holder.setText(R.id.user_time, item.publishTime);

                holder.setVisible(R.id.circle_bg, false);
                holder.setVisible(R.id.triangle, false);

                holder.setVisible(R.id.outer_do_ll, false);
            } else {
                // Full header. The action row and the more button are switched back on because a
                // reduced or asked-today row may have used this holder before.
                holder.setVisible(R.id.outer_do_ll, true);
                holder.setVisible(R.id.relative_class_mate_more, true);

                String userRole = userComplete.getUserRole();
                // Only the exact role text MEDIA shows the avatar mark.
                if ("MEDIA".equals(userRole)) {
                    holder.setVisible(R.id.user_head_icon_mark, true);
                } else {
                    holder.setVisible(R.id.user_head_icon_mark, false);
                }

                // V会员头顶
                ImageView logoView = (ImageView) holder.getView(R.id.user_red_icon_mark);
                // The mark above the avatar is hidden first. Then either the topknot icon or
                // UserTagHelper.bindTags decides what it shows, so a reused view does not keep an
                // older icon.
                logoView.setVisibility(View.GONE);

                List<UserTag> tags = userComplete.getTags();
                //用户头顶
                TopknotVo topknotVo = userComplete.getTopknot();
                if (topknotVo != null) {
                    logoView.setVisibility(View.VISIBLE);
                    ImageHelper.display(topknotVo.getIcon(), logoView);
                } else {
                    //V会员头顶
                    UserTagHelper.bindTags(logoView, tags);
                }

                holder.setUserTags(R.id.user_tags_container, tags);

                holder.setOnClickListener(R.id.user_head_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the avatar and the name open the author's profile by id and role.
                        ConsultRouter.openUserProfile(context, userComplete.getId(), userComplete.getUserRole());
                    }
                });

                holder.setOnClickListener(R.id.user_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConsultRouter.openUserProfile(context, userComplete.getId(), userComplete.getUserRole());
                    }
                });

                if (userComplete.isGetNewbieTaskBadge()) {
                    holder.setVisible(R.id.common_medal_on, true);
                } else {
                    holder.setVisible(R.id.common_medal_on, false);
                }

                // When LoginV6Helper.checkAuthOnTopActivity returns true, the tap is dropped. The
                // same guard opens every action handler below.
                holder.setOnClickListener(R.id.relative_class_mate_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginV6Helper.checkAuthOnTopActivity()) {
                            return;
                        }
                        if (classmateListener != null) {
                            classmateListener.onUIAction(100, position);
                        }
                    }
                });

                final ExpandTextView textView = (ExpandTextView) holder.getView(R.id.user_head_content);
                // A long press offers to copy the post's raw content through a popup in mode 0
                // with no delete callback. Returning true consumes the press, so the tap handler
                // below does not also fire.
                holder.setOnLongClickListener(R.id.user_head_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CopyPopUtils.showCopyPopWindow(context, textView, 0,
                                null, item.getContent(), null);
                        return true;
                    }
                });

                holder.setOnClickListener(R.id.user_head_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginV6Helper.checkAuthOnTopActivity()) {
                            return;
                        }
                        // Tapping the text opens the post detail by freshId.
                        ConsultRouter.openFreshDetail(context, item.freshId);
                    }
                });

                final List<Comment> comments = item.comments;
                // Asked-today posts replace the action row with a coin badge and show only the
                // first comment. A nonzero commentNum is appended to the time: with 3, the time
                // line reads publishTime, a space and 3人回答. With 0, only the trailing space is
                // added.
                if (item.isAskedToday()) {
                    String commentNumText = "";
                    if (item.commentNum != 0) {
                        commentNumText = item.commentNum + "人回答";
                    }
                    holder.setText(R.id.user_time, item.publishTime + " " + commentNumText);
                    holder.setVisible(R.id.rl_fresh_reward_coin, true);
                    holder.setVisible(R.id.relative_class_mate_more, false);
                    holder.setText(R.id.fresh_reward_coin, item.getTodayCoin());
                    holder.setVisible(R.id.outer_do_ll, false);
                    holder.setVisible(R.id.circle_bg, true);
                    ImageView triangle = (ImageView) holder.getView(R.id.triangle);
                    // The pointer above the bubble sits 4 dp down here and 6 dp up in the other
                    // branch. Both branches write the margin because the layout params stay on the
                    // reused view.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triangle.getLayoutParams();
                    if (params != null) {
                        params.topMargin = UIUtils.dip2px(4);
                        triangle.setLayoutParams(params);
                    }
                    holder.setVisible(R.id.triangle, true);

                    holder.setVisible(R.id.praise_line, false);
                    holder.setVisible(R.id.like_list, false);

                    holder.setVisible(R.id.reward_list, false);
                    holder.setVisible(R.id.reward_line, false);

                    holder.setVisible(R.id.commentList, true);
                    holder.setVisible(R.id.comment_line, false);

                    // Lists of zero or one comment bind as they are. Longer lists bind a
                    // one-element view holding the first comment.
                    if (comments != null) {
                        if (comments.size() <= 1) {
                            bindCommentList(holder, comments, R.id.commentList, item);
                        } else {
                            List<Comment> pinnedComments = comments.subList(0, 1);
                            bindCommentList(holder, pinnedComments, R.id.commentList, item);
                        }
                    }

                    // The view-all link is always hidden in this layout.
                    holder.setVisible(R.id.find_all_comment, false);
                } else {
                    // Normal and top posts restore the action row, the plain time text and the
                    // more button, and hide the coin badge.
                    holder.setVisible(R.id.outer_do_ll, true);
                    ImageView triangle = (ImageView) holder.getView(R.id.triangle);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triangle.getLayoutParams();
                    if (params != null) {
                        params.topMargin = -UIUtils.dip2px(6);
                        triangle.setLayoutParams(params);
                    }
                    holder.setText(R.id.user_time, item.publishTime);
                    holder.setVisible(R.id.rl_fresh_reward_coin, false);
                    holder.setVisible(R.id.relative_class_mate_more, true);
                    holder.setOnClickListener(R.id.praise_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LoginV6Helper.checkAuthOnTopActivity()) {
                                return;
                            }
                            // Tracking fires only for a new like, never for an unlike. doLike then
                            // sends DO or UNDO.
                            if (!item.isLike) {
                                if ("同学圈/校内".equalsIgnoreCase(getWhere())) {
                                    ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("点赞").toCircleJsonObject());
                                } else if ("同学圈/推荐".equalsIgnoreCase(getWhere())) {
                                    ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("点赞").toRecommendJsonObject());
                                }
                            }
                            doLike(holder, item);
                        }
                    });

                    holder.setOnClickListener(R.id.reward_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LoginV6Helper.checkAuthOnTopActivity()) {
                                return;
                            }
                            // A post can be rewarded only once. If it is already rewarded, a
                            // notice shows and nothing is sent. Otherwise the event is tracked and
                            // doReward runs.
                            if (!item.isReward) {
                                if ("同学圈/校内".equalsIgnoreCase(getWhere())) {
                                    ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("赞赏").toCircleJsonObject());
                                } else if ("同学圈/推荐".equalsIgnoreCase(getWhere())) {
                                    ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("赞赏").toRecommendJsonObject());
                                }
                                doReward(holder, item);
                            } else {
                                alertWarn(R.string.fresh_already_rewarded_notice);
                            }
                        }
                    });

                    holder.setOnClickListener(R.id.comment_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LoginV6Helper.checkAuthOnTopActivity()) {
                                return;
                            }
                            // Top posts open the full comment page with the topic creator id.
                            // Other posts open the comment input dialog.
                            if (item.isFreshTop()) {
                                ConsultRouter.openFreshComment(context, item.freshId, talkUserId, true);
                            } else {
                                openCommentDialog(holder, item);
                            }
                        }
                    });

                    if (userComplete.isMedia()) {
                        // Media accounts never show the reward button.
                        holder.setVisible(R.id.reward_ll, false);
                    } else {
                        holder.setVisible(R.id.reward_ll, true);
                    }

                    if (item.isFreshTop()) {
                        bindTopItem(holder, item);
                    } else {
                        bindNormalItem(holder, item);
                    }
                }

                //设置姓名的最大宽度
                int maxWidth;
                // Name width is derived from the screen width and everything else sharing the name
                // row. For example, on a 1080 px screen at density 3: 1080 - dip2px(62 + 76) =
                // 1080 - 414 = 666. The badge takes 93 more (573), a "职务" tag 210 more (363), the
                // creator mark 72 more (291).
                if (item.isAskedToday()) {
                    // Asked-today rows reserve 81 + 81 dp rather than 62 + 76. At density 3 that
                    // is 486 px instead of 414, so a 1080 px screen starts from 594.
                    maxWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(81 + 81);
                } else {
                    maxWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(62 + 76);
                }
                //新手任务勋章
                if (userComplete.isGetNewbieTaskBadge()) {
                    maxWidth = maxWidth - UIUtils.dip2px(31);
                }
                // Only the first tag in the 职务 category counts. The break keeps a second such tag
                // from shrinking the width again.
                if (!CollectionUtils.isEmpty(tags)) {
                    for (UserTag userTag : tags) {
                        if (TextUtils.equals("职务", userTag.tagCategoryName)) {
                            maxWidth = maxWidth - UIUtils.dip2px(70);
                            break;
                        }
                    }
                }
                //主题创建人
                if (TextUtils.equals(talkUserId, userComplete.getId())) {
                    maxWidth = maxWidth - UIUtils.dip2px(24);
                }
                //已关注
                if (holder.getView(R.id.my_focus_mark).getVisibility() == View.VISIBLE) {
                    maxWidth = maxWidth - UIUtils.dip2px(36);
                }
                //未关注
                if (holder.getView(R.id.my_un_focus_mark).getVisibility() == View.VISIBLE) {
                    maxWidth = maxWidth - UIUtils.dip2px(18);
                }
                TextView userNameView = (TextView) holder.getView(R.id.user_name);
                userNameView.setMaxWidth(maxWidth);
            }
        }
        // This runs even without an author. Vote posts with a non-null comment list get the
        // bubble, their latest comments and a link to the vote detail.
        if (item.isNeedVote() && item.comments != null) {
            bindCommentSummary(holder, item);
        }
    }

    /**
     * Comment area for vote posts: bubble visibility from the three counts, at most the two latest
     * comments, and a view-all link that shows once there are more than two.
     */
    private void bindCommentSummary(final ViewHolder holder, final FreshItem item) {
        // The bubble hides only when the comment, like and reward counts are all zero. For
        // example, counts of 0, 0 and 1 keep it.
        if (item.commentNum == 0 && item.likeNum == 0 && item.rewardNum == 0) {
            holder.setVisible(R.id.circle_bg, false);
            holder.setVisible(R.id.triangle, false);
        } else {
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
        }

        List<Comment> comments = item.comments;
        if (CollectionUtils.isEmpty(comments)) {
            holder.setVisible(R.id.commentList, false);
            holder.setVisible(R.id.comment_line, false);
        } else {
            holder.setVisible(R.id.commentList, true);
            holder.setVisible(R.id.comment_line, true);
            // Three or more comments keep only the last two: with 5 comments the view is
            // subList(3, 5). Two or fewer bind unchanged, so at most two rows show.
            if (comments.size() >= 3) {
                comments = comments.subList(comments.size() - 2, comments.size());
            }
            bindCommentListActions(holder, comments, R.id.commentList, item);
        }

        // With limit 2, a post with 2 comments hides the link and one with 3 shows it.
        bindFindAllComment(item, holder, 2);
        holder.setOnClickListener(R.id.find_all_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home-card tracking is added only when this delegate is a PkVoteItemDelegate
                // whose pkWhere is 今选. The vote detail opens by pk uid in every case.
                if (BaseItemDelegate.this instanceof PkVoteItemDelegate && "今选".equalsIgnoreCase(((PkVoteItemDelegate) BaseItemDelegate.this).getPkWhere())) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("卡片").toJsonObject());
                }
                UrlRouter.openVoteDetail(item.getPkUid());
            }
        });
    }

    /**
     * Layout for top posts: counts in place of labels, like users through setTopPraiseList, no
     * reward user list, and the same two-latest-comments rule used for vote posts. reloadComments
     * calls this again after a comment is added or removed.
     */
    private void bindTopItem(ViewHolder holder, FreshItem item) {
        holder.setText(R.id.comment_tv, String.valueOf(item.commentNum));
        holder.setVisible(R.id.triangle, true);
        holder.setVisible(R.id.circle_bg, true);

        // Binding paths pass false so the like button does not animate when a row is rebound.
        bindLikeState(holder, item, false);

        List<LikeUser> likeUserList = item.likeUsers;
        if (CollectionUtils.isEmpty(likeUserList)) {
            holder.setVisible(R.id.like_list, false);
            holder.setVisible(R.id.praise_line, false);
        } else {
            holder.setVisible(R.id.praise_line, true);
            holder.setVisible(R.id.like_list, true);
            holder.setTopPraiseList(R.id.like_list, likeUserList, item.likeNum);
        }

        // Top posts show the reward count on the button but never the reward user list, which is
        // why doReward skips addSelfToRewardList for them.
        bindRewardState(holder, item);
        holder.setVisible(R.id.reward_list, false);
        holder.setVisible(R.id.reward_line, false);

        // The bubble is first shown and then decided here from the three counts, so this check
        // wins.
        if (item.commentNum == 0 && item.likeNum == 0 && item.rewardNum == 0) {
            holder.setVisible(R.id.circle_bg, false);
            holder.setVisible(R.id.triangle, false);
        } else {
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
        }

        List<Comment> commentList = item.comments;
        if (CollectionUtils.isEmpty(commentList)) {
            holder.setVisible(R.id.commentList, false);
            holder.setVisible(R.id.comment_line, false);
        } else {
            holder.setVisible(R.id.commentList, true);
            holder.setVisible(R.id.comment_line, true);
            // As in the vote summary, 3 or more comments shrink to the last two. For example, 4
            // comments become subList(2, 4).
            if (commentList.size() >= 3) {
                commentList = commentList.subList(commentList.size() - 2, commentList.size());
            }
            bindCommentListActions(holder, commentList, R.id.commentList, item);
        }

        // Limit 2 here matches the two rows shown, so the link appears from the third comment.
        bindFindAllComment(item, holder, 2);

        holder.setOnClickListener(R.id.find_all_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultRouter.openFreshDetail(context, item.freshId);
            }
        });
    }

    /**
     * Layout for ordinary posts: label texts, the full like and reward user lists, every comment
     * in item.comments, and a view-all link only above five comments. It reads item.user directly,
     * so callers pass posts that have an author.
     */
    private void bindNormalItem(ViewHolder holder, FreshItem item) {
        holder.setText(R.id.comment_tv, "评论");
        holder.setVisible(R.id.triangle, true);
        holder.setVisible(R.id.circle_bg, true);

        bindLikeState(holder, item, false);

        final UserComplete userComplete = item.user;

        List<LikeUser> likeUserList = item.likeUsers;
        if (CollectionUtils.isEmpty(likeUserList)) {
            holder.setVisible(R.id.like_list, false);
            holder.setVisible(R.id.praise_line, false);
        } else {
            holder.setVisible(R.id.praise_line, true);
            holder.setVisible(R.id.like_list, true);
            holder.setPraiseList(R.id.like_list, likeUserList, item.likeNum);
        }

        // For media authors both the reward list and its divider are hidden, and the reward button
        // state is not bound.
        if (userComplete.isMedia()) {
            //自媒体账号隐藏奖赏
            holder.setVisible(R.id.reward_list, false);
            holder.setVisible(R.id.reward_line, false);
        } else {
            bindRewardState(holder, item);
            List<RewardUser> rewardUserList = item.rewardUsers;
            if (CollectionUtils.isEmpty(rewardUserList)) {
                holder.setVisible(R.id.reward_list, false);
                holder.setVisible(R.id.reward_line, false);
            } else {
                holder.setVisible(R.id.reward_list, true);
                holder.setVisible(R.id.reward_line, true);
                holder.setRewardText(R.id.reward_list, rewardUserList, item.rewardNum);
            }
        }

        // Same rule as elsewhere: the bubble hides only when all three counts are zero.
        if (item.commentNum == 0 && item.likeNum == 0 && item.rewardNum == 0) {
            holder.setVisible(R.id.circle_bg, false);
            holder.setVisible(R.id.triangle, false);
        } else {
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
        }

        List<Comment> commentList = item.comments;
        if (CollectionUtils.isEmpty(commentList)) {
            holder.setVisible(R.id.commentList, false);
            holder.setVisible(R.id.comment_line, false);
        } else {
            holder.setVisible(R.id.commentList, true);
            holder.setVisible(R.id.comment_line, true);
            // Unlike the top layout, the whole list is bound untrimmed.
            bindCommentListActions(holder, commentList, R.id.commentList, item);
        }

        // With limit 5, a post with 6 comments shows the link and one with 5 hides it.
        bindFindAllComment(item, holder, 5);

        holder.setOnClickListener(R.id.find_all_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultRouter.openFreshDetail(context, item.freshId);
            }
        });
    }

    /**
     * 打赏操作
     */
    private void doReward(final ViewHolder holder, final FreshItem item) {
        if (item == null) {
            return;
        }
        // 如果已经在打赏中，则忽略本次操作
        if (item.isRewarding()) {
            Toast.makeText(context, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is set before the request and cleared in both callbacks, so a second tap while
        // the request is in flight only shows the reward_frequent toast.
        item.setRewarding(true);
        UserApi userApi = ApiManager.getInstance().create(UserApi.class);
        HashMap<String, String> params = new HashMap<>(1);
        // The request rewards this post by freshId, with rewardType FRESH.
        params.put("id", item.freshId);
        params.put("rewardType", "FRESH");

        ApiManager.getInstance().makeRequest(userApi.reward(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                // The success message names the author by alias or name, or gets null when the
                // post has no author.
                if (item.user != null) {
                    alertSuccess(CommonUtils.getRewardMessage(item.user.getAliasThenName()));
                } else {
                    alertSuccess(CommonUtils.getRewardMessage(null));
                }
                // Local state follows the server: the flag is cleared, isReward is set, the count
                // rises by one and the button is rebound. Top posts hide the reward list, so only
                // other posts get the current user prepended.
                item.setRewarding(false);
                item.isReward = true;
                item.rewardNum++;
                bindRewardState(holder, item);
                if (!item.isFreshTop()) {
                    addSelfToRewardList(holder, item, R.id.reward_list);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are split by message text. The exact text 2202,fresh_not_exist shows a
                // fixed notice on the top activity. A message containing 1315 is shown with every
                // 1315 removed, so 1315xyz becomes xyz. Anything else goes through getApiErrorMsg.
                Activity topActivity = ActivityTracker.getTopActivity();
                String message = e.getMessage();
                if (e != null && "2202,fresh_not_exist".equals(message)) {
                    if (topActivity != null)
                        ToastUtils.showWarning(topActivity, "新鲜事不存在");
                } else if (message != null && message.contains("1315")) {
                    if (topActivity != null) {
                        String string = e.getMessage().replace("1315", "");
                        alertWarn(string);
                    }
                } else {
                    alertWarn(getApiErrorMsg(e));
                }
                // The flag is cleared on every error path, so the user can try again.
                item.setRewarding(false);
            }
        });
    }

    /**
     * Shows the view-all link with the total count only when commentNum exceeds limit. With limit
     * 2, 3 comments show 查看全部评论 (3).
     */
    private void bindFindAllComment(FreshItem item, ViewHolder holder, int limit) {
        if (item.commentNum > limit) {
            holder.setVisible(R.id.find_all_comment, true);
            holder.setText(R.id.find_all_comment, String.format(Locale.CHINA, "查看全部评论 (%d)", item.commentNum));
        } else {
            holder.setVisible(R.id.find_all_comment, false);
        }
    }

    /**
     * Binds a comment list that supports copy on long press only, with no tap handling. The
     * asked-today layout uses it.
     */
    protected void bindCommentList(final ViewHolder holder, final List<Comment> comments, int listViewId, final FreshItem item) {
        final CommentListView commentListView = (CommentListView) holder.getView(listViewId);
        commentListView.setDatas(comments, item.isAskedToday(), talkUserId);
        commentListView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View view, CommentListView parent) {
                // The long-pressed position is looked up in item.comments, not in the bound list.
                // In the asked-today layout the bound list is just the first element, so position
                // 0 maps to the same comment.
                final List<Comment> comments = item.comments;
                if (!CollectionUtils.isEmpty(comments)) {
                    Comment comment = comments.get(position);
                    if (comment != null) {
                        // The copied text is the escaped content, plus the 图片 marker when the
                        // comment has an image. It opens in popup mode 1 with no delete callback.
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        sb.append(ContentEscaper.escape(comment.getContent()));

                        if (!TextUtils.isEmpty(comment.getImgUrl())) {
                            sb.append("[图片]");
                        }

                        CopyPopUtils.showCopyPopWindow(context, view, 1,
                                parent, sb.toString(), null);
                    }
                }
            }
        });
    }

    /**
     * Binds comments with tap handling (reply or image view) and long-press handling (copy, plus
     * delete when allowed). Positions index the list passed in, which may be the trimmed view of
     * the last two comments.
     */
    protected void bindCommentListActions(final ViewHolder holder, final List<Comment> comments, final int listViewId, final FreshItem item) {
        final CommentListView commentListView = (CommentListView) holder.getView(listViewId);

        commentListView.setDatas(comments, item.isAskedToday(), talkUserId);
        commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                if (CollectionUtils.isEmpty(comments)) {
                    return;
                }
                Comment comment = comments.get(position);
                UserSimple userSimple = comment.commenter;
                if (userSimple == null) {
                    return;
                }
                final UserComplete user = item.user;
                String userId = "";
                // With no logged-in user, userId stays empty, so the ownership checks below
                // compare against an empty id.
                if (userInfo != null) {
                    userId = userInfo.id;
                }
                // Tapping your own comment, or a media author's comment on their own post, offers
                // no reply. It shows the image sheet when there is an image and otherwise does
                // nothing. Any other comment goes to showCommentActions.
                if (TextUtils.equals(userId, userSimple.id) || (user != null &&
                        user.isMedia() && TextUtils.equals(userSimple.getId(), user.getId()))) {
                    if (TextUtils.isEmpty(comment.getImgUrl())) {
                        return;
                    }
                    showCommentImage(comment);
                } else {
                    showCommentActions(holder, comment, item, R.id.commentList);
                }
            }
        });
        commentListView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position, View view, CommentListView parent) {
                if (LoginV6Helper.checkAuthOnTopActivity()) {
                    return;
                }
                if (CollectionUtils.isEmpty(comments)) {
                    return;
                }
                final Comment comment = comments.get(position);
                if (comment == null) {
                    return;
                }

                // The same copy text as in bindCommentList: escaped content plus the 图片 marker for
                // comments with an image.
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(ContentEscaper.escape(comment.getContent()));

                if (!TextUtils.isEmpty(comment.getImgUrl())) {
                    sb.append("[图片]");
                }

                String userId = "";
                if (userInfo != null) {
                    userId = userInfo.id;
                }

                String fromUserId = "";
                // fromUserId is the post author's id, or empty when the post has no author.
                UserComplete user = item.user;
                if (user == null) {
                    fromUserId = "";
                } else {
                    fromUserId = user.getId();
                }

                //媒体管理员和发布者可以删除评论，普通用户只能删除自己的评论
                if (SystemManager.getInstance().isMediaManager(fromUserId) || TextUtils.equals(userId, fromUserId)
                        || (comment.commenter != null && TextUtils.equals(userId, comment.commenter.getId()))) {
                    // Delete is offered through the popup's callback, which only opens a
                    // confirmation dialog and does not delete directly.
                    CopyPopUtils.showCopyPopWindow(context, view, 1, parent,
                            sb.toString(), new OnPopDelCommentListener() {
                                @Override
                                public void onDel() {
                                    showCommentDeleteDialog(holder, comment, item, listViewId);
                                }
                            });
                } else {
                    CopyPopUtils.showCopyPopWindow(context, view, 1, parent,
                            sb.toString(), null);
                }
            }
        });
    }

    //删除评论对话框
    private void showCommentDeleteDialog(final ViewHolder holder, final Comment comment,
                                         final FreshItem item, final int listViewId) {
        final Dialog dialog = DialogUtils.createFullscreenDialog(context, R.layout.layout_confirm_dialog);
        // A null dialog skips everything, so nothing is shown and nothing is deleted.
        if (dialog != null) {
            TextView messageText = (TextView) dialog.findViewById(R.id.confirm_message);
            messageText.getPaint().setFakeBoldText(true);
            TextView leftText = (TextView) dialog.findViewById(R.id.confirm_cancel);
            TextView rightText = (TextView) dialog.findViewById(R.id.confirm_go);
            rightText.getPaint().setFakeBoldText(true);

            leftText.setText(UIUtils.getString(R.string.maker_cancel));
            rightText.setText(UIUtils.getString(R.string.maker_sure));
            messageText.setText(UIUtils.getString(R.string.classmate_del_this_comment));
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before deleteComment starts its request.
                    dialog.dismiss();
                    deleteComment(holder, comment, item, listViewId);
                }
            });
            // Showing is skipped while the activity is finishing, because a dialog cannot attach
            // to a window that is going away.
            if (context.isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    /**
     * Opens a one-item action sheet on the foreground activity. The item opens the photo viewer at
     * index 0, with this comment's image as its only entry.
     */
    protected void showCommentImage(Comment comment) {
        ActionSheetDialog sheetDialog = new ActionSheetDialog(BaseActivity.getForegroundActivity()).builder();
        sheetDialog.addSheetItem("查看大图", null,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        List<String> imageUrls = new ArrayList<>();
                        imageUrls.add(comment.getImgUrl());
                        PhotoActivity.openPhotoAlbum(context, imageUrls, null, 0);
                    }
                });
        sheetDialog.show();
    }

    protected void showCommentActions(final ViewHolder holder, final Comment comment, final FreshItem item, final int listViewId) {
        // A comment without an image goes straight to the reply dialog. A comment with an image
        // gets a sheet offering reply or the full image.
        if (TextUtils.isEmpty(comment.getImgUrl())) {
            openReplyDialog(holder, item, comment, listViewId);
        } else {
            ActionSheetDialog sheetDialog = new ActionSheetDialog(BaseActivity.getForegroundActivity()).builder();
            sheetDialog.addSheetItem("回复", null,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            openReplyDialog(holder, item, comment, listViewId);
                        }
                    });

            sheetDialog.addSheetItem("查看大图", null,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            List<String> imageUrls = new ArrayList<>();
                            imageUrls.add(comment.getImgUrl());
                            PhotoActivity.openPhotoAlbum(context, imageUrls, null, 0);
                        }
                    });

            sheetDialog.show();
        }
    }

    /**
     * 点赞操作
     */
    protected void doLike(ViewHolder holder, final FreshItem item) {
        if (item == null) {
            return;
        }
        // 如果已经在点赞中，则忽略本次操作
        if (item.isLiking()) {
            Toast.makeText(context, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }
        // The liking flag is set before the presenter is asked. showLikeState is the only place in
        // this class that clears it, and until then further taps only show a toast.
        item.setLiking(true);
        // The toggle follows the current state: a liked post sends UNDO and an unliked one sends
        // DO.
        String toggle = item.isLike ? "UNDO" : "DO";
        likePresenter.doLike(toggle, holder, item, item.freshId);
    }

    /**
     * Handles the result of a like request. Objects other than a FreshItem are ignored. The liking
     * flag is cleared whether or not the call succeeded. For example, with likeNum 4 and the post
     * not liked, success sets isLike true and likeNum to 5, prepends the user to likeUsers and
     * animates the button.
     */
    @Override
    public void showLikeState(boolean isSuccess, PublishResult result, ViewHolder holder, Object object) {
        FreshItem item = null;
        if (object instanceof FreshItem) {
            item = (FreshItem) object;
        }
        if (item == null) {
            return;
        }
        item.setLiking(false);
        if (!isSuccess) {
            return;
        }

        item.isLike = !item.isLike;
        // A nonzero score from the result queues a coin toast.
        if (result != null && result.getScore() != 0) {
            TodayCoinToast.enqueueTodayCoin(context, result.getScore(), UIUtils.getString(R.string.do_like_gold));
        }
        if (item.isLike()) {
            // likeNum changes before the list update so the list views receive the new count.
            item.likeNum++;
            addSelfToLikeList(holder, item, R.id.like_list);
        } else {
            item.likeNum--;
            removeSelfFromLikeList(holder, item, R.id.like_list);
        }
        bindLikeState(holder, item, true);
    }

    @Override
    public void toast(String msg) {
        // Shows a short toast on the hosting activity.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int msg) {

    }

    @Override
    public void alertSuccess(String msg) {
        // Shows the success style through ToastUtils on the hosting activity.
        ToastUtils.showSuccess(context, msg);
    }

    @Override
    public void alertSuccess(int msg) {

    }

    @Override
    public void alertWarn(String msg) {
        // Shows the warning style through ToastUtils on the hosting activity.
        ToastUtils.showWarning(context, msg);

    }

    @Override
    public void alertWarn(int msg) {
        // Resolves the string resource through context, then shows it in the warning style.
        ToastUtils.showWarning(context, context.getString(msg));
    }

    /**
     * isAnim is true only after a user action, through showLikeState. Binding paths pass false so
     * a row scrolled back into view shows its state without replaying the animation. Top posts
     * show the like count and others the 已赞 or 赞 label. The icon and text take one color when
     * liked and another when not.
     */
    protected void bindLikeState(ViewHolder holder, FreshItem item, boolean isAnim) {
        LikeView likeView = (LikeView) holder.getView(R.id.lv);
        ImageView iv = (ImageView) holder.getView(R.id.praise_iv);
        TextView tv = (TextView) holder.getView(R.id.praise_tv);

        if (item.isLike()) {
            if (isAnim) {
                likeView.setChecked(true);
            } else {
                likeView.setCheckedWithoutAnimator(true);
            }
            iv.setColorFilter(Color.parseColor("#52C7CA"));
            tv.setTextColor(Color.parseColor("#52C7CA"));

            if (item.isFreshTop()) {
                tv.setText(String.format(Locale.CHINA, "%d", item.likeNum));
            } else {
                tv.setText("已赞");
            }
        } else {
            if (isAnim) {
                likeView.setChecked(false);
            } else {
                likeView.setCheckedWithoutAnimator(false);
            }
            iv.setColorFilter(Color.parseColor("#cccccc"));
            tv.setTextColor(Color.parseColor("#cccccc"));

            if (item.isFreshTop()) {
                tv.setText(String.format(Locale.CHINA, "%d", item.likeNum));
            } else {
                tv.setText("赞");
            }
        }
    }

    /**
     * Reward button state, with no animation. Top posts show rewardNum and others the 已赏 or 今币打赏
     * label, with one color for rewarded and another for not rewarded.
     */
    protected void bindRewardState(ViewHolder holder, FreshItem item) {
        ImageView iv = (ImageView) holder.getView(R.id.reward_iv);
        TextView tv = (TextView) holder.getView(R.id.reward_tv);
        if (item.isReward) {
            iv.setColorFilter(Color.parseColor("#52C7CA"));
            tv.setTextColor(Color.parseColor("#52C7CA"));

            if (item.isFreshTop()) {
                tv.setText(String.valueOf(item.rewardNum));
            } else {
                tv.setText("已赏");
            }
        } else {
            iv.setColorFilter(Color.parseColor("#cccccc"));
            tv.setTextColor(Color.parseColor("#cccccc"));

            if (item.isFreshTop()) {
                tv.setText(String.valueOf(item.rewardNum));
            } else {
                tv.setText("今币打赏");
            }
        }
    }

    /**
     * Prepends a RewardUser built from userInfo, creating the list when it is null or empty. The
     * list is stored back on the item so later binds include the entry.
     */
    protected void addSelfToRewardList(ViewHolder holder, FreshItem item, int listViewId) {
        RewardUser rewardUser = new RewardUser();
        rewardUser.setId(userInfo.id);
        rewardUser.setName(userInfo.name);
        rewardUser.setImg(userInfo.img);
        rewardUser.setBackgroundImg(userInfo.backgroundImg);
        rewardUser.setGender(userInfo.gender);
        rewardUser.setUserRole(userInfo.userRole);

        List<RewardUser> list = item.rewardUsers;
        RewardListView rewardListView = (RewardListView) holder.getView(listViewId);
        if (CollectionUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        // Index 0 puts the current user first in the list.
        list.add(0, rewardUser);
        item.rewardUsers = list;
        rewardListView.setDatas(list, item.rewardNum);

        // After the add the list has at least one entry, so the list, bubble and divider are
        // shown.
        if (!CollectionUtils.isEmpty(list)) {
            rewardListView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
            holder.setVisible(R.id.reward_line, true);
        }
    }

    /**
     * Like-list counterpart of addSelfToRewardList. It builds a LikeUser from userInfo, prepends
     * it, stores the list on the item and shows the like row and bubble.
     */
    protected void addSelfToLikeList(ViewHolder holder, FreshItem item, int listViewId) {
        LikeUser likeUser = new LikeUser();
        likeUser.id = userInfo.id;
        likeUser.name = userInfo.name;
        likeUser.img = userInfo.img;
        likeUser.backgroundImg = userInfo.backgroundImg;
        likeUser.gender = userInfo.gender;
        likeUser.userRole = userInfo.userRole;

        List<LikeUser> list = item.likeUsers;
        PraiseListView praiseListView = (PraiseListView) holder.getView(listViewId);

        if (CollectionUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        list.add(0, likeUser);
        item.likeUsers = list;
        // Top posts bind through setTopDatas and others through setDatas, matching how bindTopItem
        // and bindNormalItem fill this view.
        if (item.isFreshTop()) {
            praiseListView.setTopDatas(list, item.likeNum);
        } else {
            praiseListView.setDatas(list, item.likeNum);
        }

        if (!CollectionUtils.isEmpty(list)) {
            praiseListView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
            holder.setVisible(R.id.praise_line, true);
        }
    }

    /**
     * Removes the current user's entry and rebinds with likeNum, which showLikeState has already
     * decremented.
     */
    protected void removeSelfFromLikeList(ViewHolder holder, FreshItem item, int listViewId) {
        List<LikeUser> likeUsers = item.likeUsers;
        PraiseListView praiseListView = (PraiseListView) holder.getView(listViewId);
        if (CollectionUtils.isEmpty(likeUsers)) {
            // A null or empty list just hides the view and leaves the bubble as it is.
            praiseListView.setVisibility(View.GONE);
        } else {
            // Only the first entry with the user's id is removed. The break ends the for-each
            // right after the removal, which keeps its iterator from throwing
            // ConcurrentModificationException.
            for (LikeUser user : likeUsers) {
                if (userInfo.id.equals(user.id)) {
                    likeUsers.remove(user);
                    break;
                }
            }
            if (item.isFreshTop()) {
                praiseListView.setTopDatas(likeUsers, item.likeNum);
            } else {
                praiseListView.setDatas(likeUsers, item.likeNum);
            }
            // An emptied list hides the like row. The bubble hides too, but only when there are no
            // comments and no rewards either.
            if (CollectionUtils.isEmpty(likeUsers)) {
                holder.setVisible(R.id.praise_line, false);
                holder.setVisible(R.id.like_list, false);
                if (item.commentNum == 0 && item.rewardNum == 0) {
                    holder.setVisible(R.id.triangle, false);
                    holder.setVisible(R.id.circle_bg, false);
                }
            }
        }
    }

    /**
     * Opens the comment input for the post. Vote posts get only comment_type PK. Other posts get
     * media_id when the author is a media account the current user manages, a hint, and hostType
     * information for CONSULT references or fresh otherwise.
     */
    protected void openCommentDialog(final ViewHolder holder, final FreshItem item) {
        Intent intent = new Intent(context, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", false);
        intent.putExtra("fresh_id", item.freshId);
        if (item.isNeedVote()) {
            intent.putExtra("comment_type", "PK");
        } else {
            UserComplete userComplete = item.user;
            if (userComplete != null && userComplete.isMedia() &&
                    SystemManager.getInstance().isMediaManager(userComplete.getId())) {
                intent.putExtra("media_id", userComplete.getId());
            }
            intent.putExtra("hint", "发评论");
            FreshResource reference = item.reference;
            if (reference != null && "CONSULT".equals(reference.resourceType)) {
                intent.putExtra("hostType", "information");
            } else {
                intent.putExtra("hostType", "fresh");
            }
        }
        // The callback is handed to CommentDialogActivity through a static setter before the
        // activity starts, so it is already in place when the dialog reports a new comment.
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String id, String imgUrl, String content) {
                if ("同学圈/校内".equalsIgnoreCase(getWhere())) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("评论").toCircleJsonObject());
                } else if ("同学圈/推荐".equalsIgnoreCase(getWhere())) {
                    ShenCeHelper.track(ShenCeEvent.CLICK_CIRCLE.getActionName(), new ClickCircleEventProperty("评论").toRecommendJsonObject());
                }
                // commentNum rises by one locally, and top posts also rewrite both counters
                // directly. Vote posts then post a PkCommentEvent with the new comment's id, image
                // and content. Other posts refetch the list through reloadComments.
                item.commentNum++;

                if (item.isFreshTop()) {
                    holder.setText(R.id.comment_tv, String.valueOf(item.commentNum));
                    holder.setText(R.id.find_all_comment, String.format(Locale.CHINA, "查看全部评论 (%d)", item.commentNum));
                }

                if (item.isNeedVote()) {
                    PkCommentEvent event = new PkCommentEvent();
                    event.id = id;
                    event.imgUrl = imgUrl;
                    event.content = content;
                    event.pkUid = item.getPkUid();
                    EventBus.getDefault().post(event);
                } else {
                    reloadComments(holder, item);
                }
            }
        });

        context.startActivity(intent);
    }

    protected void openReplyDialog(final ViewHolder holder, final FreshItem item, final Comment comment,
                                   final int listViewId) {
        // Opens the reply input for a comment. The fresh_id extra carries the comment's id, not
        // the post's.
        Intent intent = new Intent(context, CommentDialogActivity.class);
        intent.putExtra("isCommentReply", true);
        intent.putExtra("fresh_id", comment.getId());
        // The hint names the commenter, so comment.commenter must be non-null. The tap path checks
        // this before reaching here.
        String name = comment.commenter.getDisplayName();
        intent.putExtra("hint", "回复" + name + ": ");
        if (item.isNeedVote()) {
            intent.putExtra("comment_type", "PK");
        } else {
            UserComplete userComplete = item.user;
            if (userComplete != null && userComplete.isMedia() &&
                    SystemManager.getInstance().isMediaManager(userComplete.getId())) {
                intent.putExtra("media_id", userComplete.getId());
            }
            FreshResource reference = item.reference;
            if (reference != null && "CONSULT".equals(reference.resourceType)) {
                intent.putExtra("hostType", "information");
            } else {
                intent.putExtra("hostType", "fresh");
            }
        }
        CommentDialogActivity.setOnActivityResult(new CommentDialogActivity.OnActivityResult() {
            @Override
            public void setCommentBackResult(String id, String imgUrl, String content) {
                // The result is handled as in openCommentDialog, but no tracking event is sent for
                // replies.
                item.commentNum++;

                if (item.isFreshTop()) {
                    holder.setText(R.id.comment_tv, String.valueOf(item.commentNum));
                    holder.setText(R.id.find_all_comment, String.format(Locale.CHINA, "查看全部评论 (%d)", item.commentNum));
                }
                if (item.isNeedVote()) {
                    PkCommentEvent event = new PkCommentEvent();
                    event.id = id;
                    event.imgUrl = imgUrl;
                    event.content = content;
                    event.pkUid = item.getPkUid();
                    EventBus.getDefault().post(event);
                } else {
                    reloadComments(holder, item);
                }
            }
        });

        context.startActivity(intent);
    }

    protected void deleteComment(final ViewHolder holder, final Comment comment,
                                 final FreshItem item, final int listViewId) {
        // Vote posts delete through the vote API. On success they post a PkCommentEvent carrying
        // only pkUid, and the list refresh is left to its subscribers.
        if (item.isNeedVote()) {
            ApiManager.getInstance().makeRequest(
                    BasePresenter.mBaseVoteApi.deleteComment(comment.getId()),
                    new ApiObserver<Object>() {
                        @Override
                        public void onNextDo(Object o) {
                            PkCommentEvent event = new PkCommentEvent();
                            event.pkUid = item.getPkUid();
                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // After the base observer's error handling, the parsed message shows
                            // as a warning.
                            alertWarn(getApiErrorMsg(e));
                        }
                    }
            );
        } else {
            // Other posts delete through BizProtocol on the long pool.
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    String content = bizProtocol.deleteComment(comment.getId());
                    // Success is judged by the response text containing the comment id. An empty
                    // or non-matching response changes nothing locally.
                    if (!TextUtils.isEmpty(content) && content.contains(comment.getId())) {
                        // The count change and the text update are both posted to the main
                        // thread.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                item.commentNum--;
                                if (item.isFreshTop()) {
                                    holder.setText(R.id.comment_tv, String.valueOf(item.commentNum));
                                    holder.setText(R.id.find_all_comment, String.format(Locale.CHINA, "查看全部评论 (%d)", item.commentNum));
                                }
                            }
                        });
                        // This is called from the worker thread. reloadComments queues its own
                        // fetch, so the count update posted above is queued before the reload even
                        // starts.
                        reloadComments(holder, item);
                    }
                }
            });
        }
    }

    /**
     * Refetches comments by freshId on the long pool. Then, on the main thread, it replaces
     * item.comments and reruns bindTopItem or bindNormalItem, which rebuilds counts, lists and the
     * view-all link.
     */
    protected void reloadComments(final ViewHolder holder, final FreshItem item) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<Comment> comments = bizProtocol.getCommentListNew(item.freshId);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        item.comments = comments;
                        if (item.isFreshTop()) {
                            bindTopItem(holder, item);
                        } else {
                            bindNormalItem(holder, item);
                        }
                    }
                });
            }
        });
    }

    /**
     * Set this before binding. Rows bound earlier keep the creator mark and name width they
     * already have.
     */
    public void setTalkUserId(String talkUserId) {
        this.talkUserId = talkUserId;
    }
}
