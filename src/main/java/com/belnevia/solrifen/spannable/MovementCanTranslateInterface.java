package com.belnevia.solrifen.spannable;

/**
 * A comment view whose pressed-text highlight the copy pop-up controls: while the pop-up is up the
 * highlight stays, when it goes the view drops it again.
 */
public interface MovementCanTranslateInterface {

    /** Whether the touch highlight of the text is cleared when the finger lifts. */
    void setMovementCanTranslate(boolean isCanTranslate);

    /** Takes away the highlight background left on the pressed text. */
    void accordTranslateTvBg();
}
