package com.belnevia.solrifen.plus.model;

import com.belnevia.solrifen.user.bean.TalkBean;

import java.util.List;

/**
 * The topics (talks) list: the ones the user follows and the others.
 */
public class FollowTalkBean {
    public List<TalkBean> followList;
    public List<TalkBean> list;
}
