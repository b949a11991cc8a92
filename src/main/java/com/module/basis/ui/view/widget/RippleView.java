/*
 * Wraps its children in a layout that grows a translucent circle from the touch point over 250 ms
 * when a tap is released inside its bounds, then calls CallOnClickListener. onTouchEvent records
 * the point and starts the ripple. dispatchDraw paints the circle above the children and asks for
 * a new frame about every 16 ms. The callback fires from the first draw after the duration has
 * passed.
 */
package com.module.basis.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击时从触点扩散水波纹，动画结束后回调 CallOnClickListener
 */
public class RippleView extends RelativeLayout {

    public interface CallOnClickListener {
        void onClick();
    }

    private static final int DURATION = 250;
    private static final int FRAME = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallOnClickListener mCallOnClickListener;
    private float mX;
    private float mY;
    private float mRadius;
    private float mMaxRadius;
    private long mStartTime;
    private boolean mAnimating;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Clickable so super.onTouchEvent consumes ACTION_DOWN and the layout then receives the
        // matching ACTION_UP.
        setClickable(true);
        mPaint.setColor(0x22000000);
    }

    public void setRippleColor(int color) {
        mPaint.setColor(color);
    }

    public void setCallOnClickListener(CallOnClickListener listener) {
        mCallOnClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release outside the view, or one during a running ripple, starts nothing new. The
        // event always goes on to the base handler, so normal click handling still runs.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && !mAnimating
                && event.getX() >= 0 && event.getX() < getWidth()
                && event.getY() >= 0 && event.getY() < getHeight()) {
            mX = event.getX();
            mY = event.getY();
            startRipple();
        }
        return super.onTouchEvent(event);
    }

    private void startRipple() {
        // This radius reaches the farthest corner. In a 200x100 view, a tap at (50, 30) gives
        // hypot(150, 70), about 165.5.
        mMaxRadius = (float) Math.hypot(Math.max(mX, getWidth() - mX), Math.max(mY, getHeight() - mY));
        mStartTime = System.currentTimeMillis();
        mAnimating = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mAnimating) {
            return;
        }
        long elapsed = System.currentTimeMillis() - mStartTime;
        // Once 250 ms have passed, the circle is cleared, one more redraw erases it, and the
        // listener runs. Because this happens during drawing, the callback waits for a frame drawn
        // after that point.
        if (elapsed >= DURATION) {
            mAnimating = false;
            mRadius = 0;
            invalidate();
            if (mCallOnClickListener != null) {
                mCallOnClickListener.onClick();
            }
            return;
        }
        // The radius grows linearly, so at 125 ms it is half of mMaxRadius.
        mRadius = mMaxRadius * elapsed / DURATION;
        canvas.drawCircle(mX, mY, mRadius, mPaint);
        postInvalidateDelayed(FRAME);
    }
}
