/*
 * Shows a run's summary figures and four line charts in a fragment whose host must be
 * HYRunRunDetailActivity, which supplies the HYRunDetailEntity through getData. onCreateView finds
 * the views, then initData reads the entity, and setView fills three text lines and parses the
 * minute JSON into HYMinuteDataEntity points. Each point adds one entry to every chart, with getD
 * as x and getS, getA, getB or getC as y. initChart applies shared styling and a first y range,
 * which setView then replaces with the series' min and max padded by a tenth of their spread.
 */
package com.solvelor.hyrun.ui.run.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevan.motion.runcore.utils.MotionUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.solvelor.hyrun.R;
import com.solvelor.hyrun.entity.HYMinuteDataEntity;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYRunJsonUtil;
import com.solvelor.hyrun.ui.run.activity.HYRunRunDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HYRunDetailChartFragment extends Fragment {
    private View rootView;
    private TextView tv1, tv2, tv3;
    private LineChart lc1, lc2, lc3, lc4;

    private HYRunDetailEntity detailEntity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because setView writes to the views that initView
        // finds.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_hyrun_detail_chart, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        lc1 = (LineChart) rootView.findViewById(R.id.lc_1);
        lc2 = (LineChart) rootView.findViewById(R.id.lc_2);
        lc3 = (LineChart) rootView.findViewById(R.id.lc_3);
        lc4 = (LineChart) rootView.findViewById(R.id.lc_4);

        // One colour is used for the no-data text of all four charts; that text stays visible
        // whenever setView returns before setting chart data.
        int color = Color.parseColor("#FF13cab7");
        lc1.setNoDataText("暂无图表数据");
        lc1.setNoDataTextColor(color);

        lc2.setNoDataText("暂无图表数据");
        lc2.setNoDataTextColor(color);

        lc3.setNoDataText("暂无图表数据");
        lc3.setNoDataTextColor(color);

        lc4.setNoDataText("暂无图表数据");
        lc4.setNoDataTextColor(color);

        tv1 = (TextView) rootView.findViewById(R.id.tv_1);
        tv2 = (TextView) rootView.findViewById(R.id.tv_2);
        tv3 = (TextView) rootView.findViewById(R.id.tv_3);
    }

    private void initData() {
        // Any other host Activity throws ClassCastException here. If getData returns null, setView
        // returns at once and leaves the text lines and charts empty.
        HYRunRunDetailActivity activity = (HYRunRunDetailActivity) getActivity();
        detailEntity = activity.getData();
        setView();
    }

    private void setView() {
        if (detailEntity == null) {
            return;
        }
        // An average speed of zero shows "--" instead of a formatted pace.
        tv1.setText("平均配速：" + (detailEntity.getAverageSpeed() == 0 ? "--" : MotionUtil.toPacePerKm(detailEntity.getAverageSpeed())));
        // Cadence is steps per minute of cost time, cut to an int: 1800 steps over 600 seconds is
        // 1800 / 10.0 = 180. With zero seconds the double division gives infinity, or NaN if steps
        // are also zero, and the cast turns these into Integer.MAX_VALUE or 0.
        tv2.setText("平均步频：" + (int) (detailEntity.getSteps() / (detailEntity.getCostSeconds() / 60.0)) + "步");
        tv3.setText("平均步幅：" + HYDisplayUtils.to2(detailEntity.getMeterPerStep()) + "m");

        List<HYMinuteDataEntity> list = HYRunJsonUtil.jsonToList(detailEntity.getMinuteData(), HYMinuteDataEntity.class);
        // If the JSON yields null or fewer than two points, the charts keep their no-data text
        // while the three text lines stay filled.
        if (list == null || list.size() <= 1) return;

        ArrayList<Entry> valsS = new ArrayList<>();
        ArrayList<Entry> valsA = new ArrayList<>();
        ArrayList<Entry> valsB = new ArrayList<>();
        ArrayList<Entry> valsC = new ArrayList<>();

        // Maxima start at 0 and minima at Integer.MAX_VALUE, so a series whose values are all
        // negative keeps 0 as its maximum.
        double maxA = 0, minA = Integer.MAX_VALUE;
        double maxB = 0, minB = Integer.MAX_VALUE;
        double maxC = 0, minC = Integer.MAX_VALUE;
        double maxS = 0, minS = Integer.MAX_VALUE;
        for (HYMinuteDataEntity entity : list) {
            valsS.add(new Entry(entity.getD(), (float) entity.getS()));
            valsA.add(new Entry(entity.getD(), (float) entity.getA()));
            valsB.add(new Entry(entity.getD(), (float) entity.getB()));
            valsC.add(new Entry(entity.getD(), (float) entity.getC()));
            if (entity.getS() > maxS) maxS = entity.getS();
            if (entity.getA() > maxA) maxA = entity.getA();
            if (entity.getB() > maxB) maxB = entity.getB();
            if (entity.getC() > maxC) maxC = entity.getC();
            if (entity.getS() < minS) minS = entity.getS();
            if (entity.getA() < minA) minA = entity.getA();
            if (entity.getB() < minB) minB = entity.getB();
            if (entity.getC() < minC) minC = entity.getC();
        }

        // 配速
        LineDataSet set = initLineDataSet(valsS, "#fc711d", "#f6dbcb");

        ArrayList<ILineDataSet> dataSet = new ArrayList<>();
        dataSet.add(set);

        LineData data = new LineData(dataSet);
        // initChart sets a first y range from maxS, and the lines below overwrite both ends of it.
        initChart(lc1, maxS, list.size());
        YAxis axisLeft = lc1.getAxisLeft();
        // Pads the range by 10% of the spread and keeps the bottom at 0 or above: min 300 and max
        // 400 give an axis from 290 to 410.
        float minimum = (float) (minS - (float) ((maxS - minS) * 0.1));
        if (minimum < 0) {
            minimum = 0;
        }
        axisLeft.setAxisMaximum((float) (maxS + (maxS - minS) / 10.0));
        axisLeft.setAxisMinimum(minimum);
        // Left-axis labels on this chart are the label value turned into a long and passed to
        // toPacePerKm.
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return MotionUtil.toPacePerKm((long) value);
            }
        });
        lc1.setData(data);

        LineDataSet set2 = initLineDataSet(valsA, "#4fc6ba", "#d5edeb");

        ArrayList<ILineDataSet> dataSet2 = new ArrayList<>();
        dataSet2.add(set2);

        LineData data2 = new LineData(dataSet2);
        initChart(lc2, maxA, list.size());
        YAxis axisLeft2 = lc2.getAxisLeft();
        // Uses the same 10% padding but no clamp at zero, so this axis can start below zero: min 2
        // and max 12 give an axis from 1 below zero to 13.
        float offsetA = (float) ((maxA - minA) * 0.1);
        axisLeft2.setAxisMaximum((float) (maxA + offsetA));
        axisLeft2.setAxisMinimum((float) minA - offsetA);
        lc2.setData(data2);

        LineDataSet set3 = initLineDataSet(valsB, "#1dbf4b", "#cbecd5");

        ArrayList<ILineDataSet> dataSet3 = new ArrayList<>();
        dataSet3.add(set3);

        LineData data3 = new LineData(dataSet3);
        initChart(lc3, maxB, list.size());
        YAxis axisLeft3 = lc3.getAxisLeft();
        float offsetB = (float) ((maxB - minB) * 0.1);
        // Same padding as the first chart, with the bottom kept at 0 or above: min 0.5 and max
        // 10.5 give an offset of 1, a bottom of -0.5 raised to 0, and a top of 11.5.
        float minB2 = (float) (minB - offsetB);
        if (minB2 < 0) {
            minB2 = 0;
        }
        axisLeft3.setAxisMaximum((float) (offsetB + maxB));
        axisLeft3.setAxisMinimum(minB2);
        lc3.setData(data3);

        LineDataSet set4 = initLineDataSet(valsC, "#f55151", "#f6d6d6");

        ArrayList<ILineDataSet> dataSet4 = new ArrayList<>();
        dataSet4.add(set4);

        LineData data4 = new LineData(dataSet4);
        initChart(lc4, maxC, list.size());
        YAxis axisLeft4 = lc4.getAxisLeft();
        // The fourth chart uses the same padding and zero clamp as the first chart.
        float minC2 = (float) (minC - (float) ((maxC - minC) * 0.1));
        if (minC2 < 0) {
            minC2 = 0;
        }
        axisLeft4.setAxisMaximum((float) (maxC + (float) ((maxC - minC) * 0.1f)));
        axisLeft4.setAxisMinimum(minC2);
        lc4.setData(data4);
    }

    /**
     * 初始化图表
     *
     * @param chart 图表控件
     * @param max   y轴最大值
     * @param count x轴上的个数
     */
    private void initChart(LineChart chart, double max, int count) {
        //无描述
        chart.getDescription().setEnabled(false);

        //客户端触摸事件
        chart.setTouchEnabled(false);
        // With touch, drag and scaling all turned off, the chart ignores gestures.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        YAxis yAxisLeft = chart.getAxisLeft();
        // This zero minimum and the maximum set below are only first values, because setView
        // replaces both for every chart after this call.
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setYOffset(0f);
        yAxisLeft.setAxisLineColor(0xffe8a66c);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setDrawAxisLine(false);// 默认为True
        // Forces six evenly spaced labels from the axis minimum to its maximum, so label values
        // follow the range and not round numbers.
        yAxisLeft.setLabelCount(6, true);
        // The expression comes to max plus a tenth of max cut to an int, then cast to int: max 57
        // gives 57 + 5 = 62, and max 8 gives 8 + 0 = 8.
        yAxisLeft.setAxisMaximum((int) (10.0 * (max / 10.0) + (int) (max / 10.0)));

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(true);//是否绘制纵网格线（默认为True）
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        // Caps the x labels at seven, evenly forced: 20 points give 7 labels and 4 points give 4.
        xAxis.setLabelCount(count > 7 ? 7 : count, true);
        xAxis.setXOffset(1f);

        //图例
        chart.getLegend().setEnabled(false);
    }

    /**
     * Builds one smoothed series in the given hex line colour, with the area under it filled in
     * the fill colour and no value labels or point circles drawn.
     */
    private LineDataSet initLineDataSet(ArrayList<Entry> values, String line, String fill) {
        LineDataSet set = new LineDataSet(values, "");
        set.setDrawIcons(true);

        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //线条颜色
        set.setColor(Color.parseColor(line));

        set.setLineWidth(2f);

        //不显示点下数据
        set.setDrawValues(false);

        set.setDrawCircles(false);

        set.setCircleColor(Color.WHITE);
        set.setCircleRadius(3.0f);

        set.setDrawCircleHole(false);//不空心

        // 填充值开始
        set.setDrawFilled(true);

        set.setFillColor(Color.parseColor(fill));
        // 填充值结束

        return set;
    }
}
