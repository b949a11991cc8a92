package unnamed;

import com.taltevan.runcore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Spoken prompts of a run. The prompt lists hold voice ids as {@link MediaPlayManager} plays
 * them: a raw clip's resource id, or (below zero) the id of a sentence made here, which is read
 * out with the text-to-speech engine. {@link #textOf(int)} gives the words of both, so a raw clip
 * the app cannot play is read out as well.
 */
public final class VoicePrompts {

    /** Sentences kept for their ids; old ones are dropped (a prompt is played right away). */
    private static final int MAX_SENTENCES = 64;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(-1);
    private static final Map<Integer, String> SENTENCES = Collections.synchronizedMap(
            new LinkedHashMap<Integer, String>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<Integer, String> eldest) {
                    return size() > MAX_SENTENCES;
                }
            });
    private static final Map<Integer, String> CLIPS = new HashMap<>();

    static {
        CLIPS.put(R.raw.sport_start, "开始跑步");
        CLIPS.put(R.raw.sport_pause, "跑步已暂停");
        CLIPS.put(R.raw.sport_continue, "继续跑步");
        CLIPS.put(R.raw.relax, "跑步结束，记得做放松运动");
        CLIPS.put(R.raw.in_origin, "您已到达起点，可以开始跑步了");
        CLIPS.put(R.raw.hy_run_slow, "您的速度太慢了，请加快速度");
        CLIPS.put(R.raw.girl_water, "您已运动了一段时间，记得喝水");
        CLIPS.put(R.raw.girl_electrolyte, "您已运动了很长时间，记得补充电解质");
    }

    private VoicePrompts() {
    }

    /**
     * "You have run 1 km; this kilometre took 5 minutes 30 seconds; you burned 60 kcal".
     *
     * @param kmTime  time of the kilometre as {@link TimeFormat} gives it
     * @param calorie calories burned so far
     * @param gender  voice of the clips; the words are the same
     */
    public static List<Integer> firstKilometerVoices(int mileage, String kmTime, String calorie, int gender) {
        return sentence("您已跑了" + mileage + "公里，本公里用时" + spokenTime(kmTime)
                + "，共消耗热量" + spokenNumber(calorie) + "千卡");
    }

    /** Like the first kilometre, with the total time too. */
    public static List<Integer> kilometerVoices(int mileage, String kmTime, String totalTime, String calorie,
            int gender) {
        return sentence("您已跑了" + mileage + "公里，本公里用时" + spokenTime(kmTime)
                + "，总用时" + spokenTime(totalTime) + "，共消耗热量" + spokenNumber(calorie) + "千卡");
    }

    /** "x check points passed, y still to pass". */
    public static List<Integer> passVoices(int passed, int notPassed) {
        if (notPassed <= 0) {
            return sentence("您已经过全部" + passed + "个打卡点");
        }
        return sentence("您已经过" + passed + "个打卡点，还有" + notPassed + "个打卡点未经过");
    }

    /** "You have run for n minutes, x.x km, burning y kcal". */
    public static List<Integer> minuteVoices(int minutes, double km, String calorie, int gender) {
        long tenths = Math.round(Math.max(0, km) * 10);
        String distance = (tenths / 10) + (tenths % 10 != 0 ? "点" + (tenths % 10) : "");
        return sentence("您已运动" + minutes + "分钟，跑了" + distance + "公里，共消耗热量"
                + spokenNumber(calorie) + "千卡");
    }

    /** The words of a voice id: a sentence made here or a raw clip of the run; {@code null} if unknown. */
    static String textOf(int voiceId) {
        if (voiceId < 0) {
            return SENTENCES.get(voiceId);
        }
        return CLIPS.get(voiceId);
    }

    private static List<Integer> sentence(String text) {
        int id = NEXT_ID.getAndDecrement();
        if (id >= 0) {
            // Wrapped round after two thousand million prompts: start again below zero.
            NEXT_ID.set(-2);
            id = -1;
        }
        SENTENCES.put(id, text);
        List<Integer> ids = new ArrayList<>(1);
        ids.add(id);
        return ids;
    }

    private static String spokenNumber(String number) {
        if (number == null) {
            return "0";
        }
        String s = number.trim();
        return s.isEmpty() ? "0" : s;
    }

    /** "mm:ss" or "h:mm:ss" as hours, minutes and seconds, e.g. "1:05:30" → "1小时5分30秒". */
    private static String spokenTime(String clock) {
        if (clock == null) {
            return "0秒";
        }
        String[] parts = clock.trim().split(":");
        int h = 0;
        int m = 0;
        int s;
        try {
            if (parts.length == 3) {
                h = Integer.parseInt(parts[0]);
                m = Integer.parseInt(parts[1]);
                s = Integer.parseInt(parts[2]);
            } else if (parts.length == 2) {
                m = Integer.parseInt(parts[0]);
                s = Integer.parseInt(parts[1]);
            } else {
                s = Integer.parseInt(parts[0]);
            }
        } catch (NumberFormatException e) {
            return clock;
        }
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("小时");
        }
        if (m > 0) {
            sb.append(m).append("分");
        }
        if (s > 0 || sb.length() == 0) {
            sb.append(s).append("秒");
        }
        return sb.toString();
    }
}
