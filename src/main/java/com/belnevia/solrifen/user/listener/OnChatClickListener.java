package com.belnevia.solrifen.user.listener;

/**
 * Tap on a row of avatars (e.g. the contributors of a topic).
 */
public interface OnChatClickListener {

    void onClick();
}
