/*
 * A news post with author details, an image list and a video list. isImgType decides the post type
 * from the video list alone.
 */
package com.belnevia.solrifen.user.bean;

import java.util.List;

import unnamed.CollectionUtils;

public class YibanYmms {
    public String ybUserid;
    public String ybUsernick;
    public String ybUserhead;
    public String ybSchoolname;
    public String newsId;
    public String newsTitle;
    public String newsSendtime;
    public List<YibanImg> imageList;
    public List<YibanVideo> videoList;

    public boolean isImgType() {
        // Answers true whenever CollectionUtils reports videoList empty, even if imageList is
        // empty too.
        if (CollectionUtils.isEmpty(videoList)) {
            return true;
        }
        return false;
    }
}
