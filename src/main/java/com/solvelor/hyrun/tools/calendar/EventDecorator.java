/*
 * Marks days that have runs with a dot: setDates turns Calendars into CalendarDays kept in a set,
 * the calendar view asks shouldDecorate for each shown day, and decorate adds the dot span to the
 * days that match.
 */
package com.solvelor.hyrun.tools.calendar;

import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;

/**
 * Puts a dot under the days that have runs (setDates, then invalidateDecorators on the calendar).
 */
public class EventDecorator implements DayViewDecorator {

    private static final int DOT_COLOR = Color.parseColor("#fe7b1b");
    private static final float DOT_RADIUS = 6f;

    private final HashSet<CalendarDay> dates = new HashSet<>();

    public EventDecorator() {
    }

    /** The days to mark; null entries are skipped. */
    public void setDates(Collection<Calendar> calendars) {
        // Cleared first, so each call replaces the marked days rather than adding to them; null or
        // empty input leaves no day marked.
        dates.clear();
        if (calendars == null) {
            return;
        }
        for (Calendar calendar : calendars) {
            if (calendar != null) {
                // CalendarDay keeps only year, month and day, so two Calendars on one day at
                // different times become one set entry and match that day.
                dates.add(CalendarDay.from(calendar));
            }
        }
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(DOT_RADIUS, DOT_COLOR));
    }
}
