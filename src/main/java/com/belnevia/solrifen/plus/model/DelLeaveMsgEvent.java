package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the left message id was deleted.
 */
public class DelLeaveMsgEvent {
    public long id;
}
