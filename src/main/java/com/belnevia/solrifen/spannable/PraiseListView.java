/*
 * Shows likes as one line of text: a praise icon, then clickable names separated by commas, then a
 * 等N人点赞 count suffix when the total like count is greater than the limit passed in. setDatas
 * renders the whole list with limit 10; setTopDatas keeps at most the first 3 users with limit 3.
 * Both store likeNum before rendering, since the suffix depends on it. Tapping a name reports its
 * index to OnItemClickListener. The current user shows as 我, others by alias or name depending on
 * AliasDisplayToggle.
 */
package com.belnevia.solrifen.spannable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.mvp.model.bean.LikeUser;

import java.util.List;

import unnamed.CenteredImageSpan;
import unnamed.HighlightMovementMethod;
import unnamed.ColorClickableSpan;
import unnamed.AliasDisplayToggle;

/**
 * Use:点赞列表
 */

public class PraiseListView extends AppCompatTextView {
    /**
     * After setTopDatas this is a subList view backed by the caller's list.
     */
    private List<LikeUser> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * The one-argument constructor skips initAttrs, so both colors stay 0.
     */
    private int itemColor;
    private int itemSelectorColor;

    /**
     * Total like count, which can exceed the size of datas; used only for the suffix.
     */
    private int likeNum;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(0, getResources().getColor(R.color.c383838));
            itemSelectorColor = typedArray.getColor(1, getResources().getColor(R.color.cdddddd));
        } finally {
            typedArray.recycle();
        }
    }

    public List<LikeUser> getDatas() {
        return datas;
    }

    public void setDatas(List<LikeUser> datas, int likeNum) {
        this.likeNum = likeNum;
        this.datas = datas;
        // The limit of 10 only decides the suffix; every entry in the list is rendered.
        notifyDataSetChanged(10);
    }

    public void setTopDatas(List<LikeUser> datas, int likeNum) {
        this.likeNum = likeNum;
        // Math.min keeps lists shorter than 3 whole. Example: 5 users and likeNum 12 show the
        // first 3 names, then " 等12人点赞".
        this.datas = datas.subList(0, Math.min(3, datas.size()));
        notifyDataSetChanged(3);
    }

    public void notifyDataSetChanged(int limitNum) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // An empty or null list clears the text but still installs a movement method, as the
        // normal path does.
        if (datas == null || datas.size() <= 0) {
            setText(spannableStringBuilder);
            setMovementMethod(new HighlightMovementMethod(itemSelectorColor));
            return;
        }

        spannableStringBuilder.append(getImageSpan());

        for (int i = 0; i < datas.size(); i++) {
            LikeUser likeUser = datas.get(i);
            String userId = CacheFactory.loadSpCache("user_id", String.class, "");
            // Null entries are skipped.
            if (likeUser == null) {
                continue;
            }
            if (userId.equals(likeUser.getId())) {
                spannableStringBuilder.append(setClickableSpan("我", i));
            } else {
                // The alias is used only when the toggle is on and the alias is non-empty;
                // otherwise the name is used.
                String displayString = AliasDisplayToggle.isAliasEnabled() ? (!TextUtils.isEmpty(likeUser.alias) ? likeUser.alias : likeUser.name) : likeUser.name;
                spannableStringBuilder.append(setClickableSpan(displayString, i));
            }
            // The comma goes between names, and the suffix only after the last one. Example: 2
            // users, likeNum 2 and limit 10 give "A, B" with no suffix.
            if (i < datas.size() - 1) {
                spannableStringBuilder.append(", ");
            } else if (likeNum > limitNum) {
                spannableStringBuilder.append(" 等" + likeNum + "人点赞");
            }
        }

        setText(spannableStringBuilder);
        // The movement method routes taps to the ClickableSpans; a new one is made on each render.
        setMovementMethod(new HighlightMovementMethod(itemSelectorColor));
    }

    private SpannableString getImageSpan() {
        // Two spaces: the image span covers the first, and the second leaves a gap before the
        // first name. The drawable is set to a 15dp square.
        SpannableString spannableString = new SpannableString("  ");
        Drawable drawable = UIUtils.getContext().getResources().getDrawable(R.drawable.circle_praise_green);
        drawable.setBounds(0, 0, UIUtils.dip2px(15.0F), UIUtils.dip2px(15.0F));
        spannableString.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @NonNull
    private SpannableString setClickableSpan(String str, final int position) {
        // A null name becomes "", so the SpannableString constructor gets a string.
        if (str == null) {
            str = "";
        }
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ColorClickableSpan(itemColor) {

            @Override
            public void onClick(View widget) {
                // Reports the index in datas; after setTopDatas it matches the index in the
                // caller's list, since the subList starts at 0.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
