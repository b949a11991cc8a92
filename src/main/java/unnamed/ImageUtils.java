package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.Locale;

/** Image file checks for uploads, and the card background of notice messages. */
public final class ImageUtils {

    /** Files at most this large are uploaded as they are. */
    static final long ORIGINAL_UPLOAD_LIMIT = 200L * 1024L;

    private ImageUtils() {
    }

    /**
     * True for files whose own extension is kept on upload: GIFs (which would lose their
     * animation) and files that are no decodable image.
     */
    public static boolean useOwnExtension(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        if (path.toLowerCase(Locale.ROOT).endsWith(".gif")) {
            return true;
        }
        return getImageSize(path) == null;
    }

    /** Extension of the image's real type from its content: ".jpg", ".png", ".gif", ".webp" or ".bmp". */
    public static String getImageType(String path) {
        BitmapFactory.Options o = bounds(path);
        String mime = o.outMimeType;
        if (mime != null) {
            switch (mime) {
                case "image/png":
                    return ".png";
                case "image/gif":
                    return ".gif";
                case "image/webp":
                    return ".webp";
                case "image/bmp":
                case "image/x-ms-bmp":
                    return ".bmp";
                default:
                    break;
            }
        }
        return ".jpg";
    }

    /** Width and height in pixels, {@code null} when the file is no image. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options o = bounds(path);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        return new int[]{o.outWidth, o.outHeight};
    }

    /** True when the image is small enough, or a GIF, so it is uploaded without compressing. */
    public static boolean shouldUploadOriginal(String path) {
        if (path == null) {
            return false;
        }
        if (path.toLowerCase(Locale.ROOT).endsWith(".gif")) {
            return true;
        }
        java.io.File f = new java.io.File(path);
        return f.isFile() && f.length() <= ORIGINAL_UPLOAD_LIMIT;
    }

    /** White card with rounded corners and a light border, for notice messages. */
    public static Drawable getBackground(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFFFFFFFF);
        d.setCornerRadius(6 * density);
        d.setStroke(Math.max(1, (int) (0.5f * density)), 0xFFE5E5E5);
        return d;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, o);
        }
        return o;
    }
}
