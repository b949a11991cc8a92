package com.belnevia.solrifen.user.bean;

import com.belnevia.solrifen.plus.model.UserComplete;

/**
 * A topic (cross talk). type SUPER marks a super topic; isFollow is YES or NO; tags is a comma list (e.g. new, hot).
 */
public class TalkBean {
    public String wid;
    public String name;
    public String type;
    public String descr;
    public String backgroundImg;
    public String tags;
    public String isFollow;
    public boolean isListen;
    public int followCount;
    public int hot;
    public String pkUid;
    public String communityCardId;
    public ChatRoom chatroom;
    public UserComplete createUser;
}
