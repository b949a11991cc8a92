/*
 * Renders one reply to a message as a single comment line inside a LinearLayout: a reply label,
 * the commentee's name, a colon, then the content. setBean stores the LeaveMsg and calls
 * notifyDataSetChanged, which clears the children and inflates a fresh row through getView. Each
 * rebuild replaces mCommentTv and mCircleMovementMethod, so the translate hooks act only on the
 * latest row. The commentee name becomes a colored clickable span that opens that user's page,
 * while taps and long presses on the text go to the registered item listeners. Colors come from
 * theme attributes read in the attribute-taking constructors.
 */
package com.belnevia.solrifen.user.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.plus.model.LeaveMsg;
import com.belnevia.solrifen.spannable.ExpandTextViewForFreshCommentItem;
import com.belnevia.solrifen.spannable.MovementCanTranslateInterface;

import unnamed.ColorClickableSpan;
import unnamed.ConsultRouter;
import unnamed.ContentEscaper;
import unnamed.HighlightMovementMethod;

public class LeaveMsgReplyView extends LinearLayout implements MovementCanTranslateInterface {
    /**
     * Message shown by the row; when null, the view is left with no children.
     */
    private LeaveMsg bean;
    private LayoutInflater layoutInflater;
    /**
     * Color of the clickable commentee-name span.
     */
    private int itemColor;
    /**
     * Passed as both constructor arguments of the movement method; falls back to the selector
     * color resource when the attribute is absent.
     */
    private int itemSelectorColor;
    private ExpandTextViewForFreshCommentItem mCommentTv;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Recreated on every rebuild and null until the first row is built, which is why the translate
     * hook checks for null.
     */
    private HighlightMovementMethod mCircleMovementMethod;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * The click handler reads this field at click time, so the listener can be set before or after
     * setBean.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(
            OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public LeaveMsgReplyView(Context context) {
        super(context);
    }

    public LeaveMsgReplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public LeaveMsgReplyView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    /**
     * Passing null clears the row; any non-null bean rebuilds it from scratch.
     */
    public void setBean(LeaveMsg bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    protected void initAttrs(AttributeSet attrs) {
        // 初始化自定义属性
        Resources.Theme theme = getContext().getTheme();
        // Reuses the PraiseListView styleable: index 0 feeds the name-span color and index 1 the
        // movement-method color, each falling back to a color resource.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            //noinspection deprecation
            itemColor = typedArray.getColor(0,
                    this.getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(1,
                    this.getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }
    }

    public void notifyDataSetChanged() {
        // The old row is removed first, so repeated calls never stack rows.
        removeAllViews();
        if (bean == null) return;
        // The row fills the parent's width and sizes its height to the text.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = getView();
        if (view == null) {
            throw new NullPointerException("listview item layout is null, please check getView()...");
        }
        addView(view, layoutParams);
    }

    private View getView() {
        View view;
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated without a parent; layout params are supplied later by addView in
        // notifyDataSetChanged.
        view = layoutInflater.inflate(R.layout.layout_item_comment_for_fresh_comment_reply, null, false);
        mCommentTv = (ExpandTextViewForFreshCommentItem) view.findViewById(R.id.comment_asked_today);
        //使用自定义的movementMethod
        mCircleMovementMethod = new HighlightMovementMethod(itemSelectorColor, itemSelectorColor);

        // The current user's id from the cached preferences; it is compared with the commentee id
        // to pick the label below.
        String selfUserId = CacheFactory.loadSpCache("user_id", String.class, "");
        if (bean != null) {
            String commenteeUserId = "";
            String commenteeUserName = "";
            String commenteeUserRole = "";
            if (bean.commentee != null) {
                commenteeUserId = bean.commentee.getId();
                // When the commentee is the current user, a fixed self label replaces the display
                // name.
                commenteeUserName = selfUserId
                        .equals(commenteeUserId) ? "我" : bean.commentee.getDisplayName();
                commenteeUserRole = bean.commentee.userRole;
            }
            //构建被评论人的视图
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // The prefix is added only when a name exists: for commentee "Ann" and content "hi",
            // the text is the reply label, then "Ann", a full-width colon and "hi". A missing
            // commentee or empty name leaves just "hi".
            if (!TextUtils.isEmpty(commenteeUserName)) {
                String str = "回复";
                SpannableString nickNameSpanStr = setClickableSpan(commenteeUserName, commenteeUserId, commenteeUserRole);
                builder.append(str).append(nickNameSpanStr).append("：");
            }
            // ContentEscaper turns the raw content into a Spannable, which is appended after the
            // prefix.
            SpannableString spanString = ContentEscaper.toSpannable(bean.content);
            mCommentTv.setText(builder.append(spanString), false);

            TextView textView = mCommentTv.getContentTextView();
            // The inner text view may be absent; the row then has no movement method and no
            // listeners.
            if (textView != null) {
                textView.setMovementMethod(mCircleMovementMethod);

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item click is forwarded only when the movement method reports idle;
                        // otherwise the tap is left to it.
                        if (mCircleMovementMethod.isIdle()) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick();
                            }
                        }
                    }
                });
                textView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnItemLongClickListener != null) {
                            mOnItemLongClickListener.onItemLongClick();
                        }
                        // Returning true consumes the long press, so Android does not also deliver
                        // a click after it.
                        return true;
                    }
                });
            }
        }
        return view;
    }

    @NonNull
    private SpannableString setClickableSpan(String text, final String id, final String role) {
        // The span covers the whole name, and EXCLUSIVE_EXCLUSIVE keeps text appended next to it,
        // such as the colon, out of the clickable range.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ColorClickableSpan(itemColor) {
            @Override
            public void onClick(View widget) {
                // id and role are captured when the span is built, so a click opens the page of
                // the commentee shown at that time.
                ConsultRouter.openUserPage(LeaveMsgReplyView.this.getContext(), id, role);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void setMovementCanTranslate(boolean canTranslate) {
        // A no-op before the first row is built; afterwards it affects only the current row's
        // movement method.
        if (mCircleMovementMethod != null) {
            mCircleMovementMethod.setClearBackgroundOnUp(canTranslate);
        }
    }

    @Override
    public void accordTranslateTvBg() {
        if (mCommentTv != null) {
            // Resets the comment view's background color; it does nothing before the first row
            // exists.
            mCommentTv.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public interface OnItemLongClickListener {
        void onItemLongClick();
    }
}
