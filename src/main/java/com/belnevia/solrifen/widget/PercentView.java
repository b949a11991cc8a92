/*
 * Draws a bar split between two shares. Each share fills its part of a pill-shaped rectangle, the
 * parts meet at a slanted edge, and each part shows its rounded percentage. onDraw derives
 * everything from the current size and the stored shares.
 */
package com.belnevia.solrifen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two-sided vote bar: the left share in blue and the right share in red, each with its percentage
 * written inside, meeting at a slanted edge.
 */
public class PercentView extends View {
    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float leftPercent = 50;
    private float rightPercent = 50;

    public PercentView(Context context) {
        this(context, null);
    }

    public PercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftPaint.setColor(0xFF4A90E2);
        rightPaint.setColor(0xFFFF5A5F);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Shares of the two sides in percent; they are drawn relative to their sum. */
    public void setPercent(float leftPercent, float rightPercent) {
        // Negative shares count as 0; if both end up 0, onDraw draws nothing.
        this.leftPercent = Math.max(0, leftPercent);
        this.rightPercent = Math.max(0, rightPercent);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float sum = leftPercent + rightPercent;
        if (width <= 0 || height <= 0 || sum <= 0) {
            return;
        }
        // Example: width 300 with shares 30 and 70 gives split 90 px; shares need not add to 100,
        // since 1 and 3 give 75 the same way.
        float split = width * leftPercent / sum;
        // The slant is at most half the height and never more than split. With height 40 and split
        // 90, the edge runs from x 100 at the top to x 80 at the bottom.
        float slant = Math.min(height / 2, split);
        float radius = height / 2;

        canvas.save();
        Path clip = new Path();
        clip.moveTo(0, 0);
        clip.lineTo(split + slant / 2, 0);
        clip.lineTo(split - slant / 2, height);
        clip.lineTo(0, height);
        clip.close();
        canvas.clipPath(clip);
        // Each side draws the whole rounded rectangle clipped to its part, so the outer ends stay
        // round; save and restore keep the clips from adding up.
        canvas.drawRoundRect(0, 0, width, height, radius, radius, leftPaint);
        canvas.restore();

        canvas.save();
        Path rightClip = new Path();
        // Shifting the right part 2 px leaves a thin unpainted gap along the slant.
        rightClip.moveTo(split + slant / 2 + 2, 0);
        rightClip.lineTo(width, 0);
        rightClip.lineTo(width, height);
        rightClip.lineTo(split - slant / 2 + 2, height);
        rightClip.close();
        canvas.clipPath(rightClip);
        canvas.drawRoundRect(0, 0, width, height, radius, radius, rightPaint);
        canvas.restore();

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this centers the glyphs on height/2.
        float baseline = height / 2 - (fm.ascent + fm.descent) / 2;
        String left = Math.round(leftPercent * 100 / sum) + "%";
        String right = Math.round(rightPercent * 100 / sum) + "%";
        canvas.drawText(left, radius, baseline, textPaint);
        // Labels sit one radius in from each end; the right one is measured so it ends there.
        canvas.drawText(right, width - radius - textPaint.measureText(right), baseline, textPaint);
    }
}
