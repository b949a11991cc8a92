/*
 * A popup that makes three check boxes act as a single choice and reports the choice to the
 * item-click listener inherited from BasePopup. initAttributes sets the layout with the
 * focus-and-outside and background-dim options on. initViews then binds the boxes and registers
 * this popup as their listener. Each change clears the other two boxes, bolds the changed one,
 * passes an index and the box's text to the listener and dismisses the popup. Finally it hands a
 * join point to the analytics check-change tracker.
 */
package com.belnevia.solrifen.plus.widget.popup;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.runtime.CheckBoxOnCheckedChangedAspectj;
import com.belnevia.solrifen.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;


public class JobsRangPop extends BasePopup<JobsRangPop> implements CompoundButton.OnCheckedChangeListener {

    CheckBox rang0, rang1, rang2;

    Context mCt;
    private static JoinPoint.StaticPart onCheckedChangedStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("JobsRangPop.java", JobsRangPop.class);
        onCheckedChangedStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCheckedChanged", "com.belnevia.solrifen.plus.widget.popup.JobsRangPop", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 50);
    }

    /**
     * 构造方法
     *
     * @param context context
     */
    protected JobsRangPop(Context context) {
        this.mCt = context;
        setContext(context);
    }

    public static JobsRangPop create(Context context) {
        return new JobsRangPop(context);
    }

    @Override
    protected void initAttributes() {
        // -1 and -2 are the values of Android's MATCH_PARENT and WRAP_CONTENT, passed for width
        // and height.
        setContentView(R.layout.layout_jobs_range, -1, -2);
        // 提供几个常用的特效
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f);
    }

    @Override
    protected void initViews(View view, JobsRangPop dialog) {
        rang0 = (CheckBox) view.findViewById(R.id.id_range_all);
        rang1 = (CheckBox) view.findViewById(R.id.id_range_done);
        rang2 = (CheckBox) view.findViewById(R.id.id_range_ing);

        // The boxes are bound only here, so setItemChecked and the cross-unchecking in
        // onCheckedChanged need initViews to have run first.
        rang0.setOnCheckedChangeListener(this);
        rang1.setOnCheckedChangeListener(this);
        rang2.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // isChecked is boxed so it can travel in the join point's argument array next to the
            // button.
            JoinPoint joinPoint = Factory.makeJP(onCheckedChangedStaticPart, this, this, buttonView, Conversions.booleanObject(isChecked));
            try {
                // Stays 0 whenever a box is unchecked, so unchecking any box reports index 0.
                int index = 0;

                // The changed box is bolded whether it was checked or unchecked.
                TextPaint tp1 = buttonView.getPaint();
                tp1.setFakeBoldText(true);

                switch (buttonView.getId()) {
                    case R.id.id_range_all:
                        index = 0;
                        if (isChecked) {
                            // Each setChecked(false) re-enters this method for that box when it
                            // was checked, which bolds it, reports it and dismisses. The bold
                            // reset on the next line comes after that call, so the box ends up
                            // plain.
                            rang1.setChecked(false);
                            rang1.getPaint().setFakeBoldText(false);
                            rang2.setChecked(false);
                            rang2.getPaint().setFakeBoldText(false);
                        }
                        break;
                    case R.id.id_range_done:
                        if (isChecked) {
                            // id_range_done reports 2 and id_range_ing reports 1, so the reported
                            // order differs from the order the boxes are bound in.
                            index = 2;
                            rang0.setChecked(false);
                            rang0.getPaint().setFakeBoldText(false);
                            rang2.setChecked(false);
                            rang2.getPaint().setFakeBoldText(false);
                        }
                        break;
                    case R.id.id_range_ing:
                        if (isChecked) {
                            index = 1;
                            rang0.setChecked(false);
                            rang0.getPaint().setFakeBoldText(false);
                            rang1.setChecked(false);
                            rang1.getPaint().setFakeBoldText(false);
                        }
                        break;
                    default:

                }

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(index, buttonView.getText().toString());
                }
                // Dismisses after every change, including changes caused by the re-entrant
                // unchecking above.
                dismiss();
            } finally {
                CheckBoxOnCheckedChangedAspectj.aspectOf().onCheckedChangedAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Positions 0, 1 and 2 check rang0, rang1 and rang2; any other value is ignored. Checking
     * passes through onCheckedChanged unless the box is already checked, so it also reports and
     * dismisses. Position 1 checks id_range_done, which reports index 2.
     */
    public void setItemChecked(int position) {
        switch (position) {
            case 0:
                rang0.setChecked(true);
                break;
            case 1:
                rang1.setChecked(true);
                break;
            case 2:
                rang2.setChecked(true);
                break;
            default:
                break;
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
