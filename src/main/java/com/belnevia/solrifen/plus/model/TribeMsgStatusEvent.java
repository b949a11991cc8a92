package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: the message receive setting of a tribe changed.
 */
public class TribeMsgStatusEvent {
    public int status;
}
