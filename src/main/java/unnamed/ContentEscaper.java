package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text of user content for display: emoticon codes ({@code [name]}, see {@link EmotionUtils})
 * become images, HTML entities of stored text become characters, and search keywords are
 * coloured.
 */
public final class ContentEscaper {

    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]\\s]{1,12}\\]");
    private static final Pattern ENTITY = Pattern.compile("&(#\\d{1,7}|#[xX][0-9a-fA-F]{1,6}|[a-zA-Z]{2,6});");
    /** Emoticon size relative to the text size. */
    private static final float EMOJI_SCALE = 1.3f;
    private static final float DEFAULT_TEXT_SP = 15f;

    private ContentEscaper() {
    }

    // ---- emoticons ---------------------------------------------------------------------------------

    /** Text with its emoticon codes shown as images sized to the text of the view. */
    public static CharSequence escape(Context context, TextView textView, String text) {
        float textSize = textView != null ? textView.getTextSize() : spToPx(context, DEFAULT_TEXT_SP);
        return emojiSpans(context, text, (int) (textSize * EMOJI_SCALE));
    }

    /** Text with its emoticon codes shown as images of the default text size. */
    public static SpannableString escape(String text) {
        Context context = UIUtils.getContext();
        return emojiSpans(context, text, (int) (spToPx(context, DEFAULT_TEXT_SP) * EMOJI_SCALE));
    }

    public static SpannableString toSpannable(String text) {
        return escape(text);
    }

    /** Stored content for display: entities decoded, emoticons as images. */
    public static SpannableString escapeContent(String text) {
        return escape(unescapeText(text));
    }

    public static SpannableString toDisplayText(CharSequence text) {
        return escape(text == null ? null : text.toString());
    }

    static SpannableString emojiSpans(Context context, String text, int size) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (context == null || TextUtils.isEmpty(text)) {
            return result;
        }
        Map<String, Integer> emojis = EmotionUtils.getEmojiMap();
        if (emojis.isEmpty()) {
            return result;
        }
        Matcher m = EMOJI.matcher(text);
        while (m.find()) {
            Integer res = emojis.get(m.group());
            if (res == null) {
                continue;
            }
            Drawable d = ContextCompat.getDrawable(context, res);
            if (d == null) {
                continue;
            }
            d.setBounds(0, 0, size, size);
            result.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    // ---- entities --------------------------------------------------------------------------------

    /** Decodes the HTML entities of stored text ({@code &lt;}, {@code &amp;}, {@code &#39;}, ...). */
    public static String unescapeText(String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text == null ? "" : text;
        }
        Matcher m = ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer(text.length());
        while (m.find()) {
            String entity = m.group(1);
            String replacement = decodeEntity(entity);
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement != null ? replacement : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String decodeEntity(String entity) {
        if (entity.startsWith("#")) {
            try {
                int code = entity.length() > 1 && (entity.charAt(1) == 'x' || entity.charAt(1) == 'X')
                        ? Integer.parseInt(entity.substring(2), 16)
                        : Integer.parseInt(entity.substring(1));
                return Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        switch (entity) {
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "amp":
                return "&";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                return "\u00a0";
            default:
                return null;
        }
    }

    /** The text with its entities decoded; spans are dropped, as decoding moves the text. */
    public static SpannableString unescapeSpannable(SpannableString text) {
        return new SpannableString(unescapeText(text == null ? null : text.toString()));
    }

    /** Plain decoded text of a spanned text. */
    public static String parse(CharSequence text) {
        return unescapeText(text == null ? null : text.toString());
    }

    /** The characters of the text without its spans. */
    public static String stripSpans(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    // ---- keywords --------------------------------------------------------------------------------

    /** Colours every occurrence of the keyword (ignoring case). */
    public static SpannableString highlightKeyword(String text, String keyword, int color) {
        return highlightKeywordRange(text, keyword, 0, 0, color);
    }

    /**
     * Colours the keyword only inside the text between a prefix and a suffix of the given
     * lengths (e.g. the name in "To: name and 3 others").
     */
    public static SpannableString highlightKeywordRange(String text, String keyword, int prefixLength,
            int suffixLength, int color) {
        String s = text == null ? "" : text;
        SpannableString result = new SpannableString(s);
        if (TextUtils.isEmpty(keyword) || s.isEmpty()) {
            return result;
        }
        int from = Math.max(0, Math.min(prefixLength, s.length()));
        int to = Math.max(from, s.length() - Math.max(0, suffixLength));
        String lower = s.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int index = lower.indexOf(key, from);
        while (index >= 0 && index + key.length() <= to) {
            result.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lower.indexOf(key, index + key.length());
        }
        return result;
    }

    public static SpannableString highlightKeywordWithOffset(String text, String keyword, int prefixLength,
            int suffixLength, int color) {
        return highlightKeywordRange(text, keyword, prefixLength, suffixLength, color);
    }

    private static float spToPx(Context context, float sp) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.getDisplayMetrics());
    }
}
