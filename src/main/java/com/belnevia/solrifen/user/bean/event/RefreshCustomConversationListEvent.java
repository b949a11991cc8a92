package com.belnevia.solrifen.user.bean.event;

/**
 * The custom conversation list must be rebuilt.
 */
public class RefreshCustomConversationListEvent {
}
