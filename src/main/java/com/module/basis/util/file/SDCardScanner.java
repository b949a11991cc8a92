/*
 * Derives the root directories of secondary storage volumes from the app's per-volume external
 * files directories, skips the primary external storage root, and returns the rest in discovery
 * order without duplicates. A null context, a null directory array or null entries give an empty
 * set or are skipped.
 */
package com.module.basis.util.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 扫描外置 SD 卡根目录（不含主外部存储）
 */
public class SDCardScanner {

    public static Set<String> getExtSDCardPaths(Context context) {
        Set<String> paths = new LinkedHashSet<>();
        if (context == null) {
            return paths;
        }
        String primary = null;
        File primaryDir = Environment.getExternalStorageDirectory();
        if (primaryDir != null) {
            primary = primaryDir.getAbsolutePath();
        }
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return paths;
        }
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            // 形如 /storage/XXXX-XXXX/Android/data/<pkg>/files，取 Android 之前的部分作为卡根目录
            int index = path.indexOf("/Android/data/");
            // A path without the Android data segment is kept whole, and so is one where that
            // segment starts at index 0, so only a non-empty prefix is cut off.
            String root = index > 0 ? path.substring(0, index) : path;
            if (primary != null && root.equals(primary)) {
                continue;
            }
            File rootFile = new File(root);
            if (rootFile.exists() && rootFile.isDirectory()) {
                paths.add(root);
            }
        }
        return paths;
    }
}
