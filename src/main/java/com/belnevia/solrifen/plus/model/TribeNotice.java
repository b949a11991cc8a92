package com.belnevia.solrifen.plus.model;

import java.util.List;

public class TribeNotice {
    private String content;
    private String title;
    private String noticeId;
    private String createTime;
    private String readNum;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReadNum() {
        return readNum;
    }
}
