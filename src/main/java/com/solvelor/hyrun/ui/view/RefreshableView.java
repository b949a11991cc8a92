/*
 * Turns a RecyclerView's touch events into a pull-to-refresh header by changing this layout's own
 * height. handleTouch, installed as the list's touch listener, measures how far the finger has
 * moved down since ACTION_DOWN while the list cannot scroll further up. It sets the height to half
 * that distance and switches status between pull and release around triggerHeight. On lift, a
 * release becomes a refresh: the header is held at triggerHeight and the listener is called, until
 * finishRefreshing animates it to zero. Any other lift animates the header closed.
 */
package com.solvelor.hyrun.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh header for a list: placed above the list (setRecyclerView), it opens when the
 * list, already at its top, is pulled down. Released far enough it shows "正在刷新..." and calls
 * the listener; finishRefreshing closes it. The last update time is shown under the state text.
 */
public class RefreshableView extends LinearLayout {

    public interface PullToRefreshListener {
        void onRefresh();
    }

    /**
     * STATUS_DONE, the starting state, is the closed header with empty state text.
     */
    private static final int STATUS_PULL = 0;
    private static final int STATUS_RELEASE = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_DONE = 3;

    private final TextView stateText;
    private final TextView timeText;
    /**
     * Height in pixels at which a pull turns into a release, and also the height held while
     * refreshing; maxHeight caps how far a pull can open the header.
     */
    private final int triggerHeight;
    private final int maxHeight;

    private PullToRefreshListener listener;
    private int listenerId;
    private int status = STATUS_DONE;
    /**
     * -1 means no ACTION_DOWN has been seen for the current gesture, in which case ACTION_MOVE
     * takes its own position as the start.
     */
    private float downY = -1;
    /**
     * The height last applied to the layout params; animateTo starts from it.
     */
    private int headerHeight;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // 60 and 120 dp in pixels, e.g. 180 and 360 on a screen with density 3.
        triggerHeight = (int) (60 * density);
        maxHeight = (int) (120 * density);

        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateText.setTextColor(Color.parseColor("#666666"));
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timeText = new TextView(context);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        timeText.setTextColor(Color.parseColor("#999999"));
        timeText.setGravity(Gravity.CENTER);
        timeText.setVisibility(GONE);
        addView(timeText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMinimumHeight(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout params are present once the view has a parent, so the height is applied here:
        // closed, or triggerHeight if a refresh is in progress.
        setHeaderHeight(status == STATUS_REFRESHING ? triggerHeight : 0);
    }

    /** id tells several refreshable lists apart (kept for the caller; one listener per view). */
    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    public int getListenerId() {
        return listenerId;
    }

    /** The time of the shown data, e.g. "2020-05-01 08:00". */
    public void setUpdateTime(String time) {
        // A null or empty time hides the line rather than showing the prefix on its own.
        if (TextUtils.isEmpty(time)) {
            timeText.setVisibility(GONE);
        } else {
            timeText.setText("更新于 " + time);
            timeText.setVisibility(VISIBLE);
        }
    }

    /** The list whose pull at its top opens this header. */
    public void setRecyclerView(final RecyclerView recyclerView) {
        // A view has one touch listener, so this replaces any listener the list already had.
        // Returning false from it leaves the event to the list.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(recyclerView, event);
            }
        });
    }

    private boolean handleTouch(RecyclerView list, MotionEvent event) {
        // During a refresh every touch goes to the list, so the user can scroll while the header
        // stays open.
        if (status == STATUS_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the values do not depend on where the list
                // itself sits.
                downY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = event.getRawY();
                }
                float dy = event.getRawY() - downY;
                // If the list can scroll up, or the finger is back at or above its start, the
                // header snaps closed and the list scrolls normally.
                if (list.canScrollVertically(-1) || dy <= 0) {
                    if (headerHeight > 0) {
                        setHeaderHeight(0);
                        status = STATUS_DONE;
                    }
                    return false;
                }
                // Half the finger travel, capped. With density 3, a 150 px pull gives 75 px, below
                // the 180 px trigger, so the state is pull; 400 px gives 200, so release; 1000 px
                // gives 500, which is capped to 360.
                int height = (int) Math.min(maxHeight, dy / 2);
                setHeaderHeight(height);
                setStatus(height >= triggerHeight ? STATUS_RELEASE : STATUS_PULL);
                // Consuming the move keeps the list from scrolling while the header opens.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // A lift past the trigger eases the header to triggerHeight, keeps it there, and
                // calls the listener once.
                if (status == STATUS_RELEASE) {
                    setStatus(STATUS_REFRESHING);
                    animateTo(triggerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    return true;
                }
                // A short pull eases closed without a refresh.
                if (headerHeight > 0) {
                    setStatus(STATUS_DONE);
                    animateTo(0);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Closes the header after a refresh. */
    public void finishRefreshing() {
        // Leaving STATUS_REFRESHING is what lets handleTouch respond to pulls again.
        setStatus(STATUS_DONE);
        animateTo(0);
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        switch (newStatus) {
            case STATUS_PULL:
                stateText.setText("下拉可以刷新");
                break;
            case STATUS_RELEASE:
                stateText.setText("释放立即刷新");
                break;
            case STATUS_REFRESHING:
                stateText.setText("正在刷新...");
                break;
            default:
                stateText.setText("");
                break;
        }
    }

    private void animateTo(int target) {
        // Animates from the current height to target over 200 ms; each frame goes through
        // setHeaderHeight.
        ValueAnimator animator = ValueAnimator.ofInt(headerHeight, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setHeaderHeight(int height) {
        headerHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view has a parent there are no layout params, so the height is only recorded.
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }
}
