// Stand-in for the RongCloud IM SDK 2.x (not served by a registry): in-memory conversations, no server.
package io.rong.imageloader.cache.disc.impl.ext;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

import io.rong.imageloader.cache.disc.naming.FileNameGenerator;

/**
 * A disk cache of bitmaps in one directory, one file per key (its generated name plus ".lru").
 * After each save the least recently used of these files are deleted until they take at most
 * maxSize bytes; other files of the directory are left alone.
 */
public class LruDiskCache {
    private static final String SUFFIX = ".lru";

    private final File cacheDir;
    private final FileNameGenerator fileNameGenerator;
    private final long maxSize;

    public LruDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, long maxSize) throws IOException {
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir must not be null");
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        this.cacheDir = cacheDir;
        this.fileNameGenerator = fileNameGenerator;
        this.maxSize = maxSize;
    }

    /** The cached file of the key, or null when it is not cached. */
    public File get(String key) {
        File file = new File(cacheDir, fileNameGenerator.generate(key) + SUFFIX);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    /** Writes the bitmap as PNG under the key's name; false when it could not be written. */
    public boolean save(String key, Bitmap bitmap) throws IOException {
        File file = new File(cacheDir, fileNameGenerator.generate(key) + SUFFIX);
        File tmp = new File(cacheDir, file.getName() + ".tmp");
        boolean saved;
        OutputStream out = new FileOutputStream(tmp);
        try {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        if (!saved || !tmp.renameTo(file)) {
            tmp.delete();
            return false;
        }
        trim();
        return true;
    }

    private void trim() {
        File[] files = cacheDir.listFiles(new java.io.FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && f.getName().endsWith(SUFFIX);
            }
        });
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            long len = f.length();
            if (f.delete()) {
                total -= len;
            }
        }
    }
}
