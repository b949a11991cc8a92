package com.belnevia.solrifen.plus.model;

import java.util.List;

public class RobotAnswerPicItem {
    private String picurl;
    private String title;
    private String articleurl;

    public String getPicurl() {
        return picurl;
    }

    public String getTitle() {
        return title;
    }

    public String getArticleurl() {
        return articleurl;
    }
}
