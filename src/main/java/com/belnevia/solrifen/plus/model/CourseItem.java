package com.belnevia.solrifen.plus.model;

/**
 * A course of the home course block.
 */
public class CourseItem {
    public String cover;
    public String title;
    public String link;
}
