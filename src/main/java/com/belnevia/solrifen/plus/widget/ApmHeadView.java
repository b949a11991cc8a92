/*
 * Supplies the refresh layout with a pull-to-refresh header built from an inflated layout that
 * holds an arrow, a dot and a tip text. The refresh layout drives it through the IHeaderView
 * callbacks. While the user pulls, the tip switches between the pull and release prompts according
 * to the pull fraction, and the arrow rotates in proportion to the pull. When refreshing starts,
 * the arrow is hidden and the dot shown. reset restores the arrow, hides the dot and puts back the
 * pull prompt, so the header is ready for the next pull.
 */
package com.belnevia.solrifen.plus.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.belnevia.solrifen.R;

public class ApmHeadView extends FrameLayout implements IHeaderView {

    private View v_dot;
    private ImageView v_arrow;
    private TextView v_text;

    /**
     * Tip texts meaning "pull down to refresh", "release to refresh" and "refreshing".
     */
    private String pullDownStr = "下拉刷新";
    private String releaseRefreshStr = "释放刷新";
    private String refreshingStr = "正在刷新";

    public ApmHeadView(@NonNull Context context) {
        super(context);
        init();
    }

    public ApmHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ApmHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The layout is inflated without a parent and then added as the only child, so this
        // FrameLayout wraps the layout's root view.
        View view = View.inflate(getContext(), R.layout.layout_apm_head,null);
        v_arrow = (ImageView) view.findViewById(R.id.id_apm_arrow);
        v_dot = view.findViewById(R.id.id_apm_dot);
        v_text = (TextView) view.findViewById(R.id.id_apm_fresh_tip);
        addView(view);
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // A fraction of exactly 1f matches neither branch, so the text shown before stays.
        if(fraction < 1f){
            v_text.setText(pullDownStr);
        }
        if(fraction > 1f){
            v_text.setText(releaseRefreshStr);
        }
        // Rotation in degrees, for example fraction 0.5 with headHeight 60 and maxHeadHeight 120
        // gives 0.5*60/120*180 = 45.
        v_arrow.setRotation(fraction*headHeight/maxHeadHeight*180);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        if(fraction < 1f){
            v_text.setText(pullDownStr);
            v_arrow.setRotation(fraction*headHeight/maxHeadHeight*180);
            // After startAnim the arrow is GONE and the dot is visible; this swaps them back when
            // the header is released below the threshold.
            if(v_arrow.getVisibility() == GONE){
                v_arrow.setVisibility(VISIBLE);
                v_dot.setVisibility(GONE);
            }
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        v_text.setText(refreshingStr);
        v_arrow.setVisibility(GONE);
        v_dot.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // No closing animation runs here, so the listener is told at once that the animation has
        // ended.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        v_arrow.setVisibility(VISIBLE);
        v_dot.setVisibility(GONE);
        v_text.setText(pullDownStr);
    }

    /**
     * Lets callers replace the arrow image and the tip color after construction.
     */
    public void setArrowRes(@DrawableRes int arrowRes) {
        v_arrow.setImageResource(arrowRes);
    }

    public void setTextColor(@ColorInt int textColor) {
        v_text.setTextColor(textColor);
    }

    @Override
    public View getView() {
        return this;
    }

}
