/*
 * Shows one comment reply as a single row inside a LinearLayout. setBean stores the Comment and
 * calls notifyDataSetChanged, which removes the old row and adds a fresh one built by getView.
 * getView composes an optional reply prefix with a clickable name, the escaped content and a
 * picture marker. It also routes the row's tap and long press to the listeners held by this view.
 * The text view and movement method kept in fields belong to the newest row, and the two
 * MovementCanTranslateInterface calls act only on them.
 */
package com.belnevia.solrifen.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.spannable.MovementCanTranslateInterface;

import unnamed.ColorClickableSpan;
import unnamed.ConsultRouter;
import unnamed.ContentEscaper;
import unnamed.HighlightMovementMethod;
import unnamed.SelectorStyle;
import unnamed.ViewTinter;

/**
 * 最新评论回复布局
 */
public class CommentView extends LinearLayout implements MovementCanTranslateInterface {

    private TextView mCommentTv;
    /**
     * Read in initAttrs: itemColor colors the clickable name, and itemSelectorColor is passed to
     * the movement method.
     */
    private int itemColor, itemSelectorColor;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private HighlightMovementMethod mCircleMovementMethod;
    private LayoutInflater layoutInflater;

    private Comment bean;
    public interface OnItemClickListener {
        void onItemClick();
    }
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Skips initAttrs, so both item colors stay 0.
     */
    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }


    public void setBean(Comment bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Reads indexes 0 and 1 of the PraiseListView styleable and falls back to the two default
     * color resources. The TypedArray is recycled in finally, so it is released even if a lookup
     * throws.
     */
    protected void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = a.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = a.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            a.recycle();
        }

    }



    /**
     * Clears existing children first, so a null bean leaves the view empty instead of showing the
     * previous comment.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        if (bean == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final View itemView = getView();
        if (itemView == null) {
            throw new NullPointerException("listview item layout is null, please check getView()...");
        }
        addView(itemView, params);
    }



    private View getView() {

        if(layoutInflater == null){
            layoutInflater = LayoutInflater.from(getContext());
        }

        final View itemView = layoutInflater.inflate(R.layout.layout_item_comment_asked_today, null, false);


        mCommentTv = (TextView) itemView.findViewById(R.id.comment_asked_today);


        // A new movement method is made for each row and replaces the field, so
        // setMovementCanTranslate affects only the latest row.
        mCircleMovementMethod = new HighlightMovementMethod(itemSelectorColor, itemSelectorColor);

        String itemId = CacheFactory.loadSpCache("user_id", String.class, "");

        if (bean == null)
            return itemView;

            // Example: with a cached user_id of "7" and a commentee id of "7", the text starts
            // 回复我：. With no commentee, or an empty display name, no prefix is added.
            String commenteeId = ""; String userName = "";String userRole = "";
            if(bean.commentee != null){
                commenteeId = bean.commentee.id;
                userName = itemId.equals(commenteeId) ? "我" : bean.commentee.getDisplayName();
                userRole = bean.commentee.userRole;
            }

            SpannableStringBuilder spannableStringBuilderReplyN = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(userName)) {
                spannableStringBuilderReplyN.append("回复");
                spannableStringBuilderReplyN.append(setClickableSpan(userName, commenteeId, userRole)).append("：");

            }

            SpannableString spannable = ContentEscaper.escape(bean.getContent());


            String userPic = "";

            // Any non-empty image URL appends the literal [图片] after the content.
            String hasPic = bean.getImgUrl();
            if(!TextUtils.isEmpty(hasPic)){
                userPic = "[图片]";
            }

            mCommentTv.setText(spannableStringBuilderReplyN.append(spannable).append(userPic));


            ViewTinter.of(mCommentTv).background(SelectorStyle.create(getContext(), true)).apply();
            mCommentTv.setMovementMethod(mCircleMovementMethod);
            // Listener fields are read at tap time, so listeners set after setBean still apply;
            // the tap is forwarded only while the movement method reports idle.
            mCommentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCircleMovementMethod.isIdle()) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick();
                        }
                    }
                }
            });

            // Returns true even without a listener, so the long press is consumed and does not
            // also trigger a click.
            mCommentTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick();
                    }
                    return true;
                }
            });


        return itemView;
    }

    /**
     * The span covers the whole name and opens ConsultRouter with the commentee id and role.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended ： outside the clickable range.
     */
    @NonNull
    private SpannableString setClickableSpan(final String name, final String uid, final String userRole) {
        SpannableString spanReplyName = new SpannableString(name);
        ColorClickableSpan clickableSpan = new ColorClickableSpan(itemColor) {
            @Override
            public void onClick(View widget) {
                ConsultRouter.open(CommentView.this.getContext(), uid, userRole);
            }
        };
        spanReplyName.setSpan(clickableSpan, 0, spanReplyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanReplyName;
    }



    @Override
    public void setMovementCanTranslate(boolean translate) {
        if (mCircleMovementMethod != null)
            mCircleMovementMethod.setClearBackgroundOnUp(translate);
    }

    @Override
    public void accordTranslateTvBg() {
        if (mCommentTv != null) {
            mCommentTv.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }
}
