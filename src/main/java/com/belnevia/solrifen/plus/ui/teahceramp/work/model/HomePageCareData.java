package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A data card of the teacher home: title, value with unit and link.
 */
public class HomePageCareData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String value;
    private String unit;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
