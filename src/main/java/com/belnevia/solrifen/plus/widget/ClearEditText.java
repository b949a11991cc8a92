/*
 * An edit text that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties the text when that icon is tapped. The focus listener and text watcher
 * registered in init keep the icon in step: gaining focus or typing shows it when the text is
 * non-empty, and losing focus hides it. Setting a different focus listener replaces this one, and
 * the icon then stays visible after focus is lost. onTouchEvent checks whether a finger lift lands
 * on the icon before clearing, then passes the event on as usual.
 */
package com.belnevia.solrifen.plus.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnevia.solrifen.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher,
        View.OnFocusChangeListener {

    // 删除按钮的引用
    private Drawable mClearDrawable;

    /**
     * Tracked here because onTextChanged shows the icon only while focused.
     */
    private boolean hasFoucs;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable; an icon set there in XML is used, otherwise the bundled
        // delete icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.edit_delete_icon);
        }
        // setCompoundDrawables, used in setClearIconVisible, needs explicit bounds, so the
        // intrinsic size is set once here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Keeps a 6 dp gap between the text and the icon.
        setCompoundDrawablePadding(dip2px(6f));

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds the result, for example 6 dp at density 2.75 gives 16.5 + 0.5 = 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                int touchX = (int) event.getX();
                // The hit zone runs from where the total right padding begins, which includes the
                // icon, to where the plain right padding begins, which is the icon's column.
                boolean touchable = touchX > (getWidth() - getTotalPaddingRight())
                        && (touchX < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    int touchY = (int) event.getY();
                    Drawable mDrawable = getCompoundDrawables()[2];
                    int mBoundsHeight = mDrawable.getBounds().height();
                    // The icon is taken to be vertically centered, for example a height of 120
                    // with a 48 px icon gives top 36 and bottom 84.
                    int top = (getHeight() - mBoundsHeight) / 2;
                    int bottom = top + mBoundsHeight;
                    if (touchY > top && touchY < bottom) {
                        // Clearing triggers onTextChanged, which hides the icon while the view is
                        // focused.
                        this.setText("");
                    }
                }
            }
        }
        // The event always reaches the superclass, so cursor and focus handling still run after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        // Null removes only the right drawable; the other three are passed back unchanged.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Text changed while unfocused, for example from code, leaves the icon hidden until focus
        // returns.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
