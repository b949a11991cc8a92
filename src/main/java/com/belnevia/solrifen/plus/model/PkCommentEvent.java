package com.belnevia.solrifen.plus.model;

import java.util.List;

public class PkCommentEvent {
    public String id;
    public boolean imgUrl;
    public String content;
    public String pkUid;
    public boolean isReply;
}
