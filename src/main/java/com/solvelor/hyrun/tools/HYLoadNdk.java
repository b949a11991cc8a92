package com.solvelor.hyrun.tools;

import com.solvelor.hyrun.http.HYRunAppException;

/**
 * The DES key of HYDES, kept in the run module's native library (libhyrun.so). The library is
 * not part of this tree: without it getKey throws an HYRunAppException.
 */
public class HYLoadNdk {

    private static final boolean LOADED;

    static {
        boolean loaded;
        try {
            System.loadLibrary("hyrun");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        LOADED = loaded;
    }

    private static native String getNativeKey();

    public static String getKey() {
        if (!LOADED) {
            throw new HYRunAppException("缺少跑步模块的本地库");
        }
        return getNativeKey();
    }
}
