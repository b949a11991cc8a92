/*
 * Builds a spinner and a grey hint text in code and switches them through the refresh layout's
 * header callbacks: pull, release, loading, finish and reset.
 */
package com.belnevia.solrifen.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Pull header of the assistant chat: pulling down loads earlier messages, so the header tells
 * whether releasing will load them and shows a spinner while they load.
 */
public class BoyaHeaderView extends LinearLayout implements IHeaderView {
    private final ProgressBar progressBar;
    private final TextView tip;

    public BoyaHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The spinner is 18 dp, with half that as the gap before the text.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        LayoutParams barParams = new LayoutParams(size, size);
        barParams.rightMargin = size / 2;
        addView(progressBar, barParams);
        tip = new TextView(context);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tip.setTextColor(0xFF999999);
        tip.setText("下拉查看历史消息");
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // At a fraction of 1 or more the release prompt shows; below 1, the pull prompt shows.
        tip.setText(fraction < 1f ? "下拉查看历史消息" : "松开查看历史消息");
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // Only a pull below 1 resets the text; otherwise the release prompt stays until startAnim
        // replaces it with the loading text.
        if (fraction < 1f) {
            tip.setText("下拉查看历史消息");
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        progressBar.setVisibility(VISIBLE);
        // Shown until onFinish hides the spinner and reset restores the pull prompt.
        tip.setText("正在加载历史消息");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        progressBar.setVisibility(GONE);
        // Called at once, since this header has no closing animation to wait for.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        tip.setText("下拉查看历史消息");
    }
}
