// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.system.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

/** A help-desk response: {"error": code (0 = ok), "message": text, "data": payload}. */
public class Result<T> {
    @SerializedName("error")
    private int code;
    private String message;
    private T data;

    /** Parses a response whose data is a dataClass object; null for a null or empty body. */
    public static <T> Result<T> fromJson(String json, Class<T> dataClass) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(Result.class, dataClass).getType());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
