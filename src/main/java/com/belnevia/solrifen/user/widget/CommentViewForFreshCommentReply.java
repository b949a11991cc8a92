/*
 * Renders one fresh-news comment reply as a single row of text. setBean stores the comment, the
 * expand flag and the talk user id, then notifyDataSetChanged clears the layout and adds a newly
 * inflated row built by getView. getView builds one spannable line: "回复" plus a clickable
 * commentee name, an optional owner badge image, ": ", the escaped content and an image marker. It
 * then puts a HighlightMovementMethod and click and long-click forwarding on the inner text view.
 * Link and highlight colors come from the PraiseListView styleable read in initAttrs.
 */
package com.belnevia.solrifen.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.spannable.ExpandTextViewForFreshCommentItem;
import com.belnevia.solrifen.spannable.MovementCanTranslateInterface;

import unnamed.UrlRouter;
import unnamed.HighlightMovementMethod;
import unnamed.ColorClickableSpan;
import unnamed.ConsultRouter;
import unnamed.ContentEscaper;

/**
 * 新鲜事评论列表
 */
public class CommentViewForFreshCommentReply extends LinearLayout implements MovementCanTranslateInterface {

    /**
     * Created anew on each getView call, so setMovementCanTranslate changes only the one used by
     * the last built row; it is null until a row exists.
     */
    private HighlightMovementMethod mCircleMovementMethod;

    private ExpandTextViewForFreshCommentItem mCommentTv;
    /**
     * itemColor colors the commentee name link; itemSelectorColor is passed as both
     * HighlightMovementMethod arguments.
     */
    private int itemColor;
    private int itemSelectorColor;
    private LayoutInflater layoutInflater;
    private Comment bean;
    /**
     * Read when the name link is clicked, to choose which router opens.
     */
    private boolean isExpand;
    /**
     * Compared with the commentee id to decide whether the owner badge is drawn.
     */
    private String talkUserId;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * initAttrs is not called here, so both colors keep their default int value of 0.
     */
    public CommentViewForFreshCommentReply(Context context) {
        super(context);
    }

    public CommentViewForFreshCommentReply(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentViewForFreshCommentReply(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Every call rebuilds the row at once, even if the same bean is passed again.
     */
    public void setBean(Comment bean, boolean isExpand, String talkUserId) {
        this.isExpand = isExpand;
        this.bean = bean;
        this.talkUserId = talkUserId;
        notifyDataSetChanged();
    }

    protected void initAttrs(AttributeSet attrs) {
        // Styleable indices 0 and 1 are read as the item color and the selector color, falling
        // back to the praise default colors when attrs does not set them; recycle in finally
        // releases the array even if a read throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = a.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = a.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            a.recycle();
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public interface OnItemLongClickListener {
        void onItemLongClick();
    }

    /**
     * 根据数据绘制界面，由setBean调用
     */
    public void notifyDataSetChanged() {
        // Old row removed first so repeated calls never stack rows; a null bean leaves the layout
        // empty.
        removeAllViews();

        if (null == bean) {
            return;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View itemView = getView();
        if (null != itemView) {
            addView(itemView, params);
        } else {
            throw new NullPointerException("listview item layout is null, please check getView()...");
        }
    }


    private View getView() {
        if (null == layoutInflater) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated with no parent, so the MATCH_PARENT/WRAP_CONTENT params given to addView decide
        // its size.
        View convertView = layoutInflater.inflate(R.layout.layout_item_comment_for_fresh_comment_reply, null, false);
        mCommentTv = (ExpandTextViewForFreshCommentItem) convertView.findViewById(R.id.comment_asked_today);
        mCircleMovementMethod = new HighlightMovementMethod(itemSelectorColor, itemSelectorColor);
        // Defaults to an empty string, so the equals call below is never made on null.
        String loginUserId = CacheFactory.loadSpCache("user_id", String.class, "");
        if (null != bean) {

            String commenterUserId = "", commenterUserName = "", commenterUserRole = "";
            if (bean.commentee != null) {
                commenterUserId = bean.commentee.getId();
                // When the commentee is the logged-in user, the name shown is "我" instead of the
                // display name.
                commenterUserName = loginUserId.equals(commenterUserId) ? "我" : bean.commentee.getDisplayName();
                commenterUserRole = bean.commentee.userRole;
            }
            SpannableStringBuilder sp = new SpannableStringBuilder();
            // With no commentee the name stays empty, so neither "回复" nor a link is added and the
            // line starts with ": ".
            if (!TextUtils.isEmpty(commenterUserName)) {
                sp.append("回复");
                sp.append(setClickableSpan(commenterUserName, commenterUserId, commenterUserRole));
            }
            // Badge only when a talk user id is given and equals the commentee id; an empty
            // commentee id never matches a non-empty talkUserId.
            if (!TextUtils.isEmpty(talkUserId) && TextUtils.equals(commenterUserId, talkUserId)) {
                // 圈主文字替换为圈主图标
                sp.append("圈主");
                Drawable d = UIUtils.getContext().getResources().getDrawable(R.drawable.circle_author);
                d.setBounds(0, 0, 84, 48);
                // The span covers the last two characters, the "圈主" just appended, so they draw as
                // the 84x48 px drawable; e.g. "回复Bob" has length 5, becomes 7, and the span runs
                // from 5 to 7.
                sp.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), sp.length() - 2, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sp.append(": ");
            SpannableString str = ContentEscaper.escape(bean.getContent());
            // Marker appended only when the comment carries an image URL.
            String view = TextUtils.isEmpty(bean.getImgUrl()) ? "" : "[图片]";
            mCommentTv.setText(sp.append(str).append(view), false);
            TextView textView = mCommentTv.getContentTextView();
            if (textView != null) {
                textView.setMovementMethod(mCircleMovementMethod);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item click is forwarded only while the movement method reports idle;
                        // otherwise the tap is dropped here.
                        if (mCircleMovementMethod.isIdle() && CommentViewForFreshCommentReply.this.onItemClickListener != null) {
                            onItemClickListener.onItemClick();
                        }
                    }
                });
                textView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != mOnItemLongClickListener) {
                            mOnItemLongClickListener.onItemLongClick();
                        }
                        // Returns true even with no listener, so the long press is always
                        // consumed.
                        return true;
                    }
                });
            }
        }


        return convertView;
    }

    @NonNull
    private SpannableString setClickableSpan(String commenterUserName, final String commenterUserId, final String commenterUserRole) {
        final SpannableString str = new SpannableString(commenterUserName);
        // One clickable span over the whole name, in itemColor.
        str.setSpan(new ColorClickableSpan(itemColor) {
            @Override
            public void onClick(View widget) {
                // Expanded mode opens the expand home page with type 2; otherwise the user page
                // opens with the commentee's role.
                if (isExpand) {
                    UrlRouter.openExpandHomeWithType(getContext(), commenterUserId, 2);
                } else {
                    ConsultRouter.openUserPage(getContext(), commenterUserId, commenterUserRole);
                }
            }
        }, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    @Override
    public void setMovementCanTranslate(boolean isCanTranslate) {
        if (mCircleMovementMethod != null) {
            // Does nothing before the first row is built.
            mCircleMovementMethod.setClearBackgroundOnUp(isCanTranslate);
        }

    }

    @Override
    public void accordTranslateTvBg() {

        if (null != mCommentTv) {
            // Fully transparent background on the comment view.
            mCommentTv.setBackgroundColor(Color.parseColor("#00000000"));
        }

    }
}
