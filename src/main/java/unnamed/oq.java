package unnamed;

import android.content.Context;

/** Smiley texts of the OpenIM kit: emoticon codes shown as images (see {@link ContentEscaper}). */
public final class oq {

    private static final oq INSTANCE = new oq();

    private oq() {
    }

    public static oq getInstance() {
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
