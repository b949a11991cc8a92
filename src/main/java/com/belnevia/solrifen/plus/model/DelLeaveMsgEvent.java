package com.belnevia.solrifen.plus.model;

import java.util.List;

public class DelLeaveMsgEvent {
    public long id;
}
