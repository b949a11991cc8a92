/*
 * Lays out its children as side-by-side pages and scrolls its own content over them. The touch
 * handlers drag the scroll offset within the page range, and on release snapToScreen starts a
 * Scroller animation that computeScroll plays frame by frame. curScreen holds the page shown or
 * being animated to; onMeasure and the fling test read it, and the listener hears when it changes.
 * The layout takes a gesture from its children once the finger has moved past the touch slop, or
 * at once if a snap is still running.
 */
package com.belnevia.solrifen.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of the intro screens: each child fills the layout, a swipe (or a fast fling)
 * moves one page, and the listener hears the page reached.
 */
public class MyScrollLayout extends ViewGroup {
    /**
     * Fling speed in pixels per second past which a release turns the page even if less than half
     * of it was dragged; the tracker is read with units of 1000 ms.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Index of the page shown or being animated to; only snapToScreen writes it, so during a drag
     * it still names the page the drag started from.
     */
    private int curScreen;
    private int pageSize;
    /**
     * lastX is the x of the previous event, so each move scrolls by the step since then; downX is
     * where the gesture began and is only used for the slop test.
     */
    private float lastX;
    private float downX;
    /**
     * True while this layout owns the gesture, which makes onInterceptTouchEvent keep returning
     * true.
     */
    private boolean dragging;
    private OnViewChangeListener onViewChangeListener;

    public MyScrollLayout(Context context) {
        this(context, null);
    }

    public MyScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Number of pages; 0 means as many as there are children. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void SetOnViewChangeListener(OnViewChangeListener listener) {
        this.onViewChangeListener = listener;
    }

    /** Shows the page at once, e.g. when its dot was tapped. */
    public void setPosition(int position) {
        snapToScreen(position);
    }

    /**
     * With 5 children, pageSize 3 gives 3 pages and pageSize 0 or 8 gives 5; children past the
     * count are still laid out, but the scroll is clamped short of them.
     */
    private int pageCount() {
        return pageSize > 0 ? Math.min(pageSize, getChildCount()) : getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child gets the layout's own specs, so with an exact width every page is as wide as
        // the layout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-applies the current page's offset for the new width, e.g. page 2 at width 1080
        // scrolls to 2160, so a size change does not leave the view between pages.
        scrollTo(curScreen * MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages sit side by side from x 0 and the layout scrolls over them; a GONE child takes no
        // slot.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    private void snapToScreen(int whichScreen) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        // Out-of-range targets are clamped, so setPosition(-1) shows page 0 and a too-large index
        // shows the last page.
        whichScreen = Math.max(0, Math.min(whichScreen, count - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // Duration is twice the distance in ms, capped at 600: from scrollX 1000 to page 1 at
        // width 1080 the delta is 80 and takes 160 ms, while a full page takes 600 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
        boolean changed = whichScreen != curScreen;
        curScreen = whichScreen;
        invalidate();
        // The listener hears the new page as the animation starts, and not at all when the snap
        // returns to the same page.
        if (changed && onViewChangeListener != null) {
            onViewChangeListener.OnViewChange(curScreen);
        }
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each frame moves to the scroller's current point and asks for
        // another frame until the animation is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A touch that lands while a snap is still animating is taken at once, so the page
                // can be caught mid-motion.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Resetting lastX here keeps the page from jumping by the slop distance on the
                    // first move handled.
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            // The tracker is made on the first event of a gesture and released on up or cancel, so
            // each gesture measures its own speed.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // Stops the page where it is so the finger can take it over.
                    scroller.abortAnimation();
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes lastX - x positive and scrolls toward the next page;
                // the target is clamped to 0 through the last page's left edge, e.g. 3 pages at
                // width 1080 gives 0 to 2160.
                int deltaX = (int) (lastX - x);
                lastX = x;
                int maxX = Math.max(0, (pageCount() - 1) * getWidth());
                int target = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
                scrollTo(target, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                // A positive velocity means the finger moved right, toward the previous page; a
                // fling moves one page from curScreen, not from the current scroll position.
                if (velocityX > SNAP_VELOCITY && curScreen > 0) {
                    snapToScreen(curScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && curScreen < pageCount() - 1) {
                    snapToScreen(curScreen + 1);
                } else {
                    // Without a fling the nearest page wins: scrollX 1700 at width 1080 gives
                    // (1700 + 540) / 1080 = 2, scrollX 1500 gives 1; the max(1, …) avoids dividing
                    // by zero before the first layout.
                    int width = Math.max(1, getWidth());
                    snapToScreen((getScrollX() + width / 2) / width);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
