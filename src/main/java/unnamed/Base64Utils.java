package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Base64 (no line breaks) of files. */
public final class Base64Utils {

    private Base64Utils() {
    }

    /** Base64 of the file at the path; {@code ""} when it cannot be read. */
    public static String encodeFromFile(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(file.length(), Integer.MAX_VALUE));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /** Base64 of the file at the path (the image paths of the input bar). */
    public static String encode(String path) {
        return encodeFromFile(path);
    }

    public static String fileToBase64(String path) {
        return encodeFromFile(path);
    }

    public static String encodeFileToBase64(String path) {
        return encodeFromFile(path);
    }
}
