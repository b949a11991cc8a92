package com.belnevia.solrifen.user.listener;

/**
 * Actions of a hot-list row handed to the page hosting the list. No row uses one yet.
 */
public interface OnRedListListener {
}
