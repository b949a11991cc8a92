/*
 * Draws a vertical wheel of strings and turns drags on it into a new picked index. curIndex and
 * offset together hold the scroll position: onTouchEvent adds finger movement to offset, normalize
 * folds whole rows of it into curIndex, and onDraw lays the rows out around the view's centre from
 * both. On release, settle animates only offset back to zero, so the item left at curIndex is the
 * one that ends up centred. setDataList and moveTo jump straight to an item with no scroll and
 * redraw.
 */
package com.solvelor.hyrun.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker of text items: five rows are visible, the middle one is the picked item (darker,
 * larger). Dragging scrolls the list; on release it settles on the nearest item.
 */
public class EasyPickerView extends View {

    /**
     * Gives the default height (five rows) in onMeasure and, through half in onDraw, how many rows
     * are drawn around the centre.
     */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float selectedTextSize;
    /**
     * Row pitch in pixels: the draw loop spaces items by it, and a drag of one row height moves
     * the list by one item.
     */
    private final int rowHeight;

    /**
     * Index of the item drawn at the centre when offset is zero; moveTo and normalize keep it
     * inside the list.
     */
    private int curIndex;
    /** Scroll offset in pixels from curIndex's row, positive = list moved down. */
    private float offset;
    /**
     * Raw Y of the previous touch event, so each ACTION_MOVE adds only the movement since the last
     * one.
     */
    private float lastY;
    /**
     * Kept so that a new ACTION_DOWN can stop a settle that is still running, which would
     * otherwise keep overwriting offset under the finger.
     */
    private ValueAnimator settleAnimator;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sp and dp sizes are converted to pixels once, with the display metrics of the
        // current screen.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // A new list always starts at its first item with no scroll.
        curIndex = 0;
        offset = 0;
        invalidate();
    }

    /** Shows the item at index as picked. */
    public void moveTo(int index) {
        if (dataList.isEmpty()) {
            return;
        }
        // Clamps to the list, e.g. index 9 on a list of 4 gives 3 and index -2 gives 0.
        curIndex = Math.max(0, Math.min(dataList.size() - 1, index));
        offset = 0;
        invalidate();
    }

    public int getCurIndex() {
        return curIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // resolveSize keeps the five-row height unless the parent's spec fixes or caps the height.
        int height = resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // One row beyond the visible ones on each side (half is 3, rows -3 to 3), so an item
        // sliding in during a drag is drawn before it reaches the edge.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = curIndex + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            // Row i sits i row heights from the centre, shifted by the drag offset.
            float y = centerY + i * rowHeight + offset;
            float distance = Math.abs(y - centerY) / rowHeight;
            // Example: with rowHeight 40 px and offset 25 px, row 0 is 0.625 rows from the centre
            // and drawn unselected, while row -1, at -15 px, is 0.375 rows away and drawn
            // selected.
            boolean selected = distance < 0.5f;
            paint.setTextSize(selected ? selectedTextSize : textSize);
            paint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#aaaaaa"));
            // Fades with distance but never below 20%: half + 0.5 is 3.5, so a row 1 away gets
            // about 71% alpha, and a row 2.8 or more rows away gets the floor.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (half + 0.5f))));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // drawText places the baseline at y, so subtracting half of ascent plus descent
            // centres the glyphs on the row.
            canvas.drawText(dataList.get(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            // Returning false on ACTION_DOWN means the rest of the gesture is not delivered to
            // this view.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Called on every move, so offset stays within about half a row whenever there is
                // a neighbouring item to move into.
                normalize();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Whatever the offset is when the finger lifts or the gesture is cancelled, settle
                // brings it back to zero.
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves whole rows of the offset into curIndex, stopping at both ends of the list. */
    private void normalize() {
        // Moves one row per pass: a drag of 90 px down with rowHeight 40 gives offset 50 and one
        // index up, then offset 10 and another index up, then stops.
        while (offset > rowHeight / 2f && curIndex > 0) {
            offset -= rowHeight;
            curIndex--;
        }
        while (offset < -rowHeight / 2f && curIndex < dataList.size() - 1) {
            offset += rowHeight;
            curIndex++;
        }
        // At the first or last item the offset is capped at half a row, so an end item can be
        // dragged only halfway toward the empty slot.
        float limit = rowHeight / 2f;
        if (curIndex == 0 && offset > limit) {
            offset = limit;
        }
        if (curIndex == dataList.size() - 1 && offset < -limit) {
            offset = -limit;
        }
    }

    private void settle() {
        // Animates offset from its current value to zero over 150 ms. curIndex is left as it is,
        // because normalize has already moved the nearest item there.
        settleAnimator = ValueAnimator.ofFloat(offset, 0);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
    }
}
