package unnamed;

import android.content.Context;

import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Voice prompts of a run as lists of raw voice clips: the words ({@code voice_<word>}) and
 * numbers ({@code voice_num_<n>}, 0-10, 100, 1000) read out in order. Clips the app does not
 * have are left out.
 */
public final class VoicePrompts {

    private VoicePrompts() {
    }

    /** "Run 1 kilometre, this kilometre took ..., burned ... calories". */
    public static List<Integer> firstKilometerVoices(int mileage, String kmTime, String calorie, int gender) {
        List<Integer> ids = new ArrayList<>();
        add(ids, voice(gender) + "run");
        number(ids, mileage);
        add(ids, "kilometer");
        add(ids, "this_kilometer_used");
        time(ids, kmTime);
        add(ids, "consume");
        number(ids, parse(calorie));
        add(ids, "calorie");
        return ids;
    }

    /** Like the first kilometre, with the total time too. */
    public static List<Integer> kilometerVoices(int mileage, String kmTime, String totalTime, String calorie,
            int gender) {
        List<Integer> ids = firstKilometerVoices(mileage, kmTime, calorie, gender);
        add(ids, "total_used");
        time(ids, totalTime);
        return ids;
    }

    /** "Passed check point x of y". */
    public static List<Integer> passVoices(int x, int y) {
        List<Integer> ids = new ArrayList<>();
        add(ids, "pass_point");
        number(ids, x);
        add(ids, "of");
        number(ids, y);
        return ids;
    }

    /** "Ran ... minutes, ... kilometres, burned ... calories". */
    public static List<Integer> minuteVoices(int minutes, double km, String calorie, int gender) {
        List<Integer> ids = new ArrayList<>();
        add(ids, voice(gender) + "run");
        number(ids, minutes);
        add(ids, "minute");
        int whole = (int) km;
        int tenth = (int) Math.round((km - whole) * 10);
        number(ids, whole);
        if (tenth > 0 && tenth < 10) {
            add(ids, "point");
            number(ids, tenth);
        }
        add(ids, "kilometer");
        add(ids, "consume");
        number(ids, parse(calorie));
        add(ids, "calorie");
        return ids;
    }

    private static String voice(int gender) {
        return gender == 1 ? "male_" : "";
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "mm:ss" or "h:mm:ss" read as hours, minutes, seconds. */
    private static void time(List<Integer> ids, String clock) {
        if (clock == null) {
            return;
        }
        String[] parts = clock.split(":");
        int h = 0;
        int m;
        int s;
        if (parts.length == 3) {
            h = parse(parts[0]);
            m = parse(parts[1]);
            s = parse(parts[2]);
        } else if (parts.length == 2) {
            m = parse(parts[0]);
            s = parse(parts[1]);
        } else {
            return;
        }
        if (h > 0) {
            number(ids, h);
            add(ids, "hour");
        }
        if (m > 0) {
            number(ids, m);
            add(ids, "minute");
        }
        number(ids, s);
        add(ids, "second");
    }

    /** Reads a number digit group by digit group (thousands, hundreds, tens, ones). */
    private static void number(List<Integer> ids, int n) {
        if (n <= 10) {
            add(ids, "num_" + Math.max(0, n));
            return;
        }
        int thousands = n / 1000;
        int hundreds = (n / 100) % 10;
        int tens = (n / 10) % 10;
        int ones = n % 10;
        if (thousands > 0) {
            number(ids, thousands);
            add(ids, "num_1000");
        }
        if (hundreds > 0) {
            add(ids, "num_" + hundreds);
            add(ids, "num_100");
        }
        if (tens > 0) {
            add(ids, "num_" + tens);
            add(ids, "num_10");
        } else if ((thousands > 0 || hundreds > 0) && ones > 0) {
            add(ids, "num_0");
        }
        if (ones > 0) {
            add(ids, "num_" + ones);
        }
    }

    private static void add(List<Integer> ids, String word) {
        Context context = UIUtils.getContext();
        if (context == null) {
            return;
        }
        int id = context.getResources().getIdentifier("voice_" + word.toLowerCase(Locale.ROOT), "raw",
                context.getPackageName());
        if (id != 0) {
            ids.add(id);
        }
    }
}
