package unnamed;

import android.content.Context;

import com.taltevan.motion.runcore.HYMotionSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the clip sequences of the spoken run reports from voice clips in res/raw, looked up by
 * name: digits "voice_0".."voice_9", "voice_ten", "voice_hundred", "voice_point", and the words
 * "voice_run" (已跑), "voice_km" (公里), "voice_minute" (分钟), "voice_hour" (小时),
 * "voice_second" (秒), "voice_used" (用时), "voice_total" (总用时), "voice_consume" (消耗),
 * "voice_kcal" (千卡), "voice_pass" (已通过第), "voice_point_of" (个点，共), "voice_points" (个点).
 * Clips the app does not ship are left out. gender 0 uses the "girl_" variant of a clip when
 * there is one.
 */
public class VoicePrompts {

    /** 已跑1公里，用时 mm:ss，消耗 N 千卡 */
    public static List<Integer> firstKilometerVoices(int km, String kmTime, String calorie, int gender) {
        List<Integer> ids = new ArrayList<>();
        add(ids, "voice_run", gender);
        number(ids, km, gender);
        add(ids, "voice_km", gender);
        add(ids, "voice_used", gender);
        time(ids, kmTime, gender);
        add(ids, "voice_consume", gender);
        number(ids, parse(calorie), gender);
        add(ids, "voice_kcal", gender);
        return ids;
    }

    /** 已跑 N 公里，最近一公里用时 …，总用时 …，消耗 N 千卡 */
    public static List<Integer> kilometerVoices(int km, String kmTime, String totalTime, String calorie, int gender) {
        List<Integer> ids = new ArrayList<>();
        add(ids, "voice_run", gender);
        number(ids, km, gender);
        add(ids, "voice_km", gender);
        add(ids, "voice_used", gender);
        time(ids, kmTime, gender);
        add(ids, "voice_total", gender);
        time(ids, totalTime, gender);
        add(ids, "voice_consume", gender);
        number(ids, parse(calorie), gender);
        add(ids, "voice_kcal", gender);
        return ids;
    }

    /** 已通过第 x 个点，共 y 个点 */
    public static List<Integer> passVoices(int x, int y) {
        List<Integer> ids = new ArrayList<>();
        add(ids, "voice_pass", 1);
        number(ids, x, 1);
        add(ids, "voice_point_of", 1);
        number(ids, y, 1);
        add(ids, "voice_points", 1);
        return ids;
    }

    /** 已运动 N 分钟，已跑 x.y 公里，消耗 N 千卡 */
    public static List<Integer> minuteVoices(int minutes, double km, String calorie, int gender) {
        List<Integer> ids = new ArrayList<>();
        add(ids, "voice_used", gender);
        number(ids, minutes, gender);
        add(ids, "voice_minute", gender);
        add(ids, "voice_run", gender);
        decimal(ids, km, gender);
        add(ids, "voice_km", gender);
        add(ids, "voice_consume", gender);
        number(ids, parse(calorie), gender);
        add(ids, "voice_kcal", gender);
        return ids;
    }

    // ---- pieces ------------------------------------------------------------------------------

    /** "h:mm:ss" or "mm:ss" as hours, minutes and seconds. */
    private static void time(List<Integer> ids, String text, int gender) {
        if (text == null) {
            return;
        }
        String[] parts = text.split(":");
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
            number(ids, h, gender);
            add(ids, "voice_hour", gender);
        }
        if (m > 0) {
            number(ids, m, gender);
            add(ids, "voice_minute", gender);
        }
        number(ids, s, gender);
        add(ids, "voice_second", gender);
    }

    /** One decimal: 2.35 as 二点三. */
    private static void decimal(List<Integer> ids, double value, int gender) {
        int whole = (int) value;
        int tenth = (int) Math.round((value - whole) * 10);
        if (tenth == 10) {
            whole++;
            tenth = 0;
        }
        number(ids, whole, gender);
        if (tenth > 0) {
            add(ids, "voice_point", gender);
            add(ids, "voice_" + tenth, gender);
        }
    }

    /** A whole number below 1000 read the Chinese way (十, 百); larger ones digit by digit. */
    private static void number(List<Integer> ids, int n, int gender) {
        if (n < 0) {
            n = 0;
        }
        if (n >= 1000) {
            for (char c : String.valueOf(n).toCharArray()) {
                add(ids, "voice_" + c, gender);
            }
            return;
        }
        int hundreds = n / 100;
        int tens = (n % 100) / 10;
        int ones = n % 10;
        if (hundreds > 0) {
            add(ids, "voice_" + hundreds, gender);
            add(ids, "voice_hundred", gender);
            if (tens == 0 && ones > 0) {
                add(ids, "voice_0", gender);
            }
        }
        if (tens > 0) {
            if (!(tens == 1 && hundreds == 0)) {
                add(ids, "voice_" + tens, gender);
            }
            add(ids, "voice_ten", gender);
        }
        if (ones > 0 || n == 0) {
            add(ids, "voice_" + ones, gender);
        }
    }

    private static int parse(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void add(List<Integer> ids, String name, int gender) {
        Context context = HYMotionSDK.getContext();
        if (context == null) {
            return;
        }
        int id = 0;
        if (gender == 0) {
            id = context.getResources().getIdentifier("girl_" + name, "raw", context.getPackageName());
        }
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        }
        if (id != 0) {
            ids.add(id);
        }
    }
}
