/*
 * Keeps one file per key in a directory and uses each file's modification time as its recency
 * mark. get touches the file, and trimToSize runs on open and after every put, deleting the oldest
 * files until the directory's total length fits maxSize. Public operations are synchronized on the
 * instance, and sizes and recency are read from disk on every call rather than held in memory.
 */
package com.module.basis.util.file.disk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 简单的磁盘 LRU 缓存：每个 key 一个文件，读取时更新修改时间，超出容量时删除最久未用的文件
 */
public final class DiskLruCache {

    private final File mDirectory;
    private final long mMaxSize;

    private DiskLruCache(File directory, long maxSize) {
        mDirectory = directory;
        mMaxSize = maxSize;
    }

    /**
     * Rejects a zero or negative limit and trims any content already in the directory before
     * returning.
     */
    public static DiskLruCache open(File directory, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("can not create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, maxSize);
        cache.trimToSize();
        return cache;
    }

    private File fileFor(String key) {
        // The key is used directly as the file name inside the directory.
        return new File(mDirectory, key);
    }

    /**
     * 取缓存文件，不存在返回 null
     */
    public synchronized File get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        // Touching the file marks it as most recently used for the next trim.
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    public synchronized InputStream getInputStream(String key) throws IOException {
        File file = get(key);
        return file == null ? null : new FileInputStream(file);
    }

    public synchronized void put(String key, byte[] data) throws IOException {
        // The data is written to a temporary file and then renamed over the entry, so get never
        // returns a half-written file; if the rename fails, the temporary file is removed and an
        // IOException is thrown.
        File tmp = new File(mDirectory, key + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        File file = fileFor(key);
        if (file.exists()) {
            file.delete();
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("rename failed: " + key);
        }
        trimToSize();
    }

    public synchronized boolean remove(String key) {
        File file = fileFor(key);
        return file.exists() && file.delete();
    }

    public synchronized long size() {
        long size = 0;
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    public File getDirectory() {
        return mDirectory;
    }

    public long getMaxSize() {
        return mMaxSize;
    }

    private void trimToSize() {
        File[] files = mDirectory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size <= mMaxSize) {
            return;
        }
        // Sorts oldest first and deletes until the total fits. E.g. with a 10 MB limit, a 12 MB
        // total and oldest files of 1 MB and 3 MB, both are deleted, leaving 8 MB.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (size <= mMaxSize) {
                break;
            }
            long len = f.length();
            // The total only drops when deletion succeeds, so a file that cannot be deleted is
            // skipped without skewing the count.
            if (f.delete()) {
                size -= len;
            }
        }
    }

    public synchronized void delete() {
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
