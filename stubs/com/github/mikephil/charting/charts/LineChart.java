// Stand-in for MPAndroidChart 3's LineChart (not served by a registry): a view that draws the given lines with grid, axis labels, optional fill and smoothing; or the "no data" text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Computes one chart area from the padding and the label sizes, then draws the left-axis labels
 * and grid, the x-axis labels and grid, and each data set clipped to that area. Unlike
 * MPAndroidChart, it has no touch handling, no animation and no highlighting.
 */
public class LineChart extends View {

    private static final int FILL_ALPHA = 85;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * This stub never reads the right axis, whereas MPAndroidChart draws the right axis by
     * default.
     */
    private final YAxis axisRight = new YAxis();
    /**
     * The legend and the description are kept but never drawn here, whereas MPAndroidChart draws
     * both by default.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private String noDataText = "No chart data available.";
    /**
     * These three flags are stored but never read in this stub, whereas MPAndroidChart uses them
     * to allow touch, dragging and pinch scaling.
     */
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(Color.rgb(224, 224, 224));
        gridPaint.setStrokeWidth(1);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(10 * density);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(12 * density);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        noDataPaint.setColor(color);
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] bounds = data == null ? null : data.getBounds();
        if (bounds == null) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }
        float xMin = bounds[0];
        float xMax = bounds[1] == bounds[0] ? bounds[0] + 1 : bounds[1];
        // Without a custom minimum or maximum, the range here is the raw data range.
        // MPAndroidChart instead adds 10 percent spacing above and below.
        float yMin = axisLeft.hasCustomMinimum() ? axisLeft.getAxisMinimum() : bounds[2];
        float yMax = axisLeft.hasCustomMaximum() ? axisLeft.getAxisMaximum() : bounds[3];
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        // Chart area: room on the left for the y labels and at the bottom (or top) for the x labels.
        float textHeight = labelPaint.descent() - labelPaint.ascent();
        float left = getPaddingLeft() + (axisLeft.isEnabled()
                ? labelPaint.measureText(axisLeft.getFormattedLabel(yMax)) + axisLeft.getXOffset() * density + 4 * density
                : 4 * density);
        float right = getWidth() - getPaddingRight() - 4 * density;
        boolean xLabelsBottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float xLabelSpace = xAxis.isEnabled() ? textHeight + xAxis.getYOffset() * density : 0;
        float top = getPaddingTop() + textHeight / 2 + (xLabelsBottom ? 0 : xLabelSpace);
        float bottom = getHeight() - getPaddingBottom() - (xLabelsBottom ? xLabelSpace : textHeight / 2);
        if (right <= left || bottom <= top) {
            return;
        }

        // Y grid and labels.
        int yCount = axisLeft.getLabelCount();
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < yCount; i++) {
            float value = yMin + (yMax - yMin) * i / (yCount - 1);
            float y = bottom - (bottom - top) * i / (yCount - 1);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            if (axisLeft.isEnabled()) {
                canvas.drawText(axisLeft.getFormattedLabel(value), left - axisLeft.getXOffset() * density,
                        y - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            gridPaint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, gridPaint);
            gridPaint.setColor(Color.rgb(224, 224, 224));
        }
        if (axisLeft.isDrawZeroLineEnabled() && yMin < 0 && yMax > 0) {
            float y0 = bottom - (0 - yMin) / (yMax - yMin) * (bottom - top);
            canvas.drawLine(left, y0, right, y0, gridPaint);
        }

        // X grid and labels.
        if (xAxis.isEnabled()) {
            int xCount = xAxis.getLabelCount();
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xCount; i++) {
                float value = xMin + (xMax - xMin) * i / (xCount - 1);
                float x = left + (right - left) * i / (xCount - 1);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, top, x, bottom, gridPaint);
                }
                float labelY = xLabelsBottom ? bottom + xAxis.getYOffset() * density - labelPaint.ascent()
                        : top - xAxis.getYOffset() * density - labelPaint.descent();
                canvas.drawText(xAxis.getFormattedLabel(value), x, labelY, labelPaint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                float y = xLabelsBottom ? bottom : top;
                canvas.drawLine(left, y, right, y, gridPaint);
            }
        }

        // Lines.
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        // Every set is scaled to the left axis range here, whereas MPAndroidChart scales a set
        // that depends on the right axis to that axis.
        for (ILineDataSet set : data.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            Path path = new Path();
            float prevX = 0;
            float prevY = 0;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - xMin) / (xMax - xMin) * (right - left);
                float y = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    path.lineTo(x, y);
                } else {
                    // Smooth curve: control points half way along, at the start and end heights.
                    float mid = (prevX + x) / 2;
                    path.cubicTo(mid, prevY, mid, y, x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                float firstX = left + (set.getEntryForIndex(0).getX() - xMin) / (xMax - xMin) * (right - left);
                fill.lineTo(prevX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(FILL_ALPHA);
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, linePaint);
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setColor(set.getCircleColor());
                for (int i = 0; i < n; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float x = left + (e.getX() - xMin) / (xMax - xMin) * (right - left);
                    float y = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                    canvas.drawCircle(x, y, set.getCircleRadius() * density, fillPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        fillPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, set.getCircleRadius() * density / 2, fillPaint);
                        fillPaint.setColor(set.getCircleColor());
                    }
                }
            }
            if (set.isDrawValuesEnabled()) {
                labelPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < n; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float x = left + (e.getX() - xMin) / (xMax - xMin) * (right - left);
                    float y = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                    // Point values are formatted with the left axis formatter here, whereas
                    // MPAndroidChart uses each data set's own value formatter.
                    canvas.drawText(axisLeft.getFormattedLabel(e.getY()), x, y - 4 * density, labelPaint);
                }
            }
        }
        canvas.restore();
    }
}
