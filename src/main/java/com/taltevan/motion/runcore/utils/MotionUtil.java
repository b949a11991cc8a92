package com.taltevan.motion.runcore.utils;

import java.util.Locale;

/**
 * Formats and estimates of a run: distances in metres, durations in seconds, paces in seconds
 * per kilometre.
 */
public class MotionUtil {

    /** Running energy: about 1.036 kcal per kilogram of body weight and kilometre. */
    private static final double KCAL_PER_KG_KM = 1.036;

    /** A pace (seconds per km) as 5'07"; a pace of 0 or less gives 0'00". */
    public static String toPacePerKm(double secondsPerKm) {
        if (Double.isNaN(secondsPerKm) || Double.isInfinite(secondsPerKm) || secondsPerKm <= 0) {
            return "0'00\"";
        }
        long s = Math.round(secondsPerKm);
        return String.format(Locale.CHINA, "%d'%02d\"", s / 60, s % 60);
    }

    /** Metres as kilometres with two decimals, cut (not rounded): 5239 gives "5.23". */
    public static String toKM2(double metres) {
        double km = Math.floor(metres / 10.0) / 100.0;
        return String.format(Locale.CHINA, "%.2f", km);
    }

    /** Seconds as "HH:mm:ss". */
    public static String toTimer(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" once an hour is reached or when alwaysHours is true.
     */
    public static String toTimer2(long seconds, boolean alwaysHours) {
        if (seconds < 0) {
            seconds = 0;
        }
        if (alwaysHours || seconds >= 3600) {
            return toTimer(seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Kilocalories of a run of distance metres by a runner of weight kilograms. */
    public static int simpleRunCalcuCalorie(double weight, double distance) {
        if (weight <= 0 || distance <= 0) {
            return 0;
        }
        return (int) Math.round(weight * (distance / 1000.0) * KCAL_PER_KG_KM);
    }
}
