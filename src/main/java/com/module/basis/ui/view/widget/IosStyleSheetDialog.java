/*
 * Builds and shows a bottom-anchored dialog on the foreground activity: a rounded white card
 * holding an optional title and a scrollable list of options, plus a separate rounded cancel
 * button. Tapping an option dismisses the dialog and then reports its 1-based position; tapping
 * cancel or outside only dismisses. Each show call builds a new Dialog and keeps it in mDialog,
 * which dismiss and isShowing consult.
 */
package com.module.basis.ui.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

/**
 * 底部弹出的选项菜单（iOS 样式）：标题、若干选项、取消。选项从1开始编号
 */
public class IosStyleSheetDialog {

    public interface OnSheetItemClickListener {
        /**
         * @param position 选项序号，从1开始
         */
        void onClick(int position);
    }

    private final List<String> mItems;
    private final String mTitle;
    private final OnSheetItemClickListener mListener;
    /**
     * Null until show runs on a live activity; replaced by each later show.
     */
    private Dialog mDialog;

    public IosStyleSheetDialog(List<String> items, String title, OnSheetItemClickListener listener) {
        mItems = items;
        mTitle = title;
        mListener = listener;
    }

    public IosStyleSheetDialog show() {
        Activity activity = BaseActivity.getForegroundActivity();
        // With no foreground activity, or one that is finishing, nothing is shown and this is
        // still returned, so chained calls keep working.
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        mDialog = new Dialog(activity);
        // The title feature is requested before setContentView, as the Window API requires.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);

        int margin = UIUtils.dip2px(10);
        int itemHeight = UIUtils.dip2px(50);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 10dp on the sides and bottom keeps the cards off the screen edges; there is no top
        // padding.
        root.setPadding(margin, 0, margin, margin);

        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(roundBg());

        // An empty or null title skips both the title row and its divider.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(activity);
            title.setText(mTitle);
            title.setTextSize(13);
            title.setTextColor(0xFF8F8F8F);
            title.setGravity(Gravity.CENTER);
            group.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            group.addView(divider(activity));
        }
        LinearLayout itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        if (mItems != null) {
            for (int i = 0; i < mItems.size(); i++) {
                // Captured per item as i+1, so the first option reports 1.
                final int position = i + 1;
                TextView item = createItem(activity, mItems.get(i), 0xFF037BFF);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, so the sheet is
                        // already closing when the caller reacts.
                        dismiss();
                        if (mListener != null) {
                            mListener.onClick(position);
                        }
                    }
                });
                // Dividers go between options only, so n options get n-1 dividers.
                if (i > 0) {
                    itemsLayout.addView(divider(activity));
                }
                itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(itemsLayout);
        // More than six options caps the scroll area at six rows: 8 options give 6 x 50dp = 300dp
        // and scroll, while up to six wrap their content. Dividers are not counted in the cap.
        int maxItems = Math.min(mItems == null ? 0 : mItems.size(), 6);
        group.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mItems != null && mItems.size() > 6 ? itemHeight * maxItems : ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createItem(activity, "取消", 0xFF037BFF);
        // Its own rounded background makes cancel a separate card, placed 10dp below the options.
        cancel.setBackground(roundBg());
        cancel.getPaint().setFakeBoldText(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners and the gap between cards
            // show through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width, so the side padding of root alone sets the card margins.
            lp.width = UIUtils.getScreenWidth();
            window.setAttributes(lp);
        }
        mDialog.show();
        return this;
    }

    public void dismiss() {
        // Does nothing before show has built a dialog or once it is already dismissed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private static GradientDrawable roundBg() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // Built per call, so each card gets its own drawable.
        bg.setCornerRadius(UIUtils.dip2px(10));
        return bg;
    }

    private static View divider(Activity activity) {
        View view = new View(activity);
        view.setBackgroundColor(0xFFE5E5E5);
        // The 1 is raw pixels, not dp, so the line stays one pixel thick on any density.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private static TextView createItem(Activity activity, String text, int color) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextSize(17);
        item.setTextColor(color);
        item.setGravity(Gravity.CENTER);
        return item;
    }
}
