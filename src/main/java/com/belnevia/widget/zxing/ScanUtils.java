/*
 * Draws QR codes, reads a code from a bitmap, and starts the ZXing scanner in one of two ways. A
 * direct scan binds an IntentIntegrator to the activity, so the result arrives in that activity's
 * onActivityResult. A broadcast scan adds a headless ScanFragment that starts the scanner itself,
 * receives the result and resends it as a local broadcast, restarting the scanner when asked to.
 * Both ways share the scanner setup in newIntegrator. createQrCode turns ZXing's bit matrix into
 * pixels, and analyzeBitmap feeds a bitmap's pixels to the reader and reports through a callback.
 */
package com.belnevia.widget.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tallalix.zxing.activity.CaptureActivity;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes: scanning with the camera, reading a code from a picture and drawing one.
 */
public final class ScanUtils {
    /** Local broadcast carrying a result ("result" extra) of {@link #startScan(Activity, boolean)}. */
    public static final String ACTION_SCAN_RESULT = "QRCodeImpl";

    /**
     * Called on the caller's thread while analyzeBitmap runs; for a non-null callback exactly one
     * of its two methods is called per call.
     */
    public interface AnalyzeCallback {
        /**
         * Receives the same bitmap that was passed in, together with the decoded text.
         */
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        /**
         * Called both for a null bitmap and for a picture with no readable code.
         */
        void onAnalyzeFailed();
    }

    private ScanUtils() {
    }

    /**
     * Opens the scanner; the result comes back to the activity's onActivityResult with
     * IntentIntegrator.REQUEST_CODE.
     */
    public static void startScan(Activity activity) {
        // A null or finishing activity returns without scanning, so nothing ever reaches
        // onActivityResult.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        newIntegrator(new IntentIntegrator(activity)).initiateScan();
    }

    /**
     * Opens the scanner for a web page; each result is sent as the local broadcast
     * {@link #ACTION_SCAN_RESULT}. With keep, the scanner opens again after each result until the
     * user leaves it.
     */
    public static void startScan(Activity activity, boolean keep) {
        // The broadcast scan needs a support fragment manager; any other activity, and null
        // (instanceof is false for null), is ignored without a broadcast.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        // keep is set before the transaction, so it is in place when the fragment's onCreate
        // starts the scanner; the commit may run after state is saved.
        ScanFragment fragment = new ScanFragment();
        fragment.keep = keep;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "ScanUtils.ScanFragment").commitAllowingStateLoss();
    }

    /**
     * Applies the settings shared by both scan paths and returns the same integrator so the call
     * can be chained.
     */
    private static IntentIntegrator newIntegrator(IntentIntegrator integrator) {
        // the app's own scan screen, which answers in the integrator's result format
        integrator.setCaptureActivity(CaptureActivity.class);
        // All barcode types are accepted, not only QR codes.
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt("将二维码放入框内，即可自动扫描");
        integrator.setBeepEnabled(true);
        integrator.setOrientationLocked(false);
        return integrator;
    }

    /** A QR code of the text, size by size pixels, black on white. Null when it cannot be drawn. */
    public static Bitmap createQrCode(String content, int size) {
        // Empty text or a non-positive size returns null without calling the encoder.
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text, such as Chinese, be encoded; MARGIN 1 keeps a quiet zone one
        // module wide.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The size is read back from the matrix rather than taken from size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: with width 200, the module at x=5, y=2 goes to pixels[405].
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure gives null, as the input guard does.
            return null;
        }
    }

    /**
     * Reads a code from a picture.
     *
     * @param path where the picture came from (not read again; for the caller's reference)
     */
    public static void analyzeBitmap(Bitmap bitmap, String path, AnalyzeCallback callback) {
        // With no callback there is nowhere to report, so the decode is skipped.
        if (callback == null) {
            return;
        }
        if (bitmap == null) {
            callback.onAnalyzeFailed();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel; a 1000×1000 picture needs a million ints, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time for better accuracy, and the decode runs on the calling
        // thread.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // MultiFormatReader tries every format it knows, over a bitmap thresholded by
            // HybridBinarizer.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            callback.onAnalyzeSuccess(bitmap, result.getText());
        } catch (NotFoundException e) {
            callback.onAnalyzeFailed();
        }
    }

    /** Headless fragment running the scanner and broadcasting its results. */
    public static class ScanFragment extends Fragment {
        /**
         * Package-private so startScan can set it directly before the fragment is added.
         */
        boolean keep;
        /**
         * Saved and restored with keep, so a recreated fragment does not open a second scanner.
         */
        private boolean started;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                keep = savedInstanceState.getBoolean("keep");
                started = savedInstanceState.getBoolean("started");
            }
            // Example: the device rotates while the scanner is open; onCreate runs again with
            // started restored as true, so scan() is not called again.
            if (!started) {
                started = true;
                scan();
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean("keep", keep);
            outState.putBoolean("started", started);
        }

        private void scan() {
            // forSupportFragment sends the result to this fragment's onActivityResult instead of
            // the host activity's.
            newIntegrator(IntentIntegrator.forSupportFragment(this)).initiateScan();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // parseActivityResult returns null for request codes that are not the integrator's.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // Contents are null when the user backs out; getContext() is null once the fragment is
            // detached, and then no broadcast is sent.
            if (result != null && result.getContents() != null && getContext() != null) {
                Intent intent = new Intent(ACTION_SCAN_RESULT);
                intent.putExtra("result", result.getContents());
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                // In keep mode the fragment stays and opens the scanner again; only backing out
                // ends the loop.
                if (keep) {
                    scan();
                    return;
                }
            }
            // Otherwise, after a cancel, an unrelated result or a single scan, the fragment
            // removes itself.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
