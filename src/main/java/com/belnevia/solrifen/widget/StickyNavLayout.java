/*
 * Moves the whole layout by a scroll offset kept between 0 and the header height minus
 * stickyOffset. Two paths feed that offset. Nested scrolling from a scrolling child in the pages
 * is taken by the layout first when hiding the header and last when showing it. Drags that begin
 * above the pages are handled by the layout's own touch methods. Flings from either path run on an
 * OverScroller that computeScroll steps. Every change goes through scrollTo, which clamps the
 * offset and tells listeners when the header becomes fully hidden or shown.
 */
package com.belnevia.solrifen.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Page with a header (child 0), a tab bar (child 1) and the tab pages (child 2) stacked
 * vertically. Scrolling up first slides the header away until the tab bar sticks below the
 * title bar, then the page content scrolls; scrolling down shows the header again once the
 * content is back at its top. Listeners hear when the header gets fully hidden or shown again.
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    public enum TopViewState {
        SHOW, HIDE
    }

    public interface TopViewStateListner {
        void onState(TopViewState state);
    }

    private View topView;
    private View navView;
    private View contentView;
    /** Height kept free at the top for the title bar the tab bar sticks under. */
    private int stickyOffset;
    private int topViewHeight;
    private TopViewState state = TopViewState.SHOW;
    private final List<TopViewStateListner> listeners = new ArrayList<>();

    private final OverScroller scroller;
    private final int touchSlop;
    private final int maxFlingVelocity;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean dragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    /**
     * Orientation is forced vertical so the three children stack; slop and fling limits come from
     * the device's view configuration.
     */
    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void addTopViewStateListner(TopViewStateListner listener) {
        // Null and already added listeners are ignored, so each listener hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The tab bar sticks this far below the top (the title bar's height). */
    public void resizeHeight(int height) {
        // called from layout listeners: only a change lays out again, or each layout would ask for the next
        if (stickyOffset != Math.max(0, height)) {
            stickyOffset = Math.max(0, height);
            requestLayout();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are picked by position only; with fewer than three, the missing roles stay null
        // and the code skips them.
        if (getChildCount() > 0) {
            topView = getChildAt(0);
        }
        if (getChildCount() > 1) {
            navView = getChildAt(1);
        }
        if (getChildCount() > 2) {
            contentView = getChildAt(2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView != null) {
            // The pages fill what is left under the stuck tab bar.
            int navHeight = navView == null ? 0 : navView.getMeasuredHeight();
            // Example: a layout 1000 px tall with a 120 px tab bar and stickyOffset 80 gives the
            // pages 800 px. With the header slid away, 80 + 120 + 800 fill the height exactly.
            int height = getMeasuredHeight() - navHeight - stickyOffset;
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            if (height > 0 && params.height != height) {
                params.height = height;
                contentView.setLayoutParams(params);
                // Children are measured a second time only when the pages' height changed, so the
                // extra pass does not repeat on every measure.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        topViewHeight = topView == null ? 0 : topView.getMeasuredHeight();
    }

    private int maxScroll() {
        if (topView != null) {
            // The header height is read again each time, so a header that resized after
            // onSizeChanged still sets the limit. Example: header 400 and offset 80 give 320.
            topViewHeight = topView.getMeasuredHeight();
        }
        return Math.max(0, topViewHeight - stickyOffset);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every offset is clamped to 0..maxScroll, so callers may pass any value; with the limit
        // 320 above, 350 becomes 320.
        y = Math.max(0, Math.min(y, maxScroll()));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // The header counts as hidden only at the full offset with room to scroll. State is
        // checked even when the offset did not move, and listeners hear only changes.
        TopViewState newState = y >= maxScroll() && maxScroll() > 0 ? TopViewState.HIDE : TopViewState.SHOW;
        if (newState != state) {
            state = newState;
            for (TopViewStateListner listener : listeners) {
                listener.onState(state);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and asks for another frame until the fling
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void fling(int velocityY) {
        // The fling is vertical only and stops at 0 and at maxScroll.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScroll());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    // ----- nested scrolling of the page content -----

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // A new nested scroll stops a running fling of the layout, so the finger controls the
        // offset again.
        scroller.abortAnimation();
    }

    @Override
    public void onStopNestedScroll(View target) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy > 0 scrolls toward the content's end, and the header is hidden first. dy < 0 shows
        // the header only once the child is at its top. Example: offset 100, limit 320 and dy 250
        // move to 320, consume 220 and leave 30 for the child.
        boolean hideTop = dy > 0 && getScrollY() < maxScroll();
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollTo(0, before + dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // A downward fling the child did not consume, with the child at its top, becomes a fling
        // of the layout that brings the header back.
        if (!consumed && velocityY < 0 && !target.canScrollVertically(-1)) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // An upward fling while the header is still partly shown is taken before the child sees it
        // and slides the header away.
        if (velocityY > 0 && getScrollY() < maxScroll()) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    // ----- drags that start on the header or the tab bar -----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Only drags above the pages belong to this layout; the pages scroll themselves.
                boolean onHeader = contentView == null || ev.getY() + getScrollY() < contentView.getTop();
                if (onHeader && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    // Intercepting sends the rest of the drag to onTouchEvent, with dragging
                    // already set and lastY at this point.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up makes dy negative, which raises the offset and hides the
                    // header.
                    scrollTo(0, (int) (getScrollY() - dy));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // The tracker's velocity, in pixels per second capped at the maximum, is
                        // positive for a downward finger. It is negated to lower the offset and
                        // show the header.
                        fling(-velocityY);
                    }
                }
                recycleVelocityTracker();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Returns the tracker to the pool and clears the field, so the next gesture obtains a fresh
     * one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
