/*
 * A popup of fixed size, 300 by 160 dp, with cancel and confirm buttons. Cancel just dismisses;
 * confirm dismisses and then calls the registered listener. The layout is inflated in the
 * constructor, so the popup can be shown as soon as it is built.
 */
package com.solvelor.hyrun.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.tools.HYDisplayUtils;

public class HYRunBackSettDialog extends PopupWindow {

    private BackSetListener listener;

    private View rootView;

    private Context context;

    public HYRunBackSettDialog(Activity context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.popup_hyrun_back_set_select, null);

        initView();

        this.setContentView(rootView);
    }

    private void initView() {
        // Focusable, so the popup takes input while it is open.
        this.setFocusable(true);
        this.setBackgroundDrawable(null);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.my_popupWindow_anim_style);
        this.setWidth(HYDisplayUtils.dp2px(context, 300));
        this.setHeight(HYDisplayUtils.dp2px(context, 160));

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }

    /**
     * Dismissal happens first, so the listener runs after the popup has closed; with no listener,
     * confirm only closes it.
     */
    private void confirm() {
        dismiss();

        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Only one listener is kept; registering again replaces the previous one.
     */
    public void registerListener(BackSetListener listener) {
        this.listener = listener;
    }

    public interface BackSetListener {
        void onConfirm();
    }
}
