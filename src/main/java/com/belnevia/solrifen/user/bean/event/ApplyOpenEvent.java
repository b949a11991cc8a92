/*
 * Carries one success flag, fixed when the event is built.
 */
package com.belnevia.solrifen.user.bean.event;

/**
 * Result of an apply-to-open request.
 */
public class ApplyOpenEvent {
    private boolean success;

    /**
     * Leaves success false.
     */
    public ApplyOpenEvent() {
    }

    public ApplyOpenEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
