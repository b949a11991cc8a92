package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * A push tag and the group it belongs to.
 */
public class XGTag {
    public String groupId;
    public String tagName;
}
