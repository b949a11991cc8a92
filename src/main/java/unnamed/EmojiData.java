package unnamed;

/** Codes of the emoticons offered in the emoticon panel; see {@link EmotionUtils}. */
public final class EmojiData {

    private EmojiData() {
    }

    public static String[] getEmotions() {
        return EmotionUtils.getEmojiMap().keySet().toArray(new String[0]);
    }
}
