package com.solvelor.hyrun.tools;

import android.content.Context;

import java.io.File;

/**
 * Folders of the run module, under the app's external files folder (or its internal one when no
 * external storage is there): SD_PATH is the module's folder, IMG_PATH and CRASH_PATH are
 * folders inside it; RES_FIRST_DATA is the marker file written after the first start.
 */
public class HYFileConstant {

    public static String SD_PATH = "";
    public static final String IMG_PATH = "img/";
    public static final String CRASH_PATH = "crash/";
    public static String RES_FIRST_DATA = "";
    public static boolean isFirstStartUp;

    /** Whether external storage is mounted (set by the module's start). */
    public boolean sdCardIsExist;

    public HYFileConstant(Context context, String dirName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        SD_PATH = new File(base, dirName).getAbsolutePath() + "/";
        RES_FIRST_DATA = SD_PATH + "first.dat";
    }
}
