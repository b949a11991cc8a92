/*
 * Draws a horizontal bar with semicircular ends inside the view's padding: a full-width track and,
 * over it, a filled part whose width follows progress / max. setMax and setProgress clamp negative
 * values to zero and invalidate, and onDraw recomputes the whole bar from the current size on each
 * pass.
 */
package com.belnevia.solrifen.widget.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with fully rounded ends: a grey track and a coloured part in
 * proportion to progress / max.
 */
public class RoundCornerProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A max of 0 is allowed and means the filled part is never drawn.
     */
    private int max = 100;
    private int progress;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFEEEEEE);
        progressPaint.setColor(0xFFFFBF2C);
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        invalidate();
    }

    public void setProgress(int progress) {
        // Progress above max is kept as given; onDraw caps the fill at the full width.
        this.progress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn until the view has content space, so a zero-size pass draws no shapes.
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the height makes both ends full semicircles.
        float radius = height / 2;
        canvas.drawRoundRect(left, top, left + width, top + height, radius, radius, trackPaint);
        if (max > 0 && progress > 0) {
            // Progress 25 of 100 on a 200 px track gives 50 px; progress 150 of 100 is capped at
            // fraction 1, a full bar.
            float fraction = Math.min(1f, (float) progress / max);
            // Never narrower than its own height, so the rounded ends stay round.
            float progressWidth = Math.max(height, width * fraction);
            // With height 10 and 3% of 200 px (6 px), the fill is widened to 10 px and drawn as a
            // circle.
            canvas.drawRoundRect(left, top, left + progressWidth, top + height, radius, radius, progressPaint);
        }
    }
}
