/*
 * Pull-to-refresh layout whose header is a CircleHeader. While the content is pulled, the header
 * turns the pull fraction into progress on a circle view. When refreshing starts it spins the
 * circle, and when refreshing ends or the header resets, the spin stops and the circle empties.
 * RefreshLayoutMinAnimation uses the same header with spinning off.
 */
package com.belnevia.solrifen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The app's pull-to-refresh layout: a small circle fills up as the content is pulled down and
 * spins while refreshing.
 */
public class RefreshLayout extends TwinklingRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Every constructor installs a spinning header right after the base constructor.
        setHeaderView(new CircleHeader(context, true));
    }

    /** Public so a layout added in code can be finished like an inflated one. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Header with a circle drawn in proportion to the pull; when spinning is off (minimal
     * animation) the full circle just stays while refreshing.
     */
    static class CircleHeader extends FrameLayout implements IHeaderView {
        /**
         * Progress is reported on a 0 to 100 scale.
         */
        private static final int TOTAL = 100;
        private final PullRefreshCircleView circle;
        private final boolean spin;

        CircleHeader(Context context, boolean spin) {
            super(context);
            this.spin = spin;
            circle = new PullRefreshCircleView(context, null);
            // 22 dp is converted to pixels and truncated, e.g. 66 px at density 3.
            int size = (int) (22 * context.getResources().getDisplayMetrics().density);
            addView(circle, new LayoutParams(size, size, Gravity.CENTER));
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
            // The fraction passes 1 when pulled beyond the header height; clamping keeps the
            // circle full, and for example 0.456 becomes 45.
            circle.onProgress((int) (Math.min(fraction, 1f) * TOTAL), TOTAL);
        }

        @Override
        public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
            circle.onProgress((int) (Math.min(fraction, 1f) * TOTAL), TOTAL);
        }

        @Override
        public void startAnim(float maxHeadHeight, float headHeight) {
            // Refreshing starts from a three-quarter circle (75 of 100). With spin on, the circle
            // turns about its center every 800 ms without end; otherwise it is set to full at
            // once.
            circle.onProgress(TOTAL * 3 / 4, TOTAL);
            if (spin) {
                RotateAnimation rotate = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(800);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                circle.startAnimation(rotate);
            } else {
                circle.onProgress(TOTAL, TOTAL);
            }
        }

        @Override
        public void onFinish(OnAnimEndListener animEndListener) {
            // Stops the spin and tells the layout at once that the header is done, with no end
            // animation of its own.
            circle.clearAnimation();
            animEndListener.onAnimEnd();
        }

        @Override
        public void reset() {
            circle.clearAnimation();
            // Empties the circle so the next pull fills it from zero.
            circle.onProgress(0, TOTAL);
        }
    }
}
