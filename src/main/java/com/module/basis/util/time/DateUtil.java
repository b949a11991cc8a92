/*
 * Turns timestamps and date strings into display text relative to the current day, and derives
 * term end dates and star signs. Numbers pass through toMillis, which accepts seconds or
 * milliseconds, and strings through parseTime. daysBeforeToday then counts calendar days back from
 * local midnight. Each formatter picks its text from that count, from isThisYear, or from the gap
 * to now. All output uses a fresh SimpleDateFormat with Locale.CHINA in the default time zone.
 */
package com.module.basis.util.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化工具
 */
public class DateUtil {

    public static final long ONE_MINUTE = 60 * 1000L;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * Thirteen entries: index m-1 is the sign before the edge day of month m and index m the one
     * after, so a late December date reaches the repeated last entry.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * 每月中星座交替的日子，下标为月份减一
     */
    private static final int[] CONSTELLATION_EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static String format(String pattern, Date date) {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 秒级时间戳转为毫秒级，毫秒级原样返回
     */
    private static long toMillis(long time) {
        // Values below 1e11 are read as seconds, so 1600000000 becomes 1600000000000, while a
        // 13-digit millisecond value passes unchanged.
        return time < 100000000000L ? time * 1000L : time;
    }

    /**
     * 把数字时间戳或日期字符串转为毫秒，无法解析返回 -1
     */
    private static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String value = time.trim();
        // Pure digit strings are timestamps; a value too long for a long throws and gives -1.
        if (value.matches("\\d+")) {
            try {
                return toMillis(Long.parseLong(value));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        // Longer patterns come first because parse may stop before the end of the text, so
        // yyyy-MM-dd alone would accept a value with a time and drop the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                sdf.setLenient(false);
                return sdf.parse(value).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    /**
     * 与今天相差的自然天数，今天为0，昨天为1
     */
    private static int daysBeforeToday(long millis) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        if (millis >= start) {
            // Any time from tomorrow's midnight on returns -1, which matches none of the today or
            // yesterday checks in the callers.
            return millis < start + ONE_DAY ? 0 : -1;
        }
        // Counts back from just before midnight: start-1 gives 0 + 1 = 1, start-ONE_DAY still
        // gives 1, and start-ONE_DAY-1 gives 2.
        return (int) ((start - millis - 1) / ONE_DAY) + 1;
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getTodayDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * 昨天的日期 yyyy-MM-dd
     */
    public static String getYesterdayDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add moves across month and year borders, so on the first of a month this gives
        // the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format("yyyy-MM-dd", calendar.getTime());
    }

    /**
     * 当天日期，如 05月20日
     */
    public static String getDate() {
        return format("MM月dd日", new Date());
    }

    /**
     * 当前时间 HH:mm
     */
    public static String getCurrentHour() {
        return format("HH:mm", new Date());
    }

    /**
     * 解析 yyyy-MM-dd（也接受带时间或时间戳），无法解析返回 null
     */
    public static Date toDate(String date) {
        long time = parseTime(date);
        // A negative result from parseTime is taken as failure.
        return time < 0 ? null : new Date(time);
    }

    /**
     * 学期结束时间：开学日期加上天数
     */
    public static Date getTermEnd(String termStart, int days) {
        Date start = toDate(termStart);
        if (start == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        // days may be negative or cross months; with termStart on the 30th and days 5, the end
        // lands in the following month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static boolean isSameDay(long time) {
        return daysBeforeToday(toMillis(time)) == 0;
    }

    public static boolean isYesterday(long time) {
        return daysBeforeToday(toMillis(time)) == 1;
    }

    public static boolean isTheDayBeforeYesterday(long time) {
        return daysBeforeToday(toMillis(time)) == 2;
    }

    /**
     * 时间差（毫秒）对应的整天数
     */
    public static int getTimeDiffer(long differMillis) {
        // Integer division truncates toward zero: 1.5 days of millis gives 1, and -1.5 days gives
        // -1.
        return (int) (differMillis / ONE_DAY);
    }

    /**
     * 任务/通知时间：今天 HH:mm，昨天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     */
    public static String getAmpTaskTimeFormat(long time) {
        // Zero and negative timestamps yield an empty string.
        if (time <= 0) {
            return "";
        }
        long millis = toMillis(time);
        Date date = new Date(millis);
        int days = daysBeforeToday(millis);
        if (days == 0) {
            return "今天 " + format("HH:mm", date);
        } else if (days == 1) {
            return "昨天 " + format("HH:mm", date);
        } else if (isThisYear(millis)) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    public static String getAmpTaskTimeFormat(String time) {
        long millis = parseTime(time);
        if (millis < 0) {
            // Unparseable text is shown unchanged, and null becomes empty.
            return time == null ? "" : time;
        }
        return getAmpTaskTimeFormat(millis);
    }

    /**
     * 简短时间：今天 HH:mm，昨天，今年 MM-dd，更早 yyyy-MM-dd
     */
    public static String toSimpleTime(long time) {
        if (time <= 0) {
            return "";
        }
        long millis = toMillis(time);
        Date date = new Date(millis);
        int days = daysBeforeToday(millis);
        if (days == 0) {
            return format("HH:mm", date);
        } else if (days == 1) {
            return "昨天";
        } else if (isThisYear(millis)) {
            return format("MM-dd", date);
        }
        return format("yyyy-MM-dd", date);
    }

    public static String toSimpleTime(String time) {
        long millis = parseTime(time);
        if (millis < 0) {
            return time == null ? "" : time;
        }
        return toSimpleTime(millis);
    }

    /**
     * 时分 HH:mm
     */
    public static String formatAppTime(Date date) {
        if (date == null) {
            return "";
        }
        return format("HH:mm", date);
    }

    /**
     * 友好时间：刚刚、x分钟前、今天 HH:mm、昨天、今年 MM-dd，更早 yyyy-MM-dd
     */
    public static String toFriendlyTime2(Date date) {
        if (date == null) {
            return "";
        }
        long millis = date.getTime();
        long diff = System.currentTimeMillis() - millis;
        int days = daysBeforeToday(millis);
        // A future date gives a negative diff and skips both relative texts.
        if (diff >= 0 && diff < ONE_MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < ONE_HOUR) {
            // Whole minutes, rounded down: a diff of 150000 ms shows 2分钟前.
            return diff / ONE_MINUTE + "分钟前";
        } else if (days == 0) {
            // Reached when the time is today but at least an hour ago.
            return format("HH:mm", date);
        } else if (days == 1) {
            return "昨天";
        } else if (isThisYear(millis)) {
            return format("MM-dd", date);
        }
        return format("yyyy-MM-dd", date);
    }

    /**
     * 日期：今天、昨天，其它 yyyy-MM-dd
     */
    public static String toFriendlyTimeYMD(Date date) {
        if (date == null) {
            return "";
        }
        int days = daysBeforeToday(date.getTime());
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        }
        return format("yyyy-MM-dd", date);
    }

    /**
     * 根据生日（yyyy-MM-dd 或 MM-dd）得到星座，无法解析返回空字符串
     */
    public static String getConstellation(String birthDate) {
        if (TextUtils.isEmpty(birthDate)) {
            return "";
        }
        int month;
        int day;
        try {
            // Splits on dash, slash or space, so 1990-03-25, 03/25 and a date followed by a time
            // all give month and day.
            String[] parts = birthDate.trim().split("[-/ ]");
            // With three or more parts the first is taken as the year, and anything after the day
            // is ignored.
            if (parts.length >= 3) {
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
            } else if (parts.length == 2) {
                month = Integer.parseInt(parts[0]);
                day = Integer.parseInt(parts[1]);
            } else {
                // A single part, such as a digit timestamp, is read through parseTime, and its
                // month and day are taken in the default time zone.
                long millis = parseTime(birthDate);
                if (millis < 0) {
                    return "";
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        } catch (NumberFormatException e) {
            return "";
        }
        // Only the month is range-checked, because it indexes both tables.
        if (month < 1 || month > 12) {
            return "";
        }
        // For 1990-03-25 the March edge day is 21 and 25 is not below it, so index 3 is chosen;
        // 03-10 would give index 2.
        return day < CONSTELLATION_EDGE_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    private static boolean isThisYear(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        // Compares calendar years in the default time zone, not a 365-day window.
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR);
    }
}
