package com.belnevia.solrifen.user.bean.event;

/**
 * A done task was read.
 */
public class DoneTaskReadedEvent {
}
