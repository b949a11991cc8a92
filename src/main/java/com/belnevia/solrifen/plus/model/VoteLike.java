/*
 * Public-field record of one like: tenant, user, time value, business id and the liking user.
 */
package com.belnevia.solrifen.plus.model;

import com.belnevia.solrifen.campus.mvp.model.bean.LikeUser;

public class VoteLike {

    public String tenantId;
    public String userId;
    public long timeValue;
    public String bizId;
    public LikeUser likeUser;

}
