/*
 * Decodes a barcode or QR code from a bitmap or, when none is given, from an image file, and
 * reports the result through a callback on the caller's thread. A file is first read for its size
 * only, then decoded with a sample size based on its height to limit memory use. Every one-D and
 * two-D format from FormatUtils is allowed, and the image passes through a hybrid binarizer to
 * MultiFormatReader. On success the callback gets the bitmap that was scanned and the decoded
 * text; otherwise it gets onAnalyzeFailed.
 */
package com.tallalix.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.BitmapLuminanceSource;
import unnamed.FormatUtils;

/**
 * 解析二维码 辅助类
 */
public class CodeUtils {

    /**
     * 解析二维码图片
     *
     * @param path     二维码路径
     * @param callback 回调接口
     */
    public static void analyze(Bitmap bitmap, String path, AnalyzeCallback callback) {
        Bitmap scanBitmap ;
        if(bitmap == null){
            //新建对象
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode fills outHeight without allocating any pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts.inJustDecodeBounds = false;
            int h = opts.outHeight;
            //按高度计算缩放比例，scaleY写死了，需要根据不同分辨率设置
            float scaleY = 1000f;
            float scale = h / scaleY;
            // The sample size is height divided by 1000, truncated, and at least 1. For a height
            // of 3000 this gives 3, which the decoder rounds down to 2, halving each side. A
            // height of 800 gives 0, so 1 is used and the full size is kept.
            opts.inSampleSize = (int) scale > 0 ? (int) scale : 1;
            //获取缩放后的bitmap
            scanBitmap = BitmapFactory.decodeFile(path, opts);
        }else {
            // A given bitmap is scanned as is, and path is ignored.
            scanBitmap = bitmap;
        }
        MultiFormatReader reader = new MultiFormatReader();
        //初始化参数
        Hashtable<DecodeHintType, Object> hints  = new Hashtable<DecodeHintType, Object>(2);
        Vector<Object>                    formats = null;

        // formats is always null at this point, so every decode allows all one-D and two-D
        // formats.
        if (formats == null || formats.isEmpty()) {
            formats = new Vector<Object>();
            formats.addAll(FormatUtils.getOneDFormats());
            formats.addAll(FormatUtils.getTwoDFormats());
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);

        //开始扫描
        Result result = null;
        try {
            BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
            BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(source));
            // decodeWithState keeps the hints set above instead of resetting them for this call.
            result = reader.decodeWithState(bBitmap);
        } catch (Exception e) {
            // 不是二维码
            e.printStackTrace();
        }
        // Any exception while decoding leaves result null and so reports a failure.
        if (result != null) {
            // With a null callback the outcome is dropped.
            if (callback != null) {
                callback.onAnalyzeSuccess(scanBitmap, result.getText());
            }
        } else {
            if (callback != null) {
                callback.onAnalyzeFailed();
            }
        }
    }

    /**
     * 二维码解析回调函数
     */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }
}
