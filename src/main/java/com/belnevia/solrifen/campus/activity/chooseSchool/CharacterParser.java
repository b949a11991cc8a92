package com.belnevia.solrifen.campus.activity.chooseSchool;

import java.text.Collator;
import java.util.Locale;

/**
 * Chinese to pinyin for sorting and searching. Each common Chinese character (GB2312 level 1) is
 * turned into the first letter of its pinyin: Collator with Locale.CHINA orders these characters
 * by pinyin, so the letter is found by comparing the character with the first character of each
 * initial. Latin letters and digits are kept (lower case). "北京大学" gives "bjdx".
 */
public class CharacterParser {

    /** The first character (in pinyin order) of each initial in INITIALS. */
    private static final String BOUNDARIES = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
    /** The last character of GB2312 level 1; rarer characters are not ordered by pinyin. */
    private static final String LAST_COMMON = "座";

    private static volatile CharacterParser sInstance;

    private final Collator mCollator = Collator.getInstance(Locale.CHINA);

    public static CharacterParser getInstance() {
        if (sInstance == null) {
            synchronized (CharacterParser.class) {
                if (sInstance == null) {
                    sInstance = new CharacterParser();
                }
            }
        }
        return sInstance;
    }

    private CharacterParser() {
    }

    /**
     * @return the pinyin initial of a Chinese character, or 0 when it has none here
     */
    public synchronized char getInitial(char ch) {
        if (!isChinese(ch)) {
            return 0;
        }
        String s = String.valueOf(ch);
        if (mCollator.compare(s, LAST_COMMON) > 0 || mCollator.compare(s, BOUNDARIES.substring(0, 1)) < 0) {
            return 0;
        }
        for (int i = BOUNDARIES.length() - 1; i >= 0; i--) {
            if (mCollator.compare(s, BOUNDARIES.substring(i, i + 1)) >= 0) {
                return INITIALS.charAt(i);
            }
        }
        return 0;
    }

    private static boolean isChinese(char ch) {
        return ch >= 0x4E00 && ch <= 0x9FA5;
    }

    /**
     * Pinyin of the text for sorting: Chinese characters become their initial, Latin letters and
     * digits stay, anything else (and Chinese characters without a known initial) is kept as is.
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(chs.length());
        for (int i = 0; i < chs.length(); i++) {
            char ch = chs.charAt(i);
            char initial = getInitial(ch);
            if (initial != 0) {
                sb.append(initial);
            } else {
                sb.append(Character.toLowerCase(ch));
            }
        }
        return sb.toString();
    }

    /**
     * Pinyin of the Chinese characters of the text only; empty when it has none.
     */
    public String getSellingOrEmpty(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char initial = getInitial(chs.charAt(i));
            if (initial != 0) {
                sb.append(initial);
            }
        }
        return sb.toString();
    }
}
