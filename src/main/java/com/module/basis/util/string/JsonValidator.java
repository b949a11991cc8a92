/*
 * Checks that a string is exactly one JSON object or array, with nothing after it once trimmed.
 */
package com.module.basis.util.string;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 判断字符串是否为合法的 JSON 对象或数组
 */
public class JsonValidator {

    public boolean validate(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        String value = input.trim();
        // Rejects bare strings, numbers and literals cheaply, before any parsing.
        if (!(value.startsWith("{") || value.startsWith("["))) {
            return false;
        }
        try {
            JSONTokener tokener = new JSONTokener(value);
            Object object = tokener.nextValue();
            if (!(object instanceof JSONObject) && !(object instanceof JSONArray)) {
                return false;
            }
            // 不允许尾部还有其他内容
            return !tokener.more();
        } catch (Exception e) {
            // Malformed JSON surfaces here as a JSONException and counts as invalid.
            return false;
        }
    }
}
