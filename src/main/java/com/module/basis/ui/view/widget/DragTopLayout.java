/*
 * Holds a top view and a content view, and lets the user drag the content's top edge between the
 * collapse offset and the top view's height with ViewDragHelper, snapping to one end on release.
 * mContentTop is the shared position: the drag callback writes it and onLayout reads it, so a
 * relayout keeps the content where it was dragged. The listener hears when the content reaches or
 * leaves the collapsed position. With touch mode off and the content collapsed, gestures pass
 * through to the content.
 */
package com.module.basis.ui.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可拖动收起顶部视图的布局：第一个子 View 为顶部视图，第二个为内容。
 * 内容顶部在 collapseOffset（收起）与顶部视图高度（展开）之间拖动；setTouchMode(false) 时手势交给内容。
 */
public class DragTopLayout extends FrameLayout {

    public interface DragTopListener {
        /**
         * @param isTop 内容是否已收起到顶部
         */
        void dragTop(boolean isTop);
    }

    private final ViewDragHelper mDragHelper;
    private View mTopView;
    private View mContentView;
    private int mCollapseOffset;
    private boolean mOverDrag = true;
    private boolean mTouchMode = true;
    /**
     * -1 means not yet placed; onLayout then starts the content expanded at the top view's height.
     */
    private int mContentTop = -1;
    private int mTopViewHeight;
    private DragTopListener mListener;
    /**
     * Last reported state; null until the first report, so the first position change always
     * notifies.
     */
    private Boolean mLastIsTop;

    public DragTopLayout(Context context) {
        this(context, null);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setCollapseOffset(int collapseOffset) {
        mCollapseOffset = collapseOffset;
        requestLayout();
    }

    /**
     * 是否允许拖过顶部视图高度
     */
    public void setOverDrag(boolean overDrag) {
        mOverDrag = overDrag;
    }

    /**
     * true 时布局处理拖动（内容已滚到顶部），false 时交给内容
     */
    public void setTouchMode(boolean touchMode) {
        mTouchMode = touchMode;
    }

    public void setDragTopListener(DragTopListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            mTopView = getChildAt(0);
            mContentView = getChildAt(1);
        }
    }

    private void ensureChildren() {
        // Covers children added in code after inflation.
        if ((mTopView == null || mContentView == null) && getChildCount() >= 2) {
            mTopView = getChildAt(0);
            mContentView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ensureChildren();
        if (mTopView == null || mContentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        mTopViewHeight = mTopView.getMeasuredHeight();
        // Also resets when the stored position exceeds the allowed maximum, for example after
        // over-drag is turned off or the top view shrinks.
        if (mContentTop < 0 || mContentTop > maxTop()) {
            mContentTop = mTopViewHeight;
        }
        int width = right - left;
        mTopView.layout(0, 0, width, mTopViewHeight);
        // Content height excludes the collapse offset, so at the collapsed top it reaches exactly
        // the bottom of this layout.
        int contentHeight = bottom - top - mCollapseOffset;
        mContentView.layout(0, mContentTop, width, mContentTop + contentHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureChildren();
        if (mContentView != null) {
            // Matches the height onLayout uses; a negative result is clamped to 0.
            int height = MeasureSpec.getSize(heightMeasureSpec) - mCollapseOffset;
            mContentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    private int minTop() {
        return mCollapseOffset;
    }

    private int maxTop() {
        // Over-drag allows an extra third of this layout's height: a 300px top view in a 900px
        // layout gives 400, otherwise 300.
        return mOverDrag ? mTopViewHeight + getHeight() / 3 : mTopViewHeight;
    }

    private void notifyTop() {
        // At or above minTop counts as collapsed; the drag clamp keeps the content from going
        // higher.
        boolean isTop = mContentTop <= minTop();
        if (mListener != null && (mLastIsTop == null || mLastIsTop != isTop)) {
            mLastIsTop = isTop;
            mListener.dragTop(isTop);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return false;
        }
        // When collapsed with touch mode off, any half-started drag is cancelled and the content
        // handles the gesture.
        if (!mTouchMode && mContentTop <= minTop()) {
            mDragHelper.cancel();
            return false;
        }
        // An exception from the helper is treated as not intercepting.
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null) {
            return super.onTouchEvent(event);
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (Exception ignored) {
        }
        // Consumes every event so the helper keeps receiving the gesture it captured.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a settle started in onViewReleased one frame at a time until it finishes.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content moves; the top view stays fixed and is uncovered as the content
            // moves down.
            return child == mContentView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the top between collapsed and maximum, whatever the raw finger position.
            return Math.max(minTop(), Math.min(top, maxTop()));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Kept at least 1, since the helper treats a zero range as not draggable.
            return Math.max(1, maxTop() - minTop());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentTop = top;
            notifyTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int target;
            // A downward fling, or zero velocity below the midpoint between collapsed and
            // expanded, expands; anything else collapses. With minTop 100 and a 300px top view the
            // midpoint is 200: stopping at 250 expands, at 150 collapses. An over-drag settles
            // back to the top view's height.
            if (yvel > 0 || (yvel == 0 && mContentTop > (minTop() + mTopViewHeight) / 2)) {
                target = mTopViewHeight;
            } else {
                target = minTop();
            }
            // settleCapturedViewAt returns true while motion remains; the invalidation then drives
            // computeScroll.
            if (mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), target)) {
                ViewCompat.postInvalidateOnAnimation(DragTopLayout.this);
            }
        }
    }
}
