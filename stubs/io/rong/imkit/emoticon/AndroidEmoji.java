// Stand-in for the RongCloud IM SDK 2.x (not served by a registry): in-memory conversations, no server.
package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

/**
 * Emoji handling of the kit. This stand-in has no emoji image set, so the text keeps its
 * characters and the system font draws the emoji.
 */
public class AndroidEmoji {

    public static SpannableStringBuilder ensure(String input) {
        return new SpannableStringBuilder(input == null ? "" : input);
    }
}
