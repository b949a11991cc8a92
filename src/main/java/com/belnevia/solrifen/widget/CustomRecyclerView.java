package com.belnevia.solrifen.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A horizontal list inside a vertical list or a pager: while the finger drags sideways and the
 * list can still scroll that way, the parents (and the view set with setNestParent) must not take
 * the gesture over.
 */
public class CustomRecyclerView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;
    private View nestParent;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** A view outside the parent chain (e.g. a pager's tab strip) that must also let go. */
    public void setNestParent(View nestParent) {
        this.nestParent = nestParent;
    }

    private void disallowParents(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
        if (nestParent instanceof ViewParent) {
            ((ViewParent) nestParent).requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                disallowParents(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    boolean horizontal = Math.abs(dx) > Math.abs(dy);
                    // Sideways and still room to scroll that way: keep the gesture; otherwise
                    // the parents may take it.
                    boolean canScroll = horizontal && canScrollHorizontally(dx > 0 ? -1 : 1);
                    disallowParents(canScroll);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                disallowParents(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
