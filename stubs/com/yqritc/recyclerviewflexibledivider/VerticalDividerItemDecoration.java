// Stand-in for recyclerview-flexibledivider's VerticalDividerItemDecoration (not served by a registry): draws a vertical line of the given colour and size right of each item of a horizontal list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    boolean offsetAlongRows() {
        return false;
    }

    @Override
    void setOffset(Rect outRect) {
        outRect.set(0, 0, size, 0);
    }

    @Override
    Rect dividerBounds(RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() + (int) child.getTranslationY();
        int bottom = child.getBottom() + (int) child.getTranslationY();
        int left = child.getRight() + params.rightMargin + (int) child.getTranslationX();
        return new Rect(left, top, left + size, bottom);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
