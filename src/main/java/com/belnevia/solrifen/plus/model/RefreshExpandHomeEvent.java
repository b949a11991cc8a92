package com.belnevia.solrifen.plus.model;

import java.util.List;

public class RefreshExpandHomeEvent {
    private String gender;

    public RefreshExpandHomeEvent(String gender) {
        this.gender = gender;
    }


    public String getGender() {
        return gender;
    }
}
