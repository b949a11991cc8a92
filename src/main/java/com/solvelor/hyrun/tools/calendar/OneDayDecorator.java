/*
 * Highlights one day, today by default, in bold orange text; shouldDecorate compares each shown
 * day with the stored date, and setDate moves the highlight, which shows once the calendar's
 * decorators are invalidated.
 */
package com.solvelor.hyrun.tools.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Shows today in bold orange.
 */
public class OneDayDecorator implements DayViewDecorator {

    private final Context context;
    private CalendarDay date;

    public OneDayDecorator(Context context) {
        this.context = context;
        // Read once when the decorator is made, so it keeps the old day after midnight until
        // setDate is called.
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null date, which setDate allows, decorates no day.
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#fe7b1b")));
    }

    /** The day shown as today, e.g. after midnight passed. */
    public void setDate(CalendarDay date) {
        this.date = date;
    }
}
