/*
 * Dims the whole view with a translucent black overlay except for a centered borderWidth by
 * borderHeight frame, then outlines that frame with 2-pixel white lines. Callers set the frame
 * size through the two setters. Both sizes start at zero, so until they are set the overlay covers
 * everything.
 */
package com.module.basis.ui.view.widget.cilp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
    public static final int BORDER_DISTANCE = 50;
    private Paint mPaint = new Paint();
    private int borderHeight;
    private int borderWidth;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The setter does not invalidate the view, so the new height only shows on the next onDraw.
     */
    public void setBorderHeight(int borderHeight) {
        this.borderHeight = borderHeight;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Dim the area around the centered clip frame
        mPaint.setColor(0xAA000000);
        // Half the spare width is the frame's left edge; with width 1080 and borderWidth 600, left
        // is 240 and the right edge, width - left, is 840.
        int left = (width - borderWidth) / 2;
        // The top and bottom strips span the full width, and the side strips cover only the
        // frame's vertical band, so no translucent area is painted twice and darkened further.
        canvas.drawRect(0, 0, width, (height - borderHeight) / 2, mPaint);
        canvas.drawRect(0, (borderHeight + height) / 2, width, height, mPaint);
        canvas.drawRect(0, (height - borderHeight) / 2, left, (borderHeight + height) / 2, mPaint);
        canvas.drawRect((borderWidth + width) / 2, (height - borderHeight) / 2, width,
                (borderHeight + height) / 2, mPaint);
        // Outline the clip frame
        mPaint.setColor(Color.WHITE);
        // One Paint serves both passes, so the color must be reset before each pass. The stroke
        // width affects only the drawLine calls.
        mPaint.setStrokeWidth(2.0F);
        canvas.drawLine(left, (height - borderHeight) / 2, width - left,
                (height - borderHeight) / 2, mPaint);
        canvas.drawLine(left, (borderHeight + height) / 2, width - left,
                (borderHeight + height) / 2, mPaint);
        canvas.drawLine(left, (height - borderHeight) / 2, left, (borderHeight + height) / 2,
                mPaint);
        canvas.drawLine(width - left, (height - borderHeight) / 2, width - left,
                (height + borderHeight) / 2, mPaint);
    }
}
