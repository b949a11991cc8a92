/*
 * Wraps text in a SpannableString and colors parts of it: either every match of a caller's regex,
 * widened by offsets, or every literal occurrence of a keyword. escapeRegex backslash-escapes
 * regex metacharacters so a keyword can be compiled as a pattern that matches only itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.module.basis.util.log.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightUtils {

    public static SpannableString highlightRegex(final Context context, final String text, final String regex,
                                                 final String color, final int offset, final int startOffset) {
        SpannableString span = new SpannableString(text);
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(text);

        while (matcher.find()) {
            // Each match is widened by offset characters before it and startOffset after it;
            // Color.parseColor throws on a bad color string and setSpan throws if the widened
            // range leaves the text.
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), matcher.start() - offset,
                    matcher.end() + startOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    /**
     * Highlight text.
     * @param text the source text
     * @param key  the keyword of highlighting
     */
    public static SpannableString highlightText(final int color, final String text, final String key) {

        SpannableString span = new SpannableString(text);
        String processedKeyword = escapeRegex(key);

        // Escaping both sides keeps the containment test consistent with the escaped pattern; an
        // empty keyword skips highlighting and returns the plain text.
        if (escapeRegex(text).contains(processedKeyword) && !TextUtils.isEmpty(processedKeyword)) {
            try {
                Pattern p = Pattern.compile(processedKeyword);
                Matcher matcher = p.matcher(span);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }

        return span;
    }

    public static String escapeRegex(String keyword) {
        String processedKeyword = keyword;

        // The backslash is escaped first; otherwise the backslashes added for later characters
        // would be escaped again, e.g. "a.b" would end up as "a\\\\.b" instead of "a\\.b".
        final String[] specialCharacters = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
        if (!TextUtils.isEmpty(processedKeyword)) {
            for (String character : specialCharacters) {
                if (processedKeyword.contains(character)) {
                    processedKeyword = processedKeyword.replace(character, "\\" + character);
                }
            }
        }

        return processedKeyword;
    }
}
