package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Regular expression helpers. */
public final class RegexUtils {

    private RegexUtils() {
    }

    /** Every match of the expression in the text, in order; empty for null text. */
    public static List<String> findAll(String regex, CharSequence text) {
        List<String> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            result.add(m.group());
        }
        return result;
    }
}
