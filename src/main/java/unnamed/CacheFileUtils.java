package unnamed;

import com.module.basis.util.image.ImageCompressManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/** Sizes and clean-up of cache directories, and new file names. */
public final class CacheFileUtils {

    private static final Random RANDOM = new Random();

    private CacheFileUtils() {
    }

    /** Size in bytes of a file, or of everything inside a directory; 0 for null or missing. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** Size as megabytes with two decimals, e.g. "1.50M". */
    public static String FormetFileMSize(long bytes) {
        return ImageCompressManager.FormetFileMSize(bytes);
    }

    /** Deletes everything inside the directory, keeping the directory; true when all went. */
    public static boolean deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    ok &= deleteContents(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }

    /** New JPEG file name from the time, e.g. "IMG_20240101_120000_123_4711.jpg". */
    public static String generateFileName() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return "IMG_" + time + "_" + (1000 + RANDOM.nextInt(9000)) + ".jpg";
    }
}
