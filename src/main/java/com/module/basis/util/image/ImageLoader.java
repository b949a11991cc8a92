/*
 * Loads a bitmap from a URL or a local path into an ImageView through a process-wide singleton.
 * loadImage records the view's latest request key and shows a cached bitmap at once when allowed.
 * Otherwise it decodes on a background pool with downsampling, optionally rounds the corners,
 * caches the result and posts it to the main thread. The view only gets the bitmap if its recorded
 * key still matches, so reused list views end up showing their last request. The memory cache
 * holds up to an eighth of the heap limit.
 */
package com.module.basis.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片加载：网络地址或本地路径，按目标尺寸采样解码，可选内存缓存
 */
public class ImageLoader {

    private static ImageLoader sInstance;

    private final LruCache<String, Bitmap> mMemoryCache;
    /**
     * 每个控件最后一次请求的图片，复用的控件只显示最后一次请求的结果
     */
    private final Map<ImageView, String> mRequests = new WeakHashMap<>();

    private ImageLoader() {
        // Capacity and sizeOf both count kilobytes; e.g. a 256 MB heap limit gives a 32768 KB
        // cache, and a 1000x1000 ARGB_8888 bitmap counts as 3906 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        mMemoryCache = new LruCache<String, Bitmap>(maxKb / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader instance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /**
     * @param uri      图片地址（网络地址或本地文件路径）
     * @param view     目标控件
     * @param isNet    true 为网络地址，false 为本地文件
     * @param useCache 是否使用内存缓存
     * @param width    目标宽（像素），不大于0时不采样
     * @param height   目标高（像素），不大于0时不采样
     */
    public void loadImage(String uri, ImageView view, boolean isNet, boolean useCache, int width, int height) {
        loadImage(uri, view, isNet, useCache, 0, width, height);
    }

    /**
     * 同上，图片裁成圆角
     *
     * @param cornerDip 圆角半径（dp），不大于0时不裁剪
     */
    public void loadImage(final String uri, final ImageView view, final boolean isNet, final boolean useCache,
                          final int cornerDip, final int width, final int height) {
        if (view == null || TextUtils.isEmpty(uri)) {
            return;
        }
        // Source, target size and corner radius all go into the key, so the same image at another
        // size or radius is cached separately; e.g. a.jpg at 200x200 with 8 dp becomes
        // a.jpg#200x200r8.
        final String key = uri + "#" + width + "x" + height + "r" + cornerDip;
        synchronized (mRequests) {
            // The key is recorded before the cache check, so even a cache hit overrides an earlier
            // pending load for this view.
            mRequests.put(view, key);
        }
        if (useCache) {
            Bitmap cached = mMemoryCache.get(key);
            if (cached != null && !cached.isRecycled()) {
                view.setImageBitmap(cached);
                return;
            }
        }
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = isNet ? decodeNet(uri, width, height) : decodeFile(uri, width, height);
                if (decoded == null) {
                    return;
                }
                // Corners are rounded before caching, so a cached entry already has the shape its
                // key describes.
                final Bitmap bitmap = cornerDip > 0 ? roundCorner(decoded, UIUtils.dip2px(cornerDip)) : decoded;
                if (useCache) {
                    mMemoryCache.put(key, bitmap);
                }
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // 控件已被复用加载其他图片时不再设置
                        String current;
                        synchronized (mRequests) {
                            current = mRequests.get(view);
                        }
                        if (key.equals(current)) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Draws the source through a shader into a new ARGB_8888 bitmap of the same size, rounding the
     * corners with a radius in pixels, then recycles the source, so the caller's bitmap can no
     * longer be used afterwards.
     */
    private static Bitmap roundCorner(Bitmap source, float radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    public void clearMemoryCache() {
        mMemoryCache.evictAll();
    }

    /**
     * Accepts plain paths or file URIs; bounds are decoded first, without pixels, so the sample
     * size is based on the real dimensions.
     */
    private Bitmap decodeFile(String path, int width, int height) {
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        if (!new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private Bitmap decodeNet(String url, int width, int height) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            // Times out after 10 s connecting and 15 s reading. The whole body is buffered because
            // it is decoded twice, once for bounds and once for pixels. Any Throwable, including
            // running out of memory, yields null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = ImageUtil.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) LogUtil.i(e.getMessage(), e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
