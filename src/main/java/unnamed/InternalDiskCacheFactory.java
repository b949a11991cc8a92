/*
 * Gives the image loader a disk cache whose entries are files in a directory under the app's
 * internal cache directory, named by Glide's default disk cache name. build creates the directory
 * and wraps it in DirectoryDiskCache. Every cache method there is synchronized on the cache
 * instance and maps a key to its file through fileOf.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Disk cache of the image loader in the app's internal cache directory. */
public final class InternalDiskCacheFactory implements DiskCache.Factory {

    private final File directory;

    public InternalDiskCacheFactory(Context context) {
        // Needs a non-null context; the directory is not created until build().
        this.directory = new File(context.getCacheDir(), DEFAULT_DISK_CACHE_DIR);
    }

    @Override
    public DiskCache build() {
        //noinspection ResultOfMethodCallIgnored
        directory.mkdirs();
        return new DirectoryDiskCache(directory);
    }

    /** One file per key, named by the SHA-256 of the key. */
    static final class DirectoryDiskCache implements DiskCache {
        private final File dir;

        DirectoryDiskCache(File dir) {
            this.dir = dir;
        }

        @Override
        public synchronized File get(Key key) {
            File f = fileOf(key);
            return f.exists() ? f : null;
        }

        @Override
        public synchronized void put(Key key, Writer writer) {
            File f = fileOf(key);
            // The writer fills a temporary file that is renamed only on success, so get never
            // returns a half-written entry; after a failed write or rename the temporary file is
            // deleted.
            File tmp = new File(f.getPath() + ".tmp");
            if (writer.write(tmp)) {
                if (!tmp.renameTo(f)) {
                    //noinspection ResultOfMethodCallIgnored
                    tmp.delete();
                }
            } else {
                //noinspection ResultOfMethodCallIgnored
                tmp.delete();
            }
        }

        @Override
        public synchronized void delete(Key key) {
            //noinspection ResultOfMethodCallIgnored
            fileOf(key).delete();
        }

        @Override
        public synchronized void clear() {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
            }
        }

        private File fileOf(Key key) {
            try {
                // Names the file with 64 lowercase hex digits of the key's digest; without SHA-256
                // the key's hashCode in hex is used instead.
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                key.updateDiskCacheKey(md);
                StringBuilder sb = new StringBuilder();
                for (byte b : md.digest()) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                return new File(dir, sb.toString());
            } catch (NoSuchAlgorithmException e) {
                return new File(dir, Integer.toHexString(key.hashCode()));
            }
        }
    }
}
