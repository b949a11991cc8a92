/*
 * Decodes an image file with power-of-two downsampling toward a requested size, turns it upright
 * according to its EXIF orientation, and can write the result to another file in a chosen format
 * and quality. compressImage builds on decodeSampledBitmapFromFile, which uses
 * calculateInSampleSize and readDegree; ImageLoader also calls calculateInSampleSize.
 */
package com.module.basis.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具
 */
public class ImageUtil {

    /**
     * 按最大宽高等比缩小并按格式、质量写入 destPath，保持 EXIF 旋转方向
     */
    public static File compressImage(File imageFile, int reqWidth, int reqHeight, Bitmap.CompressFormat format,
                                     int quality, String destPath) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap bitmap = decodeSampledBitmapFromFile(imageFile, reqWidth, reqHeight);
        if (bitmap == null) {
            throw new IOException("decode failed: " + imageFile);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            bitmap.compress(format, quality, out);
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            bitmap.recycle();
        }
        return dest;
    }

    public static Bitmap decodeSampledBitmapFromFile(File imageFile, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // Sampling happens before rotation, so the requested size is compared against the stored,
        // unrotated dimensions.
        int degree = readDegree(imageFile.getAbsolutePath());
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same instance, which must not be recycled here.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    /**
     * Doubles the factor while both halved sides, divided by it, stay at or above the request.
     * E.g. 4000x3000 with a 1000x1000 request: factor 1 gives 2000 and 1500, so it doubles to 2;
     * factor 2 gives 750 for the height, which stops the loop, so the result is 2. A zero or
     * negative request keeps full resolution.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Maps EXIF rotations of 90, 180 and 270 to degrees; mirrored orientations, a missing tag and
     * read errors all give 0.
     */
    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
