/*
 * Works in two steps. doInBackground copies the uri's content to a local file through copyToCache
 * and decodes it with a power-of-two sample size. onPostExecute then runs on the main thread, sets
 * the bitmap on the view if the view is still alive, and passes the uri and the result to the
 * listener. The uri field is written in the background and read after completion, an order
 * AsyncTask provides.
 */
package com.belnevia.widget.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes a picture (camera or gallery uri) off the main thread: the content is copied to a file
 * in the app cache and decoded scaled down to at most 1280 px on its longer side. The result goes
 * to the image view (if any) and to the listener.
 */
public class BitmapAsync extends AsyncTask<Uri, Void, BitmapAsync.DecodeResult> {
    private static final int MAX_SIDE = 1280;

    public interface FinishListener {
        void onFinish(Uri uri, DecodeResult entity);
    }

    /** The decoded picture and the local file it was read from; either may be null on failure. */
    public static class DecodeResult {
        public Bitmap bitmap;
        public File file;
    }

    private final Context context;
    /**
     * Held weakly so a pending decode does not keep a closed screen's view in memory; if the view
     * is gone, only the listener hears of the result.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final FinishListener listener;
    /**
     * Stays null when execute got no uri, and the listener then receives null.
     */
    private Uri uri;

    public BitmapAsync(Context context, ImageView imageView, FinishListener listener) {
        this.context = context.getApplicationContext();
        this.imageViewRef = new WeakReference<>(imageView);
        this.listener = listener;
    }

    @Override
    protected DecodeResult doInBackground(Uri... uris) {
        DecodeResult result = new DecodeResult();
        // Missing input gives an empty result rather than an exception.
        if (uris == null || uris.length == 0 || uris[0] == null) {
            return result;
        }
        uri = uris[0];
        result.file = copyToCache(uri);
        if (result.file == null) {
            return result;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.file.getAbsolutePath(), bounds);
        int sample = 1;
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        // Doubles the sample until the longer side divided by it is at most MAX_SIDE; e.g. 4000 px
        // passes 1 and 2 (4000 > 2560) and stops at 4, decoding to 1000 px.
        while (longer > MAX_SIDE * sample) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        result.bitmap = BitmapFactory.decodeFile(result.file.getAbsolutePath(), options);
        return result;
    }

    private File copyToCache(Uri source) {
        // A file uri is used in place with no copy; a path that is not an existing file yields
        // null.
        if ("file".equals(source.getScheme()) && source.getPath() != null) {
            File file = new File(source.getPath());
            return file.isFile() ? file : null;
        }
        File dir = new File(context.getCacheDir(), "decoded");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The .jpg name does not depend on the content; BitmapFactory decodes by the data itself.
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(source);
            // A null stream from the resolver counts as failure.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            // A partial copy is deleted, so a failed read leaves no truncated file.
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(DecodeResult result) {
        ImageView imageView = imageViewRef.get();
        // A failed decode leaves the view's current picture unchanged.
        if (imageView != null && result.bitmap != null) {
            imageView.setImageBitmap(result.bitmap);
        }
        if (listener != null) {
            listener.onFinish(uri, result);
        }
    }
}
