package com.solvelor.hyrun.http;

import android.util.Base64;

/**
 * Base64 of HYDES: standard alphabet, no line breaks.
 */
public class HYBase64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
