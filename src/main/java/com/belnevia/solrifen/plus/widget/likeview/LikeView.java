/*
 * Draws a heart, outlined in grey when unchecked and filled in the checked colour when checked,
 * and animates state changes. Both setters cancel any running animator and store the state.
 * setChecked then runs progress from 0 to 1 over 400 ms with an overshoot, redrawing on each
 * frame. setCheckedWithoutAnimator and detaching jump progress straight to 1. onDraw derives the
 * heart's size from checked and progress, and while a checked animation runs it also draws an
 * expanding, fading ring.
 */
package com.belnevia.solrifen.plus.widget.likeview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * The "like" heart of the detail pages. Unchecked it draws a grey outline, checked a filled
 * heart. setChecked animates the change (the heart pops and a ring bursts out when liking);
 * setCheckedWithoutAnimator only redraws.
 */
public class LikeView extends View {

    private static final int COLOR_CHECKED = 0xFF52C7CA;
    private static final int COLOR_UNCHECKED = 0xFFCCCCCC;
    private static final long DURATION = 400;

    private final Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();

    private boolean checked;
    /** 0..1 progress of the running animation; 1 when idle. */
    private float progress = 1f;
    private ValueAnimator animator;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        heartPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(COLOR_CHECKED);
    }

    public boolean isChecked() {
        return checked;
    }

    /** Changes the state with the pop animation. */
    public void setChecked(boolean checked) {
        // Cancelling first keeps an earlier animator from writing progress after the new one has
        // started.
        if (animator != null) {
            animator.cancel();
        }
        this.checked = checked;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // The overshoot lets progress run slightly past 1 before settling, so the checked heart
        // briefly grows beyond its resting size.
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Changes the state at once, without animation. */
    public void setCheckedWithoutAnimator(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }
        this.checked = checked;
        progress = 1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        progress = 1f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;

        // Checked, the heart grows from 0.6 to 1 of its size (progress 0.5 gives 0.8); unchecked,
        // it grows from 0.8 to 1 (progress 0.5 gives 0.9). At rest both are 1.
        float scale = checked ? 0.6f + 0.4f * progress : 1f - 0.2f * (1f - progress);
        // Half-height is 80% of half the smaller content side, so a 50 px square gives 20 px at
        // scale 1.
        float half = size / 2f * 0.8f * scale;
        buildHeart(cx, cy, half);

        if (checked) {
            heartPaint.setStyle(Paint.Style.FILL);
            heartPaint.setColor(COLOR_CHECKED);
        } else {
            heartPaint.setStyle(Paint.Style.STROKE);
            heartPaint.setColor(COLOR_UNCHECKED);
        }
        canvas.drawPath(heart, heartPaint);

        // The ring shows only while a checked animation is below 1. Alpha, stroke and radius
        // follow p: on a 50 px view, p = 0.5 gives alpha 127, stroke 3.5 px and radius 12.5 px.
        if (checked && progress < 1f) {
            float p = Math.max(0f, Math.min(1f, progress));
            ringPaint.setAlpha((int) (255 * (1f - p)));
            ringPaint.setStrokeWidth(size / 10f * (1f - p) + 1f);
            canvas.drawCircle(cx, cy, size / 2f * p, ringPaint);
        }
    }

    /**
     * Starts at the bottom tip (cy + half) and draws two mirrored cubic curves up to the notch at
     * cy - 0.6 half, forming the two lobes.
     */
    private void buildHeart(float cx, float cy, float half) {
        heart.reset();
        float top = cy - half * 0.6f;
        heart.moveTo(cx, cy + half);
        heart.cubicTo(cx - half * 1.6f, cy + half * 0.1f, cx - half * 0.9f, top - half * 0.9f, cx, top);
        heart.cubicTo(cx + half * 0.9f, top - half * 0.9f, cx + half * 1.6f, cy + half * 0.1f, cx, cy + half);
        heart.close();
    }
}
