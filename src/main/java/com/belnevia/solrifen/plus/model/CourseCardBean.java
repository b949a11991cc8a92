/*
 * Plain holder of a course card with a title, subtitle, content, a link and a list of
 * CourseCardExtraBean extras; it has getters only, no setters and no logic of its own.
 */
package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * The course card of the teacher home page.
 */
public class CourseCardBean {
    private String title;
    private String subTitle;
    private String content;
    private List<CourseCardExtraBean> extraInfos;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public List<CourseCardExtraBean> getExtraInfos() {
        return extraInfos;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
