package com.belnevia.solrifen.plus.model;

import java.util.List;

public class NotifyEvent {
    private int actionType;

    public int getActionType() {
        return actionType;
    }
}
