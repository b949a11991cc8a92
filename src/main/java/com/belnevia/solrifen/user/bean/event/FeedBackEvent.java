package com.belnevia.solrifen.user.bean.event;

/**
 * A page asked for a link type the browser does not support.
 */
public class FeedBackEvent {
}
