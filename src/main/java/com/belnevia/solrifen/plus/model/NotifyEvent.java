package com.belnevia.solrifen.plus.model;

/**
 * EventBus event of the notice pages: actionType 0 asks the sent list to reload, 1 the search
 * results.
 */
public class NotifyEvent {
    private int actionType;

    public int getActionType() {
        return actionType;
    }
}
