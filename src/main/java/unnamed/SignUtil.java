package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex: request signatures, cache keys and file names. */
public final class SignUtil {

    private SignUtil() {
    }

    /** MD5 of the text as 32 lower-case hex digits; {@code ""} for null. */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    /** Signature of a request: the MD5 of the joined values. */
    public static String sign(String text) {
        return hash(text);
    }

    /** Cache key of a url. */
    public static String toKey(String url) {
        return hash(url);
    }

    /**
     * Local file name of a remote path: the MD5 of the path, keeping the path's extension so the
     * file type stays recognisable.
     */
    public static String toFileName(String path) {
        String name = hash(path);
        if (path != null) {
            int slash = path.lastIndexOf('/');
            int dot = path.lastIndexOf('.');
            int query = path.indexOf('?', Math.max(dot, 0));
            if (dot > slash && dot < path.length() - 1) {
                String ext = query > dot ? path.substring(dot, query) : path.substring(dot);
                if (ext.length() <= 6) {
                    name += ext;
                }
            }
        }
        return name;
    }
}
