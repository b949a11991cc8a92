// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served by a registry): a FrameLayout that wraps its content with a pull-down refresh header and a pull-up load-more footer.
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The library's TwinklingRefreshLayout extends RelativeLayout, but this stub is a FrameLayout.
 * Because of that, children declared in XML get FrameLayout layout parameters here.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final long ANIM_DURATION = 250;

    private final FrameLayout headerContainer;
    private final FrameLayout footerContainer;
    private final TextView footerText;
    private IHeaderView headerView;
    private View targetView;
    private RefreshListenerAdapter refreshListener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean overScrollBottomShow = true;
    private boolean autoLoadMore = false;

    private boolean refreshing;
    private boolean loadingMore;

    private final float headHeight;
    private final float maxHeadHeight;
    private final float bottomHeight;
    private final int touchSlop;

    /** Positive: the header is pulled out by this many pixels; negative: the footer is. */
    private float offset;
    private float downY;
    private float startOffset;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 none
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        bottomHeight = 50 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerContainer = new FrameLayout(context);
        addView(headerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        footerContainer = new FrameLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setText("正在加载...");
        footerContainer.addView(footerText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) bottomHeight, Gravity.CENTER));
        addView(footerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        setHeaderView(new TextHeader(context));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        headerContainer.bringToFront();
        footerContainer.bringToFront();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setHeaderView(IHeaderView headerView) {
        if (headerView == null) {
            return;
        }
        this.headerView = headerView;
        headerContainer.removeAllViews();
        View view = headerView.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        headerContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The view whose scroll position decides whether a drag pulls the header or footer out. */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    public void setOverScrollBottomShow(boolean overScrollBottomShow) {
        this.overScrollBottomShow = overScrollBottomShow;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Shows the header at its refresh height and calls onRefresh, as if the user had pulled. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    public void finishRefreshing() {
        if (!refreshing && offset <= 0) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    animateOffsetTo(0, new Runnable() {
                        @Override
                        public void run() {
                            if (headerView != null) {
                                headerView.reset();
                            }
                        }
                    });
                }
            });
        } else {
            animateOffsetTo(0, null);
        }
    }

    public void finishLoadmore() {
        if (!loadingMore && offset >= 0) {
            return;
        }
        loadingMore = false;
        animateOffsetTo(0, null);
    }

    private void beginRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        animateOffsetTo(headHeight, null);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        animateOffsetTo(-bottomHeight, null);
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    private void checkAutoLoadMore() {
        View target = getTargetView();
        if (!autoLoadMore || !enableLoadmore || refreshing || loadingMore || target == null
                || refreshListener == null) {
            return;
        }
        // Load the next page once a list that has been scrolled reaches its end.
        if (!target.canScrollVertically(1) && target.canScrollVertically(-1)) {
            beginLoadMore();
        }
    }

    private View getTargetView() {
        if (targetView != null) {
            return targetView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer && child != footerContainer) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View target = getTargetView();
        return !refreshing && !loadingMore && (enableRefresh || enableOverScroll)
                && (target == null || !target.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View target = getTargetView();
        return !refreshing && !loadingMore && (enableLoadmore || (enableOverScroll && overScrollBottomShow))
                && (target == null || !target.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                startOffset = offset;
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    dragDirection = 1;
                    downY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    dragDirection = -1;
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragDirection == 0) {
            // Content that does not take touches itself: start the drag here.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    startOffset = offset;
                    return isEnabled();
                case MotionEvent.ACTION_MOVE:
                    if (!onInterceptTouchEvent(ev)) {
                        return true;
                    }
                    break;
                default:
                    return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float pulled = (ev.getY() - downY) * DRAG_RATE + startOffset;
                if (dragDirection > 0) {
                    pulled = Math.max(0, Math.min(maxHeadHeight, pulled));
                    setOffset(pulled);
                    if (enableRefresh && headerView != null) {
                        headerView.onPullingDown(pulled / headHeight, maxHeadHeight, headHeight);
                    }
                } else {
                    pulled = Math.min(0, Math.max(-2 * bottomHeight, pulled));
                    setOffset(pulled);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int direction = dragDirection;
                dragDirection = 0;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (direction > 0) {
                    if (released && enableRefresh && offset >= headHeight) {
                        beginRefresh();
                    } else {
                        if (enableRefresh && headerView != null) {
                            headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
                        }
                        animateOffsetTo(0, null);
                    }
                } else {
                    if (released && enableLoadmore && -offset >= bottomHeight) {
                        beginLoadMore();
                    } else {
                        animateOffsetTo(0, null);
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    private void animateOffsetTo(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        View target = getTargetView();
        if (target != null) {
            target.setTranslationY(value);
        }
        int headerHeight = value > 0 && (enableRefresh || refreshing) ? (int) value : 0;
        int footerHeight = value < 0 && (enableLoadmore || loadingMore) ? (int) -value : 0;
        footerText.setVisibility(loadingMore || -value >= bottomHeight ? VISIBLE : INVISIBLE);
        setContainerHeight(headerContainer, headerHeight);
        setContainerHeight(footerContainer, footerHeight);
    }

    private static void setContainerHeight(View container, int height) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            container.setLayoutParams(lp);
        }
    }

    /** The header shown when the caller sets none: one line of text following the pull. */
    private static class TextHeader extends TextView implements IHeaderView {
        TextHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            reset();
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
            setText(fraction < 1f ? "下拉刷新" : "释放刷新");
        }

        @Override
        public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
            setText("下拉刷新");
        }

        @Override
        public void startAnim(float maxHeadHeight, float headHeight) {
            setText("正在刷新...");
        }

        @Override
        public void onFinish(OnAnimEndListener animEndListener) {
            setText("刷新完成");
            animEndListener.onAnimEnd();
        }

        @Override
        public void reset() {
            setText("下拉刷新");
        }
    }
}
