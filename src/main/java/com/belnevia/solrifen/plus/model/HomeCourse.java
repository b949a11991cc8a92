package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * The course block of the home feature page: a title, a link and the course items.
 */
public class HomeCourse {
    public List<CourseItem> details;
    public String link;
    public String icon;
    public String title;
    public String subtitle;
}
