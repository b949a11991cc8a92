package com.solvelor.hyrun.tools;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;

/**
 * The title bar of the run screens: a back (left) image, a centred title (with an optional down
 * mark), a right image or text and a second right image. The bar is built in code and put on top
 * of the activity's content (below a top_view status-bar spacer) when the builder is made, after
 * setContentView; left and right parts stay hidden until they get an image or text.
 */
public class HYRunTitleBuilder {

    private final RelativeLayout titleBar;
    private final ImageView leftImage;
    private final TextView titleText;
    private final ImageView rightImage;
    private final TextView rightText;
    private final ImageView callImage;
    private final TextView downMark;

    public HYRunTitleBuilder(Activity activity) {
        int barHeight = HYDisplayUtils.dp2px(activity, 48);
        int side = HYDisplayUtils.dp2px(activity, 48);
        int pad = HYDisplayUtils.dp2px(activity, 12);

        titleBar = new RelativeLayout(activity);
        titleBar.setBackgroundColor(Color.WHITE);

        leftImage = new ImageView(activity);
        leftImage.setPadding(pad, pad, pad, pad);
        leftImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(side, barHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(leftImage, lp);

        LinearLayout titleGroup = new LinearLayout(activity);
        titleGroup.setOrientation(LinearLayout.HORIZONTAL);
        titleGroup.setGravity(Gravity.CENTER);

        titleText = new TextView(activity);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        titleGroup.addView(titleText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // the "▼" after the title of a title that opens a choice (showDwon / dissmissDwon)
        downMark = new TextView(activity);
        downMark.setText(" \u25BC");
        downMark.setTextColor(Color.parseColor("#333333"));
        downMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        downMark.setGravity(Gravity.CENTER);
        downMark.setVisibility(View.GONE);
        titleGroup.addView(downMark, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tp.leftMargin = side * 2;
        tp.rightMargin = side * 2;
        titleBar.addView(titleGroup, tp);

        rightImage = new ImageView(activity);
        rightImage.setPadding(pad, pad, pad, pad);
        rightImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(side, barHeight);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(rightImage, rp);

        // a second image left of the right one
        callImage = new ImageView(activity);
        callImage.setPadding(pad, pad, pad, pad);
        callImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(side, barHeight);
        cp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cp.addRule(RelativeLayout.CENTER_VERTICAL);
        cp.rightMargin = side;
        titleBar.addView(callImage, cp);

        rightText = new TextView(activity);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        rightText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rtp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rtp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(rightText, rtp);

        attach(activity, barHeight);
    }

    /** Puts the bar on top of the content: first child of a vertical LinearLayout, else wraps it. */
    private void attach(Activity activity, int barHeight) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (root instanceof LinearLayout && ((LinearLayout) root).getOrientation() == LinearLayout.VERTICAL) {
            LinearLayout column = (LinearLayout) root;
            // below the status bar spacer (top_view) when the layout starts with one
            int index = column.getChildCount() > 0 && column.getChildAt(0).getId() == R.id.top_view ? 1 : 0;
            column.addView(titleBar, index,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
            return;
        }
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        if (root != null) {
            content.removeView(root);
            wrapper.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        content.addView(wrapper, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public HYRunTitleBuilder setTitleText(CharSequence text) {
        titleText.setText(text);
        return this;
    }

    /** Taps on the title (and its down mark). */
    public HYRunTitleBuilder setTitleOnClickListener(View.OnClickListener listener) {
        titleText.setOnClickListener(listener);
        downMark.setOnClickListener(listener);
        return this;
    }

    /** Shows the down mark after the title (the title opens a choice). */
    public HYRunTitleBuilder showDwon() {
        downMark.setVisibility(View.VISIBLE);
        return this;
    }

    /** Hides the down mark after the title. */
    public HYRunTitleBuilder dissmissDwon() {
        downMark.setVisibility(View.GONE);
        return this;
    }

    /** The second image on the right, left of the right image. */
    public HYRunTitleBuilder setCallImage(int resId) {
        callImage.setImageResource(resId);
        callImage.setVisibility(View.VISIBLE);
        return this;
    }

    public HYRunTitleBuilder setCallOnClickListener(View.OnClickListener listener) {
        callImage.setOnClickListener(listener);
        return this;
    }

    public HYRunTitleBuilder setLeftImage(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(View.VISIBLE);
        return this;
    }

    public HYRunTitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
        return this;
    }

    public HYRunTitleBuilder setRightImage(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        return this;
    }

    public HYRunTitleBuilder setRightText(CharSequence text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        return this;
    }

    /** Applies to the right image and the right text, whichever is shown. */
    public HYRunTitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
        return this;
    }

    public View getTitleBar() {
        return titleBar;
    }
}
