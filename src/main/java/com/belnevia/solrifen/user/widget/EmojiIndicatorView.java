/*
 * Draws a row of grey dots with a darker rounded bar over the selected page, and slides that bar
 * between dots. initIndicator sets the dot count and puts the bar on dot 0. playByStartPointToNext
 * runs a short ValueAnimator whose updates write the fractional position that onDraw reads.
 * onMeasure sizes the view from the count, so the count must be set before layout for the row to
 * fit.
 */
package com.belnevia.solrifen.user.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under the emoji pager. The current page's dot is dark and wide; moving to another page
 * slides the highlight from the old dot to the new one.
 */
public class EmojiIndicatorView extends View {

    private static final int COLOR_NORMAL = 0xFFD8D8D8;
    private static final int COLOR_SELECTED = 0xFF888888;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotGap;
    private int count;
    /** Position of the highlight in dot units; fractional while it slides. */
    private float current;
    private ValueAnimator animator;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are in dp; on a density-2 screen the radius is 6 px and the gap 16 px, so dot
        // centres sit 28 px apart.
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotGap = 8 * density;
    }

    /** Sets the number of pages and selects the first. */
    public void initIndicator(int count) {
        // Otherwise a running slide would keep writing its own position over the reset to 0.
        if (animator != null) {
            animator.cancel();
        }
        this.count = Math.max(count, 0);
        this.current = 0;
        // With one page or none the row is hidden, but as INVISIBLE it still keeps its measured
        // space.
        setVisibility(this.count > 1 ? VISIBLE : INVISIBLE);
        requestLayout();
        invalidate();
    }

    /** Slides the highlight from page {@code startPosition} to page {@code nextPosition}. */
    public void playByStartPointToNext(int startPosition, int nextPosition) {
        if (count == 0) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Only the target is clamped into 0..count-1; for example, 7 with 5 dots becomes 4.
        int to = Math.max(0, Math.min(nextPosition, count - 1));
        animator = ValueAnimator.ofFloat(startPosition, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                current = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots, gaps and one extra diameter, which leaves room for the bar (1.6 radii each side of
        // a centre) to overhang the outer dots. With 3 dots, radius 6 and gap 16 this is 36 + 32 +
        // 12 = 80 px before padding.
        int w = (int) (count * dotRadius * 2 + Math.max(count - 1, 0) * dotGap + dotRadius * 2)
                + getPaddingLeft() + getPaddingRight();
        int h = (int) (dotRadius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float step = dotRadius * 2 + dotGap;
        float total = count * dotRadius * 2 + (count - 1) * dotGap;
        // The row is centred in the width actually given, even when that is wider than the
        // measured width.
        float startX = (getWidth() - total) / 2f + dotRadius;
        float cy = getHeight() / 2f;
        paint.setColor(COLOR_NORMAL);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, dotRadius, paint);
        }
        paint.setColor(COLOR_SELECTED);
        // A position of 1.5 puts the bar halfway between the centres of dots 1 and 2.
        float cx = startX + current * step;
        canvas.drawRoundRect(cx - dotRadius * 1.6f, cy - dotRadius, cx + dotRadius * 1.6f, cy + dotRadius,
                dotRadius, dotRadius, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops update callbacks from invalidating a detached view.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
