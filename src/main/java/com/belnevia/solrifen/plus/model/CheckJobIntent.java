package com.belnevia.solrifen.plus.model;

import java.util.List;

public class CheckJobIntent {
    private int resumePoint;

    public int getResumePoint() {
        return resumePoint;
    }
}
