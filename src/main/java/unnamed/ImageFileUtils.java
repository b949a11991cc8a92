/*
 * Public entry points hand their work to a PickerFragment that is found or added under a fixed tag
 * in the page's fragment manager. That fragment starts the system camera or picker under its own
 * request codes. On a worker thread it then copies the photo or resolves the picked uris into file
 * paths. deliver then calls the page's onActivityResult through reflection, using the public
 * request codes. startCrop skips the fragment: prepare runs on a worker thread and its file is
 * delivered directly. getRealFilePath and copyToCache turn content uris into readable paths,
 * copying into the cache when the provider gives no usable file.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.module.basis.util.ui.UIUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Taking photos, picking images from the album and preparing a chosen image, with the results the
 * pages expect in {@code onActivityResult}:
 * <ul>
 * <li>camera: request {@link #REQUEST_CAMERA}, the photo in the file given to the call;</li>
 * <li>album: request {@link #REQUEST_ALBUM}, the file paths in the extra {@code "select_result"};</li>
 * <li>crop: request {@link UCrop#REQUEST_CROP}, the prepared image in {@link UCrop#getOutput}.</li>
 * </ul>
 * The system camera and picker are used; their results are turned into these by a headless
 * fragment of the page. This build has no interactive crop screen: "crop" turns the image upright
 * and scales it to at most {@link #MAX_SIDE} pixels, keeping its proportions.
 */
public final class ImageFileUtils {

    /**
     * Request codes the page receives; the fragment's own codes are translated into these before
     * delivery.
     */
    public static final int REQUEST_CAMERA = 10000;
    public static final int REQUEST_ALBUM = 9999;
    /**
     * Key of the ArrayList<String> of file paths in an album result.
     */
    public static final String EXTRA_SELECT_RESULT = "select_result";
    /**
     * Longest side, in pixels, of an image written by prepare.
     */
    static final int MAX_SIDE = 1280;
    /**
     * A fixed tag lets repeated calls reuse one fragment, together with its saved camera state.
     */
    private static final String FRAGMENT_TAG = "unnamed.ImageFileUtils.picker";

    private ImageFileUtils() {
    }

    /** New empty file for a photo, in the app's picture cache. */
    public static File createTmpFile() {
        Context context = UIUtils.getContext();
        // getExternalCacheDir can return null, for example when shared storage is unavailable; the
        // internal cache is used then.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File pictures = new File(dir, "pictures");
        //noinspection ResultOfMethodCallIgnored
        pictures.mkdirs();
        // Only the directory is created here; the returned File does not exist on disk yet. Two
        // calls within the same millisecond get the same name.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return new File(pictures, name);
    }

    // ---- camera ----------------------------------------------------------------------------------

    /** Takes a photo into {@code file}; the page gets {@link #REQUEST_CAMERA}. */
    public static void openCamera(Activity activity, File file) {
        // picker attaches the fragment synchronously, so startCamera can use getActivity right
        // away.
        picker(activity).startCamera(file, false);
    }

    public static void startCamera(Activity activity, File file) {
        openCamera(activity, file);
    }

    public static void takePhoto(Activity activity, File file) {
        openCamera(activity, file);
    }

    /** Like {@link #openCamera} with the front camera preferred. */
    public static void openCameraForAvatar(Activity activity, File file) {
        // Passes front=true, which adds front-camera hints to the capture intent.
        picker(activity).startCamera(file, true);
    }

    // ---- album -----------------------------------------------------------------------------------

    /** Picks one image; the page gets {@link #REQUEST_ALBUM}. */
    public static void openAlbum(Activity activity) {
        openAlbum(activity, 1);
    }

    /** Picks up to {@code maxCount} images; the page gets {@link #REQUEST_ALBUM}. */
    public static void openAlbum(Activity activity, int maxCount) {
        // A maxCount of 1 or less asks the picker for a single image.
        picker(activity).startAlbum(maxCount);
    }

    public static void openAlbumForAvatar(Activity activity) {
        openAlbum(activity, 1);
    }

    // ---- crop ------------------------------------------------------------------------------------

    /** Prepares the image at the path; the page gets {@link UCrop#REQUEST_CROP}. */
    public static void startCrop(final Activity activity, final String path) {
        // A null activity or an empty path returns without delivering anything, so the page gets
        // no crop result at all.
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The worker thread decodes with the application context; the activity is used only to
        // deliver the result.
        final Context app = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File out = prepare(app, path);
                Intent data = new Intent();
                if (out != null) {
                    data.putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(out));
                }
                // On failure the intent carries no output uri and the result is RESULT_CANCELED.
                deliver(activity, UCrop.REQUEST_CROP, out != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            }
        }, "image-crop").start();
    }

    public static void crop(Activity activity, String path) {
        startCrop(activity, path);
    }

    public static void processImage(Activity activity, String path) {
        startCrop(activity, path);
    }

    /** The upright image, at most {@link #MAX_SIDE} pixels on its long side, as a new JPEG file. */
    static File prepare(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This decode reads only the size; an unreadable or non-image file leaves outWidth at -1,
        // which returns null below.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample size while the next halving would still be at least MAX_SIDE.
        // Example: 4000x3000 gives 4000/2 = 2000 ≥ 1280, so sample becomes 2; then 4000/4 = 1000 <
        // 1280 stops. The image decodes at 2000x1500 and is scaled exactly below.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        int degrees = rotationOf(path);
        // Capped at 1 so small images are never enlarged. In the example, 1280/2000 = 0.64 gives
        // 1280x960.
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // An image that is already upright and small enough is re-encoded as decoded, with no
        // matrix.
        if (degrees != 0 || scale < 1f) {
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            m.postRotate(degrees);
            // createBitmap sizes the output to the transformed bounds, so a 90 or 270 degree turn
            // swaps width and height; filtering smooths the downscale.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        File dir = new File(context.getCacheDir(), "crop");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        // Each call writes a new file, named by the current millisecond, at JPEG quality 90.
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return null;
        }
        return out;
    }

    private static int rotationOf(String path) {
        try {
            // Mirrored or transposed EXIF orientations, and files that cannot be read, all map to
            // 0 degrees.
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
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

    /**
     * Hands the result to the page's onActivityResult on its main thread, as the result of a
     * request of its own comes (a pending result of the page is not had on every host: there
     * createPendingResult answers null). Nothing is handed to a page that is gone.
     */
    static void deliver(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // runOnUiThread runs at once when already on the main thread; from the worker threads it
        // posts to the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result for a destroyed page is dropped.
                if (activity.isDestroyed()) {
                    return;
                }
                try {
                    // The lookup on Activity.class finds the protected base method; invoke still
                    // dispatches virtually, so the page's own override runs.
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode, resultCode, data);
                } catch (IllegalAccessException | NoSuchMethodException e) {
                    // Reflection failures are rethrown unchecked on the main thread. An exception
                    // thrown by the page's handler is rethrown as its unwrapped cause.
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        });
    }

    // ---- paths -----------------------------------------------------------------------------------

    /**
     * File path of a file or content uri; content without a file of its own is copied into the
     * cache. {@code null} when the uri cannot be read.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is taken as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index >= 0) {
                        String path = cursor.getString(index);
                        // The DATA path is returned only when it can be read and lies outside the
                        // app's data directory; otherwise the content is copied.
                        if (!TextUtils.isEmpty(path) && new File(path).canRead() && !isInPrivateDir(context, path)) {
                            return path;
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Providers without a DATA column: the content is copied below.
            }
            // Each call that reaches this line writes a new copy, even for a uri that was already
            // copied.
            File copy = copyToCache(context, uri);
            return copy == null ? null : copy.getAbsolutePath();
        }
        // Any scheme other than file or content gives null.
        return null;
    }

    private static boolean isInPrivateDir(Context context, String path) {
        try {
            // Canonical paths resolve symlinks and "..". Appending the separator keeps a sibling
            // such as "app2" from matching a data directory "app".
            String dir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String file = new File(path).getCanonicalPath();
            return file.equals(dir) || file.startsWith(dir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as private, so callers do not use it.
            return true;
        }
    }

    static File copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "picked");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        // The name always ends in ".jpg", whatever the content type is.
        File out = new File(dir, "img_" + System.nanoTime() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (IOException | RuntimeException e) {
            //noinspection ResultOfMethodCallIgnored
            out.delete();
            return null;
        }
    }

    // ---- headless fragment -----------------------------------------------------------------------

    private static PickerFragment picker(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        PickerFragment fragment = (PickerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PickerFragment();
            // commitAllowingStateLoss lets the add go through even after the page saved its state.
            // executePendingTransactions attaches the fragment before it is returned, so
            // getActivity is not null inside it.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Starts the system camera or picker and hands their results to the page as the requests
     * above, on the page's main thread.
     */
    public static final class PickerFragment extends Fragment {

        /**
         * Private request codes of the fragment; onActivityResult maps them to REQUEST_CAMERA and
         * REQUEST_ALBUM.
         */
        private static final int RC_CAMERA = 0x4d1;
        private static final int RC_ALBUM = 0x4d2;
        private static final String STATE_FILE = "camera_file";
        private static final String STATE_URI = "camera_uri";

        /**
         * Both values are saved and restored with the fragment's state, so a camera result that
         * arrives after the page is recreated still finds its entry and target file.
         */
        private String cameraFile;
        private Uri cameraUri;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                cameraFile = savedInstanceState.getString(STATE_FILE);
                cameraUri = savedInstanceState.getParcelable(STATE_URI);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(STATE_FILE, cameraFile);
            outState.putParcelable(STATE_URI, cameraUri);
        }

        void startCamera(File file, boolean front) {
            // A null file returns without starting the camera, and the page gets no result.
            if (file == null) {
                return;
            }
            cameraFile = file.getAbsolutePath();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The camera writes into a new MediaStore entry. On success its bytes are copied into
            // the caller's file and the entry is deleted. If the insert returns null, the intent
            // gets no output and the result counts as failed.
            cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            if (front) {
                // Front-camera hints; a camera app that ignores them opens its default camera.
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            }
            // With no camera app, a toast is shown and the page gets no result.
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                ToastUtils.showToast("没有可用的相机");
                return;
            }
            startActivityForResult(intent, RC_CAMERA);
        }

        void startAlbum(int maxCount) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (maxCount > 1) {
                // Multiple selection is requested only for counts above one.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            intent.putExtra("max_select_count", maxCount);
            try {
                // The chooser lets the user pick the app. A RuntimeException, such as no activity
                // to handle the intent, shows a toast instead of crashing.
                startActivityForResult(Intent.createChooser(intent, null), RC_ALBUM);
            } catch (RuntimeException e) {
                ToastUtils.showToast("没有可用的相册");
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            final Activity activity = getActivity();
            // A fragment no longer attached to a page drops the result.
            if (activity == null) {
                return;
            }
            if (requestCode == RC_CAMERA) {
                final Uri uri = cameraUri;
                final String file = cameraFile;
                // Clearing the field keeps a later result from reusing this MediaStore entry.
                cameraUri = null;
                // On cancel the empty MediaStore entry is removed, and the page gets the camera's
                // result code with an empty intent.
                if (resultCode != Activity.RESULT_OK) {
                    if (uri != null) {
                        activity.getContentResolver().delete(uri, null, null);
                    }
                    deliver(activity, REQUEST_CAMERA, resultCode, new Intent());
                    return;
                }
                final Context app = activity.getApplicationContext();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The copy runs off the main thread. With no entry or no target path the
                        // result is RESULT_CANCELED.
                        boolean ok = uri != null && file != null && copy(app, uri, new File(file));
                        deliver(activity, REQUEST_CAMERA, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
                    }
                }, "camera-copy").start();
            } else if (requestCode == RC_ALBUM) {
                // A cancelled pick, or one without data, gives REQUEST_ALBUM with RESULT_CANCELED
                // and an empty path list.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    deliver(activity, REQUEST_ALBUM, Activity.RESULT_CANCELED, new Intent());
                    return;
                }
                final ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                // Multiple picks arrive in ClipData and a single pick in getData; ClipData is used
                // whenever it is present.
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        if (clip.getItemAt(i).getUri() != null) {
                            uris.add(clip.getItemAt(i).getUri());
                        }
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                final Context app = activity.getApplicationContext();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> paths = new ArrayList<>();
                        for (Uri u : uris) {
                            String scheme = u.getScheme();
                            // File uris pointing into the app's data directory are skipped here;
                            // content uris go through getRealFilePath, which also refuses private
                            // DATA paths.
                            if ((scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
                                    && u.getPath() != null && isInPrivateDir(app, u.getPath())) {
                                continue;
                            }
                            String path = getRealFilePath(app, u);
                            if (path != null) {
                                paths.add(path);
                            }
                        }
                        Intent result = new Intent();
                        result.putStringArrayListExtra(EXTRA_SELECT_RESULT, paths);
                        // RESULT_OK only when at least one uri resolved to a path.
                        deliver(activity, REQUEST_ALBUM, paths.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
                    }
                }, "album-paths").start();
            }
        }


        private static boolean copy(Context context, Uri from, File to) {
            try (InputStream in = context.getContentResolver().openInputStream(from);
                 OutputStream os = new FileOutputStream(to)) {
                if (in == null) {
                    return false;
                }
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
                return true;
            } catch (IOException | RuntimeException e) {
                return false;
            } finally {
                // The MediaStore entry is deleted whatever the outcome, so the temporary camera
                // entry does not stay in the gallery.
                context.getContentResolver().delete(from, null, null);
            }
        }
    }
}
