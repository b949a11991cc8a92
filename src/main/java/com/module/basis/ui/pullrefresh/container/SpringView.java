/*
 * Lays out one content child with a header above and a footer below, and turns vertical drags that
 * the content cannot scroll into an offset that moves them. onInterceptTouchEvent decides when a
 * drag starts, onTouchEvent feeds halved finger movement to moveTo, and release either springs
 * back to zero or animates to the handler's spring height and calls the listener. mOffset is the
 * one shared position: moveTo and the animator write it and onLayout reads it to place all three
 * children. While mRefreshing or mLoading is set, no new drag can start until onFinishFreshAndLoad
 * clears them.
 */
package com.module.basis.ui.pullrefresh.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新 / 上拉加载容器。布局中唯一的子 View 为内容；头部和尾部由 DragHander 提供。
 * 内容不能再向上（下）滚动时继续拖动会拉出头部（尾部），拉过限定高度后松手触发回调，
 * 调用 onFinishFreshAndLoad 后收回。
 */
public class SpringView extends ViewGroup {

    /**
     * 拖动后会触发回调的方向
     */
    public enum Give {
        /**
         * Only gates the callbacks in release; dragging toward a side that Give excludes still
         * moves the content, which then springs back.
         */
        BOTH, TOP, BOTTOM, NONE
    }

    /**
     * OVERLAP：头尾固定在后面，内容移动；FOLLOW：头尾跟随内容移动
     */
    public enum Type {
        OVERLAP, FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * 头部 / 尾部的外观和动画
     */
    public interface DragHander {
        /**
         * 创建视图，可以直接加到 viewGroup 中（attachToRoot），也可以返回未添加的视图
         */
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /**
         * 超过该高度松手触发回调
         */
        int getDragLimitHeight(View rootView);

        /**
         * 最大拖动高度
         */
        int getDragMaxHeight(View rootView);

        /**
         * 刷新中停留的高度
         */
        int getDragSpringHeight(View rootView);

        void onPreDrag(View rootView);

        void onDropAnim(View rootView, int dy);

        /**
         * 越过或退回限定高度时调用
         *
         * @param upORdown true 表示拖动距离回到限定高度以内
         */
        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    /**
     * Content moves half as far as the finger: a 40px finger move shifts the offset by 20px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Milliseconds for every spring-back, move-to-rest and collapse animation.
     */
    private static final int ANIM_DURATION = 250;

    private Give mGive = Give.BOTH;
    private Type mType = Type.FOLLOW;
    private OnFreshListener mListener;
    private DragHander mHeaderHander;
    private DragHander mFooterHander;
    private View mHeader;
    private View mFooter;
    private View mContentView;
    private boolean mEnable = true;

    /**
     * Finger distance from the down point that must be exceeded before a drag is claimed, so taps
     * and small jitters still reach the content.
     */
    private final int mTouchSlop;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    /**
     * 内容偏移，正值为下拉，负值为上拉
     */
    private int mOffset;
    /**
     * Whether the current drag distance is at or past the handler's limit; shared by header and
     * footer and reset at each drag start, so onLimitDes fires only on crossings.
     */
    private boolean mOverLimit;
    /**
     * Set by release or callFresh and cleared only by onFinishFreshAndLoad; while either flag is
     * set, intercepts are refused.
     */
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * One animator for all offset animations; each new animation or drag cancels the running one.
     */
    private ValueAnimator mAnimator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child is taken as content; handler views added later come after it.
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    public void setGive(Give give) {
        mGive = give;
    }

    public void setType(Type type) {
        mType = type;
        // Relayout is needed because Type changes where onLayout places the header and footer.
        requestLayout();
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public View getContentView() {
        return mContentView;
    }

    public DragHander getHeader() {
        return mHeaderHander;
    }

    public DragHander getFooter() {
        return mFooterHander;
    }

    public void setHeader(DragHander headerHander) {
        // The old view is removed so each side keeps at most one handler view; passing null
        // removes it and disables pulling on that side.
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeaderHander = headerHander;
        mHeader = headerHander == null ? null : addHanderView(headerHander);
    }

    public void setFooter(DragHander footerHander) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooterHander = footerHander;
        mFooter = footerHander == null ? null : addHanderView(footerHander);
    }

    private View addHanderView(DragHander hander) {
        // Fixes the content reference while it may still be child 0; bringToFront below moves it
        // to the end, so a later lookup by index could find a handler view.
        if (mContentView == null && getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
        int before = getChildCount();
        View view = hander.getView(LayoutInflater.from(getContext()), this);
        // A handler that attached its view itself, as DefaultHeader does, raised the child count,
        // so the newest child is used; otherwise a returned view without a parent is added here.
        if (getChildCount() > before) {
            view = getChildAt(getChildCount() - 1);
        } else if (view != null && view.getParent() == null) {
            addView(view);
        }
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Moving the content to the last index makes it draw over the handler views, which in
        // OVERLAP mode sit underneath it.
        if (mContentView != null) {
            // 内容始终在最上层
            mContentView.bringToFront();
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so this view fills what its parent offers.
        // Content is measured to exactly that size; handler views get full width and at most that
        // height, which becomes the measured height BaseHeader reads.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContentView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContentView != null) {
            // Content keeps its full height and is shifted down by mOffset, or up when it is
            // negative.
            mContentView.layout(0, mOffset, width, height + mOffset);
        }
        if (mHeader != null) {
            int h = mHeader.getMeasuredHeight();
            // FOLLOW puts the header's bottom at the content's top: with a 60px header and mOffset
            // 30, top is -30 and half of it shows. OVERLAP pins the header at the top, under the
            // content.
            int top = mType == Type.FOLLOW ? mOffset - h : 0;
            mHeader.layout(0, top, width, top + h);
        }
        if (mFooter != null) {
            int h = mFooter.getMeasuredHeight();
            // FOLLOW starts the footer at the content's bottom edge; OVERLAP pins its bottom to
            // this view's bottom.
            int top = mType == Type.FOLLOW ? height + mOffset : height - h;
            mFooter.layout(0, top, width, top + h);
        }
    }

    private boolean contentCanScrollUp() {
        // canScrollVertically(-1) is true while the content can still scroll toward its start, in
        // which case a downward drag belongs to the content.
        return mContentView != null && mContentView.canScrollVertically(-1);
    }

    private boolean contentCanScrollDown() {
        return mContentView != null && mContentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No drag can start while disabled, without content, or while a refresh or load is
        // showing; events then go to the content.
        if (!mEnable || mContentView == null || mRefreshing || mLoading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both points start at the down position; the slop test below measures total
                // distance from mDownY.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop) {
                    // Pulling down claims the drag only with a header and the content already at
                    // its top; pulling up only with a footer and the content at its end. Otherwise
                    // the content keeps the gesture.
                    if (dy > 0 && mHeader != null && !contentCanScrollUp()) {
                        startDrag(ev, mHeaderHander, mHeader);
                    } else if (dy < 0 && mFooter != null && !contentCanScrollDown()) {
                        startDrag(ev, mFooterHander, mFooter);
                    }
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent.
        return mDragging;
    }

    private void startDrag(MotionEvent ev, DragHander hander, View view) {
        // Stops a spring-back still running so it does not overwrite mOffset under the finger.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mDragging = true;
        // Restarting the reference at the current point avoids a jump by the slop distance already
        // travelled.
        mLastY = ev.getY();
        mOverLimit = false;
        hander.onPreDrag(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a claimed drag, events fall back to the default ViewGroup handling.
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Movement since the last event is halved and added to the offset; the int cast
                // drops the fraction, so a 30px move from offset 10 gives 25.
                float dy = (event.getY() - mLastY) * DRAG_RATE;
                mLastY = event.getY();
                moveTo((int) (mOffset + dy));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both end the drag and let release decide whether to trigger or
                // spring back.
                mDragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int offset) {
        // Clamps to the handler's maximum when it is positive: with a 120px max, 150 becomes 120.
        // An offset toward a side with no handler view, or exactly zero, becomes 0.
        if (offset > 0 && mHeader != null) {
            int max = mHeaderHander.getDragMaxHeight(mHeader);
            if (max > 0 && offset > max) offset = max;
        } else if (offset < 0 && mFooter != null) {
            int max = mFooterHander.getDragMaxHeight(mFooter);
            if (max > 0 && -offset > max) offset = -max;
        } else {
            offset = 0;
        }
        // dy only serves to skip a relayout when the clamped offset did not change.
        int dy = offset - mOffset;
        mOffset = offset;
        // Handlers always receive a positive distance; for the footer the sign is flipped.
        if (mOffset > 0) {
            mHeaderHander.onDropAnim(mHeader, mOffset);
            checkLimit(mHeaderHander, mHeader, mOffset);
        } else if (mOffset < 0) {
            mFooterHander.onDropAnim(mFooter, -mOffset);
            checkLimit(mFooterHander, mFooter, -mOffset);
        }
        if (dy != 0) {
            requestLayout();
        }
    }

    private void checkLimit(DragHander hander, View view, int distance) {
        // At or past the limit counts as over, so a 60px limit is crossed at 60. onLimitDes gets
        // !over, so true means back inside the limit.
        boolean over = distance >= hander.getDragLimitHeight(view);
        if (over != mOverLimit) {
            mOverLimit = over;
            hander.onLimitDes(view, !over);
        }
    }

    private void release() {
        if (mOffset > 0 && mHeader != null) {
            // Give decides only whether crossing the limit triggers; an excluded side falls
            // through to the spring-back at the end.
            boolean give = mGive == Give.BOTH || mGive == Give.TOP;
            if (mOffset >= mHeaderHander.getDragLimitHeight(mHeader) && give) {
                // The flag is set before animating so a new gesture cannot be intercepted during
                // the move to rest; the listener runs only when the animation ends.
                mRefreshing = true;
                mHeaderHander.onStartAnim();
                animateTo(mHeaderHander.getDragSpringHeight(mHeader), new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) mListener.onRefresh();
                    }
                });
                return;
            }
        } else if (mOffset < 0 && mFooter != null) {
            boolean give = mGive == Give.BOTH || mGive == Give.BOTTOM;
            if (-mOffset >= mFooterHander.getDragLimitHeight(mFooter) && give) {
                mLoading = true;
                mFooterHander.onStartAnim();
                // Footer targets are negative offsets, mirroring the header.
                animateTo(-mFooterHander.getDragSpringHeight(mFooter), new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) mListener.onLoadmore();
                    }
                });
                return;
            }
        }
        // Under the limit, with Give excluding this side, or at offset zero, the content springs
        // back to 0 with no callback.
        animateTo(0, null);
    }

    /**
     * Animates mOffset from its current value to target over 250ms, relaying out on each frame.
     * end runs from onAnimationEnd, which the animation framework also calls after cancel, so a
     * cancelled animation still runs its end action.
     */
    private void animateTo(int target, final Runnable end) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) end.run();
            }
        });
        mAnimator.start();
    }

    /**
     * 刷新或加载结束，收回头部和尾部
     *
     * @param isRefresh true 为刷新结束，false 为加载更多结束
     */
    public void onFinishFreshAndLoad(boolean isRefresh) {
        // Delegates to the no-argument form, which ends both a refresh and a load.
        onFinishFreshAndLoad();
    }

    public void onFinishFreshAndLoad() {
        // Which state was active is captured before clearing, so only that handler's onFinishAnim
        // runs after the collapse.
        final boolean wasRefreshing = mRefreshing;
        final boolean wasLoading = mLoading;
        mRefreshing = false;
        mLoading = false;
        mOverLimit = false;
        // If the user is already dragging again, no collapse starts; that drag's own release
        // settles the offset.
        if (mDragging) {
            return;
        }
        // Posted to the view's message queue, so the collapse starts after the caller returns.
        post(new Runnable() {
            @Override
            public void run() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        if (wasRefreshing && mHeaderHander != null) mHeaderHander.onFinishAnim();
                        if (wasLoading && mFooterHander != null) mFooterHander.onFinishAnim();
                    }
                });
            }
        });
    }

    /**
     * 代码触发刷新：拉出头部并回调 onRefresh
     */
    public void callFresh() {
        // Ignored without a header or while either state is active, so repeated calls do not
        // restart the animation.
        if (mHeader == null || mRefreshing || mLoading) {
            return;
        }
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        // Same path as a released drag past the limit: onStartAnim now, onRefresh once the content
        // reaches the header's spring height.
        mRefreshing = true;
        mHeaderHander.onStartAnim();
        animateTo(mHeaderHander.getDragSpringHeight(mHeader), new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onRefresh();
            }
        });
    }
}
