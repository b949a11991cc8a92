package unnamed;

import com.belnevia.solrifen.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's emoticons: the drawables named {@code emoji_<name>} (except the delete key
 * {@code emoji_del}), written in text as {@code [<name>]}.
 */
public final class EmotionUtils {

    private static final String PREFIX = "emoji_";
    private static final String DELETE = "emoji_del";
    private static volatile Map<String, Integer> emojiMap;

    private EmotionUtils() {
    }

    /** Text code ({@code [name]}) to drawable id of every emoticon, in resource order. */
    public static Map<String, Integer> getEmojiMap() {
        if (emojiMap == null) {
            synchronized (EmotionUtils.class) {
                if (emojiMap == null) {
                    Map<String, Integer> map = new LinkedHashMap<>();
                    for (Field field : R.drawable.class.getFields()) {
                        String name = field.getName();
                        if (!name.startsWith(PREFIX) || DELETE.equals(name)
                                || !Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                            continue;
                        }
                        try {
                            map.put("[" + name.substring(PREFIX.length()) + "]", field.getInt(null));
                        } catch (IllegalAccessException e) {
                            // R fields are public; an inaccessible one is left out.
                        }
                    }
                    emojiMap = Collections.unmodifiableMap(map);
                }
            }
        }
        return emojiMap;
    }

    /** Drawable of an emoticon code, 0 when there is none. */
    public static int getEmojiRes(String code) {
        Integer id = getEmojiMap().get(code);
        return id == null ? 0 : id;
    }
}
