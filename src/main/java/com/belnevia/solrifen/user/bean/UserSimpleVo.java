package com.belnevia.solrifen.user.bean;

/**
 * Profile fields sent when saving the photo wall (hasHead: the first photo is the avatar).
 */
public class UserSimpleVo {
    public String alias;
    public String signature;
    public String hometown;
    public String birthday;
    public String gender;
    public boolean hasHead;
}
