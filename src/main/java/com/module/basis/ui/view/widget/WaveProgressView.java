/*
 * Draws a round progress gauge: a pale disc, a filled wave clipped to the disc whose water level
 * is progress over max, and an optional percent label. A runnable posted on the view shifts the
 * wave phase and redraws about every 16 ms. Attaching and becoming visible start it; detaching and
 * hiding stop it. Each start removes pending callbacks first, so only one chain runs.
 */
package com.module.basis.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水波进度：水面高度表示进度，水面持续起伏，中间显示百分比
 */
public class WaveProgressView extends View {
    private static final long FRAME_DELAY = 16;

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mClipPath = new Path();

    private int mMaxProgress = 100;
    private int mProgress;
    /**
     * Phase of the sine wave in radians. It grows without bound and matters only modulo 2π,
     * through Math.sin.
     */
    private float mWaveOffset;
    private boolean mShowText = true;
    private boolean mAnimating;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            // At 0.08 per frame, one full wave period takes about 79 frames, roughly 1.3 s.
            mWaveOffset += 0.08f;
            invalidate();
            if (mAnimating) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWavePaint.setColor(Color.parseColor("#601C6EF7"));
        mWavePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.parseColor("#201C6EF7"));
        mCirclePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 水波颜色，例如 "#601C6EF7"
     */
    public void setWaveColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mWavePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setShowText(boolean showText) {
        mShowText = showText;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Kept at least 1 so the division in onDraw never divides by zero.
        mMaxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMaxProgress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimating = true;
        removeCallbacks(mFrame);
        post(mFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimating = false;
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Animates only while visible and attached. Comparing against the current flag stops
        // repeated callbacks from posting duplicate frame chains.
        boolean animate = visibility == VISIBLE && isAttachedToWindow();
        if (animate != mAnimating) {
            mAnimating = animate;
            removeCallbacks(mFrame);
            if (animate) {
                post(mFrame);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The gauge is a circle whose diameter is the smaller padded side, centred in the padded
        // area.
        int size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = size / 2f;

        canvas.drawCircle(cx, cy, radius, mCirclePaint);

        canvas.save();
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Clipping to the circle trims the rectangular wave shape to the disc.
        canvas.clipPath(mClipPath);

        float left = cx - radius;
        float bottom = cy + radius;
        // With size 200 and progress 50 of 100, the water line sits 100 px above the bottom, at
        // the centre. The wave swings 8 px (4% of size) around it.
        float level = bottom - size * (mProgress / (float) mMaxProgress);
        float amplitude = size * 0.04f;
        mWavePath.reset();
        mWavePath.moveTo(left, bottom);
        // Samples every 4 px to draw one full sine period across the width. The lineTo after the
        // loop closes the shape at the right edge even when size is not a multiple of 4.
        for (int x = 0; x <= size; x += 4) {
            double angle = 2 * Math.PI * x / size + mWaveOffset;
            mWavePath.lineTo(left + x, (float) (level + amplitude * Math.sin(angle)));
        }
        mWavePath.lineTo(left + size, bottom);
        mWavePath.close();
        canvas.drawPath(mWavePath, mWavePaint);
        canvas.restore();

        if (mShowText) {
            mTextPaint.setTextSize(size / 5f);
            // The percent of max is truncated, so 2 of 3 shows 66%.
            String text = (int) (mProgress * 100f / mMaxProgress) + "%";
            // Shifting by half of ascent plus descent centres the text vertically on cy.
            float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(text, cx, baseline, mTextPaint);
        }
    }
}
