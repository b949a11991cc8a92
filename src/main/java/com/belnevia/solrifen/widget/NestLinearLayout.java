package com.belnevia.solrifen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Holds a multi-line input inside a scrolling page: a drag that starts here scrolls the input's
 * own text while it can scroll that way, and the page only when it cannot.
 */
public class NestLinearLayout extends LinearLayout {
    private ScrollView parentScrollview;
    private EditText editText;
    private float lastY;

    public NestLinearLayout(Context context) {
        super(context);
    }

    public NestLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    public void setEditeText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentScrollview != null && editText != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    parentScrollview.requestDisallowInterceptTouchEvent(canTextScroll(0));
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    // Finger down (dy > 0) scrolls the text back up, finger up scrolls it on.
                    parentScrollview.requestDisallowInterceptTouchEvent(canTextScroll(dy > 0 ? -1 : 1));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parentScrollview.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** direction 0: whether the text can scroll at all. */
    private boolean canTextScroll(int direction) {
        if (direction == 0) {
            return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
        }
        return editText.canScrollVertically(direction);
    }
}
