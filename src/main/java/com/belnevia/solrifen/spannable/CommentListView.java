/*
 * Renders a list of Comment objects as child views of this LinearLayout, rebuilding every child
 * from scratch on each data change. setDatas stores the list and picks one of two rebuild paths:
 * notifyDataSetChanged builds one-line spannable rows with clickable user names and optional owner
 * badges, while notifyDataSetChangedForAskedToday inflates richer answer cards and may append a
 * placeholder view. Each rebuild creates one HighlightMovementMethod that all its rows share, and
 * the row click callbacks fire only while it reports idle. The isExpand flag, set by the
 * one-argument setDatas, changes both which name is shown and where a name tap navigates.
 */
package com.belnevia.solrifen.spannable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.user.widget.CommentView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.UrlRouter;
import unnamed.HighlightMovementMethod;
import unnamed.ColorClickableSpan;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.ImageLoaderOptions;
import unnamed.ContentEscaper;
import unnamed.TextImageLoader;

public class CommentListView extends LinearLayout implements MovementCanTranslateInterface {

    /**
     * Receives the index into mDatas of a tapped row; only rows built by getCommentView consult
     * it, the asked-today cards do not.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private LayoutInflater layoutInflater;
    /**
     * Recreated on each rebuild and shared by every row TextView of that rebuild;
     * notifyDataSetChanged skips creating it for an empty list, so it can be null or left over
     * from an earlier rebuild.
     */
    private HighlightMovementMethod mCircleMovementMethod;
    /**
     * Name span color and highlight color, read from theme attributes in initAttrs.
     */
    private int itemColor;
    private int itemSelectorColor;
    private boolean isAskedToday;
    /**
     * Set to true by the one-argument setDatas and never cleared in this class; when true, names
     * show the alias and name taps open the home page.
     */
    private boolean isExpand;
    private List<Comment> mDatas;

    /**
     * Id of the user whose names get the owner badge; empty means no badge is drawn.
     */
    private String talkUserId = "";

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public List<Comment> getDatas() {
        return mDatas;
    }

    /**
     * Takes the list with null replaced by an empty one, switches on expanded mode, and always
     * rebuilds through the plain comment path.
     */
    public void setDatas(List<Comment> datas) {
        isExpand = true;
        mDatas = datas == null ? new ArrayList<Comment>() : datas;
        notifyDataSetChanged();
    }

    /**
     * Leaves isExpand untouched, so a view earlier given the one-argument setDatas keeps expanded
     * behavior. A null talkUserId is tolerated because the badge checks use TextUtils.isEmpty.
     */
    public void setDatas(List<Comment> datas, boolean isAskedToday, String talkUserId) {
        this.isAskedToday = isAskedToday;
        mDatas = datas == null ? new ArrayList<Comment>() : datas;
        this.talkUserId = talkUserId;
        if (isAskedToday) {
            notifyDataSetChangedForAskedToday();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Reads the first two entries of the PraiseListView styleable by index, falling back to the
     * default color resources; recycle sits in finally so the TypedArray is released even if
     * reading throws.
     */
    protected void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = a.getColor(0,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = a.getColor(1,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            a.recycle();
        }
    }

    /**
     * Replaces every child. A null or empty list yields only the placeholder view. Otherwise one
     * card per comment is added, and the placeholder follows them when the first comment is not
     * flagged as asked today; three comments with an unflagged first give four children, the
     * placeholder at index 3.
     */
    public void notifyDataSetChangedForAskedToday() {
        removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCircleMovementMethod = new HighlightMovementMethod(itemSelectorColor, itemSelectorColor);
        if (CollectionUtils.isEmpty(mDatas)) {
            addView(getDefaultView(), 0 , layoutParams);
        } else {
            for (int i = 0; i < mDatas.size(); i++) {
                View view = getAskedTodayView(i);
                if (view != null) {
                    addView(view, i, layoutParams);
                } else {
                    throw new NullPointerException("listview item layout is null, please check getCommentView()...");
                }
            }
            // mDatas is non-empty here, so index 0 exists; only the first entry decides the
            // trailing placeholder.
            Comment comment = mDatas.get(0);
            if (comment != null && !comment.isAskedToday()) {
                addView(getDefaultView(), mDatas.size() , layoutParams);
            }
        }
    }

    /**
     * 默认的空布局
     */
    private View getDefaultView() {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated without a parent; the layout params come from the caller's addView.
        return layoutInflater.inflate(R.layout.layout_answer_question_item, null, false);
    }

    /**
     * 获取今日问答的视图
     */
    private View getAskedTodayView(final int position) {

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View contentView = layoutInflater.inflate(R.layout.layout_best_answer_item, null, false);
        ImageView userIconIv = (ImageView) contentView.findViewById(R.id.best_answer_user_icon);
        ImageView backgroundIv = (ImageView) contentView.findViewById(R.id.best_answer_bg);
        TextView userNameTv = (TextView)contentView.findViewById(R.id.best_answer_user_name);
        TextView rewardCoinsTv = (TextView) contentView.findViewById(R.id.best_answer_reward_coin);
        LinearLayout praiseLl = (LinearLayout) contentView.findViewById(R.id.best_answer_praise_ll);
        ImageView praiseIconIv = (ImageView) contentView.findViewById(R.id.praise_iv_best_answer);
        TextView praiseNumTv = (TextView) contentView.findViewById(R.id.praise_tv_best_answer);
        CommentView commentView = (CommentView) contentView.findViewById(R.id.best_answer_content);

        // A null entry still yields the bare inflated card with nothing bound.
        final Comment commentaryInfo = mDatas.get(position);
        if (commentaryInfo != null) {
            final UserSimple userSimple = commentaryInfo.commenter;
            if (userSimple != null) {
                ImageHelper.loadAvatar(userSimple.getImg(), userIconIv, userSimple.userRole);
                // Compares the session user id with the commenter so the viewer sees the self
                // label instead of their own name.
                if (TextUtils.equals(SystemManager.getInstance().getUserId(), userSimple.getUserId())) {
                    userNameTv.setText("我");
                } else {
                    userNameTv.setText(userSimple.getDisplayName());
                }
                if (commentaryInfo.isAskedToday()) {
                    // 如果是热门回答 显示 恭喜获得**学币 字样
                    rewardCoinsTv.setVisibility(View.VISIBLE);
                    praiseLl.setVisibility(View.GONE);
                    // Fills the get_how_much format string with the comment's reward coin amount.
                    rewardCoinsTv.setText(String.format(UIUtils.getString(R.string.get_how_much), commentaryInfo.getRewardCoin()));
                    backgroundIv.setVisibility(View.VISIBLE);
                } else {
                    // 非热门回答 显示点赞图标，点赞数量
                    rewardCoinsTv.setVisibility(View.GONE);
                    praiseLl.setVisibility(View.VISIBLE);
                    backgroundIv.setVisibility(View.GONE);
                    // Liked and unliked states differ only in tint, text color and the label
                    // placed before likeNum.
                    if (commentaryInfo.isLiked) {
                        praiseIconIv.setColorFilter(Color.parseColor("#52C7CA"));
                        praiseNumTv.setTextColor(Color.parseColor("#52C7CA"));
                        praiseNumTv.setText("已赞  " + commentaryInfo.likeNum);
                    } else {
                        praiseIconIv.setColorFilter(Color.parseColor("#cccccc"));
                        praiseNumTv.setTextColor(Color.parseColor("#cccccc"));
                        praiseNumTv.setText("赞  " + commentaryInfo.likeNum);
                    }
                }
                // Avatar and name both open the same user info screen with the commenter's id and
                // role.
                userIconIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConsultRouter.showUserInfo(getContext(), userSimple.id, userSimple.userRole);
                    }
                });
                userNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConsultRouter.showUserInfo(getContext(), userSimple.id, userSimple.userRole);
                    }
                });
            }
            // The content view is bound even when the commenter is null.
            commentView.setBean(commentaryInfo);
        }
        return contentView;
    }

    /**
     * Replaces every child with one row per comment; a null or empty list leaves no children and
     * keeps the previous movement method.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCircleMovementMethod = new HighlightMovementMethod(itemSelectorColor, itemSelectorColor);

        for (int i = 0; i < mDatas.size(); i++) {
            View view = getCommentView(i);
            if (view != null) {
                addView(view, i, layoutParams);
            } else {
                throw new NullPointerException("listview item layout is null, please check getCommentView()...");
            }
        }
    }

    private View getCommentView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View view = layoutInflater.inflate(R.layout.item_comment, null, false);
        final TextView commentTv = (TextView) view.findViewById(R.id.commentTv);

        // The current user id comes from the cached preference, defaulting to empty, so self
        // detection here uses a different source than the asked-today cards.
        final String userId = CacheFactory.loadSpCache("user_id", String.class, "");

        Comment bean = mDatas.get(position);
        if (bean != null) {
            String commenterUserId = "";
            String commenterUserName = "";
            String commenterUserRole = "";
            // A missing commenter leaves id, name and role empty, giving a zero-length name span.
            if (bean.commenter != null) {
                commenterUserId = bean.commenter.getId();
                if (userId.equals(commenterUserId)) {
                    commenterUserName = "我";
                } else {
                    // Expanded mode shows the raw alias; otherwise the display name.
                    if (isExpand) {
                        commenterUserName = bean.commenter.alias;
                    } else {
                        commenterUserName = bean.commenter.getDisplayName();
                    }
                }
                commenterUserRole = bean.commenter.userRole;
            }

            String commenteeUserId = "";
            String commenteeUserName = "";
            String commenteeUserRole = "";
            if (bean.commentee != null) {
                commenteeUserId = bean.commentee.getId();
                if (userId.equals(commenteeUserId)) {
                    commenteeUserName = "我";
                } else {
                    commenteeUserName = bean.commentee.getDisplayName();
                }
                commenteeUserRole = bean.commentee.userRole;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Assembles text such as "A 回复 B: text": commenter span, optional owner badge,
            // optional reply part, a second optional badge, the separator, then the escaped
            // content.
            builder.append(setClickableSpan(commenterUserName == null ? "" : commenterUserName, commenterUserId, commenterUserRole));

            if (!TextUtils.isEmpty(talkUserId) && TextUtils.equals(commenterUserId, talkUserId)) {
                // The two appended characters are at once covered by an 84x48 ImageSpan of the
                // author drawable: if the builder held 5 chars before, it now holds 7 and the span
                // covers 5 to 7, so the drawable is drawn in place of that text.
                builder.append("圈主");
                Drawable talker = UIUtils.getContext().getResources().getDrawable(R.drawable.circle_author);
                talker.setBounds(0, 0, 84, 48);
                builder.setSpan(new ImageSpan(talker, ImageSpan.ALIGN_BOTTOM), builder.length() - 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The reply part is skipped when there is no commentee or its name is null or empty.
            if (!TextUtils.isEmpty(commenteeUserName)) {
                //replace with locale string
                builder.append(" 回复 ");
                builder.append(setClickableSpan(commenteeUserName, commenteeUserId, commenteeUserRole));
            }

            // Same badge as above, but matched on the commentee id and placed after the
            // commentee's name.
            if (!TextUtils.isEmpty(talkUserId) && TextUtils.equals(commenteeUserId, talkUserId)) {
                builder.append("圈主");
                Drawable talker = UIUtils.getContext().getResources().getDrawable(R.drawable.circle_author);
                talker.setBounds(0, 0, 84, 48);
                builder.setSpan(new ImageSpan(talker, ImageSpan.ALIGN_BOTTOM), builder.length() - 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            builder.append(": ");
            builder.append(ContentEscaper.escape(bean.getContent()));
            // A comment with an image only gets a text marker; the image itself is not shown in
            // this row.
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                // TODO: replace with string locale
                builder.append("[图片]");
            }
            commentTv.setText(builder);

            // Runs after setText so it works on the final spannable text.
            TextImageLoader.with(commentTv)
                    .options(ImageLoaderOptions.create(getContext(), true))
                    .load();

            // All rows from one rebuild share this instance, which also handles taps on the name
            // spans.
            commentTv.setMovementMethod(mCircleMovementMethod);

            commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row clicks fire only while the movement method reports idle, keeping them
                    // apart from the name span taps it handles.
                    if (mCircleMovementMethod.isIdle() && onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            commentTv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // When idle the long press is consumed even with no listener; otherwise
                    // returning false lets the event go on.
                    if (mCircleMovementMethod.isIdle()) {
                        if (onItemLongClickListener != null) {
                            onItemLongClickListener.onItemLongClick(position, commentTv, CommentListView.this);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        return view;
    }

    @NonNull
    private SpannableString setClickableSpan(final String userName, final String userId, final String userRole) {
        // Wraps the whole name in one clickable span colored with itemColor; isExpand is read at
        // tap time, not when the span is built.
        SpannableString ss = new SpannableString(userName);
        ss.setSpan(new ColorClickableSpan(itemColor) {
            @Override
            public void onClick(View widget) {
                if (isExpand) {
                    // 展开模式下打开用户页面
                    UrlRouter.openUserHomePage(getContext(), userId);
                } else {
                    // 显示用户信息
                    ConsultRouter.showUserInfo(getContext(), userId, userRole);
                }
            }
        }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void setMovementCanTranslate(boolean isCanTanslate) {
        // Only the movement method from the latest rebuild is affected, and nothing happens before
        // one exists.
        if (mCircleMovementMethod != null) {
            mCircleMovementMethod.setClearBackgroundOnUp(isCanTanslate);
        }
    }

    @Override
    public void accordTranslateTvBg() {

    }

    /**
     * position is the index into the list given to setDatas.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        /**
         * clickView is the row's comment TextView, passed with this list so the receiver can act
         * on the pressed row.
         */
        void onItemLongClick(int position, View clickView, CommentListView commentListView);
    }
}
