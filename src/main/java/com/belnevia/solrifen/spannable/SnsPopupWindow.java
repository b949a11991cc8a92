/*
 * Shows a focusable popup, dismissed by outside touches, holding a dark rounded horizontal bar
 * built from a list of IconTitle items. The constructor fills the list with like and, optionally,
 * comment. update() then turns each item into a white text button with an icon, with thin dividers
 * between buttons. Callers may change items through getmActionItems and call update() to redraw. A
 * button click dismisses the popup before reporting the item and its index to the listener;
 * showExpandPopupWindow toggles the bar beside an anchor view.
 */
package com.belnevia.solrifen.spannable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;

import unnamed.IconTitle;

/**
 * The like / comment bar that slides out left of a post's "more" button. Item 0 is like (its
 * title is switched to "取消" by the caller when already liked), item 1 is comment.
 */
public class SnsPopupWindow extends PopupWindow {

    private final Context mContext;
    private final ArrayList<IconTitle> mActionItems = new ArrayList<>();
    private final LinearLayout mContainer;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(IconTitle actionItem, int position);
    }

    /**
     * @param withComment whether the comment item is offered next to like
     * @param style       reserved for other looks of the bar; 0 is the dark bar
     */
    public SnsPopupWindow(Context context, boolean withComment, int style) {
        super(context);
        mContext = context;
        // Like is added first, so in a fresh bar it sits at index 0 and comment, when present, at
        // index 1.
        mActionItems.add(new IconTitle(context, "赞", R.drawable.like_normal_3x));
        if (withComment) {
            mActionItems.add(new IconTitle(context, "评论", R.drawable.expand_send_msg));
        }

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF4C5154);
        bg.setCornerRadius(UIUtils.dip2px(5));
        mContainer.setBackground(bg);

        setContentView(mContainer);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is fixed at 40 dp and the width follows the buttons; showExpandPopupWindow
        // uses this height to centre the bar.
        setHeight(UIUtils.dip2px(40));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A transparent background drawable is set alongside outside-touchable, because
        // PopupWindow relies on a background for outside-touch dismissal on older platform
        // releases.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs the overridden update(), which builds the buttons from the items just added.
        update();
    }

    public ArrayList<IconTitle> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /** Rebuilds the bar from the action items, e.g. after a title was changed. */
    @Override
    public void update() {
        // Handles calls made before the container exists, when there is nothing to rebuild.
        if (mContainer == null) {
            super.update();
            return;
        }
        // Clearing first means repeated calls rebuild the bar rather than append duplicate
        // buttons.
        mContainer.removeAllViews();
        int padding = UIUtils.dip2px(14);
        for (int i = 0; i < mActionItems.size(); i++) {
            final IconTitle item = mActionItems.get(i);
            final int position = i;
            // A 1×20 dp divider goes before every item after the first, so two items get one
            // divider.
            if (i > 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(0xFF3A3F42);
                mContainer.addView(divider, new LinearLayout.LayoutParams(UIUtils.dip2px(1), UIUtils.dip2px(20)));
            }
            TextView tv = new TextView(mContext);
            tv.setText(item.mTitle);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, 0, padding, 0);
            tv.setCompoundDrawablePadding(UIUtils.dip2px(5));
            Drawable icon = item.mDrawable;
            if (icon != null) {
                int size = UIUtils.dip2px(16);
                // setCompoundDrawables draws with the bounds as given, so the shared drawable is
                // sized to 16 dp on each rebuild.
                icon.setBounds(0, 0, size, size);
            }
            tv.setCompoundDrawables(icon, null, null, null);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar closes before the listener runs, so a listener that reopens it
                    // starts from a dismissed popup.
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item, position);
                    }
                }
            });
            mContainer.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        super.update();
    }

    /** Shows the bar left of the anchor, vertically centred on it; a second call hides it. */
    public void showExpandPopupWindow(View anchor) {
        // A call while the bar is shown closes it instead of showing a second copy.
        if (isShowing()) {
            dismiss();
            return;
        }
        // The bar is not yet on screen, so it is measured unconstrained to learn its width.
        mContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // With the anchor at x 900, a measured width of 300 and 5 dp at density 2, the bar starts
        // at 900 − 300 − 10 = 590, ending 10 px left of the anchor.
        int x = location[0] - mContainer.getMeasuredWidth() - UIUtils.dip2px(5);
        // With an anchor at y 400 that is 60 px high and a bar 80 px high, y is 400 + 30 − 40 =
        // 390, so the bar's centre lines up with the anchor's.
        int y = location[1] + anchor.getHeight() / 2 - getHeight() / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
