/*
 * Compresses image files into a "compress" folder under the app's files directory and remembers
 * where each compressed copy lives, in a static in-memory map keyed by the MD5 of the source path.
 * The bounded compressImage reads only the image's dimensions and derives a downscale ratio. It
 * copies small unscaled files unchanged; otherwise it resizes through ImageCompress, and if that
 * throws it falls back to a sampled BitmapFactory decode re-encoded as JPEG. saveCompressImagePath
 * records each result, and checkImageIsCompress and getCompressImagePath read those records back.
 * The one-argument compressImage instead goes through compressNewImage and ImageUtil, which record
 * nothing in the map.
 */
package com.module.basis.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cloud7.firstpage.utils.ImageCompress;
import com.module.basis.util.file.MD5Util;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import static com.module.basis.util.log.LogUtil.DEBUG_MODE;

/**
 * 图片压缩管理类
 */
public class ImageCompressManager {

    /**
     * Keys are MD5 strings of source paths and values are compressed-file paths, as written by
     * saveCompressImagePath; the map lives only in memory, so mappings last only as long as the
     * process.
     */
    private static Map<String,String> mCompressImageMap = new HashMap<String, String>(20);

    public static void putString(String key, String value){
        try {
            // Recreates the map if it is null, so a put never fails on a missing map.
            if (mCompressImageMap == null){
                mCompressImageMap = new HashMap<String, String>(20);
            }
            mCompressImageMap.put(key, value);
        }catch (Throwable e){
            if (DEBUG_MODE){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns defValue when the map is null or the key is absent; a key stored with a null value
     * returns null, not defValue, because containsKey is checked first.
     */
    public static String getString(String key, String defValue){
        String result = defValue;
        try {
            if (mCompressImageMap == null){
                return result;
            }
            if (!mCompressImageMap.containsKey(key)){
                return result;
            }
            result = mCompressImageMap.get(key);
        }catch (Throwable e){
            if (DEBUG_MODE){
                e.printStackTrace();
            }
        }
        return result;
    }


    // 判断图片是否已经压缩过
    public static synchronized boolean checkImageIsCompress(String path){
        if (TextUtils.isEmpty(path)){
            return false;
        }
        try {
            String compressPath = getString(MD5Util.md5(path), null);
            if (!TextUtils.isEmpty(compressPath)){
                File _f = new File(compressPath);
                if (_f.exists() && _f.canRead() && _f.length() >= 1){
                    return true;
                }
            }
        }catch (Throwable e){
            if (DEBUG_MODE){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The mapping is stored before the check, so a false return (empty or missing newPath) still
     * leaves the entry in the map; the nested synchronized call re-enters the same class lock.
     */
    public synchronized static boolean saveCompressImagePath(String oldPath, String newPath){
        if (TextUtils.isEmpty(oldPath)){
            return false;
        }
        try {
            ImageCompressManager.putString(MD5Util.md5(oldPath), newPath);
            return checkImageIsCompress(oldPath);
        }catch (Throwable e){
            if (DEBUG_MODE){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns the stored path without touching the disk; call checkImageIsCompress first when the
     * file must exist.
     */
    public static synchronized String getCompressImagePath(String oldPath){
        if (TextUtils.isEmpty(oldPath)){
            return null;
        }
        try {
            return ImageCompressManager.getString(MD5Util.md5(oldPath), null);
        }catch (Throwable e){
            if (DEBUG_MODE){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Copies the whole file in one transferTo call; errors are only printed, so a caller that
     * needs a complete copy compares lengths afterwards, as compressImage does.
     */
    public static void fileChannelCopy(File s, File t) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            in = fi.getChannel();
            out = fo.getChannel();
            in.transferTo(0, in.size(), out);
        } catch (Throwable e) {
            if (DEBUG_MODE){
                e.printStackTrace();
            }
        } finally {
            // Each stream and channel is closed in its own try, so one failing close does not skip
            // the rest.
            try {
                if (fi != null){
                    fi.close();
                }
            }catch (Throwable e){}

            try {
                if (in != null) {
                    in.close();
                }
            }catch (Throwable e){}

            try {
                if (fo != null){
                    fo.close();
                }
            }catch (Throwable e){}

            try {
                if (out != null) {
                    out.close();
                }
            }catch (Throwable e){}
        }
    }

    /**
     * 压缩图片方法
     *
     * @param imagePath 图片全路径
     * @return 压缩后的图片路径
     */
    public static String compressImage(String imagePath){
        // Delegates to compressNewImage, not to the bounded overload below, so the result is not
        // recorded in the map.
        return compressNewImage(imagePath);
    }

    /**
     * Returns the compressed file path, or null on any failure; a zero bound falls back to 1080
     * wide or 1920 high.
     */
    public static String compressImage(String imagePath, int customWidth, int customHeight) {
        String compressBitmapPath = null;
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        // Locks on the path String object itself, so only callers passing the same String instance
        // exclude each other.
        synchronized (imagePath) {
            // 图片压缩，质量不变产生的图片文件显存往往比手机本身内存要大得多，故需要控制读取范围
            int MAX_PERFECT_WIDTH = customWidth;
            int MAX_PERFECT_HEIGHT = customHeight;

            if (MAX_PERFECT_WIDTH == 0) {
                MAX_PERFECT_WIDTH = 1080;
            }

            if (MAX_PERFECT_HEIGHT == 0) {
                MAX_PERFECT_HEIGHT = 1920;
            }

            FileInputStream fis = null;
            Bitmap bitmap = null;
            File file = null;
            try {
                file = new File(imagePath);
                fis = new FileInputStream(file);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, the decode fills only outWidth and outHeight and
                // returns null, so no pixel memory is allocated here.
                options.inJustDecodeBounds = true;
                bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
                options.inJustDecodeBounds = false;

                int w = options.outWidth;
                int h = options.outHeight;
                // Now we will compute the sample ratio
                float ratio = 1f;

                // The longer side sets the ratio: 4000x3000 against 1080 gives 3.70, and 3000x4000
                // against 1920 gives 2.08. A square image uses the width branch.
                if ((w >= h && w > MAX_PERFECT_WIDTH)) {
                    ratio = (float) w / (float) MAX_PERFECT_WIDTH;
                } else if (w <= h && h > MAX_PERFECT_HEIGHT) {
                    ratio = (float) h / (float) MAX_PERFECT_HEIGHT;
                }

                // Only a negative custom bound can make the ratio non-positive; resetting it to 1
                // keeps the later division and sample size valid.
                if (ratio <= 0.0f)
                    ratio = 1f;
                // The folder must exist before any copy or save below; the result of mkdirs is not
                // checked.
                File compressDir = new File(UIUtils.getContext().getFilesDir() + "/compress/");
                if (!compressDir.exists()) {
                    compressDir.mkdirs();
                }

                // An unscaled file of at most 409,600 bytes is copied byte for byte and named by
                // its content MD5 plus ".jpg", whatever its real format. A short copy returns null
                // before any mapping is saved.
                if (ratio == 1f && file.length() <= 400 * 1024) {
                    String md5File = getFileMD5(file);
                    compressBitmapPath = UIUtils.getContext().getFilesDir() + "/compress/" + md5File + ".jpg";
                    fileChannelCopy(file, new File(compressBitmapPath));
                    if (new File(compressBitmapPath).length() != file.length()) {
                        return null;
                    }
                    saveCompressImagePath(imagePath, compressBitmapPath);
                    return compressBitmapPath;
                }

                long start = 0;

                if (DEBUG_MODE){
                    start = SystemClock.uptimeMillis();
                }

                try {
                    // For a path with no dot, lastIndexOf gives -1, and the substring on the next
                    // line then throws; the catch below sends that case to the BitmapFactory
                    // fallback.
                    String exName = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                    // Temporary name is the source's base name plus "_compress" with the original
                    // extension; it is replaced by a content-MD5 name once resizing succeeds.
                    compressBitmapPath = UIUtils.getContext().getFilesDir() + "/compress/" + imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.lastIndexOf(".")) + "_compress." + exName;

                    // nm scales the longer side onto its bound. If the scaled area still exceeds
                    // the bound area, the level is multiplied by that area ratio. E.g. 4000x3000
                    // with 1080x1920: nm is about 0.27, giving 1080x810 = 874,800 against
                    // 2,073,600, so the level stays 0.27.
                    double nm = 1f / ratio;
                    float dm = (float) MAX_PERFECT_WIDTH * MAX_PERFECT_HEIGHT;
                    double bmArea = w * nm * (h * nm);
                    double appendNm = dm / bmArea;
                    double compressLevel;
                    if (appendNm < 1d) {
                        compressLevel = appendNm * nm;
                    } else {
                        compressLevel = nm;
                    }

                    // A false return is turned into an exception so the catch below runs the
                    // fallback decode.
                    if (!new ImageCompress().resizeImage(imagePath, compressBitmapPath, compressLevel)) {
                        throw new Exception("opencv reszie image error");
                    }

                    // The temp output is copied to a content-MD5 ".jpg" name and then deleted, so
                    // identical results share one path; this copy is not length-checked.
                    File cF = new File(compressBitmapPath);
                    if (cF.exists() && cF.length() > 0) {
                        String md5File = getFileMD5(cF);
                        compressBitmapPath = UIUtils.getContext().getFilesDir() + "/compress/" + md5File + ".jpg";
                        fileChannelCopy(cF, new File(compressBitmapPath));
                        cF.delete();
                        cF = null;
                        saveCompressImagePath(imagePath, compressBitmapPath);
                    } else {
                        // A missing or empty temp file returns null directly, without trying the
                        // fallback; the finally block still closes the stream.
                        return null;
                    }


                    if (DEBUG_MODE){
                        LogUtil.i("压缩图片耗时：-----" + (SystemClock.uptimeMillis() - start) + "--压缩大小：" + compressLevel);
                    }
                } catch (Throwable e) {
                    if (DEBUG_MODE){
                        e.printStackTrace();
                    }
                    // Fallback path: decode pixels through the same descriptor, then re-encode
                    // with the quality loop.
                    Runtime.getRuntime().gc();
                    if (DEBUG_MODE){
                        LogUtil.i("使用Magick压缩失败转换为系统API------");
                    }

                    // Decode to smaller bitmap to avoid OOM
                    if (ratio <= 0.0f)
                        ratio = 1f;
                    // inSampleSize truncates the ratio, e.g. 3.70 becomes 3, so the decode is not
                    // fitted exactly to the bounds; the quality loop handles the file size
                    // afterwards.
                    options.inSampleSize = (int) ratio;
                    options.inDither = true;

                    options.inJustDecodeBounds = false;
                    bitmap = null;
                    bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
                    if (bitmap == null) {
                        return null;
                    }
                    if (DEBUG_MODE){
                        LogUtil.i("be为--" + ratio + "，压缩后：width--  " + bitmap.getWidth() + "--height--" + bitmap.getHeight());
                    }
                    // Quality-reduced JPEG bytes are written under their content MD5 by saveFile.
                    ByteArrayOutputStream baos = compressImage(bitmap);
                    compressBitmapPath = saveFile(baos);
                    if (DEBUG_MODE){
                        LogUtil.i("压缩图片耗时：-----" + (SystemClock.uptimeMillis() - start));
                    }
                    saveCompressImagePath(imagePath, compressBitmapPath);
                }
            } catch (OutOfMemoryError e) {
                compressBitmapPath = null;
                Runtime.getRuntime().gc();
            } catch (Throwable e) {
                if (DEBUG_MODE){
                    e.printStackTrace();
                }
                compressBitmapPath = null;
            } finally {
                // Only the fallback decode leaves a non-null bitmap, because the bounds-only
                // decode returns null; it is recycled here, along with closing the stream.
                try {
                    if (fis != null){
                        fis.close();
                    }
                } catch (Throwable e) {
                }



                try {
                    if (bitmap != null){
                        bitmap.recycle();
                    }
                }catch (Throwable e) {
                    if (DEBUG_MODE){
                        e.printStackTrace();
                    }
                }
                System.gc();
            }
        }
        return compressBitmapPath;
    }

    /**
     * Always reports megabytes with two decimals, e.g. 1,572,864 bytes gives "1.50M"; the decimal
     * separator follows the default locale of DecimalFormat.
     */
    public static String FormetFileMSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        double doubleFileS = fileS;

            doubleFileS = doubleFileS / (1024 * 1024);

        fileSizeString = df.format(doubleFileS) + "M";
        return fileSizeString;
    }

    /**
     * Output name is the current time in milliseconds plus the source extension. The path is
     * returned whether or not ImageUtil.compressImage throws, so the file at it may not exist, and
     * no mapping is recorded.
     */
    public static String compressNewImage(String imagePath) {
        String compressBitmapPath = null;
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        String exName = imagePath.substring(imagePath.lastIndexOf(".") + 1);
        compressBitmapPath = UIUtils.getContext().getFilesDir() + "/compress/" + System.currentTimeMillis() + "_compress." + exName;
        try {
            ImageUtil.compressImage(new File(imagePath), 1080, 1920, Bitmap.CompressFormat.JPEG, 75, compressBitmapPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return compressBitmapPath;
    }

    /**
     * Applied to compressPNG's canvas so the scaled bitmap is drawn with anti-aliasing and
     * bilinear filtering.
     */
    public static PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * With ratio above 1 the output is forced to 750x1134, scaling each axis separately, so the
     * aspect can change: a 1500x2000 bitmap gets sx 0.5 and sy 0.567. The input bitmap is recycled
     * in finally, so callers must not use it afterwards.
     */
    private static String compressPNG(float width, float height, Bitmap bitmap, String oldFilePath, float ratio) {
        String resultPath = null;
        Bitmap backgroundBitmap = null;
        long start = SystemClock.uptimeMillis();
        try {
            float bitmapDesignWidth = 750f;
            float bitmapDesignHeight = 1134f;

            if (ratio <= 1){
                bitmapDesignWidth = width;
                bitmapDesignHeight = height;
            }

            // 根据性能及显示质量权衡，ratio 大于 1 时缩放为750*1134
            float availableHeight = bitmapDesignHeight;
            float availableWidth = bitmapDesignWidth;
            float sx = availableWidth / width;
            float sy = availableHeight / height;

            // Before API 17 the bitmap is created without display metrics; later versions pass
            // them and set the screen density on the result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                backgroundBitmap = Bitmap.createBitmap((int) (width * sx),
                        (int) (height * sy), Bitmap.Config.ARGB_8888);
            } else {
                backgroundBitmap = Bitmap.createBitmap(
                        UIUtils.getDisplayMetrics(), (int) (width * sx),
                        (int) (height * sy), Bitmap.Config.ARGB_8888);
                backgroundBitmap.setDensity(UIUtils.getDisplayMetrics().densityDpi);
            }
            Canvas canvas = new Canvas(backgroundBitmap);
            // Filling opaque white first means transparent PNG areas come out white in the JPEG.
            canvas.drawARGB(255, 255, 255, 255);

            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.postScale(sx, sy);
            canvas.setDrawFilter(pfd);
            canvas.drawBitmap(bitmap, matrix, null);

            // This save and restore pair leaves the canvas state as it was.
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            ByteArrayOutputStream baos = compressImage(backgroundBitmap);

            resultPath = saveFile(baos);
            if (DEBUG_MODE){
                LogUtil.i("压缩图片耗时：-----" + (SystemClock.uptimeMillis() - start));
            }
            saveCompressImagePath(oldFilePath, resultPath);
        } catch (Throwable e) {
            if (DEBUG_MODE){
                e.printStackTrace();
            }
            resultPath = null;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
            }
            System.gc();
        }
        return resultPath;
    }

    /**
     * Lowers JPEG quality until the output is at most 400 KB by integer division (under 410,624
     * bytes) or the quality counter reaches 10. The first loop pass repeats quality 100, then uses
     * 90, 80, 70, 60, 50, and then steps of 5 down to 15, so the logged value is one step below
     * the last quality used.
     */
    private static ByteArrayOutputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int options = 100;
            try {
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                while (options > 10 && (baos.toByteArray().length / 1024) > 400) { // 循环判断如果压缩后图片是否大于400kb,大于继续压缩
                    baos.reset(); // 重置baos即清空baos
                    image.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
                    if (options < 60){
                        options -= 5;
                    }else {
                        options -= 10;// 每次都减少10
                    }
                }

                if (DEBUG_MODE){
                    LogUtil.i("压缩图片完成大小：baos.toByteArray().length" + baos.toByteArray().length / 1024 + " / " + options);
                }
            } catch (Throwable e) {
                if (DEBUG_MODE){
                    e.printStackTrace();
                }
            }
        }finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, so the returned stream can still
                // be read by the caller.
                baos.close();
            }catch (IOException e){
            }
        }
        return baos;
    }


    /**
     * Uppercase digits; the callers lowercase the final string.
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    /**
     * Writes two characters per byte, high nibble first, e.g. 0x3C gives "3C"; the masks stop
     * negative bytes from sign-extending.
     */
    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
    /**
     * Returns the 32-character lowercase MD5 of the file read in 1 KB chunks, or null for a
     * non-file or any read or digest error.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHexString(digest.digest()).toLowerCase();
        } catch (Throwable e) {
            if (DEBUG_MODE){
                e.printStackTrace();
            }
        }finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }


    /**
     * Names the file by the MD5 of the bytes, so equal bytes overwrite the same ".jpg". The folder
     * must already exist, because the FileOutputStream constructor sits outside the try and its
     * IOException goes to the caller.
     */
    private static String saveFile(ByteArrayOutputStream baos) throws IOException{
        String resultPath = null;
        String fileName = null;
        try {

            MessageDigest md5 = MessageDigest.getInstance("MD5");

            md5.update(baos.toByteArray());

            byte[] byteArray = md5.digest();

            fileName = toHexString(byteArray).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        resultPath = UIUtils.getContext().getFilesDir() + "/compress/" + fileName + ".jpg";
        File file = new File(resultPath);
        FileOutputStream fos = new FileOutputStream(file);
        ByteArrayOutputStream temp = null;
        try {
            temp = new ByteArrayOutputStream();
            temp.write(baos.toByteArray());
            temp.writeTo(fos);
        } catch (Throwable e) {
            if (DEBUG_MODE){
                e.printStackTrace();
            }
            // A write failure returns null, but the partly written file stays on disk.
            resultPath = null;
        } finally {
            try{
                fos.close();
            }catch (Throwable e){
                if (DEBUG_MODE){
                    e.printStackTrace();
                }
            }

            if (temp != null) {
                try {
                    temp.close();
                }catch (Throwable e){
                    if (DEBUG_MODE){
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultPath;
    }

}
