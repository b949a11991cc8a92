/*
 * Draws its own magnifier and clear icons on the canvas and makes room for them by adding to the
 * padding the caller set. The base paddings are kept apart from the applied ones. updatePadding
 * derives the applied padding from focus and text, and runs on every text, focus and padding
 * change. onDraw either draws normally with the icon at the left or shifts the hint and magnifier
 * to the centre. onTouchEvent treats the right edge as the clear button while it shows.
 */
package com.belnevia.solrifen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Search box: while empty and not focused, a magnifier and the hint sit in the middle; once
 * focused or filled, the magnifier moves to the left edge. A clear button shows on the right
 * while there is text. Focus changes, the search/enter key and the clear button are reported to
 * the listeners.
 */
public class IconCenterEditText extends AppCompatEditText implements View.OnFocusChangeListener,
        TextView.OnEditorActionListener {

    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int iconSize;
    private final int iconGap;
    /**
     * Padding the caller asked for, without the room added for the icons.
     */
    private int basePaddingLeft;
    private int basePaddingRight;
    /**
     * Set by a DOWN inside the clear area so that the rest of that gesture is consumed.
     */
    private boolean clearPressed;

    private OnEditTextListener onEditTextListener;
    private OnClearTextListener onClearTextListener;

    public IconCenterEditText(Context context) {
        this(context, null);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        // The platform edit text style keeps the normal EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public IconCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        iconSize = (int) (16 * density);
        iconGap = (int) (6 * density);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(1.6f * density);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setColor(0xFF999999);
        // Captures the padding from XML before any icon room is added.
        basePaddingLeft = getPaddingLeft();
        basePaddingRight = getPaddingRight();
        setSingleLine(true);
        // Single line with a search action gives the keyboard a search key, reported through
        // onEditorAction.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnFocusChangeListener(this);
        setOnEditorActionListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing the first character or deleting the last moves the icon and shows or
                // hides the clear button.
                updatePadding();
            }
        });
        updatePadding();
    }

    public interface OnEditTextListener {
        void onHasFocusAction(View view);

        void onLostFocusAction(View view);

        /** The search (or enter) key was pressed. */
        void onEnterKeyAction(View view);
    }

    public interface OnClearTextListener {
        void onClearText();
    }

    public void setOnEditTextListener(OnEditTextListener listener) {
        this.onEditTextListener = listener;
    }

    public void setOnClearTextListener(OnClearTextListener listener) {
        this.onClearTextListener = listener;
    }

    /** Icon at the left edge once the user is typing or there is text; centred otherwise. */
    private boolean iconAtLeft() {
        return hasFocus() || !TextUtils.isEmpty(getText());
    }

    private boolean showClear() {
        return !TextUtils.isEmpty(getText()) && isEnabled();
    }

    private void updatePadding() {
        int left = basePaddingLeft;
        if (iconAtLeft()) {
            // On a density-2 screen with a base left padding of 10, a focused box gets 10 + 32 +
            // 12 = 54 px.
            left += iconSize + iconGap;
        }
        int right = basePaddingRight + (showClear() ? iconSize + iconGap : 0);
        // Calls super.setPadding directly, since this class's override would record the padded
        // values as the new base and add the room twice.
        if (left != getPaddingLeft() || right != getPaddingRight()) {
            super.setPadding(left, getPaddingTop(), right, getPaddingBottom());
        }
        // Redraws every time, because the icons are painted in onDraw rather than laid out.
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding set from outside becomes the new base, and updatePadding then adds the icon room
        // on top.
        basePaddingLeft = left;
        basePaddingRight = right;
        super.setPadding(left, top, right, bottom);
        updatePadding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float iconLeft;
        if (iconAtLeft()) {
            iconLeft = basePaddingLeft;
            super.onDraw(canvas);
        } else {
            // Magnifier and hint together, centred in the box.
            CharSequence hint = getHint();
            // The hint is measured with the text paint so that the magnifier and hint can be
            // centred as one block.
            float hintWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
            float contentWidth = iconSize + iconGap + hintWidth;
            // For example, a width of 400, a hint of 100 and icon plus gap of 44 give a block of
            // 144 starting at 128, so the text must start at 172.
            iconLeft = (getWidth() - contentWidth) / 2f;
            canvas.save();
            // super.onDraw starts the text at the left padding, so shifting by that start minus
            // the padding puts the hint just after the magnifier: 172 − 10 = 162 with a left
            // padding of 10.
            canvas.translate(iconLeft + iconSize + iconGap - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        }
        float cy = getHeight() / 2f;
        // The canvas is already offset by the single-line text's horizontal scroll; adding
        // getScrollX keeps the icons fixed in the box.
        drawMagnifier(canvas, getScrollX() + iconLeft, cy);
        if (showClear()) {
            drawClear(canvas, getScrollX() + getWidth() - basePaddingRight - iconSize, cy);
        }
    }

    private void drawMagnifier(Canvas canvas, float left, float cy) {
        // The lens radius is about a third of the icon and the lens sits slightly raised. The
        // handle runs from the lens edge at 45 degrees to near the lower right corner.
        float r = iconSize * 0.34f;
        float cx = left + r + iconPaint.getStrokeWidth();
        float circleCy = cy - iconSize * 0.1f;
        canvas.drawCircle(cx, circleCy, r, iconPaint);
        float d = (float) (r / Math.sqrt(2));
        canvas.drawLine(cx + d, circleCy + d, left + iconSize * 0.9f, cy + iconSize * 0.42f, iconPaint);
    }

    private void drawClear(Canvas canvas, float left, float cy) {
        float r = iconSize / 2f;
        float cx = left + r;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(0xFFCCCCCC);
        canvas.drawCircle(cx, cy, r, fill);
        Paint cross = new Paint(iconPaint);
        cross.setColor(0xFFFFFFFF);
        float a = r * 0.42f;
        canvas.drawLine(cx - a, cy - a, cx + a, cy + a, cross);
        canvas.drawLine(cx - a, cy + a, cx + a, cy - a, cross);
    }

    private boolean inClearArea(MotionEvent event) {
        // The touch area covers the icon, the gap before it and the right padding, so it is wider
        // than the drawn icon.
        float start = getWidth() - basePaddingRight - iconSize - iconGap;
        return event.getX() >= start && event.getX() <= getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showClear()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A DOWN on the clear button is kept from super, as is the rest of that
                    // gesture.
                    clearPressed = inClearArea(event);
                    if (clearPressed) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Clearing needs both press and release on the button; setText fires the
                    // watcher, which then hides the button.
                    if (clearPressed && inClearArea(event)) {
                        clearPressed = false;
                        setText("");
                        if (onClearTextListener != null) {
                            onClearTextListener.onClearText();
                        }
                        return true;
                    }
                    clearPressed = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    clearPressed = false;
                    break;
                default:
                    // Moves during a press on the button are consumed too.
                    if (clearPressed) {
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Padding is updated before the listener runs, so the listener sees the icon already in
        // place.
        updatePadding();
        // The constructor registers this view as its own focus listener; another call to
        // setOnFocusChangeListener replaces it.
        if (onEditTextListener == null) {
            return;
        }
        if (hasFocus) {
            onEditTextListener.onHasFocusAction(v);
        } else {
            onEditTextListener.onLostFocusAction(v);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search, done or go actions count as enter, as does a hardware Enter key. Only the
        // key's down event counts, so one press reports once.
        boolean enter = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN);
        if (enter && onEditTextListener != null) {
            onEditTextListener.onEnterKeyAction(v);
            // Consumed only when a listener took it; returning false leaves the default editor
            // handling.
            return true;
        }
        return false;
    }
}
