package com.belnevia.solrifen.plus.model;

import java.util.List;

public class HomeCourse {
    public List<CourseItem> details;
    public String link;
    public String icon;
    public String title;
    public String subtitle;
}
