package com.solvelor.hyrun.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Date and time helpers of the run module. The server sends times as "yyyy-MM-dd HH:mm:ss",
 * days as "yyyy-MM-dd" and months as "yyyy-MM"; everything here works in the device time zone.
 * Weeks start on Monday.
 */
public class HYDateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";
    private static final String MONTH = "yyyy-MM";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static long parse(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return format(pattern).parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- string -> millis ------------------------------------------------------------------

    /** "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; 0 when empty or unreadable. */
    public static long getStringToDate(String time) {
        return parse(time, FULL);
    }

    /**
     * A time as the server wrote it: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd";
     * 0 when empty or unreadable.
     */
    public static long getStringToDateOriginal(String time) {
        long millis = parse(time, FULL);
        if (millis == 0) {
            millis = parse(time, "yyyy-MM-dd HH:mm");
        }
        if (millis == 0) {
            millis = parse(time, DAY);
        }
        return millis;
    }

    /** "yyyy-MM" to the first millisecond of that month; 0 when empty or unreadable. */
    public static long getMonthStringToDate(String month) {
        return parse(month, MONTH);
    }

    /** "yyyy-MM-dd" to the start of that day; 0 when empty or unreadable. */
    public static long getDayStringToDate(String day) {
        return parse(day, DAY);
    }

    /** "yyyy-MM-dd HH:mm:ss" to a calendar; null when unreadable. */
    public static Calendar getStringToCalendar(String time) {
        long millis = getStringToDate(time);
        if (millis == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** "yyyy-MM-dd" to a calendar at the start of that day; null when unreadable. */
    public static Calendar getStringToDateReal(String day) {
        long millis = getDayStringToDate(day);
        if (millis == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    // ---- millis -> string ------------------------------------------------------------------

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getLongToDate(long millis) {
        return format(FULL).format(new Date(millis));
    }

    /** "MM月dd日" */
    public static String getLongToMonthDay(long millis) {
        return format("MM月dd日").format(new Date(millis));
    }

    /** "yyyy-MM" (the month a task month list is asked for) */
    public static String getLongToMonth(long millis) {
        return format(MONTH).format(new Date(millis));
    }

    /** "yyyy-MM-dd" */
    public static String getLongToDay(long millis) {
        return format(DAY).format(new Date(millis));
    }

    /** "M": the month number of a month tab (the tab adds "月") */
    public static String getLongToMonthNumber(long millis) {
        return format("M").format(new Date(millis));
    }

    /** "yyyy年MM月": the month header of a record list */
    public static String getLongToYearMonth(long millis) {
        return format("yyyy年MM月").format(new Date(millis));
    }

    /** "yyyy-MM-dd" */
    public static String getDateToString(Date date) {
        return format(DAY).format(date);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getDay() {
        return getLongToDay(System.currentTimeMillis());
    }

    /** This year as "yyyy". */
    public static String getYear() {
        return format("yyyy").format(new Date());
    }

    /** Midnight of January 1st of the year ("yyyy"); null when unreadable. */
    public static Date getYearBegin(String year) {
        long millis = parse(year, "yyyy");
        return millis == 0 ? null : new Date(millis);
    }

    // ---- times of day ----------------------------------------------------------------------

    /**
     * A time of day from the server ("HH:mm:ss", "HH:mm" or minutes since midnight) as "HH:mm".
     */
    public static String getStringToTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        time = time.trim();
        if (time.contains(":")) {
            String[] parts = time.split(":");
            int h = parseInt(parts[0]);
            int m = parts.length > 1 ? parseInt(parts[1]) : 0;
            return String.format(Locale.CHINA, "%02d:%02d", h, m);
        }
        int minutes = parseInt(time);
        return String.format(Locale.CHINA, "%02d:%02d", (minutes / 60) % 24, minutes % 60);
    }

    /** "HH:mm:ss" (or "HH:mm") as "HH:mm". */
    public static String toTimeHM(String time) {
        return getStringToTime(time);
    }

    /** Seconds since midnight of the given instant (local time), e.g. 08:30:15 gives 30615. */
    public static int toTimeHMS(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60
                + calendar.get(Calendar.SECOND);
    }

    /** Today's instant at the given time of day ("HH:mm:ss" or "HH:mm"); 0 when unreadable. */
    public static long generateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String t = time.trim();
        if (t.split(":").length == 2) {
            t = t + ":00";
        }
        return getStringToDate(getDay() + " " + t);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- durations -------------------------------------------------------------------------

    /** A duration in seconds as "HH:mm:ss". */
    public static String getSecondToTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** A pace in seconds per kilometre as 5'07". */
    public static String getSecondToPace(long secondsPerKm) {
        if (secondsPerKm < 0) {
            secondsPerKm = 0;
        }
        return String.format(Locale.CHINA, "%d'%02d\"", secondsPerKm / 60, secondsPerKm % 60);
    }

    // ---- weeks and months ------------------------------------------------------------------

    /** Name of a Calendar.DAY_OF_WEEK value (1 = Sunday), e.g. "周一". */
    public static String getWeekString(int dayOfWeek) {
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            return "";
        }
        return WEEK_NAMES[dayOfWeek - 1];
    }

    /** Weekday name of a "yyyy-MM-dd" day. */
    public static String getWeekByDay(String day) {
        Calendar calendar = getStringToDateReal(day);
        return calendar == null ? "" : getWeekString(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /** Start (00:00:00.000) of the day holding the instant. */
    public static Date getTodayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Last millisecond (23:59:59.999) of the day holding the instant. */
    public static long getTodayEnd(long millis) {
        return getTodayStart(millis).getTime() + DAY_MILLIS - 1;
    }

    private static Calendar weekStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTime(getTodayStart(millis));
        int dow = c.get(Calendar.DAY_OF_WEEK);
        int back = dow == Calendar.SUNDAY ? 6 : dow - Calendar.MONDAY;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c;
    }

    /**
     * The week (Monday to Sunday) holding the instant: "startTime" = Monday 00:00:00,
     * "stopTime" = Sunday 23:59:59.999.
     */
    public static Map<String, Date> getDayWeekReal(long millis) {
        Calendar start = weekStart(millis);
        Map<String, Date> map = new HashMap<>();
        map.put("startTime", start.getTime());
        map.put("stopTime", new Date(start.getTimeInMillis() + 7 * DAY_MILLIS - 1));
        return map;
    }

    /**
     * The month holding the instant: "startTime" = the 1st 00:00:00, "stopTime" = the last day
     * 23:59:59.999.
     */
    public static Map<String, Date> getDayMonthByDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTime(getTodayStart(millis));
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date start = c.getTime();
        c.add(Calendar.MONTH, 1);
        Map<String, Date> map = new HashMap<>();
        map.put("startTime", start);
        map.put("stopTime", new Date(c.getTimeInMillis() - 1));
        return map;
    }

    private static Map<String, String> weekDays(long millis) {
        Map<String, Date> week = getDayWeekReal(millis);
        Map<String, String> map = new HashMap<>();
        map.put("startTime", getDateToString(week.get("startTime")));
        map.put("stopTime", getDateToString(week.get("stopTime")));
        return map;
    }

    /** This week as "yyyy-MM-dd" days: "startTime" (Monday) and "stopTime" (Sunday). */
    public static Map<String, String> getDayWeek() {
        return weekDays(System.currentTimeMillis());
    }

    /** The week holding a "yyyy-MM-dd HH:mm:ss" time, as "yyyy-MM-dd" days (see getDayWeek). */
    public static Map<String, String> getDayWeekByDay(String time) {
        long millis = getStringToDate(time);
        return weekDays(millis == 0 ? System.currentTimeMillis() : millis);
    }

    /** The week holding a "yyyy-MM-dd" day, as "yyyy-MM-dd" days (see getDayWeek). */
    public static Map<String, String> getDayWeekByDate(String day) {
        long millis = getDayStringToDate(day);
        return weekDays(millis == 0 ? System.currentTimeMillis() : millis);
    }
}
