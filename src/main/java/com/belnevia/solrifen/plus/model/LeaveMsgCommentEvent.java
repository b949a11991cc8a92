package com.belnevia.solrifen.plus.model;

import java.util.List;

public class LeaveMsgCommentEvent {
    public int msgId;
    public boolean isAdd;
}
