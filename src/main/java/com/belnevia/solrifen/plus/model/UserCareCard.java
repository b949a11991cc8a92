/*
 * Holds a view template name and a Gson JsonObject. It uses custom Java serialization, because
 * JsonObject does not implement Serializable, so the JSON is written as text and parsed back on
 * read.
 */
package com.belnevia.solrifen.plus.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class UserCareCard implements Serializable{

    private String viewTemplete;
    private JsonObject cardBean;

    public String getViewTemplete() {
        return viewTemplete;
    }

    public JsonObject getCardBean() {
        return cardBean;
    }

    /**
     * The write order must match readObject: the template comes first, then the JSON text. A null
     * cardBean is written as null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(viewTemplete);
        out.writeObject(cardBean == null ? null : cardBean.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        viewTemplete = (String) in.readObject();
        String json = (String) in.readObject();
        // A stored string that is not a JSON object makes getAsJsonObject throw, so only text
        // written by writeObject should reach here.
        cardBean = json == null ? null : new JsonParser().parse(json).getAsJsonObject();
    }
}
