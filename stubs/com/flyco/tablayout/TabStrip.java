// Stand-in helper for FlycoTabLayout (not served by a registry): the row of tab views shared by SlidingTabLayout and CommonTabLayout; it draws the indicator and the message dots.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tab views for both tab layouts and tracks the current index and the scroll fraction
 * that the indicator and the title styles are drawn from.
 */
class TabStrip extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    static final class Tab {
        final RelativeLayout root;
        final LinearLayout content;
        final ImageView icon;
        final TextView title;
        final TextView msg;
        int selectedIcon;
        int unselectedIcon;

        Tab(RelativeLayout root, LinearLayout content, ImageView icon, TextView title, TextView msg) {
            this.root = root;
            this.content = content;
            this.icon = icon;
            this.title = title;
            this.msg = msg;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnTabClick onTabClick;

    int textSelectColor = Color.parseColor("#333333");
    int textUnselectColor = Color.parseColor("#999999");
    float textSelectSizeSp = 16;
    float textUnselectSizeSp = 15;
    boolean drawIndicator = true;
    private int indicatorColor = Color.parseColor("#2F80ED");
    private int current;
    private float scrollOffset;

    TabStrip(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(indicatorColor);
    }

    void setOnTabClick(OnTabClick onTabClick) {
        this.onTabClick = onTabClick;
    }

    int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    int getTabCount() {
        return tabs.size();
    }

    int getCurrent() {
        return current;
    }

    Tab tabAt(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    void clearTabs() {
        tabs.clear();
        removeAllViews();
        current = 0;
        scrollOffset = 0;
    }

    void addTab(CharSequence text, int selectedIcon, int unselectedIcon, boolean equalWidth) {
        Context context = getContext();
        RelativeLayout root = new RelativeLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setId(View.generateViewId());
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        content.addView(icon, new LayoutParams(dp(23), dp(23)));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setText(text);
        content.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(content, contentLp);

        TextView msg = new TextView(context);
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msg.setGravity(Gravity.CENTER);
        msg.setIncludeFontPadding(false);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.parseColor("#FD481F"));
        dot.setCornerRadius(dp(9));
        msg.setBackground(dot);
        msg.setVisibility(GONE);
        RelativeLayout.LayoutParams msgLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgLp.addRule(RelativeLayout.RIGHT_OF, content.getId());
        msgLp.addRule(RelativeLayout.ALIGN_TOP, content.getId());
        root.addView(msg, msgLp);

        Tab tab = new Tab(root, content, icon, title, msg);
        tab.selectedIcon = selectedIcon;
        tab.unselectedIcon = unselectedIcon;
        icon.setVisibility(selectedIcon == 0 && unselectedIcon == 0 ? GONE : VISIBLE);
        final int position = tabs.size();
        tabs.add(tab);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClick != null) {
                    onTabClick.onTabClick(position);
                }
            }
        });
        root.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams lp = equalWidth
                ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        addView(root, lp);
        updateTabStyles();
    }

    void select(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        current = position;
        scrollOffset = 0;
        updateTabStyles();
        invalidate();
    }

    void setScroll(int position, float offset) {
        current = position;
        scrollOffset = offset;
        invalidate();
    }

    void updateTabStyles() {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == current;
            tab.title.setTextColor(selected ? textSelectColor : textUnselectColor);
            tab.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textSelectSizeSp : textUnselectSizeSp);
            tab.title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            int icon = selected ? tab.selectedIcon : tab.unselectedIcon;
            if (icon != 0) {
                tab.icon.setImageResource(icon);
            }
        }
    }

    void showMsg(int position, int num) {
        Tab tab = tabAt(position);
        if (tab == null) {
            return;
        }
        ViewGroup.LayoutParams lp = tab.msg.getLayoutParams();
        if (num <= 0) {
            // A dot without a number.
            tab.msg.setText("");
            tab.msg.setPadding(0, 0, 0, 0);
            lp.width = dp(8);
            lp.height = dp(8);
        } else {
            tab.msg.setText(num > 99 ? "99+" : String.valueOf(num));
            tab.msg.setPadding(dp(5), 0, dp(5), 0);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = dp(16);
            tab.msg.setMinWidth(dp(16));
        }
        tab.msg.setLayoutParams(lp);
        tab.msg.setVisibility(VISIBLE);
    }

    void hideMsg(int position) {
        Tab tab = tabAt(position);
        if (tab != null) {
            tab.msg.setVisibility(GONE);
        }
    }

    void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        Tab tab = tabAt(position);
        if (tab == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tab.msg.getLayoutParams();
        lp.leftMargin = dp(leftPadding);
        lp.topMargin = -dp(bottomPadding);
        tab.msg.setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawIndicator || tabs.isEmpty() || current >= tabs.size()) {
            return;
        }
        float[] from = indicatorBounds(current);
        float left = from[0];
        float right = from[1];
        if (scrollOffset > 0 && current + 1 < tabs.size()) {
            float[] to = indicatorBounds(current + 1);
            left += (to[0] - left) * scrollOffset;
            right += (to[1] - right) * scrollOffset;
        }
        int height = dp(2);
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }

    private float[] indicatorBounds(int position) {
        Tab tab = tabs.get(position);
        float center = tab.root.getLeft() + tab.root.getWidth() / 2f;
        float half = tab.title.getWidth() > 0 ? tab.title.getWidth() / 2f : dp(10);
        return new float[]{center - half, center + half};
    }
}
