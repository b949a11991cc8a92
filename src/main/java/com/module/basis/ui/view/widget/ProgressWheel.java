/*
 * Draws an indeterminate loading ring: a faint full circle as the rim and a round-capped 90-degree
 * arc that moves forward on each frame. onDraw paints both and also schedules the next frame while
 * mSpinning is true, so the animation is driven by repeated redraws. stopSpinning ends that chain
 * on the next draw and leaves only the rim, and spin restarts it through invalidate.
 */
package com.module.basis.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转的圆弧加载指示，stopSpinning 后停止并隐藏圆弧
 */
public class ProgressWheel extends View {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mAngle;
    /**
     * Starts true, so a newly inflated wheel animates as soon as it is first drawn.
     */
    private boolean mSpinning = true;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        // Both strokes are 3dp, converted to pixels by the screen density.
        mBarPaint.setStrokeWidth(3 * density);
        mBarPaint.setColor(0xFF1C6EF7);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(3 * density);
        mRimPaint.setColor(0x221C6EF7);
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        mRimPaint.setColor(color);
        invalidate();
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    public boolean isSpinning() {
        return mSpinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mBarPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when the square is no larger than two strokes, because the inset bounds
        // would be empty or inverted.
        if (size <= stroke * 2) {
            return;
        }
        // Centres the largest square in the padded area and insets it by one stroke on each side.
        // For a 100x60 view with no padding at density 2, stroke is 6 and size is 60, so the
        // bounds run 26..74 by 6..54.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke;
        mBounds.set(left, top, left + size - stroke * 2, top + size - stroke * 2);
        canvas.drawArc(mBounds, 360, 360, false, mRimPaint);
        if (mSpinning) {
            canvas.drawArc(mBounds, mAngle - 90, 90, false, mBarPaint);
            // Six degrees per frame, so one turn takes 60 frames; the modulo keeps the angle in
            // 0..354.
            mAngle = (mAngle + 6) % 360;
            postInvalidateOnAnimation();
        }
    }
}
