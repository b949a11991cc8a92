package unnamed;

import android.os.Environment;

/** External storage checks. */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** True when the shared (SD card) storage is mounted and writable. */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
