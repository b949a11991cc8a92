/*
 * Renders reward givers as one spannable line: a centred image span, then each non-null user's
 * label as a clickable coloured span. Labels are joined by commas, with a count suffix when the
 * total exceeds ten. setDatas stores the list and total and rebuilds the text at once. Each
 * rebuild installs a HighlightMovementMethod with the pressed colour read from the like-list
 * attributes. A name click finds its user in the stored list by the index captured when the span
 * was built.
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
import com.belnevia.solrifen.campus.mvp.model.bean.RewardUser;

import java.util.List;

import unnamed.AliasDisplayToggle;
import unnamed.CenteredImageSpan;
import unnamed.ColorClickableSpan;
import unnamed.HighlightMovementMethod;
import unnamed.UrlRouter;

/**
 * Use:打赏列表. Names of the users who rewarded a post, after a reward icon; the current user is
 * shown as "我", and past 10 names the total count is added.
 */
public class RewardListView extends AppCompatTextView {
    /**
     * Compared with rewardNum, not the list size. A list of 10 names with a total of 25 ends in "
     * 等25人打赏".
     */
    private static final int LIMIT_NUM = 10;

    private List<RewardUser> datas;
    private int itemColor;
    private int itemSelectorColor;
    private int rewardNum;

    /**
     * Built from code, this constructor reads no attributes, so both colours stay 0.
     */
    public RewardListView(Context context) {
        super(context);
    }

    public RewardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RewardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Same colour attributes as the like list.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            // Index 0 is the name colour and index 1 the pressed colour; each falls back to its
            // colour resource.
            itemColor = typedArray.getColor(0, getResources().getColor(R.color.c383838));
            itemSelectorColor = typedArray.getColor(1, getResources().getColor(R.color.cdddddd));
        } finally {
            typedArray.recycle();
        }
    }

    public void setDatas(List<RewardUser> datas, int rewardNum) {
        this.datas = datas;
        this.rewardNum = rewardNum;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Null or empty data gives empty text, with no icon and no suffix.
        if (datas == null || datas.isEmpty()) {
            setText(builder);
            setMovementMethod(new HighlightMovementMethod(itemSelectorColor));
            return;
        }
        builder.append(getImageSpan());
        // The cached id is compared with each user's id; a match is shown as 我 instead of a name.
        String userId = CacheFactory.loadSpCache("user_id", String.class, "");
        for (int i = 0; i < datas.size(); i++) {
            RewardUser user = datas.get(i);
            if (user == null) {
                continue;
            }
            // userId is the receiver of equals, so a user whose id is null does not throw.
            if (userId.equals(user.getId())) {
                builder.append(setClickableSpan("我", i));
            } else {
                // The alias is used only when the alias toggle is on and the alias is non-empty;
                // otherwise the name is used, and setClickableSpan turns a null name into an empty
                // span.
                String name = AliasDisplayToggle.isAliasEnabled() && !TextUtils.isEmpty(user.getAlias())
                        ? user.getAlias() : user.getName();
                builder.append(setClickableSpan(name, i));
            }
            // Commas go between entries, and the suffix follows only the last one. Three names
            // with rewardNum 12 give "A, B, C 等12人打赏".
            if (i < datas.size() - 1) {
                builder.append(", ");
            } else if (rewardNum > LIMIT_NUM) {
                builder.append(" 等" + rewardNum + "人打赏");
            }
        }
        setText(builder);
        setMovementMethod(new HighlightMovementMethod(itemSelectorColor));
    }

    private SpannableString getImageSpan() {
        // The image covers only the first of the two spaces, which leaves a gap before the first
        // name.
        SpannableString spannableString = new SpannableString("  ");
        Drawable drawable = UIUtils.getContext().getResources().getDrawable(R.drawable.circle_praise_green);
        // The icon is drawn 15 dp square, and CenteredImageSpan needs these bounds set.
        drawable.setBounds(0, 0, UIUtils.dip2px(15.0F), UIUtils.dip2px(15.0F));
        spannableString.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @NonNull
    private SpannableString setClickableSpan(String str, final int position) {
        SpannableString spannableString = new SpannableString(str == null ? "" : str);
        spannableString.setSpan(new ColorClickableSpan(itemColor) {
            @Override
            public void onClick(View widget) {
                // A tap on a name opens that user's home page.
                RewardUser user = datas.get(position);
                // Users without an id are not opened.
                if (user != null && !TextUtils.isEmpty(user.getId())) {
                    UrlRouter.openUserHomePage(getContext(), user.getId());
                }
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
