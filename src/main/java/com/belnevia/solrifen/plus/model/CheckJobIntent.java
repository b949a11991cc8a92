package com.belnevia.solrifen.plus.model;

import java.util.List;

public class CheckJobIntent {
    private String resumePoint;

    public String getResumePoint() {
        return resumePoint;
    }
}
