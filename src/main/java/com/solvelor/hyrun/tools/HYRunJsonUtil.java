/*
 * Converts objects to and from JSON through one shared Gson instance; the reading methods return
 * null both for empty text and for text Gson cannot parse into the asked type, so callers cannot
 * tell these apart.
 */
package com.solvelor.hyrun.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON of the run module (Gson). Empty or unreadable text gives null.
 */
public class HYRunJsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The type argument of List is erased at run time, so getParameterized builds List of
            // clazz for Gson to give each element the asked class.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
