/*
 * Reserves a band above each RecyclerView item and paints it white, with the band's height chosen
 * from the Imprint that the callback returns for the item's adapter position. getItemOffsets and
 * onDraw apply the same three cases. A year header is 84dp and also draws the year text. A date
 * gap is 13dp at position 0 and 20dp elsewhere. Every other item gets a 5dp gap. Items whose
 * Imprint is null get no band, and the two methods must stay in step or the painted band and the
 * reserved space differ.
 */
package com.belnevia.solrifen.user.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.Imprint;

public class ImprintItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * getChildAdapterPosition can yield NO_POSITION (-1) for a view leaving the adapter, and that
     * value is passed straight to this callback.
     */
    private DecorationCallback callback;
    private Paint paint;
    private TextPaint textPaint;

    public ImprintItemDecoration(DecorationCallback callback) {
        this.callback = callback;
        paint = new Paint();
        paint.setColor(UIUtils.getColor(R.color.white));
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(UIUtils.dip2px(24));
        textPaint.setColor(UIUtils.getColor(R.color.page_day));
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        // The band spans from the parent's left padding to its width minus the right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(view);
            Imprint imprint = callback.getImprint(position);
            if (imprint == null) {
                continue;
            }
            // isShowYear is checked first, so it wins when both flags are set.
            if (imprint.isShowYear) {
                float top = view.getTop() - UIUtils.dip2px(84);
                float bottom = view.getTop();
                c.drawRect(left, top, right, bottom, paint);
                // Text starts 20dp right of the left padding with its baseline 21dp above the
                // item's top, placing the 24dp year text inside the 84dp band.
                c.drawText(imprint.year, UIUtils.dip2px(20) + left, bottom - UIUtils.dip2px(21), textPaint);
            } else if (imprint.isShowDate) {
                // The 13dp and 20dp here match the offsets set in getItemOffsets for position 0
                // and other positions.
                float top = position == 0 ? view.getTop() - UIUtils.dip2px(13) : view.getTop() - UIUtils.dip2px(20);
                float bottom = view.getTop();
                c.drawRect(left, top, right, bottom, paint);
            } else {
                float top = view.getTop() - UIUtils.dip2px(5);
                float bottom = view.getTop();
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);
        Imprint imprint = callback.getImprint(position);
        if (imprint == null) {
            return;
        }
        if (imprint.isShowYear) { // 显示年份
            // 84dp matches the band onDraw paints and writes the year in.
            outRect.top = UIUtils.dip2px(84);
        } else if (imprint.isShowDate) { // 显示日期
            if (position == 0) {
                outRect.top = UIUtils.dip2px(13);
            } else {
                outRect.top = UIUtils.dip2px(20);
            }
        } else {
            outRect.top = UIUtils.dip2px(5);
        }
    }

    public interface DecorationCallback {
        /**
         * May return null, which makes both methods skip the item.
         */
        Imprint getImprint(int position);
    }
}
