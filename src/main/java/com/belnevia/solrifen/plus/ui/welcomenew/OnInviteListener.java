package com.belnevia.solrifen.plus.ui.welcomenew;

/**
 * Answer of the invite/confirm dialogs: true for the confirm button, false for cancel.
 */
public interface OnInviteListener {
    void onInvite(boolean isConfirm);
}
