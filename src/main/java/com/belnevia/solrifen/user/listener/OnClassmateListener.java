package com.belnevia.solrifen.user.listener;

/**
 * Row actions of a circle feed handed to the page hosting the list: action is the kind of action (e.g. 100, open the post), position the row.
 */
public interface OnClassmateListener {

    void onUIAction(int action, int position);
}
