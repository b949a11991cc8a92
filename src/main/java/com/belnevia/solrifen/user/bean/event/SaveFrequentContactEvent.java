package com.belnevia.solrifen.user.bean.event;

import com.belnevia.solrifen.plus.model.UserComplete;

/**
 * A user was put at the front of the frequent contacts.
 */
public class SaveFrequentContactEvent {
    private UserComplete userComplete;

    public SaveFrequentContactEvent() {
    }

    public SaveFrequentContactEvent(UserComplete userComplete) {
        this.userComplete = userComplete;
    }

    public UserComplete getUserComplete() {
        return userComplete;
    }
}
