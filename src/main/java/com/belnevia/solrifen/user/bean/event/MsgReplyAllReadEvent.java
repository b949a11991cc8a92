package com.belnevia.solrifen.user.bean.event;

/**
 * All replies were read.
 */
public class MsgReplyAllReadEvent {
}
