/*
 * Dialog that loads its layout, sizes its content view to the screen width minus 72dp and wires
 * two buttons. When the checkbox is ticked, both buttons first call
 * HYRunJurisdictionUtil.closeJur, then dismiss the dialog. The set button also opens
 * HYRunWebActivity with HYRunApis.webGuide. The context given to the constructor must be an
 * Activity, because it is cast to one to read the screen width.
 */
package com.solvelor.hyrun.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.http.HYRunApis;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.hyrun.HYRunJurisdictionUtil;
import com.solvelor.hyrun.ui.main.activity.HYRunWebActivity;

/**
 * 权限设置提示对话框
 */
public class HYRunJurisdictionDialog extends Dialog {

    public CheckBox cbCheck;
    public RelativeLayout llClose;
    public RelativeLayout llSet;
    public RelativeLayout rlView;
    private Context context;

    public HYRunJurisdictionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hyrun_jurisdiction);
        initView();
        initData();
    }

    private void initView() {
        cbCheck = findViewById(R.id.cb_check);
        llClose = findViewById(R.id.ll_close);
        llSet = findViewById(R.id.ll_set);
        rlView = findViewById(R.id.rl_view);
    }

    private void initData() {
        // For a 1080 px screen at density 3, 72dp is 216 px, so the content view is 864 px wide.
        int width = HYDisplayUtils.getScreenWidthPixels((Activity) context) - HYDisplayUtils.dp2px(context, 72);
        rlView.getLayoutParams().width = width;

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbCheck.isChecked()){
                    HYRunJurisdictionUtil.closeJur();
                }
                dismiss();
            }
        });

        llSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is read at click time, so its state at the moment of the tap
                // decides whether closeJur runs.
                if (cbCheck.isChecked()){
                    HYRunJurisdictionUtil.closeJur();
                }
                // The web page is started from the stored context before the dialog is dismissed.
                HYRunWebActivity.start(context, HYRunApis.webGuide, 1);
                dismiss();
            }
        });
    }


}
