/*
 * Shows a title and a message in a panel with a fixed aspect ratio and one confirm button, which
 * notifies an optional listener and then dismisses. setData must be called before the first show,
 * since onCreate reads title and content once. Touches outside the dialog do not cancel it.
 */
package com.solvelor.hyrun.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.tools.HYDisplayUtils;

public class HYRunAchieveTextDialog extends Dialog {

    private Context context;
    private String title = "";
    private String content = "";
    private TextView tvTitle, tvContent;
    private LinearLayout llView;
    private RelativeLayout rlSure;
    private onDialogCloseListener listener;

    public HYRunAchieveTextDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setData(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hyrun_achieve_text);

        initView();

        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        llView = findViewById(R.id.ll_view);
        rlSure = findViewById(R.id.rl_sure);
    }

    private void initData() {
        setCanceledOnTouchOutside(false);
        tvTitle.setText(title);
        tvContent.setText(content);

        // Panel width is the screen width minus 32dp, and its height keeps a 911:876
        // width-to-height ratio with integer truncation. For example, a width of 984 gives
        // 984*876/911 = 946.26, stored as 946. The context must be an Activity, and the panel's
        // parent must be a RelativeLayout.
        int width = HYDisplayUtils.getScreenWidthPixels((Activity) context) - HYDisplayUtils.dp2px(context, 32);
        int height = width * 876 / 911;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        llView.setLayoutParams(lp);

        rlSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, the button only dismisses.
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });
    }

    public void setListener(onDialogCloseListener listener) {
        this.listener = listener;
    }

    public interface onDialogCloseListener {
        void onClose();
    }
}
