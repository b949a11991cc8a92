package com.belnevia.solrifen.campus.mvp.model.bean;

import com.belnevia.solrifen.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * Timetable card data: lessons of today and tomorrow, the teaching week and whether the school's timetable must be crawled first.
 */
public class ClassInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Class> today;
    public List<Class> tomorrow;
    public String weekNum;
    public boolean isNeedCrowl;
    public String crowlUrl;

    private static final int[] WEEK_DAY_RES = {
            R.drawable.week_day_7, R.drawable.week_day_1, R.drawable.week_day_2, R.drawable.week_day_3,
            R.drawable.week_day_4, R.drawable.week_day_5, R.drawable.week_day_6};

    /**
     * Picture of today's weekday (Sunday first, as Calendar counts).
     */
    public static int getWeekDayResId() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return WEEK_DAY_RES[(day - 1) % 7];
    }
}
