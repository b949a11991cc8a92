/*
 * Greys out and disables every day after the day the decorator was made; that day and earlier ones
 * stay as they are.
 */
package com.solvelor.hyrun.tools.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Days after today: grey and not selectable (no runs can be there yet).
 */
public class SomeDayDecorator implements DayViewDecorator {

    private final Context context;
    private final CalendarDay today;

    public SomeDayDecorator(Context context) {
        this.context = context;
        // Read once when the decorator is made: an instance kept past midnight still takes the old
        // day as today.
        this.today = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.isAfter(today);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")));
        // Disabling stops these days from being selected, not only shown grey.
        view.setDaysDisabled(true);
    }
}
