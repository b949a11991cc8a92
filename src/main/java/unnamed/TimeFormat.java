package unnamed;

import java.util.Locale;

/** Durations as clock text. */
public final class TimeFormat {

    private TimeFormat() {
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on; negative counts as 0. */
    public static String format(int seconds) {
        int s = Math.max(0, seconds);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }
}
