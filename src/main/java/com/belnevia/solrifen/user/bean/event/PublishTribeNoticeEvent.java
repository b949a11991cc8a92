package com.belnevia.solrifen.user.bean.event;

/**
 * A group notice was published.
 */
public class PublishTribeNoticeEvent {
}
