/*
 * Describes a reply message. It holds the reply's own id, time, content and image URLs, and
 * op-prefixed fields for a related message's content, id, images, time and user. Most fields are
 * public and stored as received. The two video flags and num are reached only through accessors.
 */
package com.belnevia.solrifen.user.bean;

import com.belnevia.solrifen.plus.model.UserComplete;

public class ReplyBean {
    public boolean isNew;
    public String msgType;
    public String isDelete;
    public String msgId;
    public String cTime;
    public String content;
    public String imgUrls;
    public String cUserId;
    public String opContent;
    public String opMsgId;
    public String opImgUrls;

    public String opTime;
    /**
     * 原始消息id
     */
    public String mainMsgId;
    public String circleId;
    //删除类型
    public String msgDelType;
    public String mainMsgDelType;
    public String opType;


    public UserComplete opUser;
    /**
     * A numeric time kept apart from the string cTime and opTime; nothing here keeps them in step.
     */
    public long timeValue;

    /**
     * Both video flags start false and are set independently, so both can be true at once.
     */
    private boolean isConsultVideo;//视频资讯类型
    private boolean isSmallVideo;//小视频类型

    public boolean isConsultVideo() {
        return isConsultVideo;
    }

    public void setConsultVideo(boolean consultVideo) {
        isConsultVideo = consultVideo;
    }

    public boolean isSmallVideo() {
        return isSmallVideo;
    }

    public void setSmallVideo(boolean smallVideo) {
        isSmallVideo = smallVideo;
    }

    /**
     * Reads 0 until setNum is called.
     */
    private int num;


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
