/*
 * Shows a software-update prompt whose text comes from an HYUpdataEntity, sized from the screen
 * width, with an update button and an optional close icon. setData must be called before the
 * dialog is first shown, because onCreate runs initView and then initData, and initData reads the
 * entity. The context must be an Activity, since initView casts it to one to measure the screen.
 * Clicks on the update area pass the entity's update URL to the registered HYUpdataListener, and
 * the close icon dismisses the dialog.
 */
package com.solvelor.hyrun.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYUpdataEntity;
import com.solvelor.hyrun.tools.HYDisplayUtils;

public class HYRunUpDataDialog extends Dialog {


    /**
     * Kept because initView casts it to Activity to read the screen width, and the pixel
     * conversions use it.
     */
    private Context context;
    private TextView tvTitle,tvContent;
    private LinearLayout rlView;
    private RelativeLayout rlUpdata;
    private LinearLayout llContent;
    private ImageView ivClose;
    private HYUpdataEntity updataEntity;

    public HYRunUpDataDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setData(HYUpdataEntity updataEntity){
        this.updataEntity = updataEntity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hyrun_updata);
        initView();
        initData();
    }


    private void initView() {
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvContent = (TextView)findViewById(R.id.tv_content);
        rlUpdata = (RelativeLayout)findViewById(R.id.rl_updata);
        rlView = (LinearLayout)findViewById(R.id.rl_view);
        llContent = (LinearLayout)findViewById(R.id.ll_content);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        //适配
        int height = HYDisplayUtils.getScreenWidthPixels((Activity) context) * 3/4 * 1223/911;
        // The height is three quarters of the screen width, scaled by 1223/911 in integer math
        // from left to right; for a 1080 px wide screen, 1080*3/4 = 810 and 810*1223/911 = 1087
        // px.
        rlView.getLayoutParams().height = height;

        // The 240dp offset is scaled by 911/1223; if dp2px returns 720, then 720*911/1223 = 536
        // px.
        int top = HYDisplayUtils.dp2px(context,240) * 911/1223;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)llContent.getLayoutParams();
        layoutParams.topMargin = top;
        llContent.setLayoutParams(layoutParams);

        // Height left for the description: the view height, minus the top margin, minus 102dp and
        // 16sp for the other content; with 3x density, 1087 - 536 - 306 - 48 = 197 px.
        int leftHeight = height - top - HYDisplayUtils.dp2px(context,102) - HYDisplayUtils.sp2px(context,16);

        // Each text line is counted as 14sp of text plus 2dp of spacing, so 48 px at 3x density.
        int lh = HYDisplayUtils.sp2px(context,14) + HYDisplayUtils.dp2px(context,2);
        // Integer division drops the partial line; 197 / 48 = 4, and one more line is then kept
        // back, giving a limit of 3.
        int line = leftHeight /(lh);
        tvContent.setMaxLines(line - 1);
    }

    private void initData(){
        tvContent.setText(updataEntity.getVersionDesc());
        // The close icon appears only when getUpdate() returns 1; for any other value it is GONE,
        // so the icon gives no way out.
        if(updataEntity.getUpdate() == 1){
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
        rlUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the update area do nothing.
                if(listener != null){
                    listener.updata(updataEntity.getUpdateUrl());
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private HYUpdataListener listener;

    public void setListener(HYUpdataListener listener) {
        this.listener = listener;
    }

    public interface HYUpdataListener{
        void updata(String url);
    }
}
