/*
 * Sorts the city and college lists before they are shown with a letter index. When two entries
 * share a letter, the order falls back to the pinyin string, then to Collator order of the names.
 * This gives entries with the same initials a fixed order.
 */
package com.belnevia.solrifen.campus.activity.chooseSchool;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders SortModels by index letter with "#" last, then by pinyin, then by name in Chinese
 * collation order.
 */
public class PinyinComparator implements Comparator<SortModel> {

    private final Collator mCollator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // A missing letter is treated as "#".
        String l1 = o1.sortLetters == null ? "#" : o1.sortLetters;
        String l2 = o2.sortLetters == null ? "#" : o2.sortLetters;
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        // Only one side is "#". For example, "#" against "A" returns 1, so "#" entries go after
        // every letter.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int c = l1.compareTo(l2);
        if (c != 0) {
            return c;
        }
        // Pinyin is compared in plain String order; for example, "bj" comes before "bl".
        c = nullToEmpty(o1.pinyin).compareTo(nullToEmpty(o2.pinyin));
        if (c != 0) {
            return c;
        }
        return mCollator.compare(nullToEmpty(o1.name), nullToEmpty(o2.name));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
