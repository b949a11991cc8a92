package com.belnevia.solrifen.plus.model;

import java.util.List;

public class LeaveMsgCommentEvent {
    public long msgId;
    public boolean isAdd;
}
