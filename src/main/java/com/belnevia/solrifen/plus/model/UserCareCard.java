package com.belnevia.solrifen.plus.model;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Both fields are private with no setters, so they are only read through getters.
 */
public class UserCareCard implements Serializable{

    private String viewTemplete;
    private JsonObject cardBean;

    public String getViewTemplete() {
        return viewTemplete;
    }

    public JsonObject getCardBean() {
        return cardBean;
    }
}
