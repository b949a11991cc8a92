package com.belnevia.solrifen.plus.model;

import java.util.List;

public class JobCategory {
    private String categoryName;
    private boolean checked;

    public JobCategory() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isChecked() {
        return checked;
    }
}
