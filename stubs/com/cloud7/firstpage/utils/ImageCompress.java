// Stand-in for the cloud7 ImageCompress resizer (not served by a registry): scales an image file by a factor and writes it in the format its target name says.
package com.cloud7.firstpage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class ImageCompress {

    private static final int JPEG_QUALITY = 90;

    /**
     * Reads srcPath, multiplies both sides by scale (a factor of 1 or more keeps the size) and writes the
     * result to dstPath. Returns false when the source cannot be decoded or the target cannot be written.
     */
    public boolean resizeImage(String srcPath, String dstPath, double scale) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0 || scale <= 0) {
            return false;
        }
        double factor = Math.min(1d, scale);
        int targetWidth = Math.max(1, (int) Math.round(bounds.outWidth * factor));
        int targetHeight = Math.max(1, (int) Math.round(bounds.outHeight * factor));

        // Decode at the largest power-of-two reduction that still covers the target size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= targetWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        if (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            bitmap.recycle();
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            return bitmap.compress(formatFor(dstPath), JPEG_QUALITY, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the result was already decided
                }
            }
        }
    }

    private static Bitmap.CompressFormat formatFor(String path) {
        String lower = path.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (lower.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }
}
