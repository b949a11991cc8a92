package com.taltevan.motion.runcore.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Image addresses of the motion core: a file on the device is used as it is, a URL or uri too,
 * any other path is a key on the run image host (set by the run module from its config).
 * Thumbnails use the image host's resize parameter.
 */
public class HYRunImageLoadUtil {

    private static final String THUMB_SUFFIX = "?imageView2/1/w/200/h/200";

    private static String imageHost = "";

    public static void setHYRunImageHost(String host) {
        imageHost = host == null ? "" : host;
    }

    /** The loadable address of path; thumbnail asks the host for a small (200 px) version. */
    public static String generatePath(String path, boolean thumbnail) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (new File(path).exists()) {
            return path;
        }
        String url;
        if (path.contains("://")) {
            // a URL, or the uri of a photo just taken (content://)
            url = path;
        } else if (imageHost.endsWith("/") && path.startsWith("/")) {
            url = imageHost + path.substring(1);
        } else if (!imageHost.endsWith("/") && !path.startsWith("/")) {
            url = imageHost + "/" + path;
        } else {
            url = imageHost + path;
        }
        if (thumbnail && !url.contains("?")) {
            url = url + THUMB_SUFFIX;
        }
        return url;
    }
}
