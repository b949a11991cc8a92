package com.belnevia.solrifen.plus.model;

/**
 * The reply of the resume completeness check.
 */
public class CheckJobIntent {
    private int resumePoint;

    public int getResumePoint() {
        return resumePoint;
    }
}
