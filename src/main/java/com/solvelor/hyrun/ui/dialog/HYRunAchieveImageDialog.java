/*
 * Shows an image loaded from a URL, with an optional caption and a close button; the image is
 * sized as a square from the screen width. setData must be called before the dialog is first
 * shown, because onCreate copies content and url into the views once. Closing notifies the
 * registered listener before dismissing, and touches outside the dialog do not cancel it.
 */
package com.solvelor.hyrun.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.tools.HYDisplayUtils;

import unnamed.ImageLoaderCore;

public class HYRunAchieveImageDialog extends Dialog {

    private Context context;
    private String content = "";
    private String url = "";
    private TextView tvContent;
    private ImageView ivIcon, ivClose;
    private onDialogCloseListener listener;

    public HYRunAchieveImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setData(String content, String url) {
        this.content = content;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hyrun_achieve_image);

        initView();

        initData();
    }

    private void initView() {
        ivIcon = findViewById(R.id.iv_icon);
        tvContent = findViewById(R.id.tv_content);
        ivClose = findViewById(R.id.iv_close);

        setCanceledOnTouchOutside(false);
    }

    private void initData() {
        tvContent.setText(content);
        // An empty caption hides the text view instead of leaving a blank gap.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        }

        // The square's side is the screen width minus 96dp; the context must be an Activity for
        // the cast, and the icon's parent must be a LinearLayout.
        int width = HYDisplayUtils.getScreenWidthPixels((Activity)context) - HYDisplayUtils.dp2px(context, 96);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
        lp.width = width;
        lp.height = width;
        ivIcon.setLayoutParams(lp);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; without one, the button only dismisses.
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });

        // Loading is requested after the view has been given its final size.
        ImageLoaderCore.with(context).load(url).into(ivIcon);
    }

    public void setListener(onDialogCloseListener listener) {
        this.listener = listener;
    }

    public interface onDialogCloseListener {
        void onClose();
    }
}
