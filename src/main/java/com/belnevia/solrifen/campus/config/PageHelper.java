package com.belnevia.solrifen.campus.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.login.MultiLoginFragment;
import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.UrlRouter;

/**
 * Opens the app's common pages (login, home) and the
 * system camera and album, handing picked pictures back as local file paths.
 */
public class PageHelper {

    private PageHelper() {
    }

    /**
     * Starts a page from the foreground activity, or from the application in a new task when no
     * activity is in front.
     */
    private static void start(Intent intent) {
        Activity top = ActivityTracker.getTopActivity();
        if (top != null && !top.isFinishing()) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }

    private static Context context() {
        Activity top = ActivityTracker.getTopActivity();
        return top != null ? top : UIUtils.getContext();
    }

    /** The phone / third-party login page, over the current page. */
    public static void openLoginPage() {
        start(ContainerActivity.getIntent(context(), MultiLoginFragment.class));
    }

    /** The page of a fragment configuration (e.g. the school number login) in a ContainerActivity. */
    public static void open(FragmentConfigEnum page) {
        start(ContainerActivity.getIntent(context(), page.getClazz()));
    }

    /** Back to the home page, closing the pages above it. */
    public static void openHomePage() {
        start(new Intent(context(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** A tap on the view (an author's avatar) opens that user's home page. */
    public static void openUserIndexPage(View view, final UserComplete user) {
        if (view == null) {
            return;
        }
        if (user == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUserHomePage(v.getContext(), user.getId());
            }
        });
    }

    /** All apps of the school (the app market). */
    public static void openMarketList() {
        start(new Intent(context(), com.belnevia.solrifen.campus.activity.ApplicationActivity.class));
    }

    /**
     * Takes a photo; its file path is added to images, then onDone runs on the main thread.
     * Nothing runs when the user cancels.
     */
    public static void openCamera(List<String> images, Runnable onDone) {
        PickerFragment.start(PickerFragment.MODE_CAMERA, false, Integer.MAX_VALUE, images, onDone);
    }

    /**
     * Picks pictures (and videos when allowVideo) from the album; images grows to at most max
     * entries, then onDone runs.
     */
    public static void openAblum(boolean allowVideo, int max, List<String> images, Runnable onDone) {
        PickerFragment.start(PickerFragment.MODE_ALBUM, allowVideo, max, images, onDone);
    }

    /**
     * Picks pictures from the album and adds all of them to images; the caller checks the count
     * against max, which is also the number the picker is asked for.
     */
    public static void openPhoto(int max, List<String> images, Runnable onDone) {
        PickerFragment.start(PickerFragment.MODE_PHOTO, false, max, images, onDone);
    }

    /**
     * Headless fragment put on the foreground activity to receive the camera or album result.
     */
    public static class PickerFragment extends Fragment {
        static final int MODE_CAMERA = 1;
        static final int MODE_ALBUM = 2;
        static final int MODE_PHOTO = 3;
        private static final int REQUEST_CODE = 0x5a1;
        private static final String TAG = "PageHelper.PickerFragment";

        private int mode;
        private boolean allowVideo;
        private int max;
        private List<String> images;
        private Runnable onDone;
        private Uri cameraUri;
        private boolean launched;

        static void start(int mode, boolean allowVideo, int max, List<String> images, Runnable onDone) {
            Activity top = ActivityTracker.getTopActivity();
            if (!(top instanceof FragmentActivity) || top.isFinishing() || images == null) {
                return;
            }
            PickerFragment fragment = new PickerFragment();
            fragment.mode = mode;
            fragment.allowVideo = allowVideo;
            fragment.max = max;
            fragment.images = images;
            fragment.onDone = onDone;
            FragmentManager fm = ((FragmentActivity) top).getSupportFragmentManager();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The callback and the list cannot survive a process restart: drop a restored picker.
            if (images == null) {
                remove();
                return;
            }
            if (!launched) {
                launched = true;
                launch();
            }
        }

        private void launch() {
            Intent intent;
            if (mode == MODE_CAMERA) {
                // A gallery entry the camera writes into (no file sharing set up needed); it is
                // removed again once the photo was copied.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                try {
                    cameraUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (RuntimeException e) {
                    cameraUri = null;
                }
                if (cameraUri == null) {
                    remove();
                    return;
                }
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (allowVideo) {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                } else {
                    intent.setType("image/*");
                }
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
            }
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                if (cameraUri != null) {
                    getContext().getContentResolver().delete(cameraUri, null, null);
                }
                remove();
                return;
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean added = false;
            if (resultCode == Activity.RESULT_OK) {
                if (mode == MODE_CAMERA) {
                    added = add(cameraUri);
                } else if (data != null) {
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            if (mode == MODE_ALBUM && images.size() >= max) {
                                break;
                            }
                            added |= add(clip.getItemAt(i).getUri());
                        }
                    } else if (mode != MODE_ALBUM || images.size() < max) {
                        added = add(data.getData());
                    }
                }
            }
            if (cameraUri != null) {
                try {
                    getContext().getContentResolver().delete(cameraUri, null, null);
                } catch (RuntimeException ignored) {
                    // Already gone.
                }
            }
            Runnable callback = onDone;
            remove();
            if (added && callback != null) {
                callback.run();
            }
        }

        /** Copies the picked content into the app cache and adds the file's path. */
        private boolean add(Uri uri) {
            if (uri == null) {
                return false;
            }
            File dir = new File(getContext().getCacheDir(), "picked");
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            String type = getContext().getContentResolver().getType(uri);
            String suffix = type != null && type.startsWith("video/") ? ".mp4" : ".jpg";
            File file = new File(dir, System.currentTimeMillis() + "_" + images.size() + suffix);
            InputStream in = null;
            OutputStream out = null;
            try {
                in = getContext().getContentResolver().openInputStream(uri);
                if (in == null) {
                    return false;
                }
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | SecurityException e) {
                file.delete();
                return false;
            } finally {
                close(in);
                close(out);
            }
            if (file.length() == 0) {
                file.delete();
                return false;
            }
            images.add(file.getAbsolutePath());
            return true;
        }

        private static void close(java.io.Closeable c) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
