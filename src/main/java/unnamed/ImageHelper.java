package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belnevia.solrifen.R;

/**
 * Static image helpers of the app: image urls with the image server's size styles, and loading of
 * urls into image views with the app's placeholders (avatars by user role, covers, icons).
 *
 * <p>The image server serves sizes of a stored image by a style after {@code '!'}: {@code tsmall}
 * (small thumbnail), {@code tmiddle} (middle), {@code gmiddle} (middle of a GIF, still animated).
 * Styles are added to http(s) urls only, and never to a url that has one.
 */
public final class ImageHelper {

    static final String STYLE_SMALL = "tsmall";
    static final String STYLE_MIDDLE = "tmiddle";
    static final String STYLE_GIF_MIDDLE = "gmiddle";

    private ImageHelper() {
    }

    // ---- urls ----------------------------------------------------------------------------------

    /** The url as it is stored, trimmed; {@code ""} for null. */
    public static String toFullUrl(String url) {
        return url == null ? "" : url.trim();
    }

    public static String getWholeUrl(String url) {
        return toFullUrl(url);
    }

    public static String resolveUrl(String url) {
        return toFullUrl(url);
    }

    /** The original image: the url without a size style. */
    public static String toBigImageUrl(String url) {
        String u = toFullUrl(url);
        int bang = u.lastIndexOf('!');
        if (bang > u.lastIndexOf('/') && isRemote(u)) {
            return u.substring(0, bang);
        }
        return u;
    }

    /** Middle size of an image (animated for GIFs). */
    public static String formatImageUrl(String url) {
        return middle(url);
    }

    public static String formatUrl(String url) {
        return middle(url);
    }

    public static String getImageUrl(String url) {
        return middle(url);
    }

    /** Url of a list item that holds an image url. */
    public static String getImageUrl(Object item) {
        return item == null ? "" : middle(item.toString());
    }

    public static String imageUrl(String url) {
        return middle(url);
    }

    public static String toImageUrl(String url) {
        return middle(url);
    }

    public static String buildImageUrl(String url) {
        return middle(url);
    }

    public static String buildNewsImageUrl(String url) {
        return middle(url);
    }

    public static String formatConsultImageUrl(String url) {
        return middle(url);
    }

    public static String buildVideoImageUrl(String url) {
        return style(url, STYLE_MIDDLE);
    }

    public static String toVideoCoverUrl(String url) {
        return style(url, STYLE_MIDDLE);
    }

    /** Small thumbnail. */
    public static String getThumbUrl(String url) {
        return style(url, STYLE_SMALL);
    }

    public static String toThumbnailUrl(String url) {
        return style(url, STYLE_SMALL);
    }

    public static String toIconUrl(String url) {
        return style(url, STYLE_SMALL);
    }

    public static String avatarUrl(String url) {
        return style(url, STYLE_SMALL);
    }

    static String middle(String url) {
        String u = toFullUrl(url);
        return style(u, isGif(u) ? STYLE_GIF_MIDDLE : STYLE_MIDDLE);
    }

    static String style(String url, String style) {
        String u = toFullUrl(url);
        if (!isRemote(u)) {
            return u;
        }
        int bang = u.lastIndexOf('!');
        if (bang > u.lastIndexOf('/')) {
            return u;
        }
        int query = u.indexOf('?');
        if (query >= 0) {
            // Image styles and query parameters don't go together; the url is used as it is.
            return u;
        }
        return u + "!" + style;
    }

    private static boolean isRemote(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    private static boolean isGif(String url) {
        return url.toLowerCase().endsWith(".gif");
    }

    // ---- loading ---------------------------------------------------------------------------------

    /** Loads the url into the view, keeping the view's current look while it loads. */
    public static void loadImage(String url, ImageView view) {
        loadImage(url, view, 0);
    }

    /** Loads the url into the view over the given placeholder (0 for none). */
    public static void loadImage(String url, ImageView view, int placeholderRes) {
        if (view == null) {
            return;
        }
        ImageRequestOptions options = new ImageRequestOptions();
        if (placeholderRes != 0) {
            options.placeholder(placeholderRes).error(placeholderRes);
        }
        ImageLoaderCore.with(view).load(emptyToNull(url)).apply(options).into(view);
    }

    /** Loads an avatar: the url, over the default avatar of the user role. */
    public static void loadImage(String url, ImageView view, String userRole) {
        loadAvatar(url, view, userRole);
    }

    /** Shows a resource image. */
    public static void loadImage(ImageView view, int resId) {
        loadResource(view, resId);
    }

    public static void load(String url, ImageView view) {
        loadImage(url, view, 0);
    }

    public static void load(String url, ImageView view, int placeholderRes) {
        loadImage(url, view, placeholderRes);
    }

    public static void load(String url, ImageView view, String userRole) {
        loadAvatar(url, view, userRole);
    }

    public static void loadUrl(String url, ImageView view, int placeholderRes) {
        loadImage(url, view, placeholderRes);
    }

    public static void loadInto(String url, ImageView view) {
        loadImage(url, view, 0);
    }

    public static void loadIcon(String url, ImageView view) {
        loadImage(url, view, 0);
    }

    public static void loadBackground(String url, ImageView view, int placeholderRes) {
        loadImage(url, view, placeholderRes);
    }

    public static void loadImageWithDefault(String url, ImageView view, int defaultRes) {
        loadImage(url, view, defaultRes);
    }

    public static void loadImageWithPlaceholder(String url, ImageView view, int placeholderRes) {
        loadImage(url, view, placeholderRes);
    }

    /**
     * Loads the url with rounded corners.
     *
     * @param radiusDp corner radius in dp; 0 for square corners
     */
    public static void displayImage(String url, ImageView view, int radiusDp) {
        if (radiusDp <= 0) {
            loadImage(url, view, 0);
        } else {
            loadRoundedImage(url, view, radiusDp);
        }
    }

    public static void display(String url, ImageView view) {
        loadImage(url, view, 0);
    }

    public static void display(String url, ImageView view, int placeholderRes) {
        loadImage(url, view, placeholderRes);
    }

    /** Centre-cropped image with rounded corners of {@code radiusDp} dp. */
    public static void loadRoundedImage(String url, ImageView view, int radiusDp) {
        if (view == null) {
            return;
        }
        int radiusPx = dp(view.getContext(), radiusDp);
        ImageRequestOptions options = new ImageRequestOptions()
                .placeholder(R.drawable.img_place_holder)
                .error(R.drawable.img_place_holder)
                .centerCrop();
        if (radiusPx > 0) {
            options = options.transform(new RoundedCornersTransform(radiusPx));
        }
        ImageLoaderCore.with(view).load(emptyToNull(url)).apply(options).into(view);
    }

    /** Avatar of a user over the default avatar of the user's role. */
    public static void loadAvatar(String url, ImageView view, String userRole) {
        if (view == null) {
            return;
        }
        int defaultRes = defaultAvatar(userRole);
        ImageRequestOptions options = new ImageRequestOptions().placeholder(defaultRes).error(defaultRes);
        ImageLoaderCore.with(view).load(emptyToNull(url)).apply(options).into(view);
    }

    public static void loadHeadImage(String url, ImageView view, String userRole) {
        loadAvatar(url, view, userRole);
    }

    public static void loadUserIcon(String url, ImageView view, String userRole) {
        loadAvatar(url, view, userRole);
    }

    /** Shows a resource image (also animated drawables and shapes). */
    public static void loadResource(ImageView view, int resId) {
        if (view == null) {
            return;
        }
        ImageLoaderCore.with(view).load(resId).into(view);
    }

    public static void loadImageResource(ImageView view, int resId) {
        loadResource(view, resId);
    }

    /** Cancels any load into the view and shows the placeholder. */
    public static void showPlaceholder(ImageView view, int placeholderRes) {
        if (view == null) {
            return;
        }
        ImageLoaderCore.with(view).clear(view);
        view.setImageResource(placeholderRes);
    }

    /** Default avatar of a user role: media accounts have their own. */
    static int defaultAvatar(String userRole) {
        if ("MEDIA".equalsIgnoreCase(userRole)) {
            return R.drawable.default_meida;
        }
        return R.drawable.default_man;
    }

    private static String emptyToNull(String url) {
        return TextUtils.isEmpty(url) ? null : url.trim();
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
