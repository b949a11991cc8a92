package com.belnevia.solrifen.widget.draggridview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Grid whose items can be put in another order by dragging: after {@link #startDrag(int)} (from a
 * long press) a copy of the item follows the finger and the items make room as it passes; the
 * adapter ({@link DragAdapterInterface}) moves the data. A long press released without moving
 * marks the item with a delete sign instead; the next tap ({@link #clicked(int)}) clears it.
 * The grid is as tall as all its rows, for use inside a scrolling page.
 */
public class DragGridView extends GridView {
    private DragCallback dragCallback;
    private boolean allCanDrag = true;
    private int noDragPosition = -1;

    private boolean dragging;
    private int dragPosition = AdapterView.INVALID_POSITION;
    private int startPosition = AdapterView.INVALID_POSITION;
    private Bitmap dragBitmap;
    private float dragX;
    private float dragY;
    private float touchOffsetX;
    private float touchOffsetY;
    private float lastTouchX;
    private float lastTouchY;
    private boolean moved;

    private boolean deleteFlag;
    private int deletePosition = AdapterView.INVALID_POSITION;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmapPaint.setAlpha(200);
        markPaint.setColor(0xFFFF4D4F);
        markLinePaint.setColor(0xFFFFFFFF);
        markLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        markLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    /** false: the last item (the "add" cell) can be neither dragged nor dropped on. */
    public void setAllCanDrag(boolean allCanDrag) {
        this.allCanDrag = allCanDrag;
    }

    /** An item that stays in place (e.g. a video cover at 0); -1 for none. */
    public void setNoDragPosition(int noDragPosition) {
        this.noDragPosition = noDragPosition;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public boolean isDeleteViewVisible() {
        return deleteFlag;
    }

    /** A tap while an item is marked clears the mark. */
    public void clicked(int position) {
        if (deleteFlag) {
            deleteFlag = false;
            deletePosition = AdapterView.INVALID_POSITION;
            invalidate();
        }
    }

    private boolean canMove(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        if (position == noDragPosition) {
            return false;
        }
        return allCanDrag || position != adapter.getCount() - 1;
    }

    /** Lifts the item at position so it follows the finger until it is released. */
    public void startDrag(int position) {
        if (!canMove(position)) {
            return;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null) {
            return;
        }
        if (deleteFlag) {
            clicked(deletePosition);
        }
        child.setDrawingCacheEnabled(true);
        Bitmap cache = child.getDrawingCache();
        dragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
        child.destroyDrawingCache();
        child.setDrawingCacheEnabled(false);

        touchOffsetX = lastTouchX - child.getLeft();
        touchOffsetY = lastTouchY - child.getTop();
        dragX = child.getLeft();
        dragY = child.getTop();
        dragging = true;
        moved = false;
        dragPosition = position;
        startPosition = position;
        child.setVisibility(INVISIBLE);
        getParent().requestDisallowInterceptTouchEvent(true);
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastTouchX = ev.getX();
        lastTouchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragX = ev.getX() - touchOffsetX;
                dragY = ev.getY() - touchOffsetY;
                int over = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (over != AdapterView.INVALID_POSITION && over != dragPosition && canMove(over)) {
                    moveTo(over);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                // Let the grid finish its own gesture state (pressed item, long-press timer).
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof DragAdapterInterface) {
            ((DragAdapterInterface) adapter).reOrder(dragPosition, position);
        }
        dragPosition = position;
        moved = true;
        // After the data moved the lifted item is now at position; keep it hidden there.
        post(new Runnable() {
            @Override
            public void run() {
                hideDraggedChild();
            }
        });
    }

    private void hideDraggedChild() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(dragging && i == dragPosition - getFirstVisiblePosition() ? INVISIBLE : VISIBLE);
        }
    }

    private void stopDrag() {
        dragging = false;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        hideDraggedChild();
        if (!moved && startPosition != AdapterView.INVALID_POSITION) {
            deleteFlag = true;
            deletePosition = startPosition;
        }
        getParent().requestDisallowInterceptTouchEvent(false);
        int end = dragPosition;
        dragPosition = AdapterView.INVALID_POSITION;
        startPosition = AdapterView.INVALID_POSITION;
        invalidate();
        if (dragCallback != null) {
            dragCallback.endDrag(end);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (deleteFlag) {
            View child = getChildAt(deletePosition - getFirstVisiblePosition());
            if (child != null) {
                float r = 9 * getResources().getDisplayMetrics().density;
                float cx = child.getRight() - r;
                float cy = child.getTop() + r;
                canvas.drawCircle(cx, cy, r, markPaint);
                float a = r * 0.45f;
                canvas.drawLine(cx - a, cy, cx + a, cy, markLinePaint);
            }
        }
        if (dragging && dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, dragX, dragY, bitmapPaint);
        }
    }
}
