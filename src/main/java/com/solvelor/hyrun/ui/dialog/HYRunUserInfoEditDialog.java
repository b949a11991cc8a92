/*
 * Full-screen popup for editing the user's height and weight and saving them to the server. Both
 * fields start from the cached user in HYRunConstant, or from 175 and 70 when there is no user or
 * a value is 0. Tapping a field opens an HYRunItemSelectDialog list, and the chosen number is
 * written back into the field as bare digits. Submit sends both numbers through
 * HYRunHttpRequest.setUserInfo. Only on success does it update the cached user, call
 * UserInfoListener.onSetSuccess and dismiss.
 */
package com.solvelor.hyrun.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.constants.HYRunConstant;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYToastUtils;
import com.solvelor.hyrun.tools.HYTouchUtils;

import java.util.ArrayList;

public class HYRunUserInfoEditDialog extends PopupWindow {
     private View rootView;
     private Activity context;
     private TextView tv_height;
     private TextView tv_weight;

    private UserInfoListener listener;
    /**
     * The layout is inflated before initView runs, because initView looks up views in rootView and
     * initData fills them.
     */
    public HYRunUserInfoEditDialog(Activity context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_hyrun_userinfo_edit,null);
        rootView.setFocusable(true);
        initView();
        this.setContentView(rootView);
    }

    private void initView() {
        this.setFocusable(true);
        // PopupWindow needs a non-null background for outside touches and the back key to dismiss
        // it on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // With clipping disabled, the full-screen window may extend past the screen bounds, for
        // example under the status bar.
        this.setClippingEnabled(false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        tv_height = (TextView)rootView.findViewById(R.id.tv_height);
        tv_weight = (TextView)rootView.findViewById(R.id.tv_weight);
        rootView.findViewById(R.id.tv_height).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped whenever HYTouchUtils.fastclick() returns false. The weight
                // and submit handlers do the same.
                if(!HYTouchUtils.fastclick()) return;
                showHeightItemDialog();
            }
        });

        rootView.findViewById(R.id.tv_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!HYTouchUtils.fastclick()) return;
                showWeightItemDialog();
            }
        });

        rootView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!HYTouchUtils.fastclick()) return;
                submit();
            }
        });
        initData();
    }

    private void initData() {
        // A height of 0 counts as unset and falls back to 175.
        if(HYRunConstant.getHYUser() != null && HYRunConstant.getHYUser().getHeight() != 0){
            tv_height.setText(HYRunConstant.getHYUser().getHeight() + "");
        } else {
            tv_height.setText("175");
        }

        if(HYRunConstant.getHYUser() != null && HYRunConstant.getHYUser().getWeight() != 0){
            tv_weight.setText(HYRunConstant.getHYUser().getWeight() + "");
        } else {
            tv_weight.setText("70");
        }

        // Outside touches are enabled, so this interceptor returns false and consumes nothing, and
        // the PopupWindow handles the touch and dismisses on a tap outside.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isOutsideTouchable()) {
                    View mView = getContentView();
                    if (mView != null) {
                        mView.dispatchTouchEvent(event);
                    }
                }
                return isFocusable() && !isOutsideTouchable();
            }
        });
    }

    private void submit(){
        String height = tv_height.getText().toString();
        String weight = tv_weight.getText().toString();
        // The fields are only ever set to digit strings, so once these checks pass Integer.valueOf
        // can parse them.
        if(TextUtils.isEmpty(height)){
            HYToastUtils.showShortToast(context,"身高不能为空");
            return;
        }

        if(TextUtils.isEmpty(weight)){
            HYToastUtils.showShortToast(context,"体重不能为空");
            return;
        }
        setUserInfo(Integer.valueOf(height),Integer.valueOf(weight));
    }

    private void showWeightItemDialog(){
        ArrayList<String> list = new ArrayList<>();

        // 221 entries covering 30kg to 250kg; list index i stands for 30 + i kg.
        for(int i =0;i<221;i++){
            list.add(30 + i + "kg");
        }
        HYRunItemSelectDialog itemSelectDialog = new HYRunItemSelectDialog(context,list);

        itemSelectDialog.registerListener(new HYRunItemSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                tv_weight.setText((30 + position) + "");
            }
        });

        String text = tv_weight.getText().toString();
        itemSelectDialog.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM,0,0);

        // The list is preselected from the current field value, reversing the 30 offset; 70 kg
        // selects index 40, and a value of 0 selects the first entry.
        if(Integer.valueOf(text) == 0){
            itemSelectDialog.setPosition(0);
        } else {
            itemSelectDialog.setPosition(Integer.valueOf(text) - 30);
        }
    }

    private void showHeightItemDialog(){
        ArrayList<String> list = new ArrayList<>();
        // 191 entries covering 60cm to 250cm; list index i stands for 60 + i cm.
        for(int i =0;i<191;i++){
            list.add(60 + i + "cm");
        }
        HYRunItemSelectDialog itemSelectDialog = new HYRunItemSelectDialog(context,list);

        itemSelectDialog.registerListener(new HYRunItemSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                tv_height.setText((60 + position) + "");
            }
        });

        String text = tv_height.getText().toString();
        itemSelectDialog.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
        // A height of 175 preselects index 115 (175 - 60); a value of 0 selects the first entry.
        if(Integer.valueOf(text) == 0){
            itemSelectDialog.setPosition(0);
        } else {
            itemSelectDialog.setPosition(Integer.valueOf(text) - 60);
        }
    }

    private void setUserInfo(int height,int weight){

        HYRunHttpRequest.setUserInfo(height, weight, new HYRunHttpCallback<String>(context) {
            @Override
            public void onSuccess(HYRunBaseResponse response, String body) {
                HYToastUtils.showShortToast(HYRunUserInfoEditDialog.this.context,"设置成功");
                // The cached user is updated only after the server accepts the values, so the next
                // popup opens with them.
                if(HYRunConstant.getHYUser() != null){
                    HYRunConstant.getHYUser().setWeight(weight);
                    HYRunConstant.getHYUser().setHeight(height);
                }

                if(listener != null){
                    listener.onSetSuccess();
                }
                // The popup closes only on success; on failure it stays open with the user's
                // choices.
                dismiss();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void registerListener(UserInfoListener listener){
        this.listener = listener;
    }

    public interface UserInfoListener{
        void onSetSuccess();
    }
}
