/*
 * An image view for grid cells that crops to fill, optionally sets its height from its measured
 * width times a ratio, and darkens while pressed by laying a translucent black color filter over
 * the image, which is removed on release.
 */
package com.module.basis.ui.view.widget.ninegridlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 九宫格中的图片：可按宽高比决定高度，按下时变暗
 */
public class RatioImageView extends AppCompatImageView {
    /**
     * 高 / 宽，不大于0时不按比例
     */
    private float mRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        // Forces a new measure pass so the ratio takes effect; zero or below keeps the parent's
        // measured height.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            // The width stays as measured and the cast truncates, e.g. width 301 with ratio 0.75
            // gives height 225.
            setMeasuredDimension(width, (int) (width * mRatio));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(Color.argb(0x40, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
