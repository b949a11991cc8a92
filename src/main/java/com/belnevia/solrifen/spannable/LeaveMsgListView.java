/*
 * Shows a list of LeaveMsg comments as stacked rows, each an ExpandTextViewForFreshCommentItem,
 * and rebuilds every row from scratch when the data changes. A row reads as the commenter's name,
 * then optionally 回复 and the commentee's name, then the escaped message. The names are clickable
 * spans that open ConsultRouter, and the current user, matched against the cached user_id, is
 * shown as 我. Each rebuild creates one HighlightMovementMethod that all rows share; row click and
 * long-click act only while it reports idle. setMovementCanTranslate passes its flag on to that
 * shared method.
 */
package com.belnevia.solrifen.spannable;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.List;

import unnamed.HighlightMovementMethod;
import unnamed.ColorClickableSpan;
import unnamed.ConsultRouter;
import unnamed.ImageOptions;
import unnamed.ContentEscaper;
import unnamed.ImageLoader;

/**
 * Use:留言列表
 */
public class LeaveMsgListView extends LinearLayout implements MovementCanTranslateInterface {
    /**
     * Held by reference, not copied; changes to the list appear only after notifyDataSetChanged.
     */
    private List<LeaveMsg> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Span text color and highlight color; the one-argument constructor skips initAttrs, so both
     * stay 0.
     */
    private int itemColor;
    private int itemSelectorColor;

    private LayoutInflater layoutInflater;
    /**
     * Replaced on each non-empty rebuild and shared by every row; null until the first such
     * rebuild.
     */
    private HighlightMovementMethod mCircleMovementMethod;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View backgroudView, LeaveMsgListView leaveMsgListView);
    }

    public LeaveMsgListView(Context context) {
        super(context);
    }

    public LeaveMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public LeaveMsgListView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public List<LeaveMsg> getDatas() {
        return mDatas;
    }

    public void setDatas(List<LeaveMsg> datas) {
        // A null list is replaced by an empty one, so after setDatas getDatas returns a list, not
        // null.
        this.mDatas = datas == null ? new ArrayList<LeaveMsg>() : datas;
        notifyDataSetChanged();
    }

    protected void initAttrs(AttributeSet attrs) {
        // Reuses the PraiseListView styleable: index 0 is the name color and index 1 the highlight
        // color, with color resources as fallbacks.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            typedArray.recycle();
        }
    }

    public void notifyDataSetChanged() {
        // Old rows are removed first, so an empty or null list leaves the view empty.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Built with the highlight color for both arguments and passed to every row made below.
        mCircleMovementMethod = new HighlightMovementMethod(itemSelectorColor, itemSelectorColor);

        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }

            // Rows are added in data order; each row's listeners capture its position, and that
            // position stays correct because every data change rebuilds all rows.
            addView(view, i, layoutParams);
        }
    }

    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated with no parent; the row's layout params come from addView in
        // notifyDataSetChanged.
        View view = layoutInflater.inflate(R.layout.item_leave_msg_comment, null, false);
        final ExpandTextViewForFreshCommentItem commentView = (ExpandTextViewForFreshCommentItem) view.findViewById(R.id.commentTv);
        // The current user's id from the preference cache, compared with each participant to
        // decide who shows as 我.
        String userId = CacheFactory.loadSpCache("user_id", String.class, "");
        LeaveMsg leaveMsg = mDatas.get(position);
        // A null message still returns the inflated row, just left unfilled.
        if (leaveMsg != null) {
            String commenterId = "";
            String commenterName = "";
            String commenterUserRole = "";
            if (leaveMsg.commenter != null) {
                commenterId = leaveMsg.commenter.getId();
                commenterName = userId.equals(commenterId) ? "我" : leaveMsg.commenter.getDisplayName();
                commenterUserRole = leaveMsg.commenter.userRole;
            }

            String commenteeId = "";
            String commenteeName = "";
            String commenteeUserRole = "";
            if (leaveMsg.commentee != null) {
                commenteeId = leaveMsg.commentee.getId();
                // When both sides are the same person the commentee is dropped, so no 回复 part is
                // built. Example: current user 42, commenter 42, commentee 7 shown as B gives "我
                // 回复 B: text"; with commentee 42 as well it gives "我: text".
                if (TextUtils.equals(commenterId, commenteeId)) {
                    commenteeName = "";
                } else {
                    commenteeName = userId.equals(commenteeId) ? "我" : leaveMsg.commentee.getDisplayName();
                    commenteeUserRole = leaveMsg.commentee.userRole;
                }
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // getDisplayName may return null, which is swapped for "" so the span gets a string.
            spannableStringBuilder.append(setClickableSpan(commenterName == null ? "" : commenterName, commenterId, commenterUserRole));
            if (!TextUtils.isEmpty(commenteeName)) {
                spannableStringBuilder.append(" 回复 ");
                spannableStringBuilder.append(setClickableSpan(commenteeName, commenteeId, commenteeUserRole));
            }
            spannableStringBuilder.append(": ");
            // The message goes through ContentEscaper before it is appended after the names.
            spannableStringBuilder.append(ContentEscaper.escape(leaveMsg.content));
            commentView.setText(spannableStringBuilder, false);

            TextView costomizeTv = commentView.getContentTextView();
            ImageLoader.with(costomizeTv).apply(ImageOptions.create(getContext(), true)).start();

            // Replaces the movement method the item view set, so every row reports to the one
            // shared instance that setMovementCanTranslate reaches.
            costomizeTv.setMovementMethod(mCircleMovementMethod);
            // Setting a listener makes the view clickable again; the row click fires only while
            // the shared movement method reports idle.
            costomizeTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCircleMovementMethod.isIdle() && onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            costomizeTv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consumes the long press (true) whenever the method is idle, even with no
                    // listener; otherwise it returns false and the press goes on to other
                    // handlers.
                    if (mCircleMovementMethod.isIdle()) {
                        if (onItemLongClickListener != null) {
                            onItemLongClickListener.onItemLongClick(position, commentView, LeaveMsgListView.this);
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
    private SpannableString setClickableSpan(String str, final String userId, final String userType) {
        SpannableString spannableString = new SpannableString(str);
        // The span covers the whole name, and a tap opens ConsultRouter with the id and role
        // captured for that name; an empty name gives a zero-length span.
        spannableString.setSpan(new ColorClickableSpan(itemColor) {

            @Override
            public void onClick(View widget) {
                ConsultRouter.open(LeaveMsgListView.this.getContext(), userId, userType);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public void setMovementCanTranslate(boolean canTranslate) {
        // Null before the first non-empty rebuild, when there is nothing to forward to.
        if (mCircleMovementMethod != null) {
            mCircleMovementMethod.setClearBackgroundOnUp(canTranslate);
        }
    }

    @Override
    public void accordTranslateTvBg() {

    }
}
