// Stand-in for PickerView 2.x's TimePickerView (not served by a registry): year/month/day/hour/minute wheels (as the Type asks) in a bottom dialog; reports the chosen Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hours;
    private final WheelView minutes;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        year = new WheelView(context);
        month = new WheelView(context);
        day = new WheelView(context);
        hours = new WheelView(context);
        minutes = new WheelView(context);
        year.setAdapter(new ArrayWheelAdapter<>(numbers(START_YEAR, END_YEAR, "年")));
        month.setAdapter(new ArrayWheelAdapter<>(numbers(1, 12, "月")));
        hours.setAdapter(new ArrayWheelAdapter<>(numbers(0, 23, "时")));
        minutes.setAdapter(new ArrayWheelAdapter<>(numbers(0, 59, "分")));
        WheelView[] all = {year, month, day, hours, minutes};
        for (WheelView wheel : all) {
            wheelsRow.addView(wheel, wheelParams());
        }
        boolean showYear = type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH;
        boolean showMonth = type != Type.HOURS_MINS;
        boolean showDay = type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.MONTH_DAY_HOUR_MIN;
        boolean showTime = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN;
        year.setVisibility(showYear ? View.VISIBLE : View.GONE);
        month.setVisibility(showMonth ? View.VISIBLE : View.GONE);
        day.setVisibility(showDay ? View.VISIBLE : View.GONE);
        hours.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minutes.setVisibility(showTime ? View.VISIBLE : View.GONE);
        OnItemSelectedListener refreshDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        year.setOnItemSelectedListener(refreshDays);
        month.setOnItemSelectedListener(refreshDays);
        setTime(new Date());
    }

    private static ArrayList<String> numbers(int from, int to, String unit) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }

    /** Gives the day wheel as many days as the chosen month of the chosen year has. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int keep = Math.min(day.getCurrentItem(), days - 1);
        day.setAdapter(new ArrayWheelAdapter<>(numbers(1, days, "日")));
        day.setCurrentItem(keep);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minutes.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    public void setCyclic(boolean cyclic) {
        year.setCyclic(cyclic);
        month.setCyclic(cyclic);
        day.setCyclic(cyclic);
        hours.setCyclic(cyclic);
        minutes.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                hours.getCurrentItem(), minutes.getCurrentItem(), 0);
        timeSelectListener.onTimeSelect(calendar.getTime());
    }
}
