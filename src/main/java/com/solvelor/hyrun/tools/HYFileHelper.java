/*
 * Checks files and external storage, makes the module's img and crash folders and the first-start
 * marker under HYFileConstant's paths, and writes bitmaps as PNG files. makeDir reads the static
 * paths that the HYFileConstant constructor sets, so one must be made before it.
 */
package com.solvelor.hyrun.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the run module (see HYFileConstant).
 */
public class HYFileHelper {

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    public static boolean isExistSD(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Makes the module's folders and writes the first-start marker. */
    public static void makeDir(Context context) {
        // mkdirs also makes missing parents and returns false when the folder is already there, so
        // repeated calls do no harm; its result is not checked.
        new File(HYFileConstant.SD_PATH + HYFileConstant.IMG_PATH).mkdirs();
        new File(HYFileConstant.SD_PATH + HYFileConstant.CRASH_PATH).mkdirs();
        File marker = new File(HYFileConstant.RES_FIRST_DATA);
        if (!marker.exists()) {
            try {
                marker.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Writes the bitmap as PNG to dir/fileName (the folder is made when missing). */
    public static File saveBitMap(File dir, Bitmap bitmap, String fileName) throws IOException {
        // mkdirs is tried only when the folder is missing, and a false result stops the write
        // before any stream is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality 100 has no effect; the finally block closes the
            // stream even when flush throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
