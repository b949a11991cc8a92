package com.belnevia.solrifen.plus.model;

import java.util.List;

public class FollowTalkBean {
    public String followList;
    public String list;
}
