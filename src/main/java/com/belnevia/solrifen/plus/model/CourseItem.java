package com.belnevia.solrifen.plus.model;

import java.util.List;

public class CourseItem {
    public String cover;
    public String title;
    public String link;
}
