package com.belnevia.solrifen.user.bean.event;

/**
 * The home tao card must be reloaded.
 */
public class RefreshHomeTaoEvent {
}
