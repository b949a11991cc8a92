// Stand-in for recyclerview-flexibledivider's FlexibleDividerDecoration (not served by a registry): common colour/size/builder part of the dividers drawn between RecyclerView items.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint paint = new Paint();
    protected final int size;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
    }

    /** Whether the item at this adapter position gets no divider after it (the last one in its line). */
    protected boolean isLast(RecyclerView parent, int position, boolean alongRows) {
        // Grid rows come from the span count alone. The library uses the layout manager's
        // span-size lookup, so items that span several cells can give a different last row.
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (position < 0 || position >= count) {
            return true;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) lm).getSpanCount();
            if (alongRows) {
                int lastRowSize = count % span == 0 ? span : count % span;
                return position >= count - lastRowSize;
            }
            return (position + 1) % span == 0 || position == count - 1;
        }
        return position == count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isLast(parent, position, offsetAlongRows())) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setOffset(outRect);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isLast(parent, position, offsetAlongRows())) {
                continue;
            }
            c.drawRect(dividerBounds(parent, child), paint);
        }
    }

    abstract boolean offsetAlongRows();

    abstract void setOffset(Rect outRect);

    abstract Rect dividerBounds(RecyclerView parent, View child);

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final Context context;
        /**
         * The library draws the theme's list-divider drawable when no colour is set. This stub
         * always paints a plain colour, and this grey is the default.
         */
        int color = Color.parseColor("#DDDDDD");
        int size = 2;

        public Builder(Context context) {
            this.context = context;
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        public T colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }
    }
}
