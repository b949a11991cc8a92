/*
 * Flags drawable requests as cross fading or not. withNoTransition builds a fresh instance that is
 * already flagged, and isDontTransition lets package code read the flag.
 */
package unnamed;

/** Transition options of drawable requests: cross fade, or none after {@link #dontTransition()}. */
public final class DefaultTransitionOptions<TranscodeType>
        extends TransitionOptions<DefaultTransitionOptions<TranscodeType>, TranscodeType> {

    /**
     * False until dontTransition is called, which means cross fade.
     */
    private boolean dontTransition;

    public DefaultTransitionOptions() {
    }

    public static <T> DefaultTransitionOptions<T> withNoTransition() {
        return new DefaultTransitionOptions<T>().dontTransition();
    }

    public DefaultTransitionOptions<TranscodeType> dontTransition() {
        dontTransition = true;
        return this;
    }

    boolean isDontTransition() {
        return dontTransition;
    }
}
