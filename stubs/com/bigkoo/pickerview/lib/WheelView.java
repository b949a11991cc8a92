// Stand-in for PickerView 2.x's WheelView (not served by a registry): a vertical wheel of items that scrolls and flings under the finger and settles on one item.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.model.IPickerViewData;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private float textSize;
    private int selected;
    private int notified = -1;
    /** Pixels the wheel is scrolled past the selected item (positive: towards later items). */
    private float offset;
    private float lastY;
    private int lastScrollerY;
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -100000, 100000);
                settling = false;
                postInvalidateOnAnimation();
                return true;
            }
        });
        setTextSize(18);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#A8A8A8"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D5D5D5"));
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getCount();
        if (selected >= count) {
            selected = Math.max(0, count - 1);
        }
        offset = 0;
        notified = selected;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        int count = getCount();
        selected = count == 0 ? 0 : Math.max(0, Math.min(count - 1, currentItem));
        notified = selected;
        offset = 0;
        scroller.forceFinished(true);
        invalidate();
    }

    public final int getCurrentItem() {
        return selected;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().scaledDensity;
            centerPaint.setTextSize(textSize);
            outerPaint.setTextSize(textSize * 0.9f);
            requestLayout();
            invalidate();
        }
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * 2.2f;
    }

    private String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (textSize * 6);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(textOf(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    /** Moves the wheel by dy pixels, changing the selected item as the centre line is crossed. */
    private void scrollByPixels(float dy) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        offset += dy;
        while (offset > itemHeight / 2) {
            offset -= itemHeight;
            selected++;
        }
        while (offset < -itemHeight / 2) {
            offset += itemHeight;
            selected--;
        }
        if (cyclic) {
            selected = ((selected % count) + count) % count;
        } else if (selected < 0 || (selected == 0 && offset < 0)) {
            selected = 0;
            offset = 0;
            scroller.forceFinished(true);
        } else if (selected > count - 1 || (selected == count - 1 && offset > 0)) {
            selected = count - 1;
            offset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollByPixels(lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scroller.isFinished()) {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void settle() {
        if (offset != 0) {
            settling = true;
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, (int) -offset, 150);
            postInvalidateOnAnimation();
        } else {
            notifySelected();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollByPixels(y - lastScrollerY);
            lastScrollerY = y;
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                finishScroll();
            }
        } else if (settling || lastScrollerY != 0) {
            finishScroll();
        }
    }

    private void finishScroll() {
        lastScrollerY = 0;
        if (settling) {
            settling = false;
            offset = 0;
            invalidate();
            notifySelected();
        } else {
            settle();
        }
    }

    /**
     * In this stub the listener is called straight away, and only when the settled item differs
     * from the last one reported or set through setAdapter or setCurrentItem; the library's
     * WheelView instead posts its selected callback to run after a short delay.
     */
    private void notifySelected() {
        if (selected != notified) {
            notified = selected;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(selected);
            }
        }
    }
}
