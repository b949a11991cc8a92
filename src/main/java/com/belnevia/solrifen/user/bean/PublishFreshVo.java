package com.belnevia.solrifen.user.bean;

import com.belnevia.solrifen.campus.mvp.model.bean.Circle;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshCustomRes;

import java.util.List;

/**
 * Everything a post is published with; handed to PublishFreshManager. taskId ties the upload to the item shown at once.
 */
public class PublishFreshVo {
    public String content;
    public Circle circle;
    public List<String> imgList;
    public FreshCustomRes customRes;
    public String taskId;
    public String smallVideoUrl;
    public String atPeople;
    public int videoSource;
    public int inputCoinNum;
    public String mediaId;
    public List<TalkBean> talkBeanList;
}
