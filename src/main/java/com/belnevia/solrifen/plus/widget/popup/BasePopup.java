/*
 * Wraps a PopupWindow behind chained setters. apply() first calls the subclass's initAttributes,
 * so anything set there replaces caller settings made earlier. It then builds the window from the
 * fields, inflating the layout when no view was given, and calls initViews. Each show method runs
 * apply() if it has not run yet, dims the background if enabled, and shows the window. The popup
 * is itself the window's dismiss listener, so every dismiss first undims and then forwards to the
 * caller's listener. Dimming lowers the Activity window's alpha, or colours a given view instead.
 */
package com.belnevia.solrifen.plus.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the work-list popups. Subclasses set their layout in initAttributes and find their
 * views in initViews; callers configure the popup with the chained setters and then apply().
 * Optionally dims the window behind it (or only a given view) while it shows.
 *
 * @param <T> the subclass, so the setters chain with its own type
 */
public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {

    /** A choice made in the popup: its index and label. */
    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    /** The popup's confirm button. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Created on the first apply() and reused by later ones.
     */
    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mContentView;
    /**
     * 0 means no layout resource; the setContentView overloads keep only one of view or layout id
     * set.
     */
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    /**
     * When false, apply() makes the window neither focusable nor outside-touchable, ignoring
     * mFocusable and mOutsideTouchable.
     */
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private ViewGroup mDimView;
    /**
     * -1 leaves the window's own animation style in place.
     */
    private int mAnimationStyle = -1;
    private boolean mNeedReMeasureWH;
    private PopupWindow.OnDismissListener mOnDismissListener;

    protected OnItemClickListener mOnItemClickListener;
    protected OnConfirmListener mOnConfirmListener;

    /** Sets the layout and, for example, the dim settings. */
    protected abstract void initAttributes();

    /** Finds and wires the content views once the popup exists. */
    protected abstract void initViews(View view, T popup);

    /**
     * The unchecked cast holds as long as each subclass passes itself as T.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        this.mContext = context;
        return self();
    }

    public T setContentView(View contentView) {
        this.mContentView = contentView;
        this.mLayoutId = 0;
        return self();
    }

    public T setContentView(@LayoutRes int layoutId) {
        this.mContentView = null;
        this.mLayoutId = layoutId;
        return self();
    }

    public T setContentView(@LayoutRes int layoutId, int width, int height) {
        // Reuses the layout-id overload, so any view set earlier is cleared too.
        setContentView(layoutId);
        this.mWidth = width;
        this.mHeight = height;
        return self();
    }

    public T setWidth(int width) {
        this.mWidth = width;
        return self();
    }

    public T setHeight(int height) {
        this.mHeight = height;
        return self();
    }

    public T setFocusable(boolean focusable) {
        this.mFocusable = focusable;
        return self();
    }

    public T setOutsideTouchable(boolean outsideTouchable) {
        this.mOutsideTouchable = outsideTouchable;
        return self();
    }

    /** Focusable and closed by a touch outside (true), or neither. */
    public T setFocusAndOutsideEnable(boolean enable) {
        this.mFocusAndOutsideEnable = enable;
        return self();
    }

    public T setBackgroundDimEnable(boolean enable) {
        this.mBackgroundDimEnable = enable;
        return self();
    }

    /** Dim alpha from 0 (none) to 1 (black). */
    public T setDimValue(float dimValue) {
        this.mDimValue = dimValue;
        return self();
    }

    /** Dims only this view instead of the whole window. */
    public T setDimView(ViewGroup dimView) {
        this.mDimView = dimView;
        return self();
    }

    public T setAnimationStyle(int animationStyle) {
        this.mAnimationStyle = animationStyle;
        return self();
    }

    /** Measure the content again before each show, for content whose size changes. */
    public T setNeedReMeasureWH(boolean needReMeasureWH) {
        this.mNeedReMeasureWH = needReMeasureWH;
        return self();
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.mOnDismissListener = listener;
        return self();
    }

    public T setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return self();
    }

    public T setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
        return self();
    }

    /** Builds the popup window from the settings. */
    public T apply() {
        // apply() may run again; the same window is then reconfigured rather than replaced.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
        }
        initAttributes();
        // Inflates only when no view was given and a context is set; otherwise the content stays
        // as it is, possibly null.
        if (mContentView == null && mLayoutId != 0 && mContext != null) {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        if (mFocusAndOutsideEnable) {
            mPopupWindow.setFocusable(mFocusable);
            mPopupWindow.setOutsideTouchable(mOutsideTouchable);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(null);
        }
        mPopupWindow.setOnDismissListener(this);
        // initViews runs on every apply() call, so its wiring repeats if apply() is called twice.
        if (mContentView != null) {
            initViews(mContentView, self());
        }
        return self();
    }

    public View getContentView() {
        return mContentView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    private void measureContent() {
        if (mContentView == null) {
            return;
        }
        // Measures with unspecified specs only when asked to or when never measured, so the
        // content reports its natural size; showAtAnchorView needs that size for its offsets.
        if (mNeedReMeasureWH || mContentView.getMeasuredWidth() == 0) {
            mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int x, int y) {
        if (mPopupWindow == null) {
            // Builds the popup on demand, so a show works without an explicit apply().
            apply();
        }
        measureContent();
        dimOn();
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    /**
     * Unlike the other show methods, this one does not measure the content first; the position
     * comes straight from the arguments.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        dimOn();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Shows next to {@code anchor}: vertGravity is a {@link YGravity}, horizGravity a
     * {@link XGravity}; x and y shift the result.
     */
    public void showAtAnchorView(View anchor, @YGravity int vertGravity, @XGravity int horizGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        measureContent();
        // A popup without content counts as 0 by 0, which puts it on the anchor's edge or centre.
        int popupWidth = mContentView == null ? 0 : mContentView.getMeasuredWidth();
        int popupHeight = mContentView == null ? 0 : mContentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Example: anchor at x = 100, 80 wide, popup 60 wide. LEFT gives 40, RIGHT 180, ALIGN_LEFT
        // 100, ALIGN_RIGHT 120, and any other value (centre) 110.
        switch (horizGravity) {
            case XGravity.LEFT:
                left -= popupWidth;
                break;
            case XGravity.RIGHT:
                left += anchorWidth;
                break;
            case XGravity.ALIGN_LEFT:
                break;
            case XGravity.ALIGN_RIGHT:
                left += anchorWidth - popupWidth;
                break;
            default:
                left += (anchorWidth - popupWidth) / 2;
                break;
        }
        // Vertical placement mirrors the horizontal case with heights. ABOVE puts the popup's
        // bottom on the anchor's top, BELOW puts its top on the anchor's bottom, and other values
        // centre it.
        switch (vertGravity) {
            case YGravity.ABOVE:
                top -= popupHeight;
                break;
            case YGravity.BELOW:
                top += anchorHeight;
                break;
            case YGravity.ALIGN_TOP:
                break;
            case YGravity.ALIGN_BOTTOM:
                top += anchorHeight - popupHeight;
                break;
            default:
                top += (anchorHeight - popupHeight) / 2;
                break;
        }
        dimOn();
        // Screen coordinates with NO_GRAVITY, shifted by the caller's x and y.
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, left + x, top + y);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // The dim is restored before the caller's listener runs, whatever closed the popup.
        dimOff();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private void dimOn() {
        // With dimming disabled, dimOn and dimOff do nothing; with neither a dim view nor an
        // Activity context, they also skip dimming.
        if (!mBackgroundDimEnable) {
            return;
        }
        if (mDimView != null) {
            mDimView.setVisibility(View.VISIBLE);
            // The dim view's alpha comes from mDimValue: the default 0.7 gives (int) 178.5 = 178
            // over black.
            mDimView.setBackgroundColor(Color.argb((int) (255 * mDimValue), 0, 0, 0));
        } else if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            // The window alpha is the inverse, so 0.7 leaves the window behind at 0.3 opacity.
            lp.alpha = 1f - mDimValue;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    private void dimOff() {
        if (!mBackgroundDimEnable) {
            return;
        }
        if (mDimView != null) {
            mDimView.setBackgroundColor(Color.TRANSPARENT);
        } else if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 1f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }
}
