package com.belnevia.solrifen.plus.model;

/**
 * EventBus event: reload the expand home with the gender filter ("MALE", "FEMALE" or "" for all).
 */
public class RefreshExpandHomeEvent {
    private String gender;

    public RefreshExpandHomeEvent(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }
}
