/*
 * Blends two colors packed as ARGB ints, channel by channel, in a straight line set by the
 * fraction, for use as an animator's evaluator; one shared instance serves all callers.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    private static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object a, Object b) {
        // Both endpoints must be Integer colors; anything else fails the cast with
        // ClassCastException.
        int startInt = (Integer) a;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) b;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel is cut to an int before shifting; for fraction 0.5 from 0xFF000000 to
        // 0xFFFFFFFF, red is 0 + (int)(0.5 * 255) = 127, giving 0xFF7F7F7F.
        return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                (int) ((startB + (int) (fraction * (endB - startB))));
    }
}
