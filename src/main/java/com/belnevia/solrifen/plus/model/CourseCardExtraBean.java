/*
 * Read-only pair of an icon URL and a text; nothing in this class assigns either field.
 */
package com.belnevia.solrifen.plus.model;

public class CourseCardExtraBean {
    private String iconUrl;
    private String text;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getText() {
        return text;
    }

}
