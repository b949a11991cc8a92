package com.belnevia.solrifen.plus.ui.welcomenew;

/**
 * Answer of an invite/confirm dialog: true when the user confirmed, false when cancelled.
 */
public interface OnInviteListener {
    void onInvite(boolean isConfirm);
}
