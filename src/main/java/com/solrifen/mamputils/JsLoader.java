/*
 * Copies the asset folder project recursively into the same-named folder under the app's JS path,
 * then writes config.json with the given version. The copy comes before the config, so an
 * IOException during copying leaves the config unwritten. Errors are logged only in debug mode,
 * and the callback runs in every case, so onFinish does not signal success.
 */
package com.solrifen.mamputils;

import android.content.Context;
import android.content.res.AssetManager;

import com.module.basis.util.file.FileUtils;
import com.module.basis.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the JS resources bundled in the app's assets (assets/project/) into the JS folder and
 * records the loaded version in the config file, whose presence marks the resources as loaded.
 */
public class JsLoader {

    private static final String ASSET_DIR = "project";

    public interface Callback {
        void onFinish();
    }

    public static String getConfigPath(Context context) {
        return FileUtils.getFileJsPath(context) + "/config.json";
    }

    /**
     * Runs on the caller's thread. A null version keeps the one already recorded.
     */
    public static void loadJs(Context context, Callback callback, String version) {
        File jsDir = new File(FileUtils.getFileJsPath(context));
        try {
            copyAssets(context.getAssets(), ASSET_DIR, new File(jsDir, ASSET_DIR));
            File config = new File(getConfigPath(context));
            // A null version writes the file only when none exists, and then with an empty
            // version; a given version always overwrites it.
            if (version != null || !config.exists()) {
                OutputStream out = new FileOutputStream(config);
                try {
                    out.write(("{\"version\":\"" + (version == null ? "" : version) + "\"}").getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    private static void copyAssets(AssetManager assets, String path, File target) throws IOException {
        String[] names = assets.list(path);
        // The target folder is created even when the listing is null or empty.
        target.mkdirs();
        if (names == null) {
            return;
        }
        for (String name : names) {
            // Asset paths always use a forward slash, whatever the platform separator.
            String child = path + "/" + name;
            String[] sub = assets.list(child);
            // assets.list gives an empty array for a file, so only entries with children are
            // treated as folders.
            if (sub != null && sub.length > 0) {
                copyAssets(assets, child, new File(target, name));
                continue;
            }
            InputStream in = assets.open(child);
            try {
                OutputStream out = new FileOutputStream(new File(target, name));
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KiB chunks until read reports no more bytes.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }
}
