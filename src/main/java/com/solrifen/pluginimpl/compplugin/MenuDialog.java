/*
 * Builds a menu sheet in code that sits at the bottom of the screen. The caller sets the rows with
 * setArray and the listener with setOnMenuClick before the dialog is first shown, because onCreate
 * reads mItems once to lay out white rows and then a cancel row set apart from them. A tapped row
 * dismisses the dialog and reports its array index. The cancel row calls cancel(), so it is
 * handled like back or a tap outside.
 */
package com.solrifen.pluginimpl.compplugin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet with one row per menu item and a cancel row. A row reports its index to the
 * OnMenuClick listener; cancel (or back, or a tap outside) cancels the dialog, which reaches
 * the OnCancelListener.
 */
public class MenuDialog extends Dialog {

    public interface OnMenuClick {
        void onMenuClickChanged(MenuDialog dialog, int which);
    }

    private final Activity mActivity;
    /**
     * Starts empty, so showing the dialog without setArray builds only the cancel row.
     */
    private CharSequence[] mItems = new CharSequence[0];
    private OnMenuClick mOnMenuClick;

    public MenuDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /** The rows, from a string-array resource. */
    public void setArray(int arrayRes) {
        mItems = mActivity.getResources().getTextArray(arrayRes);
    }

    public void setArray(CharSequence[] items) {
        // Null becomes an empty array, so onCreate's loop never sees null.
        mItems = items == null ? new CharSequence[0] : items;
    }

    public void setOnMenuClick(OnMenuClick onMenuClick) {
        mOnMenuClick = onMenuClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        for (int i = 0; i < mItems.length; i++) {
            final int which = i;
            TextView row = row(mItems[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chosen row uses dismiss rather than cancel, so the OnCancelListener is not
                    // reached, and the sheet is already closing when the listener runs.
                    dismiss();
                    if (mOnMenuClick != null) {
                        mOnMenuClick.onMenuClickChanged(MenuDialog.this, which);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
            // The 1-pixel gap lets the grey root background show through as a divider between
            // rows.
            lp.bottomMargin = 1;
            root.addView(row, lp);
        }
        TextView cancel = row("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        lp.topMargin = dp(6);
        root.addView(cancel, lp);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // The transparent background and the MATCH_PARENT width replace the default dialog
            // frame, so the sheet runs edge to edge along the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(CharSequence text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest: 50 dp at density 2.75 gives 137.5 + 0.5
        // = 138 px.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
