package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * A user as the old protocol layer (UserBizProtocol) reads it.
 */
public class UserComplete {
    public String id;
    public String name;
    public String img;
    public String backgroundImg;
    public String gender;
    public String userRole; // STUDENT, TEACHER, MEDIA...
    public String grade;
    public String academy;
    public boolean isFocused; // the viewer follows this user
}
