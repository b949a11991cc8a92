package com.solvelor.hyrun.tools;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * Count-up animations of the overview figures: the text runs from 0 to the value in one second.
 */
public class HYAnimationUtils {

    private static final long DURATION = 1000;

    /** Counts up to value, shown with two decimals. */
    public static void addTextViewAnimDouble(final TextView textView, double value) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) value);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        final double end = value;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                textView.setText(HYDisplayUtils.to2(animation.getAnimatedFraction() >= 1f ? end : v));
            }
        });
        animator.start();
    }

    /** Counts up to value, shown as a whole number. */
    public static void addTextViewAnimInt(final TextView textView, int value) {
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    /** Counts up to a pace (seconds per km), shown as 5'07". */
    public static void addTextViewAnimPace(final TextView textView, int secondsPerKm) {
        ValueAnimator animator = ValueAnimator.ofInt(0, secondsPerKm);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(HYDateUtils.getSecondToPace((Integer) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
