package unnamed;

import android.content.Context;

/** Smiley texts of the OpenIM kit: emoticon codes shown as images (see {@link ContentEscaper}). */
public final class SmilyManager {

    private static final SmilyManager INSTANCE = new SmilyManager();

    private SmilyManager() {
    }

    public static SmilyManager getInstance() {
        return INSTANCE;
    }

    /**
     * The text with its emoticon codes as images of {@code size} pixels.
     *
     * @param dynamic unused: emoticons are still images
     */
    public CharSequence getSmilySpan(Context context, String text, int size, boolean dynamic) {
        return ContentEscaper.emojiSpans(context, text, size);
    }
}
